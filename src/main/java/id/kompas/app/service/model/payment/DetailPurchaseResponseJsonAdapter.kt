/*
 * Reads and writes DetailPurchaseResponse as a JSON object, handing each field to a Moshi adapter
 * for its type, including the adapters Moshi resolves for the nested Data and Meta classes.
 * fromJson collects values into locals while walking the object, then builds the response once
 * after endObject. toJson writes the five names in a fixed order. Because every field is nullable,
 * a missing or null key never fails the read.
 */
package id.kompas.app.service.model.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException

class DetailPurchaseResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DetailPurchaseResponse>() {
    /**
     * Order matters here: selectName returns the position in this list, so code is 0 and success
     * is 4. Those positions must match the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "message",
        "meta", "success")
    /**
     * This is the boxed Integer type, so a JSON null maps to null. Moshi's Int adapter rejects a
     * non-integral or out-of-range number such as 1.5, which fails the whole read.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
        emptySet(), "code")
    /**
     * This adapter is resolved through Moshi, so the nested object goes through whatever adapter
     * Moshi provides for Data, and a JSON null yields null.
     */
    private val nullableDataAdapter: JsonAdapter<DetailPurchaseResponse.Data?> =
        moshi.adapter<DetailPurchaseResponse.Data?>(DetailPurchaseResponse.Data::class.java,
        emptySet(), "data")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
        emptySet(), "message")
    private val nullableMetaAdapter: JsonAdapter<DetailPurchaseResponse.Meta?> =
        moshi.adapter<DetailPurchaseResponse.Meta?>(DetailPurchaseResponse.Meta::class.java,
        emptySet(), "meta")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.javaObjectType,
        emptySet(), "success")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): DetailPurchaseResponse{
        var code: Int?= null
        var `data`: DetailPurchaseResponse.Data?= null
        var message: String?= null
        var meta: DetailPurchaseResponse.Meta?= null
        var success: Boolean?= null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> code = nullableIntAdapter.fromJson(reader)
                1 -> `data` = nullableDataAdapter.fromJson(reader)
                2 -> message = nullableStringAdapter.fromJson(reader)
                3 -> meta = nullableMetaAdapter.fromJson(reader)
                4 -> success = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    // Keys outside the options list have both their name and their value consumed,
                    // which keeps the reader aligned for the next key. For example, an extra
                    // "trace" object is simply dropped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DetailPurchaseResponse(
            code = code,
            `data` = `data`,
            message = message,
            meta = meta,
            success = success
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: DetailPurchaseResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        nullableIntAdapter.toJson(writer, value_.code)
        writer.name("data")
        nullableDataAdapter.toJson(writer, value_.`data`)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.name("meta")
        nullableMetaAdapter.toJson(writer, value_.meta)
        writer.name("success")
        nullableBooleanAdapter.toJson(writer, value_.success)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(DetailPurchaseResponse)"
    }
}
