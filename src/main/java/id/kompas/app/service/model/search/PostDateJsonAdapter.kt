/*
 * Reads and writes PostDate as a JSON object with one required string, raw, which is kept as text
 * without parsing. Unknown keys are skipped, a null or absent raw throws a JsonDataException, and
 * toJson writes only raw.
 */
package id.kompas.app.service.model.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PostDateJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PostDate>() {

    private val options: JsonReader.Options = JsonReader.Options.of("raw")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        setOf(),
        "raw"
    )

    override fun toString(): String {
        // The capacity 30 is the exact length: 21 characters of prefix, 8 of PostDate and the
        // closing parenthesis.
        return buildString(30) { append("GeneratedJsonAdapter(").append("PostDate").append(')') }
    }

    /**
     * Example: {"raw":"x","y":[1,2]} reads raw, skips y together with its whole array, and returns
     * PostDate(raw = "x").
     */
    override fun fromJson(reader: JsonReader): PostDate {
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
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PostDate(
            raw = raw ?: throw Util.missingProperty("raw", "raw", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PostDate?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("raw")
        stringAdapter.toJson(writer, value_.raw)
        writer.endObject()
    }
}
