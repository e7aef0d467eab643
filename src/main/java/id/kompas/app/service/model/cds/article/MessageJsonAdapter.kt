/*
 * Converts a Message to and from a JSON object holding one required string, message. fromJson
 * skips other keys and fails on a null value or an absent key; toJson writes only that key.
 */
package id.kompas.app.service.model.cds.article

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MessageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Message>() {
    private val options: JsonReader.Options = JsonReader.Options.of("message")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "message")

    public override fun fromJson(reader: JsonReader): Message {
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Keys other than message give -1 and are skipped with their value; a repeated message
            // key keeps its last value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "message", reader)
            }
        }
        reader.endObject()
        return Message(
            message = message ?: throw Util.missingProperty("message", "message", reader)
        )
    }

    /**
     * Writing a null Message throws; callers that need null output must use the nullSafe wrapper.
     */
    public override fun toJson(writer: JsonWriter, value_: Message?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }

    /**
     * Capacity 29 matches the text built below: 21 + 7 + 1 characters.
     */
    public override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("Message").append(')')
    }
}
