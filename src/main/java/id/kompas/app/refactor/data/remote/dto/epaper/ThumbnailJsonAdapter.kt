/*
 * Converts between a JSON object and a Thumbnail in both directions. fromJson matches each key by
 * its position in options, decodes it with the int or string adapter, and skips unknown keys. It
 * builds the Thumbnail only after the object closes and only if all four keys were seen. toJson
 * writes the same four keys in a fixed order.
 */
package id.kompas.app.refactor.data.remote.dto.epaper

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class ThumbnailJsonAdapter(moshi: Moshi) : JsonAdapter<Thumbnail>() {
  /**
   * The positions 0 to 3 of these names are the numbers the when branches in fromJson match, so
   * their order must stay in step.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("width", "mimeType",
      "permalink", "height")

  /**
   * width and height share this adapter; the name passed last only labels the field in error
   * messages.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "width")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "mimeType")

  override fun toString(): String = "GeneratedJsonAdapter(${"Thumbnail"})"

  override fun fromJson(reader: JsonReader): Thumbnail {
    var width: Int? = null
    var mimeType: String? = null
    var permalink: String? = null
    var height: Int? = null
    reader.beginObject()
    // If a key appears twice, the later value overwrites the earlier one.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key whose value is JSON null fails here with unexpectedNull; a key that never appears
        // fails later, at construction.
        0 -> width = intAdapter.fromJson(reader) ?: throw unexpectedNull("width", "width", reader)
        1 -> mimeType = stringAdapter.fromJson(reader) ?:
            throw unexpectedNull("mimeType", "mimeType", reader)
        2 -> permalink = stringAdapter.fromJson(reader) ?:
            throw unexpectedNull("permalink", "permalink", reader)
        3 -> height = intAdapter.fromJson(reader) ?: throw unexpectedNull("height", "height",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A value still null here means its key never appeared, so missingProperty is thrown naming
    // that key.
    return Thumbnail(
        width = width ?: throw missingProperty("width", "width", reader),
        mimeType = mimeType ?: throw missingProperty("mimeType", "mimeType", reader),
        permalink = permalink ?: throw missingProperty("permalink", "permalink", reader),
        height = height ?: throw missingProperty("height", "height", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: Thumbnail?) {
    if (value == null) {
      // A null Thumbnail is rejected before anything is written.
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
