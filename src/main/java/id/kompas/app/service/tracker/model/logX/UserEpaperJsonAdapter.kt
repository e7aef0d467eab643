/*
 * Reads and writes UserEpaper as a JSON object of five string fields through one String adapter
 * shared by every field. fromJson collects each value into a nullable local as keys arrive in any
 * order and ignores unknown keys. After the closing brace it requires all five, so a JSON null
 * fails on reading and an absent key fails at construction. toJson writes the fields in option
 * order and rejects a null value with a hint to use nullSafe.
 */
package id.kompas.app.service.tracker.model.logX

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

@Suppress("MemberVisibilityCanBePrivate", "MenuPrivateProperty", "RedundantVisibilityModifier")
class UserEpaperJsonAdapter(
  moshi: Moshi,
): JsonAdapter<UserEpaper>() {
  /**
   * Positions 0 to 4 here are the branch numbers used in fromJson, so adding or reordering a key
   * means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("login", "guid", "email", "membershipActive", "type")

  /**
   * All five fields are String, so this one adapter serves every field; "login" is only the field
   * name given to the lookup.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "login")

  /**
   * 32 equals the length of "GeneratedJsonAdapter(UserEpaper)": 21 + 10 + 1.
   */
  override fun toString(): String = buildString(32) {
    append("GeneratedJsonAdapter(").append("UserEpaper").append(')')
  }

  override fun fromJson(reader: JsonReader): UserEpaper? {
    var login: String? = null
    var guid: String? = null
    var email: String? = null
    var membershipActive: String? = null
    var type: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key that appears twice overwrites the earlier value, so the last occurrence wins.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          login = stringAdapter.fromJson(reader)
          if (login == null)
            throw Util.unexpectedNull("login", "login", reader)
        }
        1 -> {
          guid = stringAdapter.fromJson(reader)
          if (guid == null)
            throw Util.unexpectedNull("guid", "guid", reader)
        }
        2 -> {
          email = stringAdapter.fromJson(reader)
          if (email == null)
            throw Util.unexpectedNull("email", "email", reader)
        }
        3 -> {
          membershipActive = stringAdapter.fromJson(reader)
          if (membershipActive == null)
            throw Util.unexpectedNull("membershipActive", "membershipActive", reader)
        }
        4 -> {
          type = stringAdapter.fromJson(reader)
          if (type == null)
            throw Util.unexpectedNull("type", "type", reader)
        }
        else -> { /* Do nothing */ }
      }
    }
    reader.endObject()
    // Checks run in argument order, so an object missing both guid and type reports guid first.
    return UserEpaper(
      login = login ?: throw Util.missingProperty("login", "login", reader),
      guid = guid ?: throw Util.missingProperty("guid", "guid", reader),
      email = email ?: throw Util.missingProperty("email", "email", reader),
      membershipActive = membershipActive ?: throw Util.missingProperty("membershipActive", "membershipActive", reader),
      type = type ?: throw Util.missingProperty("type", "type", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: UserEpaper?) {
    // Null is refused here rather than written as JSON null; callers wanting null must wrap this
    // adapter.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("login")
    stringAdapter.toJson(writer, value.login)
    writer.name("guid")
    stringAdapter.toJson(writer, value.guid)
    writer.name("email")
    stringAdapter.toJson(writer, value.email)
    writer.name("membershipActive")
    stringAdapter.toJson(writer, value.membershipActive)
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.endObject()
  }
}
