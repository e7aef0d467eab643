/*
 * Reads and writes a login request as a flat JSON object of six required string keys. fromJson
 * keeps each value in its own nullable local while it scans keys in any order, then builds the
 * request once the object is closed. A key that never appears is therefore only detected at the
 * end. One shared String adapter serves all six fields in both directions, and toJson emits the
 * keys in a fixed order.
 */
package id.kompas.app.refactor.data.remote.request.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class LoginRequestJsonAdapter(moshi: Moshi) : JsonAdapter<LoginRequest>() {
    /**
     * Positions in this list are the indexes that selectName returns, and they must stay aligned
     * with the when branches in fromJson; for example, "state" is index 3.
     */
    private val options: JsonReader.Options =
      JsonReader.Options.of("email", "password", "accessToken", "state", "device", "deviceType")

    /**
     * This adapter is requested once under the label "email" but is reused for every field, since
     * all six are non-null strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
      String::class.java,
      emptySet(), "email"
    )

    /**
     * 34 = 21-character prefix + 12 for "LoginRequest" + 1 for ')'.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("LoginRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): LoginRequest {
        var email: String? = null
        var password: String? = null
        var accessToken: String? = null
        var state: String? = null
        var device: String? = null
        var deviceType: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key repeats, the later value overwrites the earlier one. An explicit JSON null
            // for any known key throws unexpectedNull at once, before the rest of the object is
            // read.
            when (reader.selectName(options)) {
                0 -> email = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "email",
                    "email",
                    reader
                )
                1 -> password = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "password",
                    "password",
                    reader
                )
                2 -> accessToken = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "accessToken",
                    "accessToken",
                    reader
                )
                3 -> state = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "state",
                    "state",
                    reader
                )
                4 -> device = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "device",
                    "device",
                    reader
                )
                5 -> deviceType = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "deviceType",
                    "deviceType",
                    reader
                )
                -1 -> {
                    // An unknown name is left unconsumed by selectName, so the name is skipped
                    // first and then its value, including a whole nested object or array.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A local that is still null means its key never appeared. The named arguments are
        // evaluated in the order written, so a body lacking both password and device reports
        // password.
        return LoginRequest(
            email = email ?: throw missingProperty("email", "email", reader),
            password = password ?: throw missingProperty("password", "password", reader),
            accessToken = accessToken ?: throw missingProperty(
                "accessToken",
                "accessToken",
                reader
            ),
            state = state ?: throw missingProperty("state", "state", reader),
            device = device ?: throw missingProperty("device", "device", reader),
            deviceType = deviceType ?: throw missingProperty("deviceType", "deviceType", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: LoginRequest?) {
        // A null value is rejected rather than written as JSON null; a caller needing null output
        // must wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("email")
        stringAdapter.toJson(writer, value_.email)
        writer.name("password")
        stringAdapter.toJson(writer, value_.password)
        writer.name("accessToken")
        stringAdapter.toJson(writer, value_.accessToken)
        writer.name("state")
        stringAdapter.toJson(writer, value_.state)
        writer.name("device")
        stringAdapter.toJson(writer, value_.device)
        writer.name("deviceType")
        stringAdapter.toJson(writer, value_.deviceType)
        writer.endObject()
    }
}
