/*
 * Reads and writes AuthWallDTO as JSON with Moshi, mapping is_facebook_enable to isFacebookEnable.
 * fromJson clears one mask bit for each known key it reads. When all five keys appeared, it calls
 * the constructor directly. Otherwise it calls the constructor that takes a bitmask of parameters
 * to default, found by reflection and cached in constructorRef, so missing keys take the class
 * defaults.
 */
package id.kompas.app.refactor.data.remote.dto.auth

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AuthWallDTOJsonAdapter (
    moshi: Moshi
) : JsonAdapter<AuthWallDTO>() {
    /**
     * The index of each name here is what selectName returns; it must match the when branches and
     * the mask bits, with index n clearing bit 1 shl n.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("description", "id", "image", "is_facebook_enable", "title")
    /**
     * stringAdapter serves description, id, image and title alike and yields null for a JSON null.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "description")
    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isFacebookEnable")
    @Volatile
    private var constructorRef: Constructor<AuthWallDTO>? = null

    override fun fromJson(reader: JsonReader): AuthWallDTO {
        var localDescription: String? = null
        var localId: String? = null
        var localImage: String? = null
        var localIsFacebookEnable: Boolean? = null
        var localTitle: String? = null

        // $mask is an integer used to mark properties which are absent in the JSON.
        var `$mask` = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys return -1 and are skipped along with their value; a repeated key
            // overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // description
                    localDescription = stringAdapter.fromJson(reader)

                    `$mask` = `$mask` and (0x1u.inv().toInt())
                }
                1 -> {
                    // id
                    localId = stringAdapter.fromJson(reader)

                    `$mask` = `$mask` and (0x2u.inv().toInt())
                }
                2 -> {
                    // image
                    localImage = stringAdapter.fromJson(reader)

                    `$mask` = `$mask` and (0x4u.inv().toInt())
                }
                3 -> {
                    // isFacebookEnable
                    localIsFacebookEnable = booleanAdapter.fromJson(reader)

                    `$mask` = `$mask` and (0x8u.inv().toInt())
                }
                4 -> {
                    // title
                    localTitle = stringAdapter.fromJson(reader)

                    `$mask` = `$mask` and (0x10u.inv().toInt())
                }
                else -> {}
            }
        }
        reader.endObject()
        // The five parameters use the low five bits, so 0xffffffe0 means all five keys were
        // present. Since every default in AuthWallDTO is null, an absent key and an explicit null
        // give the same result on either path. For example, a body with only title leaves mask
        // 0xFFFFFFEF, with only bit 4 cleared, and goes the reflective way with four defaults.
        if (`$mask` == 0xffffffe0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return AuthWallDTO(
                description = localDescription,
                id = localId,
                image = localImage,
                isFacebookEnable = localIsFacebookEnable,
                title = localTitle
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor (lazily fetched)
            @Suppress("UNCHECKED_CAST")
            var localConstructor: Constructor<AuthWallDTO>? = this.constructorRef
            if (localConstructor == null) {
                // Parameter types must follow the constructor order exactly, then Int for the mask
                // and the marker class; a mismatch throws NoSuchMethodException on first use.
                localConstructor = AuthWallDTO::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, Boolean::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            return localConstructor.newInstance(
                    localDescription, // description
                    localId, // id
                    localImage, // image
                    localIsFacebookEnable, // isFacebookEnable
                    localTitle, // title
                    `$mask`, // mask0
                    /*DefaultConstructorMarker*/null)
        }
    }
    /**
     * @throws NullPointerException if `value_` is null
     */
    override fun toJson(writer: JsonWriter,
                        value_: AuthWallDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the fixed order of options; null values are written or dropped
        // according to the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("image")
        stringAdapter.toJson(writer, value_.image)
        writer.name("is_facebook_enable")
        booleanAdapter.toJson(writer, value_.isFacebookEnable)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.endObject()
    }

    /**
     * 33 is the exact length of the result: 21 for the prefix, 11 for "AuthWallDTO" and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("AuthWallDTO").append(')')
    }
}
