/*
 * Converts PostUrl to and from a JSON object with keys raw and snippet. Each value goes to the
 * Moshi adapter for its type, unknown keys are ignored, and missing or null values make reading
 * fail.
 */
package id.kompas.app.service.model.searchFilter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PostUrlJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PostUrl>() {
  private val options: JsonReader.Options = JsonReader.Options.of("raw",
      "snippet")

  private val rawAdapter: JsonAdapter<Raw> = moshi.adapter(Raw::class.java, emptySet(),
      "raw")

  private val snippetAdapter: JsonAdapter<Snippet> = moshi.adapter(Snippet::class.java,
      emptySet(), "snippet")

  override fun fromJson(reader: JsonReader): PostUrl {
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
        0 -> raw = rawAdapter.fromJson(reader) ?: throw Util.unexpectedNull("raw", "raw",
            reader)
        1 -> snippet = snippetAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("snippet", "snippet", reader)
      }
    }
    reader.endObject()
    return PostUrl(
        raw = raw ?: throw Util.missingProperty("raw", "raw", reader),
        snippet = snippet ?: throw Util.missingProperty("snippet", "snippet", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PostUrl?) {
    // Null input is rejected rather than written; a caller that wants a JSON null must wrap this
    // adapter with nullSafe().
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

  /**
   * 29 is the exact length of "GeneratedJsonAdapter(PostUrl)": 21 + 7 + 1.
   */
  override fun toString(): String = buildString(29) {
    append("GeneratedJsonAdapter(").append("PostUrl").append(')') }
}
