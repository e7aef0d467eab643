/*
 * Converts a logout request to and from a JSON object whose only required key is "refreshToken".
 * Reading scans the keys, keeps that one value and skips everything else, then constructs the
 * request after the closing brace. Writing emits just that key.
 */
package id.kompas.app.refactor.data.remote.request.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class LogoutRequestJsonAdapter(moshi: Moshi) : JsonAdapter<LogoutRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("refreshToken")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "refreshToken")

    /**
     * 35 = 21-character prefix + 13 for "LogoutRequest" + 1 for ')'.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("LogoutRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): LogoutRequest {
        var refreshToken: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null throws here, while a missing key is reported only after the
                // loop, at construction. A repeated key keeps its last value.
                0 -> refreshToken = stringAdapter.fromJson(reader) ?: throw unexpectedNull("refreshToken",
                  "refreshToken", reader)
                -1 -> {
                    // skipName has to come before skipValue because an unmatched name is still
                    // pending on the reader.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return LogoutRequest(
            refreshToken = refreshToken ?: throw missingProperty("refreshToken",
              "refreshToken", reader))
    }

    override fun toJson(writer: JsonWriter, value_: LogoutRequest?) {
        // A null request is refused instead of producing JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("refreshToken")
        stringAdapter.toJson(writer, value_.refreshToken)
        writer.endObject()
    }
}
