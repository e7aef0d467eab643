/*
 * Reads and writes PostCategory as a JSON object with exactly one required string field, raw,
 * ignoring extra keys on input. Values are staged in a nullable local during the loop and checked
 * only after endObject. Duplicates therefore resolve to the last one, and absence is reported once
 * the object is fully read.
 */
package id.kompas.app.service.model.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PostCategoryJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PostCategory>() {

    private val options: JsonReader.Options = JsonReader.Options.of("raw")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        setOf(),
        "raw"
    )

    override fun toString(): String {
        return buildString(34) { append("GeneratedJsonAdapter(").append("PostCategory").append(')') }
    }

    override fun fromJson(reader: JsonReader): PostCategory {
        var raw: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null is refused here, so raw can only be null after the loop if the
                // key never appeared.
                0 -> raw = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "raw",
                        "raw",
                        reader
                    )
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PostCategory(
            raw = raw ?: throw Util.missingProperty("raw", "raw", reader)
        )
    }

    /**
     * Output always has the single key raw, whatever keys the input carried.
     */
    override fun toJson(writer: JsonWriter, value_: PostCategory?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("raw")
        stringAdapter.toJson(writer, value_.raw)
        writer.endObject()
    }
}
