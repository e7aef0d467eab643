/*
 * Converts Message to and from a five-key JSON object, using a nullable Boolean adapter for access
 * and login and a nullable String adapter for the rest. fromJson records the keys it has seen in a
 * five-bit mask. A complete set takes the direct constructor call; any gap goes through a cached
 * reflective constructor so that missing keys get Message's defaults.
 */
package id.kompas.app.service.model.cds.detail.defaults

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MessageJsonAdapter(moshi: Moshi) : JsonAdapter<Message>() {
  /**
   * Option index 0 to 4 is both the when branch and the mask bit in fromJson; reordering one
   * without the other assigns values to the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("access", "signedEntitlement",
      "entitlements", "login", "membership")

  /**
   * The boxed Boolean class matches the nullable Boolean? fields.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "access")

  private val nullableStringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "signedEntitlement")

  @Volatile
  private var constructorRef: Constructor<Message>? = null

  /**
   * Capacity 29 is the exact length of the text built here.
   */
  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Message").append(')')
    }

  override fun fromJson(reader: JsonReader): Message {
    var access: Boolean? = null
    var signedEntitlement: String? = null
    var entitlements: String? = null
    var login: Boolean? = null
    var membership: String? = null
    // Bits 0 to 4 follow the key order. A payload with only access and login ends at 0xfffffff6,
    // which leaves bits 1, 2 and 4 set.
    var mask = 0xffffffff.toInt()
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null clears the bit too, so access stays null instead of defaulting to false.
          access = nullableBooleanAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          signedEntitlement = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          entitlements = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          login = nullableBooleanAdapter.fromJson(reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          membership = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xffffffef.toInt()
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 means all five low bits were cleared, so no default is needed.
    if (mask == 0xffffffe0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Message(
          access = access,
          signedEntitlement = signedEntitlement,
          entitlements = entitlements,
          login = login,
          membership = membership
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?: Message::class.java.getDeclaredConstructor(
          Boolean::class.javaObjectType, String::class.java, String::class.java,
          Boolean::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // With 0xfffffff6, signedEntitlement, entitlements and membership take their declared
      // defaults, while access and login keep the parsed values.
      return localConstructor.newInstance(
          access,
          signedEntitlement,
          entitlements,
          login,
          membership,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: Message?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("access")
    nullableBooleanAdapter.toJson(writer, value.access)
    writer.name("signedEntitlement")
    nullableStringAdapter.toJson(writer, value.signedEntitlement)
    writer.name("entitlements")
    nullableStringAdapter.toJson(writer, value.entitlements)
    writer.name("login")
    nullableBooleanAdapter.toJson(writer, value.login)
    writer.name("membership")
    nullableStringAdapter.toJson(writer, value.membership)
    writer.endObject()
  }
}
