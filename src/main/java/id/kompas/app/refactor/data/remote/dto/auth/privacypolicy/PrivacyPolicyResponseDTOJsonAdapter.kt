/*
 * Reads and writes the outer privacy-policy envelope, a JSON object whose "result" member is
 * handed to a nested PrivacyPolicyResultDTO adapter obtained from the Moshi instance. The nested
 * adapter consumes the whole value, so this adapter tracks only the one field and rejects a null
 * or missing result.
 */
package id.kompas.app.refactor.data.remote.dto.auth.privacypolicy

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class PrivacyPolicyResponseDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PrivacyPolicyResponseDTO>() {
    private val options: JsonReader.Options = JsonReader.Options.of("result")
    /**
     * Looked up once per adapter instance, so every read reuses the same nested converter instead
     * of asking Moshi again.
     */
    private val resultAdapter: JsonAdapter<PrivacyPolicyResultDTO> =
        moshi.adapter(PrivacyPolicyResultDTO::class.java, emptySet(), "result")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): PrivacyPolicyResponseDTO {
        var `result`: PrivacyPolicyResultDTO? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Unknown keys are skipped, name and value together, but a null result is an
                // error.
                0 -> `result` = resultAdapter.fromJson(reader) ?: throw Util.unexpectedNull("result",
                    "result", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PrivacyPolicyResponseDTO(
            `result` = `result` ?: throw Util.missingProperty("result", "result", reader)
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: PrivacyPolicyResponseDTO?) {
        // Only non-null values are accepted, so callers who need null written must wrap this
        // adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("result")
        resultAdapter.toJson(writer, value.result)
        writer.endObject()
    }

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("PrivacyPolicyResponseDTO").append(')')
    }
}
