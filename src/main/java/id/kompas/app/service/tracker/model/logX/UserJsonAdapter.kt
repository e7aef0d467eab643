/*
 * Reads and writes User as a JSON object with four string keys, guid, loginStatus,
 * membershipActive and type, using one shared String adapter. fromJson matches keys through a
 * fixed option table in any order, skipping unknown keys. It throws as soon as a known key holds
 * null and, after the object ends, throws for any key never seen. toJson writes the four keys in
 * option order and throws on a null User.
 */
package id.kompas.app.service.tracker.model.logX

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

@Suppress("MemberVisibilityCanBePrivate", "MenuPrivateProperty", "RedundantVisibilityModifier")
class UserJsonAdapter(
  moshi: Moshi,
): JsonAdapter<User>() {
  /**
   * Indices 0 to 3 map to the when branches below; the two lists must stay in step.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("guid", "loginStatus", "membershipActive", "type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "guid")

  /**
   * 26 is the length of "GeneratedJsonAdapter(User)": 21 + 4 + 1.
   */
  override fun toString(): String = buildString(26) {
    append("GeneratedJsonAdapter(").append("User").append(')')
  }

  override fun fromJson(reader: JsonReader): User? {
    var guid: String? = null
    var loginStatus: String? = null
    var membershipActive: String? = null
    var type: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown keys such as "email" land on -1 and are discarded with their value.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          guid = stringAdapter.fromJson(reader)
          if (guid == null)
            throw Util.unexpectedNull("guid", "guid", reader)
        }
        1 -> {
          loginStatus = stringAdapter.fromJson(reader)
          if (loginStatus == null)
            throw Util.unexpectedNull("loginStatus", "loginStatus", reader)
        }
        2 -> {
          membershipActive = stringAdapter.fromJson(reader)
          if (membershipActive == null)
            throw Util.unexpectedNull("membershipActive", "membershipActive", reader)
        }
        3 -> {
          type = stringAdapter.fromJson(reader)
          if (type == null)
            throw Util.unexpectedNull("type", "type", reader)
        }
        else -> { /* Do nothing */ }
      }
    }
    reader.endObject()
    // For example, {"guid":"a","loginStatus":"b","membershipActive":"c"} reaches here with type
    // still null and throws missingProperty for type.
    return User(
      guid = guid ?: throw Util.missingProperty("guid", "guid", reader),
      loginStatus = loginStatus ?: throw Util.missingProperty("loginStatus", "loginStatus", reader),
      membershipActive = membershipActive ?: throw Util.missingProperty("membershipActive", "membershipActive", reader),
      type = type ?: throw Util.missingProperty("type", "type", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: User?) {
    // Writing null is left to a nullSafe wrapper, so this adapter only handles present values.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("guid")
    stringAdapter.toJson(writer, value.guid)
    writer.name("loginStatus")
    stringAdapter.toJson(writer, value.loginStatus)
    writer.name("membershipActive")
    stringAdapter.toJson(writer, value.membershipActive)
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.endObject()
  }
}
