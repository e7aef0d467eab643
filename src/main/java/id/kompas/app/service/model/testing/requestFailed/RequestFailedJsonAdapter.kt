/*
 * Reads and writes RequestFailed as a JSON object with the keys code, message, result and status,
 * each handled by an adapter fetched from Moshi at construction. Message and Result go through
 * whatever adapters Moshi supplies for those types. fromJson accepts the keys in any order, skips
 * unknown ones, and checks that all four are present only after endObject. toJson always writes
 * the keys in the fixed order code, message, result, status.
 */
package id.kompas.app.service.model.testing.requestFailed

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RequestFailedJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RequestFailed>() {
  /**
   * Each name's index here is the case number in fromJson's when, so reordering this list means
   * renumbering those branches.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("code", "message", "result", "status")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
      "code")

  private val messageAdapter: JsonAdapter<Message> = moshi.adapter<Message>(Message::class.java,
      emptySet(), "message")

  private val resultAdapter: JsonAdapter<Result> = moshi.adapter<Result>(Result::class.java,
      emptySet(), "result")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "status")

  override fun fromJson(reader: JsonReader): RequestFailed {
    var code: Int? = null
    var message: Message? = null
    var result: Result? = null
    var status: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for any of the four keys fails at once with unexpectedNull, before
        // any later keys are read.
        0 -> code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
            reader)
        1 -> message = messageAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
            "message", reader)
        2 -> result = resultAdapter.fromJson(reader) ?: throw Util.unexpectedNull("result",
            "result", reader)
        3 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
            "status", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"code":400,"status":"x"} passes the loop and then fails on "message" here. The
    // checks run in argument order, so when several keys are absent, the first one in that order
    // is the one reported.
    return RequestFailed(
        code = code ?: throw Util.missingProperty("code", "code", reader),
        message = message ?: throw Util.missingProperty("message", "message", reader),
        result = result ?: throw Util.missingProperty("result", "result", reader),
        status = status ?: throw Util.missingProperty("status", "status", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: RequestFailed?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    intAdapter.toJson(writer, value_.code)
    writer.name("message")
    messageAdapter.toJson(writer, value_.message)
    writer.name("result")
    resultAdapter.toJson(writer, value_.result)
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.endObject()
  }

  override fun toString(): String = buildString(35) {
    append("GeneratedJsonAdapter(").append("RequestFailed").append(')')
  }
}
