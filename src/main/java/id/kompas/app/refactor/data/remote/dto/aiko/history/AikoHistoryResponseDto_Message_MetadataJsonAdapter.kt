/*
 * Reads and writes the metadata object of a history message as
 * AikoHistoryResponseDto.Message.Metadata. It has thirteen properties, served by four shared
 * adapters: a boolean adapter for four flags, a string adapter for six text fields, a double
 * adapter for the threshold and a generic object adapter for time_range. fromJson tracks which of
 * the thirteen keys appeared in bits 0 to 12 of a mask. With all of them present it builds the
 * object directly. Otherwise it passes the mask to a reflectively found default-argument
 * constructor, cached in a volatile field. toJson writes the thirteen keys in the same order as
 * the options list.
 */
package id.kompas.app.refactor.data.remote.dto.aiko.history

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class AikoHistoryResponseDto_Message_MetadataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AikoHistoryResponseDto.Message.Metadata>() {
  /**
   * The options order is not alphabetical, and it is the order that fixes each key's bit:
   * cache_hit is bit 0, from_cache bit 5, understanding_cache_hit bit 10 and time_range bit 12.
   * Any reordering must be mirrored in the branches, the full-mask value and the constructor's
   * parameter list.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("cache_hit", "original_query",
      "processing_query", "query_hash", "strategy_applied", "from_cache", "user_message_id",
      "query_enhanced", "query_intent", "sort_strategy", "understanding_cache_hit",
      "similarity_threshold", "time_range")

  /**
   * One boxed Boolean adapter is shared by cache_hit, from_cache, query_enhanced and
   * understanding_cache_hit, so each of them may decode to null.
   */
  private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "cacheHit")

  /**
   * One adapter is shared by the six string keys: original_query, processing_query, query_hash,
   * strategy_applied, user_message_id, query_intent and sort_strategy minus none, all read through
   * this same instance.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "originalQuery")

  /**
   * The boxed Double lets similarity_threshold decode to a nullable value.
   */
  private val doubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "similarityThreshold")

  /**
   * Accepts any JSON shape for time_range: object, array, string, number, boolean or null. The
   * result is Moshi's generic representation, and toJson writes it back through this same adapter.
   */
  private val objectAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "timeRange")

  @Volatile
  private var constructorCache:
      Constructor<AikoHistoryResponseDto.Message.Metadata>? = null

  override fun fromJson(reader: JsonReader): AikoHistoryResponseDto.Message.Metadata {
    // Each recognised key clears one bit, from 0xfffffffe for bit 0 up to 0xffffefff for bit 12.
    // Bits 13 to 31 are never cleared.
    var mask = -1

    var cacheHit: Boolean? = null
    var originalQuery: String? = null
    var processingQuery: String? = null
    var queryHash: String? = null
    var strategyApplied: String? = null
    var fromCache: Boolean? = null
    var userMessageId: String? = null
    var queryEnhanced: Boolean? = null
    var queryIntent: String? = null
    var sortStrategy: String? = null
    var understandingCacheHit: Boolean? = null
    var similarityThreshold: Double? = null
    var timeRange: Any? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          cacheHit = booleanAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          originalQuery = stringAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          processingQuery = stringAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          queryHash = stringAdapter.fromJson(reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          strategyApplied = stringAdapter.fromJson(reader)
          mask = mask and 0xffffffef.toInt()
        }
        5 -> {
          fromCache = booleanAdapter.fromJson(reader)
          mask = mask and 0xffffffdf.toInt()
        }
        6 -> {
          userMessageId = stringAdapter.fromJson(reader)
          mask = mask and 0xffffffbf.toInt()
        }
        7 -> {
          queryEnhanced = booleanAdapter.fromJson(reader)
          mask = mask and 0xffffff7f.toInt()
        }
        8 -> {
          queryIntent = stringAdapter.fromJson(reader)
          mask = mask and 0xfffffeff.toInt()
        }
        9 -> {
          sortStrategy = stringAdapter.fromJson(reader)
          mask = mask and 0xfffffdff.toInt()
        }
        10 -> {
          understandingCacheHit = booleanAdapter.fromJson(reader)
          mask = mask and 0xfffffbff.toInt()
        }
        11 -> {
          similarityThreshold = doubleAdapter.fromJson(reader)
          mask = mask and 0xfffff7ff.toInt()
        }
        12 -> {
          timeRange = objectAdapter.fromJson(reader)
          mask = mask and 0xffffefff.toInt()
        }
        -1 -> {
          // Any key not in options, including ones added on the server later, is dropped without
          // error.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffe000 has exactly bits 0 to 12 clear, so this holds only when all thirteen keys were
    // read.
    if (mask == 0xffffe000.toInt()) {
      return AikoHistoryResponseDto.Message.Metadata(
        cacheHit = cacheHit,
        originalQuery = originalQuery,
        processingQuery = processingQuery,
        queryHash = queryHash,
        strategyApplied = strategyApplied,
        fromCache = fromCache,
        userMessageId = userMessageId,
        queryEnhanced = queryEnhanced,
        queryIntent = queryIntent,
        sortStrategy = sortStrategy,
        understandingCacheHit = understandingCacheHit,
        similarityThreshold = similarityThreshold,
        timeRange = timeRange
      )
    }
    // The signature lists the thirteen property types in options order, then the Int mask and the
    // marker. For example, an object with only "cache_hit" and "time_range" yields mask
    // 0xffffeffe, so the eleven properties in between take their Kotlin defaults.
    val localConstructor: Constructor<AikoHistoryResponseDto.Message.Metadata> =
        this.constructorCache ?:
        AikoHistoryResponseDto.Message.Metadata::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
        String::class.java, String::class.java, String::class.java, String::class.java,
        Boolean::class.javaObjectType, String::class.java, Boolean::class.javaObjectType,
        String::class.java, String::class.java, Boolean::class.javaObjectType,
        Double::class.javaObjectType, Any::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorCache = it}
    // Passing mask with bits 1 to 11 set makes the constructor ignore the null locals for those
    // properties and use their defaults.
    return localConstructor.newInstance(
      cacheHit,
      originalQuery,
      processingQuery,
      queryHash,
      strategyApplied,
      fromCache,
      userMessageId,
      queryEnhanced,
      queryIntent,
      sortStrategy,
      understandingCacheHit,
      similarityThreshold,
      timeRange,
      mask,
      null
    )
  }

  /**
   * A null metadata value throws. Otherwise all thirteen keys are written in options order, each
   * through the adapter that read it.
   */
  override fun toJson(writer: JsonWriter, `value`: AikoHistoryResponseDto.Message.Metadata?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cache_hit")
    booleanAdapter.toJson(writer, `value`.cacheHit)
    writer.name("original_query")
    stringAdapter.toJson(writer, `value`.originalQuery)
    writer.name("processing_query")
    stringAdapter.toJson(writer, `value`.processingQuery)
    writer.name("query_hash")
    stringAdapter.toJson(writer, `value`.queryHash)
    writer.name("strategy_applied")
    stringAdapter.toJson(writer, `value`.strategyApplied)
    writer.name("from_cache")
    booleanAdapter.toJson(writer, `value`.fromCache)
    writer.name("user_message_id")
    stringAdapter.toJson(writer, `value`.userMessageId)
    writer.name("query_enhanced")
    booleanAdapter.toJson(writer, `value`.queryEnhanced)
    writer.name("query_intent")
    stringAdapter.toJson(writer, `value`.queryIntent)
    writer.name("sort_strategy")
    stringAdapter.toJson(writer, `value`.sortStrategy)
    writer.name("understanding_cache_hit")
    booleanAdapter.toJson(writer, `value`.understandingCacheHit)
    writer.name("similarity_threshold")
    doubleAdapter.toJson(writer, `value`.similarityThreshold)
    writer.name("time_range")
    objectAdapter.toJson(writer, `value`.timeRange)
    writer.endObject()
  }

  /**
   * 61 is the exact length: 21 characters for the prefix, 39 for
   * "AikoHistoryResponseDto.Message.Metadata" and 1 for ")".
   */
  override fun toString(): String = buildString(61) {
      append("GeneratedJsonAdapter(").append("AikoHistoryResponseDto.Message.Metadata").append(')') }
}
