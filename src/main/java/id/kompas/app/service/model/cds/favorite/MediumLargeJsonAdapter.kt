/*
 * Maps MediumLarge to and from a JSON object keyed height, mimeType, permalink and width, each
 * mandatory and non-null. Parsing is a single pass: each key is looked up in the options table,
 * matched values land in nullable locals, and unknown keys are skipped. Construction waits until
 * the object is closed, so a missing key can be reported. Serialisation writes the same keys in
 * the same order.
 */
package id.kompas.app.service.model.cds.favorite

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MediumLargeJsonAdapter(moshi: Moshi) : JsonAdapter<MediumLarge>() {
  private val options: JsonReader.Options = JsonReader.Options.of("height", "mimeType", "permalink", "width")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "height")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "mimeType")

  override fun fromJson(reader: JsonReader): MediumLarge {
    var height: Int? = null
    var mimeType: String? = null
    var permalink: String? = null
    var width: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // skipName and skipValue together consume one unrecognised pair, leaving the reader at
          // the next key.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A value such as 1.5 or 3000000000 makes intAdapter throw rather than being truncated,
          // since it is not an exact Int.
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
    // The checks run in argument order, so when both height and width are absent only height is
    // named in the error.
    return MediumLarge(
        height = height ?: throw Util.missingProperty("height", "height", reader),
        mimeType = mimeType ?: throw Util.missingProperty("mimeType", "mimeType", reader),
        permalink = permalink ?: throw Util.missingProperty("permalink", "permalink", reader),
        width = width ?: throw Util.missingProperty("width", "width", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: MediumLarge?) {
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
   * Capacity 33 is 21 for the prefix, 11 for the type name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(33) {
    append("GeneratedJsonAdapter(").append("MediumLarge").append(')')
  }
}
