/*
 * Maps one entry of the history "messages" array between JSON and AikoHistoryResponseDto.Message.
 * Reading fills eight nullable locals, and an eight-bit mask records which keys appeared. That
 * mask then decides between the plain constructor and a cached reflective default-argument
 * constructor. The nested llm_response, metadata and search_results values are handed to their own
 * adapters, which this class obtains from Moshi once at construction. Writing emits the keys in
 * the same order as the options list.
 */
package id.kompas.app.refactor.data.remote.dto.aiko.history

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import id.kompas.app.refactor.data.remote.dto.aiko.AikoSource
import java.lang.reflect.Constructor

class AikoHistoryResponseDto_MessageJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AikoHistoryResponseDto.Message>() {
  /**
   * The order fixes both the branch indices and the mask bits: "content" is bit 0 and
   * "search_results" is bit 7. The full-mask check and the reflective constructor's parameter
   * order must follow this order too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("content", "created_at", "id",
      "feedback", "llm_response", "message_type", "metadata", "search_results")

  /**
   * One adapter serves all five string properties: content, created_at, id, feedback and
   * message_type.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "content")

  private val llmResponseAdapter: JsonAdapter<AikoHistoryResponseDto.Message.LlmResponse?> =
      moshi.adapter(AikoHistoryResponseDto.Message.LlmResponse::class.java, emptySet(),
      "llmResponse")

  private val metadataAdapter: JsonAdapter<AikoHistoryResponseDto.Message.Metadata?> =
      moshi.adapter(AikoHistoryResponseDto.Message.Metadata::class.java, emptySet(), "metadata")

  /**
   * Decodes search_results as a List of AikoSource, with each element passed to whatever adapter
   * Moshi supplies for AikoSource.
   */
  private val searchResultsAdapter: JsonAdapter<List<AikoSource>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AikoSource::class.java), emptySet(),
      "searchResults")

  /**
   * Looked up at most once per adapter in normal use and reused by every later message that lacks
   * a key.
   */
  @Volatile
  private var constructorCache:
      Constructor<AikoHistoryResponseDto.Message>? = null

  override fun fromJson(reader: JsonReader): AikoHistoryResponseDto.Message {
    // Each branch below clears its own bit, from 0xfffffffe for content to 0xffffff7f for
    // search_results.
    var mask = -1

    var content: String? = null
    var createdAt: String? = null
    var id: String? = null
    var feedback: String? = null
    var llmResponse: AikoHistoryResponseDto.Message.LlmResponse? = null
    var messageType: String? = null
    var metadata: AikoHistoryResponseDto.Message.Metadata? = null
    var searchResults: List<AikoSource>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          content = stringAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          createdAt = stringAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          id = stringAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          feedback = stringAdapter.fromJson(reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          llmResponse = llmResponseAdapter.fromJson(reader)
          mask = mask and 0xffffffef.toInt()
        }
        5 -> {
          messageType = stringAdapter.fromJson(reader)
          mask = mask and 0xffffffdf.toInt()
        }
        6 -> {
          metadata = metadataAdapter.fromJson(reader)
          mask = mask and 0xffffffbf.toInt()
        }
        7 -> {
          searchResults = searchResultsAdapter.fromJson(reader)
          mask = mask and 0xffffff7f.toInt()
        }
        -1 -> {
          // selectName leaves an unmatched name unread, so the name is skipped first and then its
          // value, whatever shape that value has.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffff00 means all eight low bits are cleared, so every key was present and the direct
    // constructor applies.
    if (mask == 0xffffff00.toInt()) {
      return AikoHistoryResponseDto.Message(
        content = content,
        createdAt = createdAt,
        id = id,
        feedback = feedback,
        llmResponse = llmResponse,
        messageType = messageType,
        metadata = metadata,
        searchResults = searchResults
      )
    }
    // Parameter types must match the property order of the options list, followed by the Int mask
    // and the marker. For example, a message without "feedback" and "metadata" keeps bits 3 and 6
    // set, giving mask 0xffffff48, so those two properties take their defaults.
    val localConstructor: Constructor<AikoHistoryResponseDto.Message> = this.constructorCache ?:
        AikoHistoryResponseDto.Message::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, String::class.java, String::class.java,
        AikoHistoryResponseDto.Message.LlmResponse::class.java, String::class.java,
        AikoHistoryResponseDto.Message.Metadata::class.java, List::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        .also { this.constructorCache = it}
    return localConstructor.newInstance(
      content,
      createdAt,
      id,
      feedback,
      llmResponse,
      messageType,
      metadata,
      searchResults,
      mask,
      null
    )
  }

  /**
   * Throws on a null message rather than writing JSON null. The field order matches options, so a
   * round trip preserves the key layout.
   */
  override fun toJson(writer: JsonWriter, `value`: AikoHistoryResponseDto.Message?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("content")
    stringAdapter.toJson(writer, `value`.content)
    writer.name("created_at")
    stringAdapter.toJson(writer, `value`.createdAt)
    writer.name("id")
    stringAdapter.toJson(writer, `value`.id)
    writer.name("feedback")
    stringAdapter.toJson(writer, `value`.feedback)
    writer.name("llm_response")
    llmResponseAdapter.toJson(writer, `value`.llmResponse)
    writer.name("message_type")
    stringAdapter.toJson(writer, `value`.messageType)
    writer.name("metadata")
    metadataAdapter.toJson(writer, `value`.metadata)
    writer.name("search_results")
    searchResultsAdapter.toJson(writer, `value`.searchResults)
    writer.endObject()
  }

  /**
   * 52 is the finished length: 21 characters for the prefix, 30 for
   * "AikoHistoryResponseDto.Message" and 1 for ")".
   */
  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("AikoHistoryResponseDto.Message").append(')') }
}
