/*
 * Maps the Data payload of a purchase detail response between JSON and
 * DetailPurchaseResponse.Data, covering the token strings, the account flags and the nested Sso
 * object. Three field adapters are shared: one String adapter serves accessToken, deviceKeyId and
 * refreshToken, one Boolean adapter serves the three flags, and Sso goes to the adapter Moshi
 * provides for it. Reading fills locals key by key and constructs Data after endObject, and
 * writing emits all seven names in declaration order.
 */
package id.kompas.app.service.model.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException

class DetailPurchaseResponse_DataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DetailPurchaseResponse.Data>() {
    /**
     * There are seven names, and the when branches 0 to 6 depend on this exact order. Inserting a
     * name in the middle means renumbering every branch after it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("accessToken", "deviceKeyId",
        "isPassEmpty", "isSocial", "refreshToken", "sso", "userCreated")
    /**
     * The same instance also reads and writes deviceKeyId and refreshToken, and a JSON null for
     * any of them becomes null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
        emptySet(), "accessToken")
    /**
     * This is a boxed Boolean, so a JSON null stays null. The same instance handles isPassEmpty,
     * isSocial and userCreated.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.javaObjectType,
        emptySet(), "isPassEmpty")
    private val nullableSsoAdapter: JsonAdapter<DetailPurchaseResponse.Data.Sso?> =
        moshi.adapter<DetailPurchaseResponse.Data.Sso?>(DetailPurchaseResponse.Data.Sso::class.java,
        emptySet(), "sso")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): DetailPurchaseResponse.Data {
        var accessToken: String?= null
        var deviceKeyId: String?= null
        var isPassEmpty: Boolean?= null
        var isSocial: Boolean?= null
        var refreshToken: String?= null
        var sso: DetailPurchaseResponse.Data.Sso?= null
        var userCreated: Boolean?= null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key seen twice overwrites the earlier value. An absent key leaves its local
                // null, and that null passes straight into Data.
                0 -> accessToken = nullableStringAdapter.fromJson(reader)
                1 -> deviceKeyId = nullableStringAdapter.fromJson(reader)
                2 -> isPassEmpty = nullableBooleanAdapter.fromJson(reader)
                3 -> isSocial = nullableBooleanAdapter.fromJson(reader)
                4 -> refreshToken = nullableStringAdapter.fromJson(reader)
                5 -> sso = nullableSsoAdapter.fromJson(reader)
                6 -> userCreated = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DetailPurchaseResponse.Data(
            accessToken = accessToken,
            deviceKeyId = deviceKeyId,
            isPassEmpty = isPassEmpty,
            isSocial = isSocial,
            refreshToken = refreshToken,
            sso = sso,
            userCreated = userCreated
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: DetailPurchaseResponse.Data?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Null fields are still named here. Whether they appear as "name":null or are dropped
        // depends on the writer's serializeNulls setting.
        writer.name("accessToken")
        nullableStringAdapter.toJson(writer, value_.accessToken)
        writer.name("deviceKeyId")
        nullableStringAdapter.toJson(writer, value_.deviceKeyId)
        writer.name("isPassEmpty")
        nullableBooleanAdapter.toJson(writer, value_.isPassEmpty)
        writer.name("isSocial")
        nullableBooleanAdapter.toJson(writer, value_.isSocial)
        writer.name("refreshToken")
        nullableStringAdapter.toJson(writer, value_.refreshToken)
        writer.name("sso")
        nullableSsoAdapter.toJson(writer, value_.sso)
        writer.name("userCreated")
        nullableBooleanAdapter.toJson(writer, value_.userCreated)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(DetailPurchaseResponse.Data)"
    }
}
