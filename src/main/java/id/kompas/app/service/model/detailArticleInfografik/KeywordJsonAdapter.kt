/*
 * Reads and writes Keyword objects for Moshi, with both properties going through one shared String
 * adapter. fromJson clears bit 0 for "meta_key" and bit 1 for "meta_value". It calls the plain
 * constructor if both keys were seen and otherwise the cached default-argument constructor, so
 * only missing keys fall back to "-".
 */
package id.kompas.app.service.model.detailArticleInfografik

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class KeywordJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Keyword>() {
  private val options: JsonReader.Options = JsonReader.Options.of("meta_key", "meta_value")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "metaKey")

  /**
   * Filled by the first call that misses a key, then reused.
   */
  @Volatile
  private var constructorRef: Constructor<Keyword>? = null

  override
  fun fromJson(reader: JsonReader): Keyword {
    var metaKey: String? = null
    var metaValue: String? = null
    // Each cleared bit marks a property that was present in the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit null clears the bit too, so {"meta_key": null} yields metaKey null while
          // metaValue stays "-".
          metaKey = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          metaValue = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All properties present: no defaults are needed.
    if (mask0 == -4) {
      // -1 with bits 0 and 1 cleared is -4, so this branch runs only when both names appeared.
      return Keyword(
          metaKey = metaKey,
          metaValue = metaValue
      )
    }
    // Missing properties take their defaults through the synthetic constructor.
    val localConstructor: Constructor<Keyword> = this.constructorRef
        ?: Keyword::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
    // With only "meta_value" present, mask0 is -2; bit 0 stays set, so metaKey gets "-" and
    // metaValue keeps its parsed value.
    return localConstructor.newInstance(metaKey, metaValue, mask0, null)
  }

  override
  fun toJson(writer: JsonWriter, value_: Keyword?) {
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

  override
  /**
   * 29 is the exact text length: 21 + 7 + 1.
   */
  fun toString(): String = buildString(29) {
    append("GeneratedJsonAdapter(").append("Keyword").append(')') }
}
