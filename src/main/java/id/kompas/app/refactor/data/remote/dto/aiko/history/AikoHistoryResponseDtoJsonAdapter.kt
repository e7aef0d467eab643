/*
 * Converts the JSON body of a chat history response into AikoHistoryResponseDto and back, using
 * Moshi. fromJson reads the object once and passes each recognised key's value to a per-property
 * adapter obtained from the shared Moshi instance. As it goes, it records in a bit mask which keys
 * were present. If every key appeared it calls the constructor directly; otherwise it uses a
 * Kotlin default-argument constructor, found by reflection once and cached, so the missing
 * properties take their declared defaults. toJson writes the four keys in a fixed order through
 * the same property adapters.
 */
package id.kompas.app.refactor.data.remote.dto.aiko.history

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import id.kompas.app.refactor.data.remote.dto.aiko.AikoQuotaInfo
import java.lang.reflect.Constructor

class AikoHistoryResponseDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AikoHistoryResponseDto>() {
  /**
   * A name's position in this list is both its branch number in fromJson and the mask bit that
   * branch clears. A new key must be appended here and given a matching branch, bit, full-mask
   * value and constructor parameter.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("messages", "quota_info",
      "session_id", "session_info")

  private val messagesAdapter: JsonAdapter<List<AikoHistoryResponseDto.Message>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      AikoHistoryResponseDto.Message::class.java), emptySet(), "messages")

  private val quotaInfoAdapter: JsonAdapter<AikoQuotaInfo?> = moshi.adapter(AikoQuotaInfo::class.java,
      emptySet(), "quotaInfo")

  private val sessionIdAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "sessionId")

  private val sessionInfoAdapter: JsonAdapter<AikoHistoryResponseDto.SessionInfo?> =
      moshi.adapter(AikoHistoryResponseDto.SessionInfo::class.java, emptySet(), "sessionInfo")

  /**
   * Filled lazily on the first call that finds a key missing. Two threads may each look the
   * constructor up, but they store the same constructor, so later calls skip the lookup.
   */
  @Volatile
  private var constructorCache: Constructor<AikoHistoryResponseDto>? = null

  override fun fromJson(reader: JsonReader): AikoHistoryResponseDto {
    // All 32 bits start set. Bit n is cleared when the key at index n of options is read, even if
    // its value decodes to null, so a key present in the JSON always overrides the Kotlin default.
    var mask = -1

    var messages: List<AikoHistoryResponseDto.Message>? = null
    var quotaInfo: AikoQuotaInfo? = null
    var sessionId: String? = null
    var sessionInfo: AikoHistoryResponseDto.SessionInfo? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          messages = messagesAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          quotaInfo = quotaInfoAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          sessionId = sessionIdAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          sessionInfo = sessionInfoAdapter.fromJson(reader)
          mask = mask and 0xfffffff7.toInt()
        }
        -1 -> {
          // selectName does not consume a name it fails to match, so the name must be skipped
          // before its value. Unknown keys are therefore ignored, and a repeated known key simply
          // overwrites the earlier value.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only bits 0 to 3 are cleared by the branches above, so this holds exactly when all four keys
    // were seen and no default is needed.
    if (mask == 0xfffffff0.toInt()) {
      return AikoHistoryResponseDto(
        messages = messages,
        quotaInfo = quotaInfo,
        sessionId = sessionId,
        sessionInfo = sessionInfo
      )
    }
    // In the default-argument constructor, each set low bit of mask makes that parameter use its
    // default. For example, JSON with only "messages" and "session_id" leaves mask at 0xfffffffa,
    // so quotaInfo and sessionInfo are defaulted. The trailing null fills the marker parameter.
    val localConstructor: Constructor<AikoHistoryResponseDto> = this.constructorCache ?:
        AikoHistoryResponseDto::class.java.getDeclaredConstructor(List::class.java,
        AikoQuotaInfo::class.java, String::class.java, AikoHistoryResponseDto.SessionInfo::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        .also { this.constructorCache = it}
    return localConstructor.newInstance(
      messages,
      quotaInfo,
      sessionId,
      sessionInfo,
      mask,
      null
    )
  }

  /**
   * A null DTO throws instead of writing JSON null. Every property is written with its key, and
   * whether null properties actually appear in the output depends on the writer's serializeNulls
   * setting.
   */
  override fun toJson(writer: JsonWriter, `value`: AikoHistoryResponseDto?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("messages")
    messagesAdapter.toJson(writer, `value`.messages)
    writer.name("quota_info")
    quotaInfoAdapter.toJson(writer, `value`.quotaInfo)
    writer.name("session_id")
    sessionIdAdapter.toJson(writer, `value`.sessionId)
    writer.name("session_info")
    sessionInfoAdapter.toJson(writer, `value`.sessionInfo)
    writer.endObject()
  }

  /**
   * The capacity of 44 is the exact length of the result: 21 characters for
   * "GeneratedJsonAdapter(", 22 for the type name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("AikoHistoryResponseDto").append(')') }
}
