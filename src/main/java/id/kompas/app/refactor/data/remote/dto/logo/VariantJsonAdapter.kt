/*
 * Reads and writes Variant as a JSON object with three required string properties: key, light and
 * dark, all served by one String adapter. fromJson rejects a present-but-null value as soon as it
 * is read and checks for absent keys only after the closing brace; toJson writes the three in a
 * fixed order.
 */
package id.kompas.app.refactor.data.remote.dto.logo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class VariantJsonAdapter(moshi: Moshi) : JsonAdapter<Variant>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "key", "light", "dark",
    )
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "key")

    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("Variant").append(')')
    }

    override fun fromJson(reader: JsonReader): Variant {
        var key: String? = null
        var light: String? = null
        var dark: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Each branch throws unexpectedNull at once for a JSON null, naming the field and
                // the reader's path.
                0 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
                1 -> light = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("light", "light", reader)
                2 -> dark = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dark", "dark", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"key":"a","light":"b"} reaches here with dark still null, so missingProperty
        // for dark is thrown; the checks run in key, light, dark order, so only the first missing
        // one is reported.
        return Variant(
            key = key ?: throw Util.missingProperty("key", "key", reader),
            light = light ?: throw Util.missingProperty("light", "light", reader),
            dark = dark ?: throw Util.missingProperty("dark", "dark", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: Variant?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value_.key)
        writer.name("light")
        stringAdapter.toJson(writer, value_.light)
        writer.name("dark")
        stringAdapter.toJson(writer, value_.dark)
        writer.endObject()
    }
}
