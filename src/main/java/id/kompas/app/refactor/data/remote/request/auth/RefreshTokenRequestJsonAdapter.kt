/*
 * Converts a refresh-token request to and from a JSON object holding the single required key
 * "refreshToken", the same shape the logout body uses. fromJson keeps that value, skips other keys
 * and checks for absence only after the object closes. toJson writes the one key.
 */
package id.kompas.app.refactor.data.remote.request.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class RefreshTokenRequestJsonAdapter(moshi: Moshi) : JsonAdapter<RefreshTokenRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("refreshToken")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "refreshToken")

    /**
     * 41 = 21-character prefix + 19 for "RefreshTokenRequest" + 1 for ')'.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("RefreshTokenRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): RefreshTokenRequest {
        var refreshToken: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value; an explicit JSON null throws
                // unexpectedNull immediately.
                0 -> refreshToken = stringAdapter.fromJson(reader) ?: throw unexpectedNull("refreshToken",
                  "refreshToken", reader)
                -1 -> {
                    // selectName leaves an unknown name unconsumed, so the name is skipped before
                    // its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // missingProperty fires when the key never appeared at all.
        return RefreshTokenRequest(
            refreshToken = refreshToken ?: throw missingProperty("refreshToken",
              "refreshToken", reader))
    }

    override fun toJson(writer: JsonWriter, value_: RefreshTokenRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("refreshToken")
        stringAdapter.toJson(writer, value_.refreshToken)
        writer.endObject()
    }
}
