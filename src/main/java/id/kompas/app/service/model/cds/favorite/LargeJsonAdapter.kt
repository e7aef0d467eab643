/*
 * Converts between JSON objects and Large values carrying height, mimeType, permalink and width,
 * all of them required and non-null. fromJson reads the object in one pass: it matches each key
 * against the options table, keeps recognised values in nullable locals and skips anything else.
 * Only after endObject does it check that all four were seen before it builds Large. toJson writes
 * the same four keys in a fixed order, so its output reads back through fromJson.
 */
package id.kompas.app.service.model.cds.favorite

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LargeJsonAdapter(moshi: Moshi) : JsonAdapter<Large>() {
  /**
   * selectName returns each key's index in this list (height 0 through width 3) or -1 for any
   * other key, so this order must match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("height", "mimeType", "permalink", "width")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "height")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "mimeType")

  override fun fromJson(reader: JsonReader): Large {
    var height: Int? = null
    var mimeType: String? = null
    var permalink: String? = null
    var width: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // An unknown key is consumed together with its whole value, so extra fields are ignored.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          height = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("height", "height", reader)
        }
        1 -> {
          mimeType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mimeType", "mimeType", reader)
        }
        2 -> {
          permalink = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("permalink", "permalink", reader)
        }
        3 -> {
          width = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("width", "width", reader)
        }
      }
    }
    reader.endObject()
    // For an empty object all locals are still null, and height is reported missing first because
    // the checks run in argument order.
    return Large(
        height = height ?: throw Util.missingProperty("height", "height", reader),
        mimeType = mimeType ?: throw Util.missingProperty("mimeType", "mimeType", reader),
        permalink = permalink ?: throw Util.missingProperty("permalink", "permalink", reader),
        width = width ?: throw Util.missingProperty("width", "width", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Large?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("height")
    intAdapter.toJson(writer, value_.height)
    writer.name("mimeType")
    stringAdapter.toJson(writer, value_.mimeType)
    writer.name("permalink")
    stringAdapter.toJson(writer, value_.permalink)
    writer.name("width")
    intAdapter.toJson(writer, value_.width)
    writer.endObject()
  }

  override fun toString(): String = buildString(27) {
    append("GeneratedJsonAdapter(").append("Large").append(')')
  }
}
