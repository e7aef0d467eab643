/*
 * Converts between JSON objects and AikoSessionsResponseDto by hand, reading keys in any order and
 * writing them in a fixed order. fromJson matches each key against options and hands it to one of
 * three field adapters built once in the constructor. It assembles the DTO only after the object
 * closes. toJson writes the same three fields back out.
 */
package id.kompas.app.refactor.data.remote.dto.aiko

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class AikoSessionsResponseDtoJsonAdapter(moshi: Moshi) : JsonAdapter<AikoSessionsResponseDto>() {
    /**
     * Index order here must match the when branches in fromJson: sessions is 0, total_count 1,
     * user_id 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("sessions", "total_count", "user_id")

    /**
     * The element adapter for AikoSessionDto is resolved through moshi, so each list entry is
     * parsed by whatever adapter that type maps to.
     */
    private val sessionsAdapter: JsonAdapter<List<AikoSessionsResponseDto.AikoSessionDto>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, AikoSessionsResponseDto.AikoSessionDto::class.java), emptySet(),
        "sessions"
    )

    /**
     * Using the boxed Integer class keeps the value nullable as Int?.
     */
    private val totalCountAdapter: JsonAdapter<Int?> = moshi.adapter(Integer::class.java, emptySet(), "totalCount")

    private val userIdAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "userId")

    override fun fromJson(reader: JsonReader): AikoSessionsResponseDto {
        reader.beginObject()
        var sessions: List<AikoSessionsResponseDto.AikoSessionDto>? = null
        var totalCount: Int? = null
        var userId: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> sessions = sessionsAdapter.fromJson(reader)
                1 -> totalCount = totalCountAdapter.fromJson(reader)
                2 -> userId = userIdAdapter.fromJson(reader)
                -1 -> {
                    // selectName leaves an unmatched name unconsumed, so it is skipped before its
                    // value; unknown keys are thereby ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AikoSessionsResponseDto(
            sessions, totalCount, userId
        )
    }

    override fun toJson(writer: JsonWriter, value: AikoSessionsResponseDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are always written in this order, whatever order they were read in.
        writer.beginObject()
        writer.name("sessions")
        sessionsAdapter.toJson(writer, value.sessions)
        writer.name("total_count")
        totalCountAdapter.toJson(writer, value.totalCount)
        writer.name("user_id")
        userIdAdapter.toJson(writer, value.userId)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(AikoSessionsResponseDto)"
    }
}
