/*
 * Converts PurchaseTokenDTO to and from JSON and hands the nested data object to the
 * DataPurchaseToken adapter that Moshi supplies. fromJson reads keys in any order, dispatches each
 * by its index in the name table and skips the rest. toJson writes code, data, errors and message
 * in that order.
 */
package id.kompas.app.refactor.data.remote.dto.account.subscription

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PurchaseTokenDTOJsonAdapter(moshi: Moshi) : JsonAdapter<PurchaseTokenDTO>() {
    private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "errors",
            "message")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaObjectType, emptySet(),
            "code")
    /**
     * This adapter is resolved through Moshi, not built here, so whichever adapter Moshi provides
     * for DataPurchaseToken reads and writes the nested object.
     */
    private val dataPurchaseTokenAdapter: JsonAdapter<DataPurchaseToken> =
            moshi.adapter(DataPurchaseToken::class.java, emptySet(), "data")
    /**
     * One String adapter serves both errors and message.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "errors")

    override fun fromJson(reader: JsonReader): PurchaseTokenDTO? {
        reader.beginObject()
        var code: Int? = null
        var data: DataPurchaseToken? = null
        var errors: String? = null
        var message: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // A key outside the table is skipped along with its whole value, nested or
                    // not.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> code = intAdapter.fromJson(reader)
                1 -> data = dataPurchaseTokenAdapter.fromJson(reader)
                2 -> errors = stringAdapter.fromJson(reader)
                3 -> message = stringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return PurchaseTokenDTO(code, data, errors, message)
    }

    override fun toJson(writer: JsonWriter, value_: PurchaseTokenDTO?) {
        // Only a non-null DTO can be written; the exception points callers to nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value_.code)
        writer.name("data")
        dataPurchaseTokenAdapter.toJson(writer, value_.data)
        writer.name("errors")
        stringAdapter.toJson(writer, value_.errors)
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }

    override fun toString(): String {
        // 38 is the exact length of GeneratedJsonAdapter(PurchaseTokenDTO): 21 + 16 + 1.
        return StringBuilder(38)
            .append("GeneratedJsonAdapter(")
            .append("PurchaseTokenDTO")
            .append(')')
            .toString()
    }
}
