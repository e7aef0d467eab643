/*
 * Reads and writes AdsSettingDTO as a JSON object whose only known key is result. Each list
 * element is handled by the Result adapter obtained from Moshi.
 */
package id.kompas.app.refactor.data.remote.dto.ads

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AdsSettingDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AdsSettingDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("result")

  /**
   * Built from a List<Result> parameterized type, so Moshi supplies a list adapter that applies
   * the Result adapter to each element.
   */
  private val resultListAdapter: JsonAdapter<List<Result>> = moshi.adapter(
      Types.newParameterizedType(List::class.java,
      Result::class.java), emptySet(), "result")

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("AdsSettingDTO").append(')')
  }

  override fun fromJson(reader: JsonReader): AdsSettingDTO? {
    var result: List<Result>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          result = resultListAdapter.fromJson(reader)
          // An explicit null for result fails here, while an absent key fails after the loop as a
          // missing property. Other keys are skipped.
          if (result == null) {
            throw Util.unexpectedNull("result", "result", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AdsSettingDTO(
        result = result ?: throw Util.missingProperty("result", "result", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: AdsSettingDTO?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Always writes the single result key, with the list encoded by the same list adapter used for
    // reading.
    writer.beginObject()
    writer.name("result")
    resultListAdapter.toJson(writer, value.result)
    writer.endObject()
  }
}
