/*
 * Reads and writes VerifyOTPRequest as a JSON object of six required strings, all handled by one
 * String adapter. fromJson scans the keys once in any order, maps each to its local through its
 * index in options, skips unlisted keys and throws on an explicit null. After the closing brace it
 * checks presence in option order, so the first absent name is the one reported. toJson writes the
 * six names in that same order.
 */
package id.kompas.app.refactor.data.remote.request.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class VerifyOTPRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<VerifyOTPRequest>() {
  /**
   * The names are in alphabetical order, with "otp" at index 4 and "phoneNumber" at 5, matching
   * the when branches below. Any reordering here must be mirrored there.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("countryCode", "device",
      "deviceType", "docReferrer", "otp", "phoneNumber")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      setOf(), "countryCode")

  @Suppress("DEPRECATION")
  override fun fromJson(reader: JsonReader): VerifyOTPRequest {
    // Null in these locals means the key has not been read yet; once set, a value can only be
    // replaced by another non-null string.
    var countryCode: String? = null
    var device: String? = null
    var deviceType: String? = null
    var docReferrer: String? = null
    var otp: String? = null
    var phoneNumber: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key replaces the earlier value, so {"otp":"1","otp":"2"} yields otp "2".
      when (reader.selectName(options)) {
        0 -> {
          countryCode = stringAdapter.fromJson(reader)
          if (countryCode == null) {
            throw Util.unexpectedNull("countryCode", "countryCode", reader)
          }
        }
        1 -> {
          device = stringAdapter.fromJson(reader)
          if (device == null) {
            throw Util.unexpectedNull("device", "device", reader)
          }
        }
        2 -> {
          deviceType = stringAdapter.fromJson(reader)
          if (deviceType == null) {
            throw Util.unexpectedNull("deviceType", "deviceType", reader)
          }
        }
        3 -> {
          docReferrer = stringAdapter.fromJson(reader)
          if (docReferrer == null) {
            throw Util.unexpectedNull("docReferrer", "docReferrer", reader)
          }
        }
        4 -> {
          // An explicit "otp": null throws here, with the reader path, before any later keys are
          // read.
          otp = stringAdapter.fromJson(reader)
          if (otp == null) {
            throw Util.unexpectedNull("otp", "otp", reader)
          }
        }
        5 -> {
          phoneNumber = stringAdapter.fromJson(reader)
          if (phoneNumber == null) {
            throw Util.unexpectedNull("phoneNumber", "phoneNumber", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Dropping the name and then its value keeps the reader positioned on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If both device and otp are absent, the exception names device, since it is checked first.
    if (countryCode == null) {
      throw Util.missingProperty("countryCode", "countryCode", reader)
    }
    if (device == null) {
      throw Util.missingProperty("device", "device", reader)
    }
    if (deviceType == null) {
      throw Util.missingProperty("deviceType", "deviceType", reader)
    }
    if (docReferrer == null) {
      throw Util.missingProperty("docReferrer", "docReferrer", reader)
    }
    if (otp == null) {
      throw Util.missingProperty("otp", "otp", reader)
    }
    if (phoneNumber == null) {
      throw Util.missingProperty("phoneNumber", "phoneNumber", reader)
    }
    return VerifyOTPRequest(
        countryCode = countryCode,
        device = device,
        deviceType = deviceType,
        docReferrer = docReferrer,
        otp = otp,
        phoneNumber = phoneNumber
    )
  }

  /**
   * A null request throws; wrap the adapter with nullSafe() to emit JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: VerifyOTPRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All six strings are written, none omitted, in the order of options.
    writer.beginObject()
    writer.name("countryCode")
    stringAdapter.toJson(writer, value_.countryCode)
    writer.name("device")
    stringAdapter.toJson(writer, value_.device)
    writer.name("deviceType")
    stringAdapter.toJson(writer, value_.deviceType)
    writer.name("docReferrer")
    stringAdapter.toJson(writer, value_.docReferrer)
    writer.name("otp")
    stringAdapter.toJson(writer, value_.otp)
    writer.name("phoneNumber")
    stringAdapter.toJson(writer, value_.phoneNumber)
    writer.endObject()
  }

  /**
   * 38 is 21 characters for "GeneratedJsonAdapter(", plus 16 for "VerifyOTPRequest", plus 1 for
   * ")".
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("VerifyOTPRequest").append(')') }
}
