/*
 * Converts UserGuestRequest to and from a JSON object whose only known key is "email". fromJson
 * skips every other key and rejects an explicit null at once. If no email was seen, it fails after
 * the closing brace. toJson writes just that one property.
 */
package id.kompas.app.refactor.data.remote.request.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class UserGuestRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UserGuestRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("email")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      setOf(), "email")

  @Suppress("DEPRECATION")
  override fun fromJson(reader: JsonReader): UserGuestRequest {
    var email: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // With a single option, selectName yields 0 for "email" and -1 for anything else.
      when (reader.selectName(options)) {
        0 -> {
          email = stringAdapter.fromJson(reader)
          if (email == null) {
            throw Util.unexpectedNull("email", "email", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (email == null) {
      throw Util.missingProperty("email", "email", reader)
    }
    return UserGuestRequest(
        email = email
    )
  }

  override fun toJson(writer: JsonWriter, value_: UserGuestRequest?) {
    // A null request throws instead of being written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("email")
    stringAdapter.toJson(writer, value_.email)
    writer.endObject()
  }

  /**
   * 38 is 21 characters, plus 16 for "UserGuestRequest", plus 1.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("UserGuestRequest").append(')') }
}
