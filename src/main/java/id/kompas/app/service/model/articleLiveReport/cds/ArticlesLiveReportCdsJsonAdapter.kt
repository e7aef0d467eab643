/*
 * Converts between JSON objects and ArticlesLiveReportCds, handing each of the four keys to a
 * nested adapter obtained once from Moshi. fromJson reads keys in any order and records in a
 * bitmask which ones appeared. It then calls the primary constructor, or, if any key was missing,
 * the Kotlin default-arguments constructor found by reflection. toJson writes all four keys in
 * fixed order and rejects a null value.
 */
package id.kompas.app.service.model.articleLiveReport.cds

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import id.kompas.app.service.model.articleLiveReport.Message
import java.lang.reflect.Constructor

class ArticlesLiveReportCdsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ArticlesLiveReportCds>() {
  /**
   * The key order fixes the indexes that selectName returns: code 0, message 1, meta 2, result 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "message", "meta",
      "result")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "code")

  private val nullableMessageAdapter: JsonAdapter<Message?> = moshi.adapter(Message::class.java,
      emptySet(), "message")

  private val nullableMetaAdapter: JsonAdapter<Meta?> = moshi.adapter(Meta::class.java,
      emptySet(), "meta")

  private val listOfNullableArticleAdapter: JsonAdapter<List<Article?>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Article::class.java), emptySet(),
      "result")

  @Volatile
  private var constructorRef: Constructor<ArticlesLiveReportCds>? = null

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("ArticlesLiveReportCds").append(')') }

  override fun fromJson(reader: JsonReader): ArticlesLiveReportCds {
    var code: Int? = null
    var message: Message? = null
    var meta: Meta? = null
    var result: List<Article?>? = null
    // Every bit starts set, and reading a key clears its bit, so a bit still set tells the
    // constructor to use that parameter's default. An explicit JSON null also clears the bit, so
    // it overrides any default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          code = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          message = nullableMessageAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          meta = nullableMetaAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          result = listOfNullableArticleAdapter.fromJson(reader)
          if (result == null) {
            // A result that is present but null is rejected here, while a missing result only
            // leaves bit 8 set.
            throw Util.unexpectedNull("result", "result", reader)
          }
          mask0 = mask0 and 8.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -16 is -1 with bits 1, 2, 4 and 8 cleared, so every key was seen. If only code and result
    // are present the mask is -10, and message and meta take their defaults.
    return if (mask0 == -16) {
      ArticlesLiveReportCds(
          code = code,
          message = message,
          meta = meta,
          result = result as List<Article>
      )
    } else {
      // The constructor that takes the trailing Int mask and marker is looked up once and stored
      // in the volatile field for later calls.
      val localConstructor = this.constructorRef ?:
          ArticlesLiveReportCds::class.java.getDeclaredConstructor(Int::class.javaObjectType, Message::class.java,
          Meta::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          code,
          message,
          meta,
          result,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: ArticlesLiveReportCds?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    nullableIntAdapter.toJson(writer, value.code)
    writer.name("message")
    nullableMessageAdapter.toJson(writer, value.message)
    writer.name("meta")
    nullableMetaAdapter.toJson(writer, value.meta)
    writer.name("result")
    listOfNullableArticleAdapter.toJson(writer, value.result)
    writer.endObject()
  }
}
