/*
 * Reads and writes CheckTokenHeader as a two-key JSON object with alg and typ, using one shared
 * nullable string adapter taken from Moshi. fromJson ignores any other keys and leaves absent ones
 * null. toJson writes both keys in that order.
 */
package id.kompas.app.refactor.data.remote.dto.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CheckTokenHeaderJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CheckTokenHeader>() {
  private val options: JsonReader.Options = JsonReader.Options.of("alg", "typ")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "alg")

  override fun fromJson(reader: JsonReader): CheckTokenHeader {
    var alg: String? = null
    var typ: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> alg = nullableStringAdapter.fromJson(reader)
        1 -> typ = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both values may still be null here, because this adapter requires no key.
    return CheckTokenHeader(
        alg = alg,
        typ = typ
    )
  }

  override fun toJson(writer: JsonWriter, value_: CheckTokenHeader?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("alg")
    nullableStringAdapter.toJson(writer, value_.alg)
    writer.name("typ")
    nullableStringAdapter.toJson(writer, value_.typ)
    writer.endObject()
  }

  /**
   * Capacity 38 is the length of the label: 21 prefix characters, 16 for the type name and 1
   * parenthesis.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("CheckTokenHeader").append(')') }
}
