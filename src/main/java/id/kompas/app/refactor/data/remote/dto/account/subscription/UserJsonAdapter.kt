/*
 * Converts User to and from a JSON object with the keys email, firstName, guid, lastName and
 * status. Reading walks the object once, matches each name against a fixed option list and stores
 * the value in a local, then builds the User at the end. Writing emits all five keys in the same
 * order.
 */
package id.kompas.app.refactor.data.remote.dto.account.subscription

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UserJsonAdapter(
  moshi: Moshi
) : JsonAdapter<User>() {
  /**
   * Order matters here: selectName returns the index of the matched name in this list, and the
   * branches 0 to 4 in fromJson depend on it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("email", "firstName", "guid",
      "lastName", "status")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "email")

  override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("User").append(')')
  }

  override fun fromJson(reader: JsonReader): User? {
    var email: String? = null
    var firstName: String? = null
    var guid: String? = null
    var lastName: String? = null
    var status: String? = null
    reader.beginObject()
    // No field is required. A missing key or a JSON null leaves the property null, and a repeated
    // key keeps its last value.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> email = stringAdapter.fromJson(reader)
        1 -> firstName = stringAdapter.fromJson(reader)
        2 -> guid = stringAdapter.fromJson(reader)
        3 -> lastName = stringAdapter.fromJson(reader)
        4 -> status = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return User(
        email = email,
        firstName = firstName,
        guid = guid,
        lastName = lastName,
        status = status
    )
  }

  override fun toJson(writer: JsonWriter, value: User?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("email")
    stringAdapter.toJson(writer, value.email)
    writer.name("firstName")
    stringAdapter.toJson(writer, value.firstName)
    writer.name("guid")
    stringAdapter.toJson(writer, value.guid)
    writer.name("lastName")
    stringAdapter.toJson(writer, value.lastName)
    writer.name("status")
    stringAdapter.toJson(writer, value.status)
    writer.endObject()
  }
}
