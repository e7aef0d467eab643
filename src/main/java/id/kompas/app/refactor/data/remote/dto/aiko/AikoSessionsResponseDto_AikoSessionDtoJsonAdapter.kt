/*
 * Parses and writes the JSON object for a single session entry, mapping six snake_case keys onto
 * AikoSessionDto properties. Keys may arrive in any order. Each key is matched through options to
 * a branch that stores its value in a local, and a key that never appears leaves its property
 * null. One string adapter serves all four text fields, while the count and the tag list each have
 * their own adapter.
 */
package id.kompas.app.refactor.data.remote.dto.aiko

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class AikoSessionsResponseDto_AikoSessionDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AikoSessionsResponseDto.AikoSessionDto>() {
    /**
     * Positions 0 to 5 here are the branch numbers in fromJson and must stay in step with them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "created_at", "last_active", "message_count", "preview", "session_id", "tags"
    )

    /**
     * Shared by createdAt, lastActive, preview and sessionId; the name passed in is used only for
     * reporting.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "createdAt"
    )

    private val messageCountAdapter: JsonAdapter<Int?> = moshi.adapter(
        Integer::class.java, emptySet(), "messageCount"
    )

    private val tagsAdapter: JsonAdapter<List<String>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "tags"
    )

    override fun fromJson(reader: JsonReader): AikoSessionsResponseDto.AikoSessionDto {
        reader.beginObject()
        var createdAt: String? = null
        var lastActive: String? = null
        var messageCount: Int? = null
        var preview: String? = null
        var sessionId: String? = null
        var tags: List<String>? = null
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, since each branch simply reassigns its
            // local.
            when (reader.selectName(options)) {
                0 -> createdAt = stringAdapter.fromJson(reader)
                1 -> lastActive = stringAdapter.fromJson(reader)
                2 -> messageCount = messageCountAdapter.fromJson(reader)
                3 -> preview = stringAdapter.fromJson(reader)
                4 -> sessionId = stringAdapter.fromJson(reader)
                5 -> tags = tagsAdapter.fromJson(reader)
                -1 -> {
                    // An unknown name is not consumed by selectName, so skipName and then
                    // skipValue drop the whole pair.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AikoSessionsResponseDto.AikoSessionDto(
            createdAt,
            lastActive,
            messageCount,
            preview,
            sessionId,
            tags
        )
    }

    override fun toJson(writer: JsonWriter, value: AikoSessionsResponseDto.AikoSessionDto?) {
        if (value == null) {
            // Throws for a null DTO; wrap this adapter with nullSafe when a null must be written.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Null properties are still passed to their adapters; whether the key then appears in the
        // output depends on the writer's serializeNulls setting.
        writer.name("created_at")
        stringAdapter.toJson(writer, value.createdAt)
        writer.name("last_active")
        stringAdapter.toJson(writer, value.lastActive)
        writer.name("message_count")
        messageCountAdapter.toJson(writer, value.messageCount)
        writer.name("preview")
        stringAdapter.toJson(writer, value.preview)
        writer.name("session_id")
        stringAdapter.toJson(writer, value.sessionId)
        writer.name("tags")
        tagsAdapter.toJson(writer, value.tags)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(AikoSessionsResponseDto.AikoSessionDto)"
    }
}
