/*
 * Converts PostThumbnailX to and from JSON objects. fromJson matches each key against options and
 * decodes the value with the Int or String adapter. It also clears that field's bit in a mask, and
 * the mask then picks the plain constructor or the defaults constructor, so absent keys keep their
 * declared defaults. toJson writes all four fields back under the same JSON names.
 */
package id.kompas.app.service.model.article

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class PostThumbnailXJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PostThumbnailX>() {
  /**
   * Positions must match the fromJson branches: 0 height, 1 mime-type, 2 permalink, 3 width.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("height", "mime-type",
      "permalink", "width")

  /**
   * javaObjectType requests the boxed Integer adapter, matching the nullable Int fields.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "height")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "mimeType")

  @Volatile
  private var constructorRef: Constructor<PostThumbnailX>? = null

  override fun fromJson(reader: JsonReader): PostThumbnailX {
    var height: Int? = null
    var mimeType: String? = null
    var permalink: String? = null
    var width: Int? = null
    reader.beginObject()
    // Every bit starts set; reading key n clears bit 1 shl n, and bits still set tell the defaults
    // constructor to use the declared default.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          height = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (0x1).inv()
        }
        1 -> {
          mimeType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x2).inv()
        }
        2 -> {
          permalink = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x4).inv()
        }
        3 -> {
          width = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (0x8).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: if only height and width are present, 0x1 and 0x8 are cleared, giving 0xfffffff6,
    // so mimeType and permalink become "-". An explicit null also clears its bit, so that field
    // ends up null, not "-".
    return if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      PostThumbnailX(
          height = height,
          mimeType = mimeType,
          permalink = permalink,
          width = width
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<PostThumbnailX> = this.constructorRef ?:
          PostThumbnailX::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          String::class.java, String::class.java, Int::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          height,
          mimeType,
          permalink,
          width,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: PostThumbnailX?) {
    requireNotNull(value_) {
      "value_ was null! Wrap in .nullSafe() to write nullable values."
    }

    writer.beginObject()
    writer.name("height")
    nullableIntAdapter.toJson(writer, value_.height)

    writer.name("mime-type")
    nullableStringAdapter.toJson(writer, value_.mimeType)

    writer.name("permalink")
    nullableStringAdapter.toJson(writer, value_.permalink)

    writer.name("width")
    nullableIntAdapter.toJson(writer, value_.width)

    writer.endObject()
  }

  /**
   * Capacity 36 is the exact length of "GeneratedJsonAdapter(PostThumbnailX)": 21 + 14 + 1
   * characters.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("PostThumbnailX").append(')')
    }
}
