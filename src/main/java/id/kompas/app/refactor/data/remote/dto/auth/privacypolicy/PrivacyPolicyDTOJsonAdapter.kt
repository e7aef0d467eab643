/*
 * Converts between a JSON object holding one "body" string and PrivacyPolicyDTO. fromJson walks
 * the object's names, keeps only "body", and fails if it is null or absent; toJson writes that
 * single field back.
 */
package id.kompas.app.refactor.data.remote.dto.auth.privacypolicy

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class PrivacyPolicyDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PrivacyPolicyDTO>() {
    /**
     * selectName returns index 0 for "body" and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("body")
    private val bodyAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "body")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): PrivacyPolicyDTO {
        var `body`: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated "body" key overwrites the earlier value, while an explicit JSON null
                // throws instead of being kept.
                0 -> `body` = bodyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("body", "body",
                    reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // body can still be null here only when the key never appeared, and that raises a
        // missing-property error.
        return PrivacyPolicyDTO(
            `body` = `body` ?: throw Util.missingProperty("body", "body", reader)
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: PrivacyPolicyDTO?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("body")
        bodyAdapter.toJson(writer, value.body)
        writer.endObject()
    }

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("PrivacyPolicyDTO").append(')')
    }
}
