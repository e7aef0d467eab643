/*
 * Converts PostAuthor to and from a JSON object carrying one required string, raw. The loop
 * matches raw by its position in options and skips every other key. The value must be non-null,
 * and raw must have been seen by the time the object closes; either failure throws a
 * JsonDataException.
 */
package id.kompas.app.service.model.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PostAuthorJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PostAuthor>() {

    private val options: JsonReader.Options = JsonReader.Options.of("raw")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        setOf(),
        "raw"
    )

    override fun toString(): String {
        return buildString(32) { append("GeneratedJsonAdapter(").append("PostAuthor").append(')') }
    }

    override fun fromJson(reader: JsonReader): PostAuthor {
        var raw: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> raw = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "raw",
                        "raw",
                        reader
                    )
                -1 -> {
                    // Unknown keys need both name and value skipped, or the next hasNext and
                    // selectName would land on the value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PostAuthor(
            raw = raw ?: throw Util.missingProperty("raw", "raw", reader)
        )
    }

    /**
     * Writes the object as {"raw":...}; a null PostAuthor throws a NullPointerException instead of
     * writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: PostAuthor?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("raw")
        stringAdapter.toJson(writer, value_.raw)
        writer.endObject()
    }
}
