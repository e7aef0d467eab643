/*
 * Reads and writes Meta, whose two properties have no defaults, so both keys are required and no
 * constructor mask is kept. Unknown keys are skipped, a repeated key keeps its last value, and the
 * object is built only after endObject.
 */
package id.kompas.app.refactor.data.remote.dto.account.membership

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MetaJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Meta>() {

    private val options: JsonReader.Options = JsonReader.Options.of("cache", "time")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "cache")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "time")

    override fun fromJson(reader: JsonReader): Meta {
        var cache: Boolean? = null
        var time: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    cache = booleanAdapter.fromJson(reader)
                    // An explicit JSON null for cache fails here, separately from the case where
                    // the key is absent.
                    if (cache == null) {
                        throw Util.unexpectedNull("cache", "cache", reader)
                    }
                }
                1 -> {
                    time = intAdapter.fromJson(reader)
                    if (time == null) {
                        throw Util.unexpectedNull("time", "time", reader)
                    }
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null, which throws missingProperty naming
        // that field; for example, {"cache":true} fails on time.
        return Meta(
            cache = cache ?: throw Util.missingProperty("cache", "cache", reader),
            time = time ?: throw Util.missingProperty("time", "time", reader)
        )
    }

    /**
     * Writes both keys in a fixed order; a null value is refused rather than written.
     */
    override fun toJson(writer: JsonWriter, value_: Meta?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cache")
        booleanAdapter.toJson(writer, value_.cache)
        writer.name("time")
        intAdapter.toJson(writer, value_.time)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Meta)"
}
