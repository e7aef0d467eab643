/*
 * Reads and writes a phone-number registration request as a flat JSON object of eight required
 * string keys. While the object is scanned, each recognized value lands in its own nullable local,
 * so keys may arrive in any order. The request is built only after the closing brace, which is
 * where an absent key is detected. One String adapter is shared by all fields, and toJson writes
 * the keys in a fixed order.
 */
package id.kompas.app.refactor.data.remote.request.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class RegisterPhoneNumberRequestJsonAdapter(moshi: Moshi) : JsonAdapter<RegisterPhoneNumberRequest>() {
    /**
     * Each name's position is the index that selectName returns; the when branches in fromJson
     * rely on this order, so "docReferrer" must remain index 7.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("phoneNumber", "countryCode",
      "email", "firstName", "lastName", "device", "deviceType", "docReferrer")

    /**
     * The adapter is requested under the label "phoneNumber" but is reused for all eight string
     * fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "phoneNumber")

    /**
     * 48 = 21-character prefix + 26 for "RegisterPhoneNumberRequest" + 1 for ')'.
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("RegisterPhoneNumberRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): RegisterPhoneNumberRequest {
        // A local that stays null after the loop means its key never appeared in the object.
        var phoneNumber: String? = null
        var countryCode: String? = null
        var email: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var device: String? = null
        var deviceType: String? = null
        var docReferrer: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Only null and absence are rejected; the string contents, such as the phone number or
            // country code format, are not checked here.
            when (reader.selectName(options)) {
                // If a key repeats, the later value overwrites the earlier one, and an explicit
                // null for any known key throws unexpectedNull at once.
                0 -> phoneNumber = stringAdapter.fromJson(reader) ?: throw unexpectedNull("phoneNumber",
                  "phoneNumber", reader)
                1 -> countryCode = stringAdapter.fromJson(reader) ?: throw unexpectedNull("countryCode",
                  "countryCode", reader)
                2 -> email = stringAdapter.fromJson(reader) ?: throw unexpectedNull("email", "email",
                  reader)
                3 -> firstName = stringAdapter.fromJson(reader) ?: throw unexpectedNull("firstName",
                  "firstName", reader)
                4 -> lastName = stringAdapter.fromJson(reader) ?: throw unexpectedNull("lastName",
                  "lastName", reader)
                5 -> device = stringAdapter.fromJson(reader) ?: throw unexpectedNull("device", "device",
                  reader)
                6 -> deviceType = stringAdapter.fromJson(reader) ?: throw unexpectedNull("deviceType",
                  "deviceType", reader)
                7 -> docReferrer = stringAdapter.fromJson(reader) ?: throw unexpectedNull("docReferrer",
                  "docReferrer", reader)
                -1 -> {
                    // The unmatched name is still pending after selectName, so it is skipped first
                    // and then its value, whatever its nesting.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The checks run in the order the arguments are written, so a body missing both email and
        // docReferrer reports email.
        return RegisterPhoneNumberRequest(
            phoneNumber = phoneNumber ?: throw missingProperty("phoneNumber", "phoneNumber", reader),
            countryCode = countryCode ?: throw missingProperty("countryCode", "countryCode", reader),
            email = email ?: throw missingProperty("email", "email", reader),
            firstName = firstName ?: throw missingProperty("firstName", "firstName", reader),
            lastName = lastName ?: throw missingProperty("lastName", "lastName", reader),
            device = device ?: throw missingProperty("device", "device", reader),
            deviceType = deviceType ?: throw missingProperty("deviceType", "deviceType", reader),
            docReferrer = docReferrer ?: throw missingProperty("docReferrer", "docReferrer", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: RegisterPhoneNumberRequest?) {
        // Null is refused rather than written; wrap the adapter with nullSafe() to allow it.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The key order here is fixed and does not affect reading, because fromJson accepts keys
        // in any order.
        writer.beginObject()
        writer.name("phoneNumber")
        stringAdapter.toJson(writer, value_.phoneNumber)
        writer.name("countryCode")
        stringAdapter.toJson(writer, value_.countryCode)
        writer.name("email")
        stringAdapter.toJson(writer, value_.email)
        writer.name("firstName")
        stringAdapter.toJson(writer, value_.firstName)
        writer.name("lastName")
        stringAdapter.toJson(writer, value_.lastName)
        writer.name("device")
        stringAdapter.toJson(writer, value_.device)
        writer.name("deviceType")
        stringAdapter.toJson(writer, value_.deviceType)
        writer.name("docReferrer")
        stringAdapter.toJson(writer, value_.docReferrer)
        writer.endObject()
    }
}
