/*
 * Reads and writes Medium as a JSON object with four required keys: height and width go through
 * the shared int adapter, and mimeType and permalink through the shared string adapter. fromJson
 * collects values into locals while iterating over the keys and ignores unrecognised ones. After
 * the object closes, it throws if any of the four never appeared. toJson emits all four in the
 * same key order, so a written Medium parses back to an equal value.
 */
package id.kompas.app.service.model.cds.favorite

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MediumJsonAdapter(moshi: Moshi) : JsonAdapter<Medium>() {
  private val options: JsonReader.Options = JsonReader.Options.of("height", "mimeType", "permalink", "width")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "height")

  /**
   * Serves both mimeType and permalink, despite the single name passed here.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "mimeType")

  override fun fromJson(reader: JsonReader): Medium {
    var height: Int? = null
    var mimeType: String? = null
    var permalink: String? = null
    var width: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A key that appears twice keeps its last value, and a JSON null is rejected here
          // instead of being left for the missing-key check.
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
    return Medium(
        height = height ?: throw Util.missingProperty("height", "height", reader),
        mimeType = mimeType ?: throw Util.missingProperty("mimeType", "mimeType", reader),
        permalink = permalink ?: throw Util.missingProperty("permalink", "permalink", reader),
        width = width ?: throw Util.missingProperty("width", "width", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Medium?) {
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

  /**
   * Capacity 28 is 21 for "GeneratedJsonAdapter(", 6 for "Medium" and 1 for ")".
   */
  override fun toString(): String = buildString(28) {
    append("GeneratedJsonAdapter(").append("Medium").append(')')
  }
}
