/*
 * Serializes PostDate as a JSON object of raw and snippet and parses it back, routing each member
 * through a delegate adapter that Moshi supplies when this adapter is created. Members can appear
 * in any order and unrecognized names are ignored, and the written object always has raw followed
 * by snippet.
 */
package id.kompas.app.service.model.searchFilter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class PostDateJsonAdapter(moshi: Moshi) : JsonAdapter<PostDate>() {
    /**
     * selectName maps raw to 0 and snippet to 1, and other names give -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("raw", "snippet")
    private val rawAdapter: JsonAdapter<Raw> = moshi.adapter(Raw::class.java, emptySet(), "raw")
    private val snippetAdapter: JsonAdapter<Snippet> = moshi.adapter(Snippet::class.java, emptySet(), "snippet")
    override fun fromJson(reader: JsonReader): PostDate? {
        reader.beginObject()
        var raw: Raw? = null
        var snippet: Snippet? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Null here throws instead of leaving raw unset, so null and absent raise
                    // different errors.
                    raw = rawAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "raw", "raw", reader
                    )
                }
                1 -> {
                    snippet = snippetAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "snippet", "snippet", reader
                    )
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value is consumed along with its name, keeping the loop on member
                    // boundaries.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both checks run after endObject, and raw is tested first.
        var result = PostDate(
            raw = raw ?: throw missingProperty("raw", "raw", reader),
            snippet = snippet ?: throw missingProperty("snippet", "snippet", reader)
        )
        return result
    }

    override fun toJson(writer: JsonWriter, value_: PostDate?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("raw")
        rawAdapter.toJson(writer, value_.raw)
        writer.name("snippet")
        snippetAdapter.toJson(writer, value_.snippet)
        writer.endObject()
    }

    override fun toString(): String {
        // 30 covers 21 prefix characters, 8 for PostDate and 1 parenthesis.
        return buildString(30) {
            append("GeneratedJsonAdapter(").append("PostDate").append(')')
        }
    }
}
