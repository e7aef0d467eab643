/*
 * Converts CheckUserPurchaseTokenRequest to and from a JSON object holding a string "token" and an
 * integer "membershipChannelId", each read by its own Moshi adapter. fromJson fills nullable
 * locals while scanning keys in any order and ignores unknown keys. Only after the closing brace
 * does it check that both keys were present. toJson emits token first, then membershipChannelId.
 */
package id.kompas.app.refactor.data.remote.request.account.subscription

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class CheckUserPurchaseTokenRequestJsonAdapter(moshi: Moshi) : JsonAdapter<CheckUserPurchaseTokenRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("token", "membershipChannelId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(kotlin.String::class.java, emptySet(), "token")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(kotlin.Int::class.java, emptySet(), "membershipChannelId")

    override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(").append("CheckUserPurchaseTokenRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): CheckUserPurchaseTokenRequest {
        var token: String? = null
        // The local is a nullable Int so that a key not yet seen differs from 0. A channel id of
        // 0, as in the sample request, is still accepted.
        var membershipChannelId: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    token = stringAdapter.fromJson(reader) ?: throw unexpectedNull("token", "token",
                            reader)
                }
                1 -> {
                    // A JSON null here throws immediately, naming the property and the key,
                    // instead of defaulting to 0.
                    membershipChannelId = intAdapter.fromJson(reader) ?: throw unexpectedNull("membershipChannelId", "membershipChannelId",
                            reader)
                }
                -1 -> {
                    // Unknown keys are consumed name and value together, so the loop stays aligned
                    // on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CheckUserPurchaseTokenRequest(
                token ?: throw missingProperty("token", "token", reader),
            membershipChannelId ?: throw missingProperty("membershipChannelId", "membershipChannelId", reader))
    }

    override fun toJson(writer: JsonWriter, struct: CheckUserPurchaseTokenRequest?) {
        if (struct == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("token")
        stringAdapter.toJson(writer, struct.token)

        writer.name("membershipChannelId")
        intAdapter.toJson(writer, struct.membershipChannelId)

        writer.endObject()
    }
}
