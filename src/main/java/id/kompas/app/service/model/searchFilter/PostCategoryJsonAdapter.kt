/*
 * Converts PostCategory to and from a JSON object with raw and snippet members, passing each
 * member to a delegate adapter taken from Moshi at construction. Parsing tolerates any member
 * order and unknown names but needs both members present and non-null, and serializing writes raw
 * first.
 */
package id.kompas.app.service.model.searchFilter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class PostCategoryJsonAdapter(moshi: Moshi) : JsonAdapter<PostCategory>() {
    /**
     * Index 0 matches raw, 1 matches snippet, and unmatched names give -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("raw", "snippet")
    private val rawAdapter: JsonAdapter<Raw> = moshi.adapter(Raw::class.java, emptySet(), "raw")
    private val snippetAdapter: JsonAdapter<Snippet> = moshi.adapter(Snippet::class.java, emptySet(), "snippet")
    override fun fromJson(reader: JsonReader): PostCategory? {
        reader.beginObject()
        var raw: Raw? = null
        var snippet: Snippet? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    raw = rawAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "raw", "raw", reader
                    )
                }
                1 -> {
                    // Each member is read independently, so a later duplicate replaces an earlier
                    // one.
                    snippet = snippetAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "snippet", "snippet", reader
                    )
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both name and value are discarded so parsing continues with the next member.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Runs after the closing brace is consumed, and an absent raw fails before snippet is
        // examined.
        var result = PostCategory(
            raw = raw ?: throw missingProperty("raw", "raw", reader),
            snippet = snippet ?: throw missingProperty("snippet", "snippet", reader)
        )
        return result
    }

    override fun toJson(writer: JsonWriter, value_: PostCategory?) {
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
        // 34 reserves exactly 21 + 12 + 1 characters for prefix, name and parenthesis.
        return buildString(34) {
            append("GeneratedJsonAdapter(").append("PostCategory").append(')')
        }
    }
}
