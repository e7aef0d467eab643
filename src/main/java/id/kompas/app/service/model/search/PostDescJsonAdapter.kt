/*
 * Converts between a PostDesc and a JSON object whose only recognised member, "raw", holds a
 * string. fromJson walks the object's members, keeps the last "raw" it sees and builds the
 * PostDesc once the object is closed. toJson writes that one member back.
 */
package id.kompas.app.service.model.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.io.IOException

class PostDescJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PostDesc>() {
  /**
   * Index 0 in this list is what selectName returns for "raw", and that index drives the when
   * branch below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("raw")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "raw")

  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader): PostDesc {
    var raw: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for "raw" fails here straight away rather than being treated as absent.
        0 -> raw = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("raw", "raw", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This check runs only after endObject, so an object with no "raw" member at all, such as {},
    // fails here with a missing-property error.
    return PostDesc(
        raw = raw ?: throw Util.missingProperty("raw", "raw", reader)
    )
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value_: PostDesc?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("raw")
    stringAdapter.toJson(writer, value_.raw)
    writer.endObject()
  }

  override fun toString(): String = buildString(30) {
    append("GeneratedJsonAdapter(").append("PostDesc").append(')')
  }
}
