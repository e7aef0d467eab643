/*
 * Converts between a JSON object and a ThumbnailSquareMedium, whose four keys may each be missing
 * or null. During fromJson, a bit mask records which keys appeared. When all four are present, the
 * plain constructor is used. When any is missing, a reflective constructor receives the mask, so
 * those properties fall back to their null defaults. toJson emits the four keys in one fixed
 * order, and null values go through the nullable adapters.
 */
package id.kompas.app.refactor.data.remote.dto.epaper

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ThumbnailSquareMediumJsonAdapter(moshi: Moshi) : JsonAdapter<ThumbnailSquareMedium>() {
  private val options: JsonReader.Options = JsonReader.Options.of("width", "mimeType",
      "permalink", "height")

  /**
   * The boxed type means a JSON null for width or height becomes a null property rather than an
   * error.
   */
  private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "width")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "mimeType")

  /**
   * The lookup result is published through this volatile field; concurrent first calls may each
   * look it up, with the same outcome.
   */
  @Volatile
  private var constructorRef: Constructor<ThumbnailSquareMedium>? = null

  override fun toString(): String = "GeneratedJsonAdapter(${"ThumbnailSquareMedium"})"

  override fun fromJson(reader: JsonReader): ThumbnailSquareMedium {
    var width: Int? = null
    var mimeType: String? = null
    var permalink: String? = null
    var height: Int? = null
    // Bit values 1, 2, 4 and 8 stand for width, mimeType, permalink and height; reading a key
    // clears its bit, and an empty object leaves the mask at -1.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          width = intAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          mimeType = stringAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          permalink = stringAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          height = intAdapter.fromJson(reader)
          mask0 = mask0 and 8.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -16 means all four low bits were cleared. Example: an object with only mimeType gives -1
    // with bit 2 cleared, which is -3, so the constructor that applies defaults is used.
    return if (mask0 == -16) {
      ThumbnailSquareMedium(
          width = width,
          mimeType = mimeType,
          permalink = permalink,
          height = height
      )
    } else {
      val localConstructor: Constructor<ThumbnailSquareMedium>? = constructorRef
      // The signature takes the four properties, then the int mask, then the marker type that
      // identifies Kotlin's default-argument constructor. After the first lookup it is cached in
      // constructorRef.
      val constructorToUse: Constructor<ThumbnailSquareMedium> =
          localConstructor ?: ThumbnailSquareMedium::class.java.getDeclaredConstructor(
              Int::class.javaObjectType, String::class.java, String::class.java,
              Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { constructorRef = it }
      // null is passed for the marker argument.
      constructorToUse.newInstance(width, mimeType, permalink, height, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: ThumbnailSquareMedium?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("width")
    intAdapter.toJson(writer, value.width)
    writer.name("mimeType")
    stringAdapter.toJson(writer, value.mimeType)
    writer.name("permalink")
    stringAdapter.toJson(writer, value.permalink)
    writer.name("height")
    intAdapter.toJson(writer, value.height)
    writer.endObject()
  }
}
