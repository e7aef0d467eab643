/*
 * Converts a RegisterRequest to and from a JSON object with ten required properties: an Apple
 * object under "apple" and nine strings. Reading walks the object once, matches each key against
 * options by its index, keeps the value in a nullable local, and after the closing brace checks
 * that every property arrived. Writing emits all ten names in one fixed order. The options list,
 * the when branches and the written names must stay in step, because a key is recognised only by
 * its position.
 */
package id.kompas.app.refactor.data.remote.request.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import id.kompas.app.service.model.auth.raw.Apple

class RegisterRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RegisterRequest>() {
  /**
   * selectName returns a key's position in this list, so "email" gives 2 and an unlisted key gives
   * -1. Inserting a name shifts every later index, and the when branches in fromJson must shift
   * with it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("apple", "docReferrer",
      "email", "facebook", "google", "lastName", "firstName", "password", "device",
      "deviceType")

  private val appleAdapter: JsonAdapter<Apple> = moshi.adapter<Apple>(Apple::class.java,
      setOf(), "apple")

  /**
   * One String adapter serves all nine string properties, even though it is requested under the
   * "docReferrer" label.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      setOf(), "docReferrer")

  @Suppress("DEPRECATION")
  override fun fromJson(reader: JsonReader): RegisterRequest {
    // Each local stays null until its key is read, which lets the checks after endObject tell a
    // missing property from a present one.
    var apple: Apple? = null
    var docReferrer: String? = null
    var email: String? = null
    var facebook: String? = null
    var google: String? = null
    var lastName: String? = null
    var firstName: String? = null
    var password: String? = null
    var device: String? = null
    var deviceType: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, so when a body has two "email" entries the
      // last one is kept.
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null is rejected at once, with the reader's path, and is not treated
          // as an absent key.
          apple = appleAdapter.fromJson(reader)
          if (apple == null) {
            throw Util.unexpectedNull("apple", "apple", reader)
          }
        }
        1 -> {
          docReferrer = stringAdapter.fromJson(reader)
          if (docReferrer == null) {
            throw Util.unexpectedNull("docReferrer", "docReferrer", reader)
          }
        }
        2 -> {
          email = stringAdapter.fromJson(reader)
          if (email == null) {
            throw Util.unexpectedNull("email", "email", reader)
          }
        }
        3 -> {
          facebook = stringAdapter.fromJson(reader)
          if (facebook == null) {
            throw Util.unexpectedNull("facebook", "facebook", reader)
          }
        }
        4 -> {
          google = stringAdapter.fromJson(reader)
          if (google == null) {
            throw Util.unexpectedNull("google", "google", reader)
          }
        }
        5 -> {
          lastName = stringAdapter.fromJson(reader)
          if (lastName == null) {
            throw Util.unexpectedNull("lastName", "lastName", reader)
          }
        }
        6 -> {
          firstName = stringAdapter.fromJson(reader)
          if (firstName == null) {
            throw Util.unexpectedNull("firstName", "firstName", reader)
          }
        }
        7 -> {
          password = stringAdapter.fromJson(reader)
          if (password == null) {
            throw Util.unexpectedNull("password", "password", reader)
          }
        }
        8 -> {
          device = stringAdapter.fromJson(reader)
          if (device == null) {
            throw Util.unexpectedNull("device", "device", reader)
          }
        }
        9 -> {
          deviceType = stringAdapter.fromJson(reader)
          if (deviceType == null) {
            throw Util.unexpectedNull("deviceType", "deviceType", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both calls are needed: skipName drops the unknown key, and skipValue consumes its
          // whole value, nested objects included, so that hasNext then sees the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing properties are checked in this order and the first one throws, so a body lacking
    // both "email" and "password" fails naming "email".
    if (apple == null) {
      throw Util.missingProperty("apple", "apple", reader)
    }
    if (docReferrer == null) {
      throw Util.missingProperty("docReferrer", "docReferrer", reader)
    }
    if (email == null) {
      throw Util.missingProperty("email", "email", reader)
    }
    if (facebook == null) {
      throw Util.missingProperty("facebook", "facebook", reader)
    }
    if (google == null) {
      throw Util.missingProperty("google", "google", reader)
    }
    if (lastName == null) {
      throw Util.missingProperty("lastName", "lastName", reader)
    }
    if (firstName == null) {
      throw Util.missingProperty("firstName", "firstName", reader)
    }
    if (password == null) {
      throw Util.missingProperty("password", "password", reader)
    }
    if (device == null) {
      throw Util.missingProperty("device", "device", reader)
    }
    if (deviceType == null) {
      throw Util.missingProperty("deviceType", "deviceType", reader)
    }
    return RegisterRequest(
        apple = apple,
        docReferrer = docReferrer,
        email = email,
        facebook = facebook,
        google = google,
        lastName = lastName,
        firstName = firstName,
        password = password,
        device = device,
        deviceType = deviceType
    )
  }

  /**
   * A null request is refused rather than written as JSON null; wrap the adapter with nullSafe()
   * when null must be allowed.
   */
  override fun toJson(writer: JsonWriter, value_: RegisterRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every property is written, in the same order as options.
    writer.beginObject()
    writer.name("apple")
    appleAdapter.toJson(writer, value_.apple)
    writer.name("docReferrer")
    stringAdapter.toJson(writer, value_.docReferrer)
    writer.name("email")
    stringAdapter.toJson(writer, value_.email)
    writer.name("facebook")
    stringAdapter.toJson(writer, value_.facebook)
    writer.name("google")
    stringAdapter.toJson(writer, value_.google)
    writer.name("lastName")
    stringAdapter.toJson(writer, value_.lastName)
    writer.name("firstName")
    stringAdapter.toJson(writer, value_.firstName)
    writer.name("password")
    stringAdapter.toJson(writer, value_.password)
    writer.name("device")
    stringAdapter.toJson(writer, value_.device)
    writer.name("deviceType")
    stringAdapter.toJson(writer, value_.deviceType)
    writer.endObject()
  }

  /**
   * 37 is the exact length of the result: 21 characters for "GeneratedJsonAdapter(", 15 for
   * "RegisterRequest" and 1 for ")".
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("RegisterRequest").append(')') }
}
