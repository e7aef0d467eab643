/*
 * Converts between Message and a JSON object whose single required key, message, must hold a
 * non-null string. fromJson skips every other key and fails if message is null or absent, and
 * toJson writes just that one key.
 */
package id.kompas.app.service.model.cds.favorite

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MessageJsonAdapter(moshi: Moshi) : JsonAdapter<Message>() {
  private val options: JsonReader.Options = JsonReader.Options.of("message")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "message")

  override fun fromJson(reader: JsonReader): Message {
    var message: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A later duplicate message key replaces an earlier one.
          message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "message", reader)
        }
      }
    }
    reader.endObject()
    // Both {} and {"other":1} end here with message still null and fail as a missing property.
    return Message(
        message = message ?: throw Util.missingProperty("message", "message", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Message?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("message")
    stringAdapter.toJson(writer, value_.message)
    writer.endObject()
  }

  override fun toString(): String = buildString(29) {
    // Capacity 29 is 21 for the prefix, 7 for "Message" and 1 for ")".
    append("GeneratedJsonAdapter(").append("Message").append(')')
  }
}
