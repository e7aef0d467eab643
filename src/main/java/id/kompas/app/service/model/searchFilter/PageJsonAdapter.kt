/*
 * Converts Page to and from a JSON object with required integer members current and size. A single
 * Int adapter from Moshi serves both members, since they share a type. fromJson rejects a JSON
 * null for either member at once with unexpectedNull, rejects an absent member after endObject
 * with missingProperty, and skips unknown keys. toJson writes current then size, and it throws on
 * a null Page.
 */
package id.kompas.app.service.model.searchFilter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class PageJsonAdapter(moshi: Moshi) : JsonAdapter<Page>() {
  private val options: JsonReader.Options = JsonReader.Options.of("current", "size")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "current")

  override fun fromJson(reader: JsonReader): Page {
    // Nullable locals let a missing member be told apart from one that was read; the null checks
    // below narrow them back to Int.
    var current: Int? = null
    var size: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          current = intAdapter.fromJson(reader)
          if (current == null) {
            throw Util.unexpectedNull("current", "current", reader)
          }
        }
        1 -> {
          size = intAdapter.fromJson(reader)
          if (size == null) {
            throw Util.unexpectedNull("size", "size", reader)
          }
        }
      }
    }
    reader.endObject()
    return Page(
        current = current ?: throw Util.missingProperty("current", "current", reader),
        size = size ?: throw Util.missingProperty("size", "size", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Page?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("current")
    intAdapter.toJson(writer, value_.current)
    writer.name("size")
    intAdapter.toJson(writer, value_.size)
    writer.endObject()
  }

  override fun toString(): String = buildString(26) {
    append("GeneratedJsonAdapter(").append("Page").append(')')
  }
}
