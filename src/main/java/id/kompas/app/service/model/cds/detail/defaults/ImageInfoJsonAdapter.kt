/*
 * Converts ImageInfo to and from a JSON object with keys height, mimeType, permalink and width.
 * fromJson reads each known key through a shared nullable adapter and clears one mask bit per key.
 * The mask then picks either a direct constructor call or a cached reflective one that applies the
 * defaults of absent keys.
 */
package id.kompas.app.service.model.cds.detail.defaults

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ImageInfoJsonAdapter(moshi: Moshi) : JsonAdapter<ImageInfo>() {
  /**
   * Indices 0 to 3 must match the when branches and mask bits in fromJson; unknown names give -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("height", "mimeType", "permalink", "width")

  private val nullableAnyAdapter: JsonAdapter<Any> =
      moshi.adapter(Any::class.java, emptySet(), "height")

  private val nullableStringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "mimeType")

  @Volatile
  private var constructorRef: Constructor<ImageInfo>? = null

  /**
   * Capacity 31 is the exact length of the text built here.
   */
  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("ImageInfo").append(')')
    }

  override fun fromJson(reader: JsonReader): ImageInfo {
    var height: Any? = null
    var mimeType: String? = null
    var permalink: String? = null
    var width: Any? = null
    // Bits 0 to 3 stay set for keys not yet read; with only height and width present the mask ends
    // as 0xfffffff6.
    var mask = 0xffffffff.toInt()
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          height = nullableAnyAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          // A JSON null still clears the bit, so mimeType stays null rather than taking its
          // default.
          mimeType = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          permalink = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          width = nullableAnyAdapter.fromJson(reader)
          mask = mask and 0xfffffff7.toInt()
        }
      }
    }
    reader.endObject()
    if (mask == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ImageInfo(
          height = height,
          mimeType = mimeType,
          permalink = permalink,
          width = width
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?: ImageInfo::class.java.getDeclaredConstructor(
          Any::class.java, String::class.java, String::class.java, Any::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The set bits 1 and 2 in 0xfffffff6 make the constructor use the defaults for mimeType and
      // permalink.
      return localConstructor.newInstance(
          height,
          mimeType,
          permalink,
          width,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: ImageInfo?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("height")
    nullableAnyAdapter.toJson(writer, value.height)
    writer.name("mimeType")
    nullableStringAdapter.toJson(writer, value.mimeType)
    writer.name("permalink")
    nullableStringAdapter.toJson(writer, value.permalink)
    writer.name("width")
    nullableAnyAdapter.toJson(writer, value.width)
    writer.endObject()
  }
}
