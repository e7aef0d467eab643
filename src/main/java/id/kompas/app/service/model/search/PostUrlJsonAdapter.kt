/*
 * Serialises a PostUrl as a JSON object with one string member, "raw", and parses it back.
 * fromJson fills a nullable local while scanning the members, then requires it to be set. toJson
 * emits the same single member through the shared String adapter.
 */
package id.kompas.app.service.model.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.io.IOException

class PostUrlJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PostUrl>() {
  /**
   * Matching against this prebuilt list lets selectName return 0 for "raw" and -1 for any other
   * name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("raw")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "raw")

  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader): PostUrl {
    var raw: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The String adapter reads the value; a JSON null makes it return null, which is turned
        // into an error naming both the property and the JSON key.
        0 -> raw = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("raw", "raw", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Input such as {"other":1} leaves raw null after the loop and fails here.
    return PostUrl(
        raw = raw ?: throw Util.missingProperty("raw", "raw", reader)
    )
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value_: PostUrl?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("raw")
    stringAdapter.toJson(writer, value_.raw)
    writer.endObject()
  }

  /**
   * 29 is 21 for "GeneratedJsonAdapter(", plus 7 for "PostUrl", plus 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(29) {
    append("GeneratedJsonAdapter(").append("PostUrl").append(')')
  }
}
