/*
 * Reads and writes a PostStatus as a one-member JSON object keyed "raw". It uses a String adapter
 * that the Moshi instance supplies at construction. Extra members are skipped on input, and output
 * always has exactly the one "raw" member.
 */
package id.kompas.app.service.model.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.io.IOException

class PostStatusJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PostStatus>() {
  private val options: JsonReader.Options = JsonReader.Options.of("raw")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "raw")

  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader): PostStatus {
    var raw: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If "raw" appears twice, each read overwrites the last, so the final value wins.
        0 -> raw = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("raw", "raw", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName leaves an unmatched name unread, so the name must be skipped before its
          // value; skipValue also skips nested objects or arrays whole.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PostStatus(
        raw = raw ?: throw Util.missingProperty("raw", "raw", reader)
    )
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value_: PostStatus?) {
    // Only a non-null PostStatus can be written, because this adapter has no way to express null
    // on its own.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("raw")
    stringAdapter.toJson(writer, value_.raw)
    writer.endObject()
  }

  /**
   * The capacity 32 is the exact length of the result: 21 characters for "GeneratedJsonAdapter(",
   * 10 for "PostStatus" and 1 for ")".
   */
  override fun toString(): String = buildString(32) {
    append("GeneratedJsonAdapter(").append("PostStatus").append(')')
  }
}
