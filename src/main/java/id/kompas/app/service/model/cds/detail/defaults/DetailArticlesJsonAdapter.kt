/*
 * Moshi adapter for DetailArticles, an object holding code, message, result and status. fromJson
 * hands message and result to adapters that Moshi resolves for those types and tracks in a mask
 * which of the four keys appeared. It builds the object directly when all four keys appeared, or
 * through a cached reflective constructor that supplies defaults when any is missing. toJson
 * writes the four keys in a fixed order.
 */
package id.kompas.app.service.model.cds.detail.defaults

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DetailArticlesJsonAdapter(moshi: Moshi) : JsonAdapter<DetailArticles>() {
  /**
   * The position of each name is both the selectName result and the mask bit used in fromJson, so
   * the order must stay in step with that code.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "code",
      "message",
      "result",
      "status")

  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "code")

  private val nullableMessageAdapter: JsonAdapter<Message?> =
      moshi.adapter<Message?>(Message::class.java, emptySet(), "message")

  private val nullableResultAdapter: JsonAdapter<Result?> =
      moshi.adapter<Result?>(Result::class.java, emptySet(), "result")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "status")

  /**
   * Caches the defaults constructor after its first lookup so that later partial objects skip the
   * reflective search.
   */
  @Volatile
  private var constructorRef: Constructor<DetailArticles>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("DetailArticles").append(')')
  }

  override fun fromJson(reader: JsonReader): DetailArticles {
    var code: Int? = null
    var message: Message? = null
    var result: Result? = null
    var status: String? = null
    // Each cleared bit marks a property read from JSON; bits still set take the constructor defaults.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are skipped with their values, so extra fields in the response do not
          // fail parsing.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          code = nullableIntAdapter.fromJson(reader)
          mask = mask and 0xFFFF_FFFE.toInt()
        }
        1 -> {
          message = nullableMessageAdapter.fromJson(reader)
          mask = mask and 0xFFFF_FFFD.toInt()
        }
        2 -> {
          result = nullableResultAdapter.fromJson(reader)
          mask = mask and 0xFFFF_FFFB.toInt()
        }
        3 -> {
          // A JSON null status stays null here; only an absent status falls back to "-".
          status = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xFFFF_FFF7.toInt()
        }
      }
    }
    reader.endObject()
    // All four bits cleared gives 0xFFFF_FFF0. JSON holding only code leaves 0xFFFF_FFFE, so
    // message and result default to null and status defaults to "-".
    if (mask == 0xFFFF_FFF0.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return DetailArticles(
          code = code,
          message = message,
          result = result,
          status = status
      )
    } else {
      val localConstructor: Constructor<DetailArticles> = this.constructorRef ?:
          DetailArticles::class.java.getDeclaredConstructor(
              Int::class.javaObjectType,
              Message::class.java,
              Result::class.java,
              String::class.java,
              Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                      this.constructorRef = it
                  }
      // The mask tells the constructor which arguments to replace with defaults, and the final
      // null fills the marker parameter.
      return localConstructor.newInstance(
          code,
          message,
          result,
          status,
          mask,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: DetailArticles?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    nullableIntAdapter.toJson(writer, value_.code)
    writer.name("message")
    nullableMessageAdapter.toJson(writer, value_.message)
    writer.name("result")
    nullableResultAdapter.toJson(writer, value_.result)
    writer.name("status")
    nullableStringAdapter.toJson(writer, value_.status)
    writer.endObject()
  }
}
