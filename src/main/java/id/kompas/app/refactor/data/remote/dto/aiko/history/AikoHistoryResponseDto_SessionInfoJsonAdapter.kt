/*
 * Converts a session-info JSON object to and from AikoHistoryResponseDto.SessionInfo with Moshi.
 * fromJson matches each key against a fixed option table and reads its value with the adapter for
 * that type. For each property found it clears one bit of a mask. The mask then picks either the
 * plain constructor or a reflected defaults constructor cached in a field. toJson writes all five
 * keys in a fixed order.
 */
package id.kompas.app.refactor.data.remote.dto.aiko.history

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JSON adapter for [AikoHistoryResponseDto.SessionInfo]. JSON keys are snake_case;
 * properties missing from the JSON fall back to the DTO's Kotlin defaults.
 */
class AikoHistoryResponseDto_SessionInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AikoHistoryResponseDto.SessionInfo>() {

    /**
     * Index order here is the contract for fromJson: selectName returns 0 for created_at up to 4
     * for user_info, and each index clears bit (1 shl index) of the mask.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "created_at",
            "metadata",
            "session_id",
            "updated_at",
            "user_info",
        )

    /**
     * One String adapter is shared by the three string properties created_at, session_id and
     * updated_at.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "createdAt")

    private val metadataAdapter: JsonAdapter<Map<String, Any>?> =
        moshi.adapter(
            Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
            emptySet(),
            "metadata",
        )

    /**
     * user_info is read with Moshi's Any adapter, so it comes out as whatever map, list, string,
     * number or boolean the JSON holds.
     */
    private val userInfoAdapter: JsonAdapter<Any?> =
        moshi.adapter(Any::class.java, emptySet(), "userInfo")

    @Volatile
    private var constructor: Constructor<AikoHistoryResponseDto.SessionInfo>? = null

    override fun fromJson(reader: JsonReader): AikoHistoryResponseDto.SessionInfo {
        var createdAt: String? = null
        var metadata: Map<String, Any>? = null
        var sessionId: String? = null
        var updatedAt: String? = null
        var userInfo: Any? = null
        // All 32 bits start set, and a set bit means the property was absent and must take its
        // default. Example: if only created_at and session_id are present, the mask is -1 and ~1
        // and ~4 = -6, so metadata, updated_at and user_info keep their defaults.
        var mask: Int = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // Keys may come in any order, and a repeated key overwrites the earlier value; an
            // explicit JSON null still clears the bit, so the property stays null instead of
            // taking its default.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped whole, name and value, so extra fields in the JSON
                    // do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    createdAt = stringAdapter.fromJson(reader)
                    mask = mask and 0b1.inv()
                }

                1 -> {
                    metadata = metadataAdapter.fromJson(reader)
                    mask = mask and 0b10.inv()
                }

                2 -> {
                    sessionId = stringAdapter.fromJson(reader)
                    mask = mask and 0b100.inv()
                }

                3 -> {
                    updatedAt = stringAdapter.fromJson(reader)
                    mask = mask and 0b1000.inv()
                }

                4 -> {
                    userInfo = userInfoAdapter.fromJson(reader)
                    mask = mask and 0b10000.inv()
                }
            }
        }
        reader.endObject()

        // All five properties were read, so no defaults are needed (mask == -32).
        if (mask == 0b11111111111111111111111111100000.toInt()) {
            return AikoHistoryResponseDto.SessionInfo(
                createdAt = createdAt,
                metadata = metadata,
                sessionId = sessionId,
                updatedAt = updatedAt,
                userInfo = userInfo,
            )
        }

        // This parameter list must match the Kotlin defaults constructor exactly: the five
        // properties, then the Int mask, then the marker type. A change to the DTO's properties
        // needs the same change here and in newInstance.
        val localConstructor: Constructor<AikoHistoryResponseDto.SessionInfo> =
            this.constructor ?: AikoHistoryResponseDto.SessionInfo::class.java.getDeclaredConstructor(
                String::class.java,
                Map::class.java,
                String::class.java,
                String::class.java,
                Any::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructor = it }

        // The trailing null fills the marker parameter; bits still set in the mask tell the
        // constructor which arguments to replace with their defaults.
        return localConstructor.newInstance(
            createdAt,
            metadata,
            sessionId,
            updatedAt,
            userInfo,
            mask,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value: AikoHistoryResponseDto.SessionInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written even when its value is null; whether a null is actually emitted
        // depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("created_at")
        stringAdapter.toJson(writer, value.createdAt)
        writer.name("metadata")
        metadataAdapter.toJson(writer, value.metadata)
        writer.name("session_id")
        stringAdapter.toJson(writer, value.sessionId)
        writer.name("updated_at")
        stringAdapter.toJson(writer, value.updatedAt)
        writer.name("user_info")
        userInfoAdapter.toJson(writer, value.userInfo)
        writer.endObject()
    }

    override fun toString(): String =
        StringBuilder(56)
            .append("GeneratedJsonAdapter(").append("AikoHistoryResponseDto.SessionInfo").append(')')
            .toString()
}
