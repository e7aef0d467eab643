/*
 * Maps any JSON object to a new Raw and writes Raw back as an empty object.
 */
package id.kompas.app.service.model.searchFilter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RawJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Raw>() {
  /**
   * With no names registered, selectName returns -1 for every key, so each member of the input
   * object is skipped and its content discarded.
   */
  private val options: JsonReader.Options = JsonReader.Options.of()

  override fun fromJson(reader: JsonReader): Raw {
    // A value that is not an object makes beginObject throw.
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Raw()
  }

  override fun toJson(writer: JsonWriter, value_: Raw?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.endObject()
  }

  override fun toString(): String = buildString(25) {
    append("GeneratedJsonAdapter(").append("Raw").append(')') }
}
