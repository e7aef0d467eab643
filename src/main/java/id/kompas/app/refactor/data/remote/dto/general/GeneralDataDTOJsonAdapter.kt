/*
 * Converts GeneralDataDTO to and from JSON with no defaults to track, so each of the four keys
 * must appear with a non-null value. fromJson reads the keys in any order and skips unknown ones.
 * It fails at once on an explicit null, while absent keys are reported only after the whole object
 * has been read. The nested result object goes to the adapter Moshi supplies for Result.
 */
package id.kompas.app.refactor.data.remote.dto.general

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class GeneralDataDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GeneralDataDTO>() {
    /**
     * Indexes 0 to 3 here are the branch numbers in fromJson, so reordering the names means
     * reordering the branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "message", "result", "status")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

    /**
     * Reused for both message and status, though it is requested under the name message.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "message")

    private val resultAdapter: JsonAdapter<Result> = moshi.adapter(Result::class.java, emptySet(), "result")

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("GeneralDataDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): GeneralDataDTO {
        var code: Int? = null
        var message: String? = null
        var result: Result? = null
        var status: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws here with the reader's path, and a repeated key
                // overwrites the earlier value.
                0 -> code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                1 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "message", reader)
                2 -> result = resultAdapter.fromJson(reader) ?: throw Util.unexpectedNull("result", "result", reader)
                3 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each missing key throws with the reader's path. The checks run in parameter order, so
        // only the first missing key is named.
        return GeneralDataDTO(
            code = code ?: throw Util.missingProperty("code", "code", reader),
            message = message ?: throw Util.missingProperty("message", "message", reader),
            result = result ?: throw Util.missingProperty("result", "result", reader),
            status = status ?: throw Util.missingProperty("status", "status", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: GeneralDataDTO?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        // Keys are written in declaration order, whatever order the input had.
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value.code)
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.name("result")
        resultAdapter.toJson(writer, value.result)
        writer.name("status")
        stringAdapter.toJson(writer, value.status)
        writer.endObject()
    }
}
