/*
 * Converts a MetaX to and from a JSON object with one required boolean key, cache. fromJson skips
 * unknown keys and throws if cache is null or absent; toJson writes just that key.
 */
package id.kompas.app.service.model.cds.article

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MetaXJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MetaX>() {
    private val options: JsonReader.Options = JsonReader.Options.of("cache")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "cache")

    public override fun fromJson(reader: JsonReader): MetaX {
        var cache: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An absent cache key leaves the local null, and missingProperty reports this
                // after the object is closed; a duplicate key keeps the last value.
                0 -> cache = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cache", "cache", reader)
            }
        }
        reader.endObject()
        return MetaX(
            cache = cache ?: throw Util.missingProperty("cache", "cache", reader)
        )
    }

    /**
     * A null MetaX is rejected; wrap this adapter with nullSafe to write JSON null.
     */
    public override fun toJson(writer: JsonWriter, value_: MetaX?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cache")
        booleanAdapter.toJson(writer, value_.cache)
        writer.endObject()
    }

    /**
     * Capacity 27 matches the text built below: 21 + 5 + 1 characters.
     */
    public override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("MetaX").append(')')
    }
}
