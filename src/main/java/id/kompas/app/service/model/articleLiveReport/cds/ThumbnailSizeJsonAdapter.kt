/*
 * Maps ThumbnailSize to and from a JSON object with the keys mimeType, permalink, width and
 * height. Two nested adapters are shared, one for the string fields and one for the integer
 * fields. Each key read clears a mask bit. The mask then decides between the primary constructor
 * and a default-arguments constructor found by reflection and cached in a volatile field.
 */
package id.kompas.app.service.model.articleLiveReport.cds

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ThumbnailSizeJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ThumbnailSize>() {
  /**
   * The indexes 0 to 3 from selectName follow this order and match bits 1, 2, 4 and 8 in the mask.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("mimeType", "permalink", "width",
      "height")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "mimeType")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "width")

  @Volatile
  private var constructorRef: Constructor<ThumbnailSize>? = null

  /**
   * The capacity of 35 is the exact length of the label: 21 characters of prefix, 13 for the class
   * name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("ThumbnailSize").append(')') }

  override fun fromJson(reader: JsonReader): ThumbnailSize {
    var mimeType: String? = null
    var permalink: String? = null
    var width: Int? = null
    var height: Int? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          mimeType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          permalink = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          width = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          height = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 8.inv()
        }
        -1 -> {
          // Unknown keys and their values, nested objects included, are discarded without touching
          // the mask.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -16 means all four keys appeared. JSON with only permalink and width gives -7, so mimeType
    // and height keep their null defaults.
    return if (mask0 == -16) {
      ThumbnailSize(
          mimeType = mimeType,
          permalink = permalink,
          width = width,
          height = height
      )
    } else {
      // The parameter types must match the declared constructor exactly: two String, two boxed
      // Int, the primitive mask and the marker.
      val localConstructor = this.constructorRef ?:
          ThumbnailSize::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          mimeType,
          permalink,
          width,
          height,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: ThumbnailSize?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("mimeType")
    nullableStringAdapter.toJson(writer, value.mimeType)
    writer.name("permalink")
    nullableStringAdapter.toJson(writer, value.permalink)
    writer.name("width")
    nullableIntAdapter.toJson(writer, value.width)
    writer.name("height")
    nullableIntAdapter.toJson(writer, value.height)
    writer.endObject()
  }
}
