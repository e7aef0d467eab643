/*
 * Reads and writes DataPurchaseToken as a JSON object, using one Moshi adapter each for Boolean,
 * Int and String. fromJson loops over the keys, maps each through the name table to an index and
 * builds the object from the values found. toJson writes isValid, loginType and message in that
 * order.
 */
package id.kompas.app.refactor.data.remote.dto.account.subscription

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DataPurchaseTokenJsonAdapter(moshi: Moshi) : JsonAdapter<DataPurchaseToken>() {
    /**
     * Indices 0 to 2 in this list must match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("isValid", "loginType",
            "message")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "isValid")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaObjectType, emptySet(),
            "loginType")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "message")

    override fun fromJson(reader: JsonReader): DataPurchaseToken? {
        reader.beginObject()
        // Missing keys leave these null, and a repeated key overwrites the earlier value.
        var isValid: Boolean? = null
        var loginType: Int? = null
        var message: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> isValid = booleanAdapter.fromJson(reader)
                1 -> loginType = intAdapter.fromJson(reader)
                2 -> message = stringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return DataPurchaseToken(isValid, loginType, message)
    }

    override fun toJson(writer: JsonWriter, value_: DataPurchaseToken?) {
        // Writing a null DataPurchaseToken is refused here; as the message says, a caller that
        // needs to write null wraps the adapter with nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isValid")
        booleanAdapter.toJson(writer, value_.isValid)
        writer.name("loginType")
        intAdapter.toJson(writer, value_.loginType)
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }

    override fun toString(): String {
        // 39 is the exact length of GeneratedJsonAdapter(DataPurchaseToken): 21 + 17 + 1.
        return StringBuilder(39)
            .append("GeneratedJsonAdapter(")
            .append("DataPurchaseToken")
            .append(')')
            .toString()
    }
}
