/*
 * Reads and writes SendOTPRequest as a JSON object with an integer "flag" and two strings.
 * fromJson matches keys by their index in options, keeps each value in a nullable local and skips
 * unknown keys. After the closing brace it throws for the first absent property, checking flag,
 * then phoneNumber, then countryCode. toJson writes all three names in that same order.
 */
package id.kompas.app.refactor.data.remote.request.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class SendOTPRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SendOTPRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("flag", "phoneNumber",
      "countryCode")

  /**
   * Requested for the primitive int type, while the local flag is declared Int? so that null can
   * mark a key not yet read until the value reaches the constructor.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
      setOf(), "flag")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      setOf(), "phoneNumber")

  @Suppress("DEPRECATION")
  override fun fromJson(reader: JsonReader): SendOTPRequest {
    var flag: Int? = null
    var phoneNumber: String? = null
    var countryCode: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Indexes 0, 1 and 2 follow the order in options, and a repeated key keeps its last value.
      when (reader.selectName(options)) {
        0 -> {
          flag = intAdapter.fromJson(reader)
          if (flag == null) {
            throw Util.unexpectedNull("flag", "flag", reader)
          }
        }
        1 -> {
          phoneNumber = stringAdapter.fromJson(reader)
          if (phoneNumber == null) {
            throw Util.unexpectedNull("phoneNumber", "phoneNumber", reader)
          }
        }
        2 -> {
          countryCode = stringAdapter.fromJson(reader)
          if (countryCode == null) {
            throw Util.unexpectedNull("countryCode", "countryCode", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The unknown name is dropped first, then its whole value, keeping the reader on the
          // next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (flag == null) {
      throw Util.missingProperty("flag", "flag", reader)
    }
    if (phoneNumber == null) {
      throw Util.missingProperty("phoneNumber", "phoneNumber", reader)
    }
    if (countryCode == null) {
      throw Util.missingProperty("countryCode", "countryCode", reader)
    }
    return SendOTPRequest(
        flag = flag,
        phoneNumber = phoneNumber,
        countryCode = countryCode
    )
  }

  /**
   * Throws for a null request; nullSafe() is needed to write JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: SendOTPRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("flag")
    intAdapter.toJson(writer, value_.flag)
    writer.name("phoneNumber")
    stringAdapter.toJson(writer, value_.phoneNumber)
    writer.name("countryCode")
    stringAdapter.toJson(writer, value_.countryCode)
    writer.endObject()
  }

  /**
   * 36 is 21 characters for "GeneratedJsonAdapter(" plus 14 for "SendOTPRequest" plus 1 for ")".
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("SendOTPRequest").append(')') }
}
