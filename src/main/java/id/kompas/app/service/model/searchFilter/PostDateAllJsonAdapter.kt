/*
 * Maps PostDateAll to and from a JSON object with from and to string members, both served by one
 * string adapter obtained from Moshi at construction. Reading accepts either order, skips unknown
 * names and fails on null or missing strings, while writing emits from then to.
 */
package id.kompas.app.service.model.searchFilter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class PostDateAllJsonAdapter(moshi: Moshi) : JsonAdapter<PostDateAll>() {
    private val options: JsonReader.Options = JsonReader.Options.of("from", "to")
    /**
     * One String adapter serves both from and to, since both properties share that type.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "from")
    override fun fromJson(reader: JsonReader): PostDateAll? {
        reader.beginObject()
        var from: String? = null
        var to: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for from throws here, and a repeated from keeps the last string.
                    from = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "from", "from", reader
                    )
                }
                1 -> {
                    to = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "to", "to", reader
                    )
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown members are discarded whole, so they never cause a failure.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With from missing, the error names from even if to is also absent.
        var result = PostDateAll(
            from = from ?: throw missingProperty("from", "from", reader),
            to = to ?: throw missingProperty("to", "to", reader)
        )
        return result
    }

    override fun toJson(writer: JsonWriter, value_: PostDateAll?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("from")
        stringAdapter.toJson(writer, value_.from)
        writer.name("to")
        stringAdapter.toJson(writer, value_.to)
        writer.endObject()
    }

    override fun toString(): String {
        // 33 = 21 prefix characters + 11 for PostDateAll + 1 parenthesis.
        return buildString(33) {
            append("GeneratedJsonAdapter(").append("PostDateAll").append(')')
        }
    }
}
