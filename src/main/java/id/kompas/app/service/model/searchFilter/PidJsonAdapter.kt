/*
 * Maps a JSON object with raw and snippet members to and from Pid, delegating each member to an
 * adapter fetched from Moshi once, at construction. Reading accepts members in any order and skips
 * unknown names, while writing always emits raw then snippet.
 */
package id.kompas.app.service.model.searchFilter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class PidJsonAdapter(moshi: Moshi) : JsonAdapter<Pid>() {
    /**
     * selectName returns 0 for raw, 1 for snippet and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("raw", "snippet")
    private val rawAdapter: JsonAdapter<Raw> = moshi.adapter(Raw::class.java, emptySet(), "raw")
    private val snippetAdapter: JsonAdapter<Snippet> = moshi.adapter(Snippet::class.java, emptySet(), "snippet")
    override fun fromJson(reader: JsonReader): Pid? {
        reader.beginObject()
        var raw: Raw? = null
        var snippet: Snippet? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A repeated key overwrites the earlier value, and an explicit JSON null fails
                    // immediately.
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
                    // Skipping the whole value, nested or not, keeps the reader aligned on the
                    // next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Presence is checked only after endObject, and if both members are missing, raw is the
        // one reported.
        var result = Pid(
            raw = raw ?: throw missingProperty("raw", "raw", reader),
            snippet = snippet ?: throw missingProperty("snippet", "snippet", reader)
        )
        return result
    }

    override fun toJson(writer: JsonWriter, value_: Pid?) {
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
        // Capacity 25 is exact: 21 prefix characters, 3 for Pid and 1 closing parenthesis.
        return buildString(25) {
            append("GeneratedJsonAdapter(").append("Pid").append(')')
        }
    }
}
