/*
 * Converts the llm_response object inside a history message to and from
 * AikoHistoryResponseDto.Message.LlmResponse. fromJson reads the four known keys, ignores any
 * others, and uses a four-bit mask to note which keys were present. When none is missing it calls
 * the constructor directly. Otherwise it passes the mask to a cached default-argument constructor
 * so that the absent properties receive their Kotlin defaults. toJson writes the same four keys
 * back in order.
 */
package id.kompas.app.refactor.data.remote.dto.aiko.history

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class AikoHistoryResponseDto_Message_LlmResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AikoHistoryResponseDto.Message.LlmResponse>() {
  /**
   * Index order sets the mask bits: context_length is bit 0, follow_up_questions bit 1,
   * generation_metadata bit 2 and response bit 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("context_length",
      "follow_up_questions", "generation_metadata", "response")

  /**
   * The boxed Integer type lets context_length decode to a nullable Int. The same boxed type is
   * used later when the constructor is looked up.
   */
  private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "contextLength")

  private val followUpQuestionsAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "followUpQuestions")

  /**
   * A Map type built from MutableMap and one built from Map both resolve to java.util.Map. Values
   * decode to Moshi's generic forms: maps, lists, strings, Doubles, booleans or null.
   */
  private val generationMetadataAdapter: JsonAdapter<Map<String, Any>?> =
      moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java, Any::class.java),
      emptySet(), "generationMetadata")

  private val responseAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "response")

  /**
   * Volatile so that a constructor stored by one thread is visible to other threads reading the
   * field.
   */
  @Volatile
  private var constructorCache:
      Constructor<AikoHistoryResponseDto.Message.LlmResponse>? = null

  override fun fromJson(reader: JsonReader): AikoHistoryResponseDto.Message.LlmResponse {
    // -1 has every bit set, meaning "use the default" for each property until its key is read.
    var mask = -1

    var contextLength: Int? = null
    var followUpQuestions: List<String>? = null
    var generationMetadata: Map<String, Any>? = null
    var response: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          contextLength = integerAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          followUpQuestions = followUpQuestionsAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          generationMetadata = generationMetadataAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          response = responseAdapter.fromJson(reader)
          mask = mask and 0xfffffff7.toInt()
        }
        -1 -> {
          // Skipping the name before the value keeps the reader positioned correctly for the next
          // hasNext check.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Matches only when bits 0 to 3 are all cleared, that is, when all four keys appeared,
    // including any whose JSON value was null.
    if (mask == 0xfffffff0.toInt()) {
      return AikoHistoryResponseDto.Message.LlmResponse(
        contextLength = contextLength,
        followUpQuestions = followUpQuestions,
        generationMetadata = generationMetadata,
        response = response
      )
    }
    // The parameter types run in options order, followed by the Int mask and the marker. For
    // example, an object containing only "response" leaves mask at 0xfffffff7, so contextLength,
    // followUpQuestions and generationMetadata are defaulted.
    val localConstructor: Constructor<AikoHistoryResponseDto.Message.LlmResponse> =
        this.constructorCache ?:
        AikoHistoryResponseDto.Message.LlmResponse::class.java.getDeclaredConstructor(Int::class.javaObjectType,
        List::class.java, Map::class.java, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorCache = it}
    // The final null fills the marker parameter. The bits of mask above bit 3 stay set but do not
    // correspond to any of the four properties.
    return localConstructor.newInstance(
      contextLength,
      followUpQuestions,
      generationMetadata,
      response,
      mask,
      null
    )
  }

  /**
   * Passing null throws instead of writing JSON null. Each property is passed to its own adapter,
   * so nested lists and maps are serialised by those adapters.
   */
  override fun toJson(writer: JsonWriter, `value`: AikoHistoryResponseDto.Message.LlmResponse?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("context_length")
    integerAdapter.toJson(writer, `value`.contextLength)
    writer.name("follow_up_questions")
    followUpQuestionsAdapter.toJson(writer, `value`.followUpQuestions)
    writer.name("generation_metadata")
    generationMetadataAdapter.toJson(writer, `value`.generationMetadata)
    writer.name("response")
    responseAdapter.toJson(writer, `value`.response)
    writer.endObject()
  }

  /**
   * 64 is the exact length: 21 characters for the prefix, 42 for the type name and 1 for ")".
   */
  override fun toString(): String = buildString(64) {
      append("GeneratedJsonAdapter(").append("AikoHistoryResponseDto.Message.LlmResponse").append(')')
      }
}
