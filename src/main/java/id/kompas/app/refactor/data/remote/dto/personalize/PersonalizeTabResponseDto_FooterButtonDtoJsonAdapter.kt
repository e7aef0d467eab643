/*
 * Converts a footer button JSON object with "text" and "icon" keys to and from
 * PersonalizeTabResponseDto.FooterButtonDto. Both keys are read and written through one String
 * adapter that is fetched from Moshi when the adapter is constructed. The order of names in the
 * options table fixes the indices that fromJson matches on.
 */
package id.kompas.app.refactor.data.remote.dto.personalize

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class PersonalizeTabResponseDto_FooterButtonDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PersonalizeTabResponseDto.FooterButtonDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("text", "icon")

  private val textAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "text")

  public override fun fromJson(reader: JsonReader): PersonalizeTabResponseDto.FooterButtonDto {
    var text: String? = null
    var icon: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns 0 for "text", 1 for "icon" and -1 for any other key. Other keys are
      // skipped along with their whole value. A repeated key overwrites the earlier value, and an
      // absent key leaves its local null.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> text = textAdapter.fromJson(reader)
        1 -> icon = textAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    return PersonalizeTabResponseDto.FooterButtonDto(
        text = text,
        icon = icon,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: PersonalizeTabResponseDto.FooterButtonDto?):
      Unit {
    // The check runs before beginObject, so a null value throws without writing anything to the
    // writer.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("text")
    textAdapter.toJson(writer, value_.text)
    writer.name("icon")
    textAdapter.toJson(writer, value_.icon)
    writer.endObject()
  }

  /**
   * Capacity 63 is the exact length of the result: 21 prefix characters, 41 for the type name and
   * 1 for the closing parenthesis, so the builder never has to grow.
   */
  public override fun toString(): String = buildString(63) {
      append("GeneratedJsonAdapter(")
      append("PersonalizeTabResponseDto.FooterButtonDto")
      append(')')
    }
}
