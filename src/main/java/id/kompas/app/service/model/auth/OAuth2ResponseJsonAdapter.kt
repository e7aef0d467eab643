/*
 * Converts OAuth2Response to and from a JSON object keyed access_token, expires_in, refresh_token,
 * scope, token_type and id_token. fromJson reads each known key through a shared nullable String
 * adapter or a boxed Int adapter, skips unknown keys, and tracks the keys it has seen in a bit
 * mask. The mask decides whether the plain constructor is called or the mask-taking one that
 * substitutes declared defaults for absent keys.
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
class OAuth2ResponseJsonAdapter(moshi: Moshi) : JsonAdapter<OAuth2Response>() {
  /**
   * Option indexes 0 to 5 line up with the when branches in fromJson; reordering these names
   * without the branches would put values in the wrong properties.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("access_token", "expires_in",
      "refresh_token", "scope", "token_type", "id_token")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "accessToken")

  /**
   * javaObjectType asks for boxed Integer, so a JSON null for expires_in reads as null instead of
   * failing.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "expiresIn")

  @Volatile
  private var constructorRef: Constructor<OAuth2Response>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("OAuth2Response").append(')')
  }

  override fun fromJson(reader: JsonReader): OAuth2Response? {
    var accessToken: String? = null
    var expiresIn: Int? = null
    var refreshToken: String? = null
    var scope: String? = null
    var tokenType: String? = null
    var idToken: String? = null
    // Six bits, one per key in options order; 0x10 and 0x20 are the bits for token_type and
    // id_token.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            accessToken = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 1.inv()
          }
        1 -> {
            expiresIn = nullableIntAdapter.fromJson(reader)
            mask0 = mask0 and 2.inv()
          }
        2 -> {
            refreshToken = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 4.inv()
          }
        3 -> {
            scope = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 8.inv()
          }
        4 -> {
            tokenType = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0x10.inv()
          }
        5 -> {
            idToken = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0x20.inv()
          }
        -1 -> { 
            reader.skipName()
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    // ~63 (-64) means all six keys were read. Example: {"access_token":"x","expires_in":3600}
    // leaves bits 2 to 5 set, so the mask constructor gives refreshToken, scope, tokenType and
    // idToken their empty-string defaults.
    return if (mask0 == 63.inv()) {
      OAuth2Response(
          accessToken = accessToken,
          expiresIn = expiresIn,
          refreshToken = refreshToken,
          scope = scope,
          tokenType = tokenType,
          idToken = idToken
      )
    } else {
      val localConstructorRef = constructorRef
      // Looked up once by parameter types, the six properties followed by the Int mask and the
      // marker, then cached in the volatile field for later reads.
      val constructorRef =
          localConstructorRef ?: OAuth2Response::class.java.getDeclaredConstructor(String::class.java,
          Integer::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      constructorRef.newInstance(
          accessToken,
          expiresIn,
          refreshToken,
          scope,
          tokenType,
          idToken,
          mask0,
          null
      )
    }
  }

  /**
   * Writes all six keys in declaration order; a null response throws and must be wrapped with
   * nullSafe by the caller.
   */
  override fun toJson(writer: JsonWriter, value_: OAuth2Response?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("access_token")
    nullableStringAdapter.toJson(writer, value_.accessToken)
    writer.name("expires_in")
    nullableIntAdapter.toJson(writer, value_.expiresIn)
    writer.name("refresh_token")
    nullableStringAdapter.toJson(writer, value_.refreshToken)
    writer.name("scope")
    nullableStringAdapter.toJson(writer, value_.scope)
    writer.name("token_type")
    nullableStringAdapter.toJson(writer, value_.tokenType)
    writer.name("id_token")
    nullableStringAdapter.toJson(writer, value_.idToken)
    writer.endObject()
  }
}
