/*
 * Converts Logo, a pair of required strings key and value, to and from JSON through one shared
 * String adapter. fromJson accepts the two keys in any order, skips unknown ones and rejects
 * explicit nulls as it reads them. Once the object is closed, it rejects a missing key. toJson
 * always writes key before value.
 */
package id.kompas.app.refactor.data.remote.dto.general

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class LogoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Logo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("key", "value")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "key")

    override fun toString(): String = buildString(26) { append("GeneratedJsonAdapter(").append("Logo").append(')') }

    override fun fromJson(reader: JsonReader): Logo {
        var key: String? = null
        var value_: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Both keys share stringAdapter, and an explicit null fails at once with the
                // reader's current path.
                0 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
                1 -> value_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value", reader)
            -1 -> {
                // Unknown name, skip it.
                reader.skipName()
                reader.skipValue()
            }
            }
        }
        reader.endObject()
        // These checks run only after endObject, so a malformed later entry fails before any
        // missing key is reported.
        return Logo(
        key = key ?: throw Util.missingProperty("key", "key", reader),
        value = value_ ?: throw Util.missingProperty("value__", "value", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Logo?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value.key)
        writer.name("value")
        stringAdapter.toJson(writer, value.value)
        writer.endObject()
    }
}
