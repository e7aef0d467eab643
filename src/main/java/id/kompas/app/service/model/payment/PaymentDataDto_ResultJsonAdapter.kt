/*
 * Moshi adapter for PaymentDataDto.Result, which it reads and writes as an object with "paywall"
 * and "registerwall" keys. fromJson matches each key to its index in options and passes the value
 * to the Paywall adapter or a List<Registerwall> adapter. It skips unknown keys and builds the
 * Result only once the object closes and both keys have been seen. toJson writes paywall first and
 * then registerwall.
 */
package id.kompas.app.service.model.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException

internal class PaymentDataDto_ResultJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentDataDto.Result>()
    {
  /**
   * Index 0 is paywall and index 1 is registerwall, matching the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("paywall", "registerwall")

  private val paywallAdapter: JsonAdapter<PaymentDataDto.Result.Paywall> =
      moshi.adapter<PaymentDataDto.Result.Paywall>(PaymentDataDto.Result.Paywall::class.java,
      emptySet(), "paywall")

  /**
   * Types.newParameterizedType keeps the element type, so Moshi decodes each array element as a
   * Registerwall and not as a raw map.
   */
  private val listOfRegisterwallAdapter: JsonAdapter<List<PaymentDataDto.Result.Registerwall>> =
      moshi.adapter<List<PaymentDataDto.Result.Registerwall>>(Types.newParameterizedType(List::class.java,
      PaymentDataDto.Result.Registerwall::class.java), emptySet(), "registerwall")

  @Throws(IOException::class)
  public override fun fromJson(reader: JsonReader): PaymentDataDto.Result {
    var paywall: PaymentDataDto.Result.Paywall? = null
    // Null here means the key has not been seen yet. An empty array [] sets it to an empty list,
    // and that passes the check below.
    var registerwall: List<PaymentDataDto.Result.Registerwall>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> paywall = paywallAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paywall",
            "paywall", reader)
        // "registerwall": null is rejected here, even though each Registerwall inside the list may
        // have all-null fields.
        1 -> registerwall = listOfRegisterwallAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("registerwall", "registerwall", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // The object has to be fully consumed before the missing-key checks run, so the error comes
    // from a reader positioned after the closing brace.
    reader.endObject()
    return PaymentDataDto.Result(
        paywall = paywall ?: throw Util.missingProperty("paywall", "paywall", reader),
        registerwall = registerwall ?: throw Util.missingProperty("registerwall", "registerwall",
            reader)
    )
  }

  @Throws(IOException::class)
  public override fun toJson(writer: JsonWriter, value_: PaymentDataDto.Result?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("paywall")
    paywallAdapter.toJson(writer, value_.paywall)
    writer.name("registerwall")
    listOfRegisterwallAdapter.toJson(writer, value_.registerwall)
    writer.endObject()
  }

  /**
   * 43 is the length of "GeneratedJsonAdapter(" (21) + "PaymentDataDto.Result" (21) + ")" (1).
   */
  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("PaymentDataDto.Result").append(')') }
}
