/*
 * Converts Id to and from a JSON object with required raw and snippet members, passing each to the
 * adapter Moshi supplies for Raw or Snippet. fromJson reads keys in any order and skips unknown
 * ones. It builds Id only after endObject, so both values must have arrived by then. toJson throws
 * on a null Id rather than writing null.
 */
package id.kompas.app.service.model.searchFilter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class IdJsonAdapter(moshi: Moshi) : JsonAdapter<Id>() {
  private val options: JsonReader.Options = JsonReader.Options.of("raw", "snippet")

  private val rawAdapter: JsonAdapter<Raw> = moshi.adapter(Raw::class.java, emptySet(), "raw")

  private val snippetAdapter: JsonAdapter<Snippet> = moshi.adapter(Snippet::class.java, emptySet(),
      "snippet")

  override fun fromJson(reader: JsonReader): Id {
    var raw: Raw? = null
    var snippet: Snippet? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> raw = rawAdapter.fromJson(reader) ?: throw Util.unexpectedNull("raw", "raw", reader)
        // A JSON null for either member throws unexpectedNull at once, since neither property
        // accepts null.
        1 -> snippet = snippetAdapter.fromJson(reader) ?: throw Util.unexpectedNull("snippet", "snippet",
            reader)
      }
    }
    reader.endObject()
    // An absent member throws missingProperty here, and a duplicated key keeps its last value.
    return Id(
        raw = raw ?: throw Util.missingProperty("raw", "raw", reader),
        snippet = snippet ?: throw Util.missingProperty("snippet", "snippet", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Id?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("raw")
    rawAdapter.toJson(writer, value_.raw)
    writer.name("snippet")
    snippetAdapter.toJson(writer, value_.snippet)
    writer.endObject()
  }

  override fun toString(): String = buildString(24) {
    append("GeneratedJsonAdapter(").append("Id").append(')')
  }
}
