/*
 * Maps a PostTitle to and from a JSON object holding a single string member named "raw". The
 * member is read with a String adapter looked up once from the given Moshi instance. Names other
 * than "raw" are dropped, and a null or absent "raw" fails.
 */
package id.kompas.app.service.model.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.io.IOException

class PostTitleJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PostTitle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("raw")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "raw")

  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader): PostTitle {
    var raw: String? = null
    reader.beginObject()
    // This loop reads members in whatever order they appear, so "raw" may come before or after any
    // unknown members.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> raw = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("raw", "raw", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Closing the object first means every member has been read, so an absent "raw" is detected
    // only once the whole object is consumed.
    reader.endObject()
    return PostTitle(
        raw = raw ?: throw Util.missingProperty("raw", "raw", reader)
    )
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value_: PostTitle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("raw")
    stringAdapter.toJson(writer, value_.raw)
    writer.endObject()
  }

  /**
   * The capacity 31 equals 21 for "GeneratedJsonAdapter(", plus 9 for "PostTitle", plus 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(31) {
    append("GeneratedJsonAdapter(").append("PostTitle").append(')')
  }
}
