/*
 * Maps Message to and from a JSON object with no known keys: reading skips every member and
 * returns Message(), and writing emits an empty object. The options table is empty, so selectName
 * returns -1 for every name.
 */
package id.kompas.app.service.model.articleLiveReport

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MessageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Message>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of()
    override fun fromJson(reader: JsonReader): Message {
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Message()
    }
    override fun toJson(writer: JsonWriter, value: Message?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.endObject()
    }
    override fun toString(): String {
        // Capacity 29 is the exact length of GeneratedJsonAdapter(Message): 21 + 7 + 1.
        return buildString(29) {
            append("GeneratedJsonAdapter(").append("Message").append(')')
        }
    }
}
