/*
 * Reads and writes Snippet as a two-key JSON object, using Moshi's primitive boolean and int
 * adapters. Reading matches known keys, skips unknown ones and rejects explicit nulls. It then
 * requires both keys once the object closes. Writing emits fallback and then size.
 */
package id.kompas.app.service.model.searchFilter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class SnippetJsonAdapter(moshi: Moshi) : JsonAdapter<Snippet>() {
    private val options: JsonReader.Options = JsonReader.Options.of("fallback", "size")
    /**
     * javaPrimitiveType gives the primitive boolean and int classes; the !! cannot fail because
     * Boolean and Int always have primitive counterparts.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "fallback")
    /**
     * The int adapter reads with nextInt, so a fractional or out-of-range number such as 1.5 or
     * 3000000000 fails instead of being truncated.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "size")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): Snippet {
        var fallback: Boolean? = null
        var size: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is fallback and index 1 is size, following the options order; -1 means an
            // unknown key, which is skipped name first, then value.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    fallback = booleanAdapter.fromJson(reader)
                    if (fallback == null) {
                        throw Util.unexpectedNull("fallback", "fallback", reader)
                    }
                }
                1 -> {
                    size = intAdapter.fromJson(reader)
                    if (size == null) {
                        throw Util.unexpectedNull("size", "size", reader)
                    }
                }
            }
        }
        reader.endObject()
        // A missing fallback is reported before a missing size; with both present, e.g.
        // {"fallback":true,"size":3}, the result is Snippet(true, 3).
        return if (fallback == null) {
            throw Util.missingProperty("fallback", "fallback", reader)
        } else if (size != null) {
            Snippet(fallback, size)
        } else {
            throw Util.missingProperty("size", "size", reader)
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: Snippet?) {
        // A null Snippet must be handled by nullSafe() rather than here.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("fallback")
        this.booleanAdapter.toJson(writer, value_.fallback)
        writer.name("size")
        this.intAdapter.toJson(writer, value_.size)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Snippet)"
    }
}
