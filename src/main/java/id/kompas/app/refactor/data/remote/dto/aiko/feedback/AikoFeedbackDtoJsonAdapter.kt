/*
 * Converts the feedback answer between JSON and AikoFeedbackDto with Moshi's streaming reader and
 * writer. Only the message key is read and every other member is skipped. A missing key or a JSON
 * null leaves message null, so no well-formed object fails here.
 */
package id.kompas.app.refactor.data.remote.dto.aiko.feedback

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AikoFeedbackDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AikoFeedbackDto>() {

    private val options: JsonReader.Options = JsonReader.Options.of("message")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "message"
    )

    override fun fromJson(reader: JsonReader): AikoFeedbackDto {
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // If "message" appears twice, the later value overwrites the earlier one.
                0 -> message = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return AikoFeedbackDto(message)
    }

    override fun toJson(writer: JsonWriter, value: AikoFeedbackDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // A null message is written as a JSON null, which the writer drops together with its name
        // unless it is set to serialize nulls.
        writer.beginObject()
        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AikoFeedbackDto)"
}
