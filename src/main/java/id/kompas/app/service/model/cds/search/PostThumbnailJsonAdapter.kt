/*
 * Converts PostThumbnail to and from a JSON object with the keys height, mimeType, permalink and
 * width. fromJson walks the object once, decodes each known key through an Int? or String?
 * delegate and clears that key's mask bit. After endObject, the mask selects the plain constructor
 * when all four keys were present. Otherwise it selects the lazily cached synthetic constructor,
 * which fills the missing fields with their defaults. toJson writes the four keys in the same
 * fixed order.
 */
package id.kompas.app.service.model.cds.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PostThumbnailJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PostThumbnail>() {
  /**
   * The positions are height 0, mimeType 1, permalink 2 and width 3. These match both the branch
   * numbers and the bits cleared.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("height", "mimeType",
      "permalink", "width")

  /**
   * This delegate is used for both height and width, and nullableStringAdapter likewise serves
   * mimeType and permalink.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "height")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "mimeType")

  @Volatile
  private var constructorRef: Constructor<PostThumbnail>? = null

  override fun toString(): String = "GeneratedJsonAdapter(PostThumbnail)"

  override fun fromJson(reader: JsonReader): PostThumbnail {
    var height: Int? = null
    var mimeType: String? = null
    var permalink: String? = null
    var width: Int? = null
    // Each known key clears its own bit, so the bits still set afterwards name the keys that never
    // appeared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          height = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          mimeType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          permalink = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          width = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"height":10,"width":20} clears bits 0 and 3 and leaves 0xfffffff6. That fails
    // this test, so the synthetic constructor receives mimeType and permalink as null with bits 1
    // and 2 set, and their defaults apply.
    if (mask0 == 0xfffffff0.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return PostThumbnail(
          height = height,
          mimeType = mimeType,
          permalink = permalink,
          width = width
      )
    } else {
      // The parameter types must match the synthetic constructor exactly: boxed Integer for each
      // Int?, then the Int mask, then the marker. A mismatch throws NoSuchMethodException the
      // first time a key is missing.
      val localConstructorRef = constructorRef ?:
          PostThumbnail::class.java.getDeclaredConstructor(java.lang.Integer::class.javaObjectType,
          String::class.java, String::class.java, java.lang.Integer::class.javaObjectType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              constructorRef = it
          }
      return localConstructorRef.newInstance(
          height,
          mimeType,
          permalink,
          width,
          mask0,
          null
      )
    }
  }

  /**
   * A null value_ throws unless the adapter is wrapped with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: PostThumbnail?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("height")
    nullableIntAdapter.toJson(writer, value_.height)
    writer.name("mimeType")
    nullableStringAdapter.toJson(writer, value_.mimeType)
    writer.name("permalink")
    nullableStringAdapter.toJson(writer, value_.permalink)
    writer.name("width")
    nullableIntAdapter.toJson(writer, value_.width)
    writer.endObject()
  }
}
