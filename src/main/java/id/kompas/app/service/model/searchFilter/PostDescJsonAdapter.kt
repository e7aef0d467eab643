/*
 * Turns a JSON object with raw and snippet members into PostDesc and back, handing each member to
 * an adapter that Moshi resolves once, at construction. Input members may come in any order, extra
 * names are skipped, and both must be present and non-null, while output writes raw, then snippet.
 */
package id.kompas.app.service.model.searchFilter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class PostDescJsonAdapter(moshi: Moshi) : JsonAdapter<PostDesc>() {
    /**
     * Name order sets the indices matched below: raw is 0, snippet is 1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("raw", "snippet")
    private val rawAdapter: JsonAdapter<Raw> = moshi.adapter(Raw::class.java, emptySet(), "raw")
    private val snippetAdapter: JsonAdapter<Snippet> = moshi.adapter(Snippet::class.java, emptySet(), "snippet")
    override fun fromJson(reader: JsonReader): PostDesc? {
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
                    // A second snippet key overwrites the first, and a null one throws.
                    snippet = snippetAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "snippet", "snippet", reader
                    )
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Any unknown member is skipped with its entire value, nested content
                    // included.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reached only once the object is closed, and a missing raw is reported ahead of a missing
        // snippet.
        var result = PostDesc(
            raw = raw ?: throw missingProperty("raw", "raw", reader),
            snippet = snippet ?: throw missingProperty("snippet", "snippet", reader)
        )
        return result
    }

    override fun toJson(writer: JsonWriter, value_: PostDesc?) {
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
        // 30 = 21 + 8 + 1: prefix, PostDesc, closing parenthesis.
        return buildString(30) {
            append("GeneratedJsonAdapter(").append("PostDesc").append(')')
        }
    }
}
