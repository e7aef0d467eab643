/*
 * Maps an object with "name" and "apiUrl" strings to PersonalizeTabResponseDto.RubricActionDto and
 * back, using a single String adapter for both fields. Reading skips unrelated keys and leaves
 * absent ones null. Writing passes both fields to the same adapter, name first.
 */
package id.kompas.app.refactor.data.remote.dto.personalize

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class PersonalizeTabResponseDto_RubricActionDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PersonalizeTabResponseDto.RubricActionDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "apiUrl")

  private val nameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

  public override fun fromJson(reader: JsonReader): PersonalizeTabResponseDto.RubricActionDto {
    var name: String? = null
    var apiUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // -1 covers every key other than "name" and "apiUrl". skipValue consumes nested objects and
      // arrays as a whole, so extra fields of any shape do not disturb parsing.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> name = nameAdapter.fromJson(reader)
        1 -> apiUrl = nameAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    return PersonalizeTabResponseDto.RubricActionDto(
        name = name,
        apiUrl = apiUrl,
    )
  }

  public override fun toJson(writer: JsonWriter,
      value_: PersonalizeTabResponseDto.RubricActionDto?): Unit {
    // Thrown before beginObject, so nothing reaches the writer when the value is null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nameAdapter.toJson(writer, value_.name)
    writer.name("apiUrl")
    nameAdapter.toJson(writer, value_.apiUrl)
    writer.endObject()
  }

  /**
   * 63 = 21 + 41 + 1 characters, the exact output length.
   */
  public override fun toString(): String = buildString(63) {
      append("GeneratedJsonAdapter(")
      append("PersonalizeTabResponseDto.RubricActionDto")
      append(')')
    }
}
