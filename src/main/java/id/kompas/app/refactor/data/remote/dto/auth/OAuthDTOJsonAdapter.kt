/*
 * Converts OAuthDTO to and from JSON while keeping the class defaults for keys that are absent.
 * fromJson reads the six known keys into nullable locals and records in a bit mask which ones
 * appeared. If all six appeared it calls the normal constructor. Otherwise it calls Kotlin's
 * defaults constructor, which is looked up by reflection and cached, and passes it the mask so
 * that missing fields get their defaults. toJson writes all six keys in a fixed order.
 */
package id.kompas.app.refactor.data.remote.dto.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class OAuthDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<OAuthDTO>() {
    /**
     * Indices 0 to 5 here line up with the when branches and with the mask bits 1 to 32.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("access_token", "expires_in",
            "refresh_token", "scope", "token_type", "id_token")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "accessToken")

    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
            "expiresIn")

    /**
     * Caches the reflective constructor lookup across calls. Volatile makes a stored value visible
     * to other threads, and a concurrent first call at worst repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<OAuthDTO>? = null

    public override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("OAuthDTO").append(')')
    }

    public override fun fromJson(reader: JsonReader): OAuthDTO {
        var accessToken: String? = null
        var expiresIn: Int? = null
        var refreshToken: String? = null
        var scope: String? = null
        var tokenType: String? = null
        var idToken: String? = null
        // All bits start set, and reading key i clears bit i, so a bit still set among the low six
        // means that key never appeared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    accessToken = this.stringAdapter.fromJson(reader)
                    // The bit is cleared whatever value is read, so a key present with a null
                    // value keeps null rather than taking the empty-string default.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    expiresIn = this.integerAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    refreshToken = this.stringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    scope = this.stringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    tokenType = this.stringAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    idToken = this.stringAdapter.fromJson(reader)
                    mask0 = mask0 and 32.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with its low six bits cleared is -64, which means every key was present and no
        // default is needed.
        if (mask0 == -64) {
            return OAuthDTO(
                    accessToken = accessToken,
                    expiresIn = expiresIn,
                    refreshToken = refreshToken,
                    scope = scope,
                    tokenType = tokenType,
                    idToken = idToken
            )
        }
        // The parameters are the six fields, then the int mask and the marker argument that
        // Kotlin's defaults constructor takes. For example, JSON with only access_token gives
        // mask0 -2, so the other five fields take their declared defaults.
        val localConstructor: Constructor<OAuthDTO> = this.constructorRef
                ?: OAuthDTO::class.java.getDeclaredConstructor(String::class.java,
                Int::class.javaObjectType, String::class.java, String::class.java, String::class.java,
                String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
        }
        return localConstructor.newInstance(accessToken, expiresIn, refreshToken, scope, tokenType,
                idToken, mask0, null)
    }

    public override fun toJson(writer: JsonWriter, `value_`: OAuthDTO?) {
        if (`value_` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("access_token")
        this.stringAdapter.toJson(writer, `value_`.accessToken)
        writer.name("expires_in")
        this.integerAdapter.toJson(writer, `value_`.expiresIn)
        writer.name("refresh_token")
        this.stringAdapter.toJson(writer, `value_`.refreshToken)
        writer.name("scope")
        this.stringAdapter.toJson(writer, `value_`.scope)
        writer.name("token_type")
        this.stringAdapter.toJson(writer, `value_`.tokenType)
        writer.name("id_token")
        this.stringAdapter.toJson(writer, `value_`.idToken)
        writer.endObject()
    }
}
