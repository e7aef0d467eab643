/*
 * Converts between a JSON object and a ThumbnailMedium, where each of the four keys may be absent
 * or null. fromJson keeps a bit mask of which keys were present. If all four were seen, it calls
 * the ordinary constructor. Otherwise it uses a cached reflective constructor that takes the mask,
 * so the absent properties get their declared defaults. toJson writes the four keys in a fixed
 * order, passing nulls through the nullable adapters.
 */
package id.kompas.app.refactor.data.remote.dto.epaper

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ThumbnailMediumJsonAdapter(moshi: Moshi) : JsonAdapter<ThumbnailMedium>() {
  private val options: JsonReader.Options = JsonReader.Options.of("width", "mimeType",
      "permalink", "height")

  /**
   * The boxed Integer type lets a JSON null decode to null instead of failing.
   */
  private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "width")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "mimeType")

  /**
   * Volatile so a constructor found on one thread is visible to others; if two threads race, the
   * lookup is simply repeated.
   */
  @Volatile
  private var constructorRef: Constructor<ThumbnailMedium>? = null

  override fun toString(): String = "GeneratedJsonAdapter(${"ThumbnailMedium"})"

  override fun fromJson(reader: JsonReader): ThumbnailMedium {
    var width: Int? = null
    var mimeType: String? = null
    var permalink: String? = null
    var height: Int? = null
    // Starts with every bit set; each key read clears its own bit (1, 2, 4, 8), so a bit still set
    // marks a property left to its default.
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
    // All four keys present clears bits 1, 2, 4 and 8 from -1, leaving -16. Example: only width
    // and height present gives -1 minus 1 minus 8 = -10, which takes the reflective path.
    return if (mask0 == -16) {
      ThumbnailMedium(
          width = width,
          mimeType = mimeType,
          permalink = permalink,
          height = height
      )
    } else {
      val localConstructor: Constructor<ThumbnailMedium>? = constructorRef
      // The parameter list is the four properties, then the int mask and the marker type of
      // Kotlin's default-argument constructor. Once found, the constructor is kept in
      // constructorRef for later calls.
      val constructorToUse: Constructor<ThumbnailMedium> =
          localConstructor ?: ThumbnailMedium::class.java.getDeclaredConstructor(
              Int::class.javaObjectType, String::class.java, String::class.java,
              Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { constructorRef = it }
      // The trailing null fills the marker parameter.
      constructorToUse.newInstance(width, mimeType, permalink, height, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: ThumbnailMedium?) {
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
