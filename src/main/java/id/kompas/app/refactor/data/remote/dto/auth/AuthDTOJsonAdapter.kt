/*
 * Reads and writes AuthDTO with Moshi, using one delegate adapter per property type, including the
 * nested Meta and AuthResult. fromJson walks the object once and clears a mask bit for each
 * recognised key. A fully populated object goes through the normal constructor. Any missing key
 * routes it through the reflected defaults constructor, which is looked up once and cached. toJson
 * always emits the five keys in declaration order.
 */
package id.kompas.app.refactor.data.remote.dto.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import id.kompas.app.refactor.data.remote.dto.shared.Meta
import java.lang.reflect.Constructor

/**
 * JSON adapter for [AuthDTO]. Properties missing from the JSON fall back to the
 * DTO's Kotlin defaults through its synthetic defaults constructor.
 */
class AuthDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AuthDTO>() {

    /**
     * Position in this list is both the index selectName returns and the mask bit that gets
     * cleared: success is bit 0 and data is bit 4.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            /* 0 */ "success",
            /* 1 */ "code",
            /* 2 */ "message",
            /* 3 */ "meta",
            /* 4 */ "data",
        )

    /**
     * The boxed Boolean and Int classes are requested so these delegates produce nullable values
     * rather than primitives.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "success")

    private val integerAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "code")

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "message")

    private val metaAdapter: JsonAdapter<Meta?> =
        moshi.adapter(Meta::class.java, emptySet(), "meta")

    private val authResultAdapter: JsonAdapter<AuthResult?> =
        moshi.adapter(AuthResult::class.java, emptySet(), "data")

    /**
     * Holds the defaults constructor after its first reflective lookup; concurrent first calls may
     * each look it up, and whichever result is stored last is used from then on.
     */
    @Volatile
    private var constructor: Constructor<AuthDTO>? = null

    override fun fromJson(reader: JsonReader): AuthDTO {
        var success: Boolean? = null
        var code: Int? = null
        var message: String? = null
        var meta: Meta? = null
        var data: AuthResult? = null
        // Example: a body with only success and data clears bits 0 and 4, leaving -1 and ~1 and
        // ~16 = -18. code, message and meta then take 0, an empty string and a fresh Meta() from
        // the DTO defaults.
        var mask: Int = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // A key present with JSON null still clears its bit, so "success": null yields null,
            // not the default false.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> { success = booleanAdapter.fromJson(reader); mask = mask and 0b1.inv() }
                1 -> { code = integerAdapter.fromJson(reader); mask = mask and 0b10.inv() }
                2 -> { message = stringAdapter.fromJson(reader); mask = mask and 0b100.inv() }
                3 -> { meta = metaAdapter.fromJson(reader); mask = mask and 0b1000.inv() }
                4 -> { data = authResultAdapter.fromJson(reader); mask = mask and 0b10000.inv() }
            }
        }
        reader.endObject()

        // All five properties were read, so no defaults are needed (mask == -32).
        if (mask == 0b11111111111111111111111111100000.toInt()) {
            return AuthDTO(
                success = success,
                code = code,
                message = message,
                meta = meta,
                data = data,
            )
        }

        // The argument types and their order must mirror AuthDTO's constructor followed by the Int
        // mask and the marker, or the lookup throws NoSuchMethodException.
        val localConstructor: Constructor<AuthDTO> =
            this.constructor ?: AuthDTO::class.java.getDeclaredConstructor(
                Boolean::class.javaObjectType, // success
                Int::class.javaObjectType,     // code
                String::class.java,            // message
                Meta::class.java,              // meta
                AuthResult::class.java,        // data
                Int::class.javaPrimitiveType,  // mask
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructor = it }

        // null is passed for the marker parameter; the mask decides which of the five arguments
        // are ignored in favour of defaults.
        return localConstructor.newInstance(
            success, code, message, meta, data,
            mask, null,
        )
    }

    override fun toJson(writer: JsonWriter, value: AuthDTO?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All five keys are written even for null values; the writer's serializeNulls setting
        // decides whether those nulls appear in the output.
        writer.beginObject()

        writer.name("success")
        booleanAdapter.toJson(writer, value.success)

        writer.name("code")
        integerAdapter.toJson(writer, value.code)

        writer.name("message")
        stringAdapter.toJson(writer, value.message)

        writer.name("meta")
        metaAdapter.toJson(writer, value.meta)

        writer.name("data")
        authResultAdapter.toJson(writer, value.data)

        writer.endObject()
    }

    override fun toString(): String =
        StringBuilder(29)
            .append("GeneratedJsonAdapter(").append("AuthDTO").append(')')
            .toString()
}
