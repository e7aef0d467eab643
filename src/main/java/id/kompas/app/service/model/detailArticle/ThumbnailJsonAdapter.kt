/*
 * Converts Thumbnail to and from a JSON object whose key mime-type maps to mimetype. One Int
 * adapter serves height and width, and one String adapter serves mimetype and permalink. fromJson
 * records in a bitmask which of the four keys appeared. If all four did, it picks the plain
 * constructor, and otherwise a cached reflective constructor that applies the data class defaults.
 */
package id.kompas.app.service.model.detailArticle

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.`internal`.Util

class ThumbnailJsonAdapter(moshi: Moshi) : JsonAdapter<Thumbnail>() {

  private val options: JsonReader.Options = JsonReader.Options.of("height", "mime-type",
      "permalink", "width")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "height")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "mimetype")

  @Volatile
  private var constructorRef: Constructor<Thumbnail>? = null

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("Thumbnail").append(')')
    }

  override fun fromJson(reader: JsonReader): Thumbnail {
    var height: Int? = null
    var mimetype: String? = null
    var permalink: String? = null
    var width: Int? = null
    // Only the low four bits are used, one per key in options order.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          height = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          mimetype = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          permalink = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          width = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        -1 -> {
          // Unknown keys are skipped along with their values.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With {"height":5,"width":7}, bits 0x1 and 0x8 are cleared, so mask0 is ~0x9, and the else
    // branch gives mimetype and permalink the default "-"; a key sent as null clears its bit, so
    // its value stays null instead of taking the default.
    if (mask0 == 0xf.inv()) {
      return Thumbnail(
        height = height,
        mimetype = mimetype,
        permalink = permalink,
        width = width
      )
    } else {
      // Some properties were absent: the synthetic constructor applies their defaults.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          Thumbnail::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          String::class.java, String::class.java, Int::class.javaObjectType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // Arguments follow the parameter order passed to getDeclaredConstructor: the four values,
      // the mask, then null for the marker.
      return localConstructor.newInstance(height, mimetype, permalink, width, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: Thumbnail?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("height")
    nullableIntAdapter.toJson(writer, value_.height)
    writer.name("mime-type")
    nullableStringAdapter.toJson(writer, value_.mimetype)
    writer.name("permalink")
    nullableStringAdapter.toJson(writer, value_.permalink)
    writer.name("width")
    nullableIntAdapter.toJson(writer, value_.width)
    writer.endObject()
  }
}
