/*
 * Converts an email-only request body to and from a JSON object with one required string key,
 * "email". fromJson scans the object's keys, keeps the email value and skips the rest, and builds
 * the request only after the object is closed. toJson writes the single key back.
 */
package id.kompas.app.refactor.data.remote.request.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class EmailRequestJsonAdapter(moshi: Moshi) : JsonAdapter<EmailRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("email")
    /**
     * One String adapter from the shared Moshi instance handles the value in both directions.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "email")

    /**
     * The capacity of 34 matches the result length: 21 characters of prefix, 12 for "EmailRequest"
     * and one for ')'.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("EmailRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): EmailRequest {
        var email: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns 0 for "email" and -1 for any other key, and on -1 the name has
            // not been consumed.
            when (reader.selectName(options)) {
                0 -> email = stringAdapter.fromJson(reader) ?: throw unexpectedNull("email", "email", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent key throws missingProperty here, while an explicit null already failed inside
        // the loop.
        return EmailRequest(
            email = email ?: throw missingProperty("email", "email", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: EmailRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("email")
        stringAdapter.toJson(writer, value_.email)
        writer.endObject()
    }
}
