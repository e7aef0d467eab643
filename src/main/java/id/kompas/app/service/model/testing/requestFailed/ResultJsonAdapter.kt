/*
 * Maps Result to and from a JSON object with one key, "success", whose string value a
 * Moshi-provided adapter reads and writes. Apart from the target type, it follows the same steps
 * as MessageJsonAdapter.
 */
package id.kompas.app.service.model.testing.requestFailed

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ResultJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Result>() {
  private val options: JsonReader.Options = JsonReader.Options.of("success")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "success")

  override fun fromJson(reader: JsonReader): Result {
    var success: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName yields 0 for "success" and -1 for any other key. For -1, both the name and the
      // value are skipped, so extra fields are tolerated.
      when (reader.selectName(options)) {
        0 -> success = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
            "success", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A null "success" throws inside the loop, and an absent one throws here. A duplicated key
    // keeps the last value read.
    return Result(
        success = success ?: throw Util.missingProperty("success", "success", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Result?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("success")
    stringAdapter.toJson(writer, value_.success)
    writer.endObject()
  }

  override fun toString(): String = buildString(28) {
    append("GeneratedJsonAdapter(").append("Result").append(')')
  }
}
