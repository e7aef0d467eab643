/*
 * Converts between the converse reply's JSON object and AikoConverseResponseDto using Moshi. The
 * constructor gets one nested adapter per value type from the given Moshi instance. fromJson keeps
 * each known value in a local and records which keys it saw in a bitmask. It then builds the DTO
 * directly or through Kotlin's default-argument constructor, which it finds by reflection and
 * caches. toJson writes the eight keys back in one fixed order.
 */
package id.kompas.app.refactor.data.remote.dto.aiko.converse

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import id.kompas.app.refactor.data.remote.dto.aiko.AikoQuotaInfo
import id.kompas.app.refactor.data.remote.dto.aiko.AikoSource
import java.lang.reflect.Constructor

class AikoConverseResponseDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AikoConverseResponseDto>() {

    /**
     * The order of these names fixes the index selectName returns, 0 to 7, and the when branches
     * in fromJson rely on it; reordering here without reordering there sends values to the wrong
     * property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "cache_hit",
        "follow_up_questions",
        "message_id",
        "quota_info",
        "response",
        "response_time_ms",
        "session_id",
        "sources"
    )

    /**
     * The boxed Boolean type is requested so the property can hold null, matching its nullable
     * type.
     */
    private val cacheHitAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType, emptySet(),
        "cacheHit"
    )

    private val followUpQuestionsAdapter: JsonAdapter<List<String>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(), "followUpQuestions"
    )

    /**
     * Used for every String property: message_id, response and session_id all read and write
     * through it.
     */
    private val messageIdAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "messageId"
    )

    private val quotaInfoAdapter: JsonAdapter<AikoQuotaInfo?> = moshi.adapter(
        AikoQuotaInfo::class.java,
        emptySet(), "quotaInfo"
    )

    private val responseTimeMsAdapter: JsonAdapter<Long?> = moshi.adapter(
        Long::class.javaObjectType, emptySet(),
        "responseTimeMs"
    )

    private val sourcesAdapter: JsonAdapter<List<AikoSource>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, AikoSource::class.java),
        emptySet(), "sources"
    )

    @Volatile
    private var constructorRef: Constructor<AikoConverseResponseDto>? = null

    override fun fromJson(reader: JsonReader): AikoConverseResponseDto {
        var cacheHit: Boolean? = null
        var followUpQuestions: List<String>? = null
        var messageId: String? = null
        var quotaInfo: AikoQuotaInfo? = null
        var response: String? = null
        var responseTimeMs: Long? = null
        var sessionId: String? = null
        var sources: List<AikoSource>? = null
        // All 32 bits start set and each key found clears its own bit. With only response and
        // session_id present, 0x10 and 0x40 are cleared, giving 0xFFFFFFAF.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped with their values, so extra server fields do not
                    // break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null still clears the bit, though the result equals the
                    // default null.
                    cacheHit = cacheHitAdapter.fromJson(reader)
                    mask = mask and 0x01.inv()
                }
                1 -> {
                    followUpQuestions = followUpQuestionsAdapter.fromJson(reader)
                    mask = mask and 0x02.inv()
                }
                2 -> {
                    messageId = messageIdAdapter.fromJson(reader)
                    mask = mask and 0x04.inv()
                }
                3 -> {
                    quotaInfo = quotaInfoAdapter.fromJson(reader)
                    mask = mask and 0x08.inv()
                }
                4 -> {
                    response = messageIdAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    responseTimeMs = responseTimeMsAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    sessionId = messageIdAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    sources = sourcesAdapter.fromJson(reader)
                    mask = mask and 0x80.inv()
                }
            }
        }
        reader.endObject()
        // Equal only when all eight low bits were cleared, meaning every key appeared, so no
        // defaults are needed and the plain constructor is called.
        if (mask == 0xffffff00.toInt()) {
            return AikoConverseResponseDto(
                cacheHit,
                followUpQuestions,
                messageId,
                quotaInfo,
                response,
                responseTimeMs,
                sessionId,
                sources
            )
        } else {
            var localConstructor: Constructor<AikoConverseResponseDto>? = this.constructorRef
            if (localConstructor == null) {
                // Kotlin's synthetic constructor for default arguments takes the eight values,
                // then an int whose set bits mark parameters to default, then a marker type.
                localConstructor = AikoConverseResponseDto::class.java.getDeclaredConstructor(
                    Boolean::class.javaObjectType,
                    List::class.java,
                    String::class.java,
                    AikoQuotaInfo::class.java,
                    String::class.java,
                    Long::class.javaObjectType,
                    String::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = localConstructor
            }
            // The mask passes straight through, so bits still set mark keys absent from the JSON;
            // the trailing null fills the marker parameter.
            return localConstructor.newInstance(
                cacheHit,
                followUpQuestions,
                messageId,
                quotaInfo,
                response,
                responseTimeMs,
                sessionId,
                sources,
                mask,
                null
            )
        }
    }

    /**
     * Writes all eight names in fixed order, even for null values; whether those nulls appear in
     * the output is left to the writer's serializeNulls setting.
     */
    override fun toJson(
        writer: JsonWriter,
        value: AikoConverseResponseDto?
    ) {
        // A null DTO is refused here; callers that need to write null go through nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("cache_hit")
            this.cacheHitAdapter.toJson(writer, value.cacheHit)
            writer.name("follow_up_questions")
            this.followUpQuestionsAdapter.toJson(writer, value.followUpQuestions)
            writer.name("message_id")
            this.messageIdAdapter.toJson(writer, value.messageId)
            writer.name("quota_info")
            this.quotaInfoAdapter.toJson(writer, value.quotaInfo)
            writer.name("response")
            this.messageIdAdapter.toJson(writer, value.response)
            writer.name("response_time_ms")
            this.responseTimeMsAdapter.toJson(writer, value.responseTimeMs)
            writer.name("session_id")
            this.messageIdAdapter.toJson(writer, value.sessionId)
            writer.name("sources")
            this.sourcesAdapter.toJson(writer, value.sources)
            writer.endObject()
        }
    }

    /**
     * Gives a readable label for debugging; 45 is only the builder's starting capacity.
     */
    override fun toString(): String {
        val sb = StringBuilder(45)
        sb.append("GeneratedJsonAdapter").append('(').append("AikoConverseResponseDto").append(')')
        return sb.toString()
    }
}
