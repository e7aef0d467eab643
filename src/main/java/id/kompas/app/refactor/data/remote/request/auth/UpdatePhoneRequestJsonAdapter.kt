/*
 * Maps UpdatePhoneRequest to and from a JSON object with two required string properties. fromJson
 * accepts the keys in any order, matches them by index in options and skips any others. An
 * explicit null fails at once, and an absent key fails after the closing brace, with phoneNumber
 * checked first. toJson writes phoneNumber, then countryCode.
 */
package id.kompas.app.refactor.data.remote.request.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class UpdatePhoneRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UpdatePhoneRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("phoneNumber", "countryCode")

  /**
   * Shared by both properties, even though it is requested under the "phoneNumber" label.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      setOf(), "phoneNumber")

  @Suppress("DEPRECATION")
  override fun fromJson(reader: JsonReader): UpdatePhoneRequest {
    var phoneNumber: String? = null
    var countryCode: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, so the last occurrence wins.
      when (reader.selectName(options)) {
        0 -> {
          phoneNumber = stringAdapter.fromJson(reader)
          if (phoneNumber == null) {
            throw Util.unexpectedNull("phoneNumber", "phoneNumber", reader)
          }
        }
        1 -> {
          countryCode = stringAdapter.fromJson(reader)
          if (countryCode == null) {
            throw Util.unexpectedNull("countryCode", "countryCode", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the unknown value, nested objects or arrays included, so the loop
          // stays aligned on keys.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (phoneNumber == null) {
      throw Util.missingProperty("phoneNumber", "phoneNumber", reader)
    }
    if (countryCode == null) {
      throw Util.missingProperty("countryCode", "countryCode", reader)
    }
    return UpdatePhoneRequest(
        phoneNumber = phoneNumber,
        countryCode = countryCode
    )
  }

  override fun toJson(writer: JsonWriter, value_: UpdatePhoneRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("phoneNumber")
    stringAdapter.toJson(writer, value_.phoneNumber)
    writer.name("countryCode")
    stringAdapter.toJson(writer, value_.countryCode)
    writer.endObject()
  }

  /**
   * 40 is the exact length: 21 characters, plus 18 for "UpdatePhoneRequest", plus 1.
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("UpdatePhoneRequest").append(')') }
}
