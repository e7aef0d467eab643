/*
 * Converts ArticleByLine to and from JSON. fromJson records which of the two keys it met in a bit
 * mask. It then either calls the plain constructor, or calls a cached reflective constructor that
 * fills in Kotlin defaults for the missing keys. toJson writes both keys in a fixed order.
 */
package id.kompas.app.service.model.article

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class ArticleByLineJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ArticleByLine>() {
  /**
   * selectName returns an index into this list, so its order must match the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("meta_key", "meta_value")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "metaKey")

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("ArticleByLine").append(')')
  }

  override fun fromJson(reader: JsonReader): ArticleByLine {
      var metaKey: String? = null
      var metaValue: String? = null
      // All bits start set; each key read clears its bit, and any bit still set tells the defaults
      // constructor to use that property's default.
      var mask0 = -1
      reader.beginObject()
      while (reader.hasNext()) {
          when (reader.selectName(options)) {
            -1 -> {
              // Unknown name, skip it.
              reader.skipName()
              reader.skipValue()
            }
            0 -> {
              metaKey = nullableStringAdapter.fromJson(reader)
              mask0 = mask0 and (0x1).inv()
            }
            1 -> {
              metaValue = nullableStringAdapter.fromJson(reader)
              mask0 = mask0 and (0x2).inv()
            }
          }
      }
      reader.endObject()
      // 0xfffffffc means bits 0 and 1 are both cleared. If only meta_key arrived, mask0 is -2, bit
      // 1 stays set and metaValue becomes "-".
      if (mask0 == 0xfffffffc.toInt()) {
          return ArticleByLine(metaKey, metaValue)
      } else {
          val localConstructor: Constructor<ArticleByLine> =
          this.constructorRef ?: ArticleByLine::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
          }
          return localConstructor.newInstance(
              metaKey,
              metaValue,
              mask0,
              null
          )
      }
  }

  override fun toJson(writer: JsonWriter, value_: ArticleByLine?) {
      if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("meta_key")
      nullableStringAdapter.toJson(writer, value_.metaKey)
      writer.name("meta_value")
      nullableStringAdapter.toJson(writer, value_.metaValue)
      writer.endObject()
  }

  @Volatile
  private var constructorRef: Constructor<ArticleByLine>? = null
}
