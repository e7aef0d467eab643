/*
 * Converts Apple values to and from JSON objects with the keys "email" and "token", using one
 * String adapter for both. fromJson collects the keys in any order, skips unknown keys, and fails
 * if either key is null or absent; toJson writes both keys in a fixed order.
 */
package id.kompas.app.service.model.auth.raw

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.io.IOException

public class AppleJsonAdapter(moshi: Moshi) : JsonAdapter<Apple>() {
    /**
     * selectName returns the index into this list, so the when branches in fromJson must keep this
     * order: 0 is email and 1 is token.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("email", "token")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "email")

    override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("Apple").append(')') }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): Apple {
        var email: String? = null
        var token: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws here; a key that repeats overwrites the earlier
                // value, so the last one wins.
                0 -> email = stringAdapter.fromJson(reader) ?:
                    throw unexpectedNull("email", "email", reader)
                1 -> token = stringAdapter.fromJson(reader) ?:
                    throw unexpectedNull("token", "token", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key never seen leaves its variable null, so an object lacking either key throws at
        // that argument, with email checked first.
        return Apple(
            email = email ?: throw missingProperty("email", "email", reader),
            token = token ?: throw missingProperty("token", "token", reader)
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: Apple?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("email")
        stringAdapter.toJson(writer, value.email)
        writer.name("token")
        stringAdapter.toJson(writer, value.token)
        writer.endObject()
    }
}
