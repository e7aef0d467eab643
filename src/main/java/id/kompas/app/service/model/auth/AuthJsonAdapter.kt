/*
 * Converts Auth to and from a JSON object with keys access_token, refresh_token, expired_at and
 * type. One nullable String adapter serves the three string properties, and a boxed Int adapter
 * serves expired_at. fromJson collects values into locals and a mask with one bit per key. It then
 * builds Auth either directly or through the mask-taking constructor, so absent keys get their
 * declared defaults.
 */
package id.kompas.app.service.model.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress(
  "NAME_SHADOWING",
  "ReplaceArrayOfWithLiteral",
  "SpellCheckingInspection",
  "unused",
  "UNUSED_ANONYMOUS_PARAMETER",
  "UNUSED_VARIABLE",
)
class AuthJsonAdapter(moshi: Moshi) : JsonAdapter<Auth>() {
  private val options: JsonReader.Options = JsonReader.Options.of("access_token", "refresh_token",
      "expired_at", "type")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "accessToken")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "expiredAt")

  @Volatile
  private var constructorRef: Constructor<Auth>? = null

  override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("Auth").append(')')
  }

  override fun fromJson(reader: JsonReader): Auth? {
    var accessToken: String? = null
    var refreshToken: String? = null
    var expiredAt: Int? = null
    var type: String? = null
    // Bits 0 to 3 match access_token, refresh_token, expired_at and type; each read clears its bit
    // even when the JSON value is null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            accessToken = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 1.inv()
          }
        1 -> {
            refreshToken = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 2.inv()
          }
        2 -> {
            expiredAt = nullableIntAdapter.fromJson(reader)
            mask0 = mask0 and 4.inv()
          }
        3 -> {
            type = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 8.inv()
          }
        -1 -> { 
            reader.skipName()
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    // ~15 (-16) means every key appeared. Example: {"access_token":"a","type":"t"} gives -1 & ~1 &
    // ~8 = -10, so the other branch runs and refreshToken becomes "-" and expiredAt 0.
    return if (mask0 == 15.inv()) {
      Auth(
          accessToken = accessToken,
          refreshToken = refreshToken,
          expiredAt = expiredAt,
          type = type
      )
    } else {
      val localConstructorRef = constructorRef
      // The reflective lookup runs on the first object with a missing key and is then reused from
      // constructorRef.
      val constructorRef =
          localConstructorRef ?: Auth::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Integer::class.java, String::class.java, Integer.TYPE,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      constructorRef.newInstance(
          accessToken,
          refreshToken,
          expiredAt,
          type,
          mask0,
          null
      )
    }
  }

  /**
   * A null Auth throws; null properties go through the nullable adapters, so the writer's
   * serializeNulls setting decides whether they appear.
   */
  override fun toJson(writer: JsonWriter, value_: Auth?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("access_token")
    nullableStringAdapter.toJson(writer, value_.accessToken)
    writer.name("refresh_token")
    nullableStringAdapter.toJson(writer, value_.refreshToken)
    writer.name("expired_at")
    nullableIntAdapter.toJson(writer, value_.expiredAt)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.endObject()
  }
}
