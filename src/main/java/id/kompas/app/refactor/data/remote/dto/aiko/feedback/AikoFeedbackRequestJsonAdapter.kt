/*
 * Converts AikoFeedbackRequest to and from JSON under the keys message_id, feedback and
 * description, and one String adapter serves all three. Reading stores each known key in a local
 * and skips unknown ones. It builds the request only after the object closes: message_id and
 * feedback must be present, and description falls back to an empty string. Any of the three given
 * as JSON null fails the read.
 */
package id.kompas.app.refactor.data.remote.dto.aiko.feedback

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AikoFeedbackRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AikoFeedbackRequest>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "message_id",
        "feedback",
        "description"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "messageId"
    )

    override fun fromJson(reader: JsonReader): AikoFeedbackRequest {
        var messageId: String? = null
        var feedback: String? = null
        var description: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A key present with a JSON null throws at once, naming both the Kotlin and the
                // JSON property. For example, {"message_id": null, "feedback": "like"} fails
                // before feedback is read.
                0 -> messageId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("messageId", "message_id", reader)
                1 -> feedback = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("feedback", "feedback", reader)
                2 -> description = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("description", "description", reader)
            }
        }
        reader.endObject()
        // Absence is checked only after endObject, so key order does not matter. A missing
        // description gets the same empty default as the constructor.
        return AikoFeedbackRequest(
            messageId = messageId ?: throw Util.missingProperty("messageId", "message_id", reader),
            feedback = feedback ?: throw Util.missingProperty("feedback", "feedback", reader),
            description = description ?: ""
        )
    }

    override fun toJson(writer: JsonWriter, value: AikoFeedbackRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message_id")
        stringAdapter.toJson(writer, value.messageId)
        writer.name("feedback")
        stringAdapter.toJson(writer, value.feedback)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AikoFeedbackRequest)"
}
