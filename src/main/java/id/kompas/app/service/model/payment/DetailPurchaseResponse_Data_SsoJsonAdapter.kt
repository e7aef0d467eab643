/*
 * Converts the Sso part of the response Data to and from a JSON object with "social" and "type"
 * strings, both read through one shared nullable String adapter. Missing keys, null values and
 * unknown keys all leave nulls in the result rather than failing. Writing always names both fields
 * in that order.
 */
package id.kompas.app.service.model.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException

class DetailPurchaseResponse_Data_SsoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DetailPurchaseResponse.Data.Sso>() {
    /**
     * Index 0 is social and index 1 is type, and the branches in fromJson use these positions.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("social", "type")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
        emptySet(), "social")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): DetailPurchaseResponse.Data.Sso {
        var social: String?= null
        var type: String?= null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> social = nullableStringAdapter.fromJson(reader)
                1 -> type = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unrecognised names such as "id" are skipped together with their values,
                    // whether nested or not, before the next key is read.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DetailPurchaseResponse.Data.Sso(
            social = social,
            type = type
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: DetailPurchaseResponse.Data.Sso?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("social")
        nullableStringAdapter.toJson(writer, value_.social)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(DetailPurchaseResponse.Data.Sso)"
    }
}
