/*
 * Maps the "result" object's "content" array to PrivacyPolicyResultDTO, and each array element is
 * decoded through a parameterized List type whose elements are PrivacyPolicyDTO. Reading requires
 * "content" to be present and non-null, and an empty array is accepted and gives an empty list.
 */
package id.kompas.app.refactor.data.remote.dto.auth.privacypolicy

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException

class PrivacyPolicyResultDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PrivacyPolicyResultDTO>() {
    private val options: JsonReader.Options = JsonReader.Options.of("content")
    /**
     * Types.newParameterizedType builds List<PrivacyPolicyDTO>, so Moshi resolves a list adapter
     * whose elements go through the PrivacyPolicyDTO adapter.
     */
    private val contentAdapter: JsonAdapter<List<PrivacyPolicyDTO>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, PrivacyPolicyDTO::class.java), emptySet(), "content")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): PrivacyPolicyResultDTO {
        var `content`: List<PrivacyPolicyDTO>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The list adapter consumes the whole array, so the loop resumes at the next name
                // of the result object.
                0 -> `content` = contentAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content",
                    "content", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PrivacyPolicyResultDTO(
            `content` = `content` ?: throw Util.missingProperty("content", "content", reader)
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: PrivacyPolicyResultDTO?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("content")
        contentAdapter.toJson(writer, value.content)
        writer.endObject()
    }

    /**
     * A capacity of 44 matches the label's length (21 + 22 + 1 characters), so the builder never
     * grows.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("PrivacyPolicyResultDTO").append(')')
    }
}
