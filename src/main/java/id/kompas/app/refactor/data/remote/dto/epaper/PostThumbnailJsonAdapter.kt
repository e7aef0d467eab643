/*
 * Converts PostThumbnail to and from JSON through Moshi. fromJson reads the object key by key,
 * picks the branch by the key's index in options, reads the value with the shared Int or String
 * adapter, and records each field seen by clearing its bit in mask0. A full set of four fields
 * goes to the primary constructor. A partial set goes through the default-argument constructor,
 * which is cached after its first lookup. toJson writes all four fields in declaration order.
 */
package id.kompas.app.refactor.data.remote.dto.epaper

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class PostThumbnailJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PostThumbnail>() {
  /**
   * Each name's position is its branch index and bit, from width as 0x01 to height as 0x08; the
   * order must stay in step with fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("width", "mimeType", "permalink",
      "height")

  /**
   * Boxed so that null JSON values decode to null; used for both width and height.
   */
  private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "width")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "mimeType")

  @Volatile
  private var constructorRef: Constructor<PostThumbnail>? = null

  override fun fromJson(reader: JsonReader): PostThumbnail? {
    // Every bit set at first; the low four bits are cleared as width, mimeType, permalink and
    // height are read.
    var mask0 = -1
    var width: Int? = null
    var mimeType: String? = null
    var permalink: String? = null
    var height: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          width = intAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          mimeType = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          permalink = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          height = intAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000008.inv()
        }
      }
    }
    reader.endObject()
    // 0xfffffff0 means all four were read; missing "height" alone leaves mask0 at 0xfffffff8, so
    // defaults are applied instead.
    if (mask0 == 0xfffffff0.toInt()) {
      return PostThumbnail(
        width = width,
        mimeType = mimeType,
        permalink = permalink,
        height = height
      )
    } else {
      // Some properties were absent; the synthetic constructor fills in their defaults from the mask.
      val localConstructor: Constructor<PostThumbnail> = this.constructorRef ?:
          PostThumbnail::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          String::class.java, String::class.java, Int::class.javaObjectType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The last two arguments are the mask selecting defaulted fields and a null for the marker
      // parameter.
      return localConstructor.newInstance(width, mimeType, permalink, height, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: PostThumbnail?) {
    // A null value throws instead of writing JSON null; nullSafe() adds that handling.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("width")
    intAdapter.toJson(writer, value_.width)
    writer.name("mimeType")
    stringAdapter.toJson(writer, value_.mimeType)
    writer.name("permalink")
    stringAdapter.toJson(writer, value_.permalink)
    writer.name("height")
    intAdapter.toJson(writer, value_.height)
    writer.endObject()
  }

  /**
   * 35 is exactly the length of "GeneratedJsonAdapter(PostThumbnail)".
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("PostThumbnail").append(')') }
}
