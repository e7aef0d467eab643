/*
 * Reads and writes Android.ContentTTS as a JSON object of three strings through one shared String
 * adapter. Reading accepts the keys in any order and skips all others. Key, title and description
 * must each appear with a non-null value, or parsing stops with an exception. Writing emits all
 * three in a fixed order.
 */
package id.kompas.app.refactor.data.remote.dto.general

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Android_ContentTTSJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Android.ContentTTS>() {
    private val options = JsonReader.Options.of("key", "title", "description")
    /**
     * All three fields are strings, so one adapter is reused for each.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "key")

    override fun fromJson(reader: JsonReader): Android.ContentTTS {
        var key: String? = null
        var title: String? = null
        var description: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // The index follows the options order: 0 for key, 1 for title, 2 for description and
            // -1 for any other name.
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> { key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader) }
                1 -> { title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader) }
                2 -> { description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description", "description", reader) }
            }
        }
        reader.endObject()
        // A property that was never seen is still null here and fails as missing, which is
        // separate from the explicit-null error raised in the loop.
        return Android.ContentTTS(
            key = key ?: throw Util.missingProperty("key", "key", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
            description = description ?: throw Util.missingProperty("description", "description", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: Android.ContentTTS?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value_.key)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 40 is the exact length: 21 for the prefix, 18 for the name and 1 for the
        // closing parenthesis.
        return buildString(capacity = 40) {
            append("GeneratedJsonAdapter(").append("Android.ContentTTS").append(')')
        }
    }
}
