/*
 * Converts a Message to and from a JSON object holding one "success" string, and delegates the
 * string itself to an adapter taken from the Moshi instance it is given. Reading keeps the field
 * in a nullable local and builds the Message only after the closing brace, so a missing key and an
 * explicit null produce different errors.
 */
package id.kompas.app.service.model.testing.requestFailed

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MessageJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Message>() {
  /**
   * selectName returns this list's index, 0 for "success" and -1 for any other key, which fromJson
   * skips.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("success")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "success")

  override fun fromJson(reader: JsonReader): Message {
    var success: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> success = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
            "success", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If "success" appears twice, the last value read wins. If it never appears, missingProperty
    // is thrown here.
    return Message(
        success = success ?: throw Util.missingProperty("success", "success", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Message?) {
    // A null Message is refused here, so callers that need null written must wrap this adapter
    // with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("success")
    stringAdapter.toJson(writer, value_.success)
    writer.endObject()
  }

  override fun toString(): String = buildString(29) {
    append("GeneratedJsonAdapter(").append("Message").append(')')
  }
}
