/*
 * Converts the Meta block of a purchase detail response, a cache flag and an integer time, to and
 * from JSON. Each key is read through its own boxed adapter, so null or absent values become null.
 * Unknown keys are skipped, and toJson writes cache then time.
 */
package id.kompas.app.service.model.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException

class DetailPurchaseResponse_MetaJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DetailPurchaseResponse.Meta>() {
    private val options: JsonReader.Options = JsonReader.Options.of("cache", "time")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.javaObjectType,
        emptySet(), "cache")
    /**
     * Time must be a whole number within Int range. Moshi's Int adapter fails the read on a value
     * like 1.5 or 2147483648 rather than truncating it.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
        emptySet(), "time")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): DetailPurchaseResponse.Meta {
        var cache: Boolean?= null
        var time: Int?= null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> cache = nullableBooleanAdapter.fromJson(reader)
                1 -> time = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DetailPurchaseResponse.Meta(
            cache = cache,
            time = time
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: DetailPurchaseResponse.Meta?) {
        // Writing a null Meta directly is refused here. When Meta is reached through Moshi's
        // nullable wrapper, a null meta is written as a JSON null without calling this method.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cache")
        nullableBooleanAdapter.toJson(writer, value_.cache)
        writer.name("time")
        nullableIntAdapter.toJson(writer, value_.time)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(DetailPurchaseResponse.Meta)"
    }
}
