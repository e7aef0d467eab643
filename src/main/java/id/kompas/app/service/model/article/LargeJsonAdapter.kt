/*
 * Converts Large to and from a JSON object with height, mime-type, permalink and width. fromJson
 * reads the two numbers through a nullable Int adapter and the two strings through a nullable
 * String adapter. It clears one mask bit per key seen. A partial object is built by the cached
 * reflective default-arguments constructor, so only the missing fields get their defaults. toJson
 * writes all four keys in declaration order.
 */
package id.kompas.app.service.model.article

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LargeJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Large>() {
  /**
   * The four names map to indices 0 to 3 and to mask bits 0x01, 0x02, 0x04 and 0x08, in the same
   * order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("height", "mime-type",
      "permalink", "width")

  /**
   * Uses the boxed Integer type, so a JSON null is read as a null Int.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "height")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "mimeType")

  @Volatile
  private var constructorRef: Constructor<Large>? = null

  override fun fromJson(reader: JsonReader): Large {
    var height: Int? = null
    var mimeType: String? = null
    var permalink: String? = null
    var width: Int? = null
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          height = nullableIntAdapter.fromJson(reader)
          mask = mask and (0x01).inv()
        }
        1 -> {
          mimeType = nullableStringAdapter.fromJson(reader)
          mask = mask and (0x02).inv()
        }
        2 -> {
          permalink = nullableStringAdapter.fromJson(reader)
          mask = mask and (0x04).inv()
        }
        3 -> {
          width = nullableIntAdapter.fromJson(reader)
          mask = mask and (0x08).inv()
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
    if (mask == -16) {
      return Large(
          height = height,
          mimeType = mimeType,
          permalink = permalink,
          width = width
      )
    }
    // Otherwise let the synthetic defaults constructor fill in the missing fields.
    val localConstructor: Constructor<Large> = this.constructorRef
        ?: Large::class.java.getDeclaredConstructor(Int::class.javaObjectType, String::class.java,
            String::class.java, Int::class.javaObjectType, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
    return localConstructor.newInstance(height, mimeType, permalink, width, mask, null)
  }

  override fun toJson(
    writer: JsonWriter,
    value: Large?
  ) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("height")
    nullableIntAdapter.toJson(writer, value.height)
    writer.name("mime-type")
    nullableStringAdapter.toJson(writer, value.mimeType)
    writer.name("permalink")
    nullableStringAdapter.toJson(writer, value.permalink)
    writer.name("width")
    nullableIntAdapter.toJson(writer, value.width)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(${"Large"})"
}
