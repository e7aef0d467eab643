/*
 * Decodes and encodes User, whose eight properties all have defaults, so any subset of keys is
 * accepted. fromJson reads values through two shared delegates, one for the seven strings and one
 * for updateMembership, and records each key it sees by clearing that key's bit in an eight-bit
 * mask. The public constructor is used only when all eight keys appear. Otherwise the mask goes to
 * a cached reflective defaults constructor, which applies "-" or null to the rest.
 */
package id.kompas.app.refactor.data.remote.dto.account.membership

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class UserJsonAdapter(moshi: Moshi) : JsonAdapter<User>() {
  private val options: JsonReader.Options = JsonReader.Options.of("firstName", "lastName",
      "email", "expired", "isActive", "startDate", "endDate", "updateMembership")

  /**
   * Shared by all seven string properties, so changing one field's type needs a separate adapter.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "firstName")

  /**
   * Decodes updateMembership with Moshi's Object adapter, so the value comes back as whatever JSON
   * shape arrived, such as a map, list, string, number or boolean.
   */
  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "updateMembership")

  @Volatile
  private var cachedConstructor: Constructor<User>? = null

  /**
   * Any value, including null, stops a property from taking its default; {"firstName":null} yields
   * firstName null, not "-".
   */
  override fun fromJson(reader: JsonReader): User {
    var firstName: String? = null
    var lastName: String? = null
    var email: String? = null
    var expired: String? = null
    var isActive: String? = null
    var startDate: String? = null
    var endDate: String? = null
    var updateMembership: Any? = null
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          firstName = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          lastName = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          email = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          expired = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          isActive = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xffffffef.toInt()
        }
        5 -> {
          startDate = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xffffffdf.toInt()
        }
        6 -> {
          endDate = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xffffffbf.toInt()
        }
        7 -> {
          updateMembership = nullableAnyAdapter.fromJson(reader)
          mask = mask and 0xffffff7f.toInt()
        }
      }
    }
    reader.endObject()
    // Example: with only firstName and email present, -1 & 0xfffffffe & 0xfffffffb = 0xfffffffa,
    // so the reflective path runs and the six missing properties take their defaults.
    if (mask == 0xffffff00.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return User(firstName, lastName, email, expired, isActive, startDate, endDate,
          updateMembership)
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.cachedConstructor ?:
          User::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, Any::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.cachedConstructor = it }
      // Argument order must match the getDeclaredConstructor parameter list: eight values, then
      // the mask, then null for the marker.
      val inst = localConstructor.newInstance(firstName, lastName, email, expired, isActive,
          startDate, endDate, updateMembership, mask, null)
      return inst
    }
  }

  /**
   * Every key is passed to the writer, even when its value is null or still the "-" default.
   */
  override fun toJson(writer: JsonWriter, value_: User?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("firstName")
    nullableStringAdapter.toJson(writer, value_.firstName)
    writer.name("lastName")
    nullableStringAdapter.toJson(writer, value_.lastName)
    writer.name("email")
    nullableStringAdapter.toJson(writer, value_.email)
    writer.name("expired")
    nullableStringAdapter.toJson(writer, value_.expired)
    writer.name("isActive")
    nullableStringAdapter.toJson(writer, value_.isActive)
    writer.name("startDate")
    nullableStringAdapter.toJson(writer, value_.startDate)
    writer.name("endDate")
    nullableStringAdapter.toJson(writer, value_.endDate)
    writer.name("updateMembership")
    nullableAnyAdapter.toJson(writer, value_.updateMembership)
    writer.endObject()
  }

  /**
   * Capacity 26 is the exact length of "GeneratedJsonAdapter(User)".
   */
  override fun toString(): String {
    return StringBuilder(26).append("GeneratedJsonAdapter(").append("User").append(')').toString()
  }
}
