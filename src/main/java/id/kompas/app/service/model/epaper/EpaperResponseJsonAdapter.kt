/*
 * Converts EpaperResponse to and from JSON with Moshi streaming calls. fromJson walks the object's
 * keys and matches each one against options by index. It reads each value through one of three
 * sub-adapters, built once in the constructor, and builds the response after the closing brace.
 * toJson writes the four keys in a fixed order through the same sub-adapters.
 */
package id.kompas.app.service.model.epaper

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

public class EpaperResponseJsonAdapter(moshi: Moshi) : JsonAdapter<EpaperResponse>() {
  /**
   * selectName returns a key's position in this list, so the branches 0 to 3 in fromJson must keep
   * matching this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "errors",
      "message")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!,
      emptySet(), "code")

  private val nullableListOfDataAdapter: JsonAdapter<List<EpaperResponse.Data>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, EpaperResponse.Data::class.java),
      emptySet(), "data")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "errors")

  public override fun fromJson(reader: JsonReader): EpaperResponse {
    var code: Int? = null
    var data: List<EpaperResponse.Data>? = null
    var errors: String? = null
    var message: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // code is the only required property. A null value here, or no code key at all, ends
        // parsing with an exception.
        0 -> code = intAdapter.fromJson(reader) ?: throw unexpectedNull("code", "code", reader)
        1 -> data = nullableListOfDataAdapter.fromJson(reader)
        2 -> errors = nullableStringAdapter.fromJson(reader)
        3 -> message = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the unknown name and its whole value, nested or not, are consumed, so the loop
          // resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return EpaperResponse(
        code = code ?: throw missingProperty("code", "code", reader),
        data = data,
        errors = errors,
        message = message
    )
  }

  public override fun toJson(writer: JsonWriter, value_: EpaperResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    intAdapter.toJson(writer, value_.code)
    writer.name("data")
    nullableListOfDataAdapter.toJson(writer, value_.data)
    writer.name("errors")
    nullableStringAdapter.toJson(writer, value_.errors)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.endObject()
  }

  /**
   * The capacity 36 is the exact length of the result: 21 prefix characters, 14 for the type name
   * and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("EpaperResponse").append(')') }
}
