/*
 * Converts Keyword to and from JSON, mapping the properties metaKey and metaValue to the JSON
 * names meta_key and meta_value. fromJson matches only those JSON names and marks each one read in
 * a bit mask. When a key is missing, it falls back to the reflective default-arguments
 * constructor, which it caches. toJson writes both names in a fixed order.
 */
package id.kompas.app.service.model.article

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class KeywordJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Keyword>() {
  /**
   * Only the JSON names are matched, not the Kotlin property names. A key such as metaKey falls to
   * the -1 branch and is skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("meta_key", "meta_value")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "metaKey")

  @Volatile
  private var constructorRef: Constructor<Keyword>? = null

  override fun fromJson(reader: JsonReader): Keyword {
    var metaKey: String? = null
    var metaValue: String? = null
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          metaKey = nullableStringAdapter.fromJson(reader)
          mask = mask and (0x01).inv()
        }
        1 -> {
          // A repeated key overwrites the earlier value. Its bit is already clear, so the mask
          // does not change.
          metaValue = nullableStringAdapter.fromJson(reader)
          mask = mask and (0x02).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // Every field was read: no defaults needed.
    if (mask == -4) {
      return Keyword(
          metaKey = metaKey,
          metaValue = metaValue
      )
    }
    // Otherwise let the synthetic defaults constructor fill in the missing fields.
    val localConstructor: Constructor<Keyword> = this.constructorRef
        ?: Keyword::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
    return localConstructor.newInstance(metaKey, metaValue, mask, null)
  }

  override fun toJson(
    writer: JsonWriter,
    value: Keyword?
  ) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("meta_key")
    nullableStringAdapter.toJson(writer, value.metaKey)
    writer.name("meta_value")
    nullableStringAdapter.toJson(writer, value.metaValue)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(${"Keyword"})"
}
