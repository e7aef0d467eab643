/*
 * Reads and writes PostAuthor as a JSON object holding raw and snippet, each handled by its own
 * adapter resolved through Moshi when this adapter is built. Members may arrive in any order and
 * unknown ones are skipped, while output always lists raw before snippet.
 */
package id.kompas.app.service.model.searchFilter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class PostAuthorJsonAdapter(moshi: Moshi) : JsonAdapter<PostAuthor>() {
    /**
     * Option indices drive the when below: 0 is raw, 1 is snippet and -1 is anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("raw", "snippet")
    private val rawAdapter: JsonAdapter<Raw> = moshi.adapter(Raw::class.java, emptySet(), "raw")
    private val snippetAdapter: JsonAdapter<Snippet> = moshi.adapter(Snippet::class.java, emptySet(), "snippet")
    override fun fromJson(reader: JsonReader): PostAuthor? {
        reader.beginObject()
        var raw: Raw? = null
        var snippet: Snippet? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // If raw appears twice the last value wins, and a null value throws at once.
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
                    // skipValue consumes the entire value, including nested objects or arrays,
                    // before the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing members surface only here, after endObject, and raw is checked first, so it is
        // named when both are absent.
        var result = PostAuthor(
            raw = raw ?: throw missingProperty("raw", "raw", reader),
            snippet = snippet ?: throw missingProperty("snippet", "snippet", reader)
        )
        return result
    }

    override fun toJson(writer: JsonWriter, value_: PostAuthor?) {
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
        // 32 = 21 for the prefix + 10 for PostAuthor + 1 for the parenthesis.
        return buildString(32) {
            append("GeneratedJsonAdapter(").append("PostAuthor").append(')')
        }
    }
}
