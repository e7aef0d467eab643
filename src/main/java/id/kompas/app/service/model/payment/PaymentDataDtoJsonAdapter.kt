/*
 * Moshi adapter that turns a JSON object into a PaymentDataDto and back. fromJson reads keys in
 * any order, puts each value in a nullable local, and builds the DTO only after the closing brace.
 * At that point every one of the four fields must have been seen. The nested result object goes to
 * the adapter Moshi provides for PaymentDataDto.Result. toJson always writes the four keys in a
 * fixed order.
 */
package id.kompas.app.service.model.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

internal class PaymentDataDtoJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentDataDto>() {
  /**
   * selectName gives back a key's position in this list, and the when branches in fromJson rely on
   * that order (status 0 through result 3).
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status", "code", "message",
      "result")

  /**
   * The same String adapter reads and writes both status and message.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
    emptySet(), "status")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java,
      emptySet(), "code")

  private val resultAdapter: JsonAdapter<PaymentDataDto.Result> =
      moshi.adapter<PaymentDataDto.Result>(PaymentDataDto.Result::class.java, emptySet(), "result")

  @Throws(IOException::class)
  public override fun fromJson(reader: JsonReader): PaymentDataDto {
    // A local still null after the loop means that key never appeared, which is how a missing
    // property is told apart from one given a value.
    var status: String? = null
    var code: Int? = null
    var message: String? = null
    var result: PaymentDataDto.Result? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null, e.g. "status": null, throws at once via unexpectedNull. If a key
        // appears twice, the later value replaces the earlier one.
        0 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
            "status", reader)
        1 -> code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
            reader)
        2 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
            "message", reader)
        3 -> result = resultAdapter.fromJson(reader) ?: throw Util.unexpectedNull("result",
            "result", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If a key is absent, e.g. the input has no "code", the matching missingProperty throw runs
    // here, after the whole object has been read.
    return PaymentDataDto(
        status = status ?: throw Util.missingProperty("status", "status", reader),
        code = code ?: throw Util.missingProperty("code", "code", reader),
        message = message ?: throw Util.missingProperty("message", "message", reader),
        result = result ?: throw Util.missingProperty("result", "result", reader)
    )
  }

  @Throws(IOException::class)
  public override fun toJson(writer: JsonWriter, value_: PaymentDataDto?) {
    // A null value cannot be written by this adapter; nullSafe() is needed to write a JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.name("code")
    intAdapter.toJson(writer, value_.code)
    writer.name("message")
    stringAdapter.toJson(writer, value_.message)
    writer.name("result")
    resultAdapter.toJson(writer, value_.result)
    writer.endObject()
  }

  /**
   * The capacity 36 is the exact length of "GeneratedJsonAdapter(" (21) + "PaymentDataDto" (14) +
   * ")" (1).
   */
  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("PaymentDataDto").append(')') }
}
