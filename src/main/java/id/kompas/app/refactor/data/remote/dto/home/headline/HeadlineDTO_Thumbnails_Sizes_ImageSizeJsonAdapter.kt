/*
 * Converts one image size object to and from ImageSize: string keys mimeType, permalink and url,
 * and integer keys width and height. One String adapter handles the three string keys, and one
 * boxed Int adapter handles the two numeric keys. fromJson collects the values and a presence
 * mask, then constructs directly if all five keys were seen, or otherwise goes through the cached
 * default-arguments constructor. toJson writes the five keys in option order.
 */
package id.kompas.app.refactor.data.remote.dto.home.headline

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import id.kompas.app.refactor.data.remote.dto.home.headline.HeadlineDTO.Thumbnails.Sizes.ImageSize
import java.lang.reflect.Constructor

class HeadlineDTO_Thumbnails_Sizes_ImageSizeJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ImageSize>() {
  private val options: JsonReader.Options = JsonReader.Options.of("mimeType",
      "permalink",
      "width",
      "height",
      "url")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "mimeType")

  /**
   * Int::class.javaObjectType asks for java.lang.Integer, so the adapter's values and the matching
   * constructor parameters below are boxed and can be null.
   */
  private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "width")

  @Volatile
  private var constructorCache: Constructor<ImageSize>? = null

  override fun fromJson(reader: JsonReader): ImageSize {
    var mimeType: String? = null
    var permalink: String? = null
    var width: Int? = null
    var height: Int? = null
    var url: String? = null
    // Bits 0 to 4 follow the option order: mimeType, permalink, width, height, url.
    var mask0 = -1

    reader.beginObject()

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }

        0 -> {
          // Because the local is a String?, a JSON null read here is kept as null and still counts
          // as present.
          mimeType = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }

        1 -> {
          permalink = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }

        2 -> {
          width = integerAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }

        3 -> {
          height = integerAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }

        4 -> {
          url = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
      }
    }

    reader.endObject()

    // 0xffffffe0 is 0xffffffff with bits 0 to 4 cleared. An object with only "url" and "width"
    // clears bits 4 and 2 and leaves 0xffffffeb, which selects the defaults path for mimeType,
    // permalink and height.
    return if (mask0 == 0xffffffe0.toInt()) {
      ImageSize(
          mimeType = mimeType,
          permalink = permalink,
          width = width,
          height = height,
          url = url
      )
    } else {
      // The parameter list repeats the primary constructor's types, with boxed Integer for width
      // and height, followed by the mask and the marker type. The lookup runs only while the cache
      // is null.
      val localConstructor: Constructor<ImageSize> = constructorCache ?:
          ImageSize::class.java.getDeclaredConstructor(String::class.java, String::class.java,
              Int::class.javaObjectType, Int::class.javaObjectType, String::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { constructorCache = it }
      localConstructor.newInstance(
          mimeType,
          permalink,
          width,
          height,
          url,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ImageSize?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("mimeType")
    stringAdapter.toJson(writer, value_.mimeType)
    writer.name("permalink")
    stringAdapter.toJson(writer, value_.permalink)
    writer.name("width")
    integerAdapter.toJson(writer, value_.width)
    writer.name("height")
    integerAdapter.toJson(writer, value_.height)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(HeadlineDTO.Thumbnails.Sizes.ImageSize)"
}
