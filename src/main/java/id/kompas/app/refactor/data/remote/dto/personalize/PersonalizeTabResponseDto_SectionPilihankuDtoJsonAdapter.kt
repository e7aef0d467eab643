/*
 * Converts an object holding two nested action objects, "rubricType" and "rubricSaveRemove", into
 * PersonalizeTabResponseDto.SectionPilihankuDto and back. Both fields are RubricActionDto values
 * and go through one adapter that Moshi resolves for that class. The outer loop matches only the
 * two top-level keys, and each nested object's own keys are consumed inside the delegated call.
 */
package id.kompas.app.refactor.data.remote.dto.personalize

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class PersonalizeTabResponseDto_SectionPilihankuDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PersonalizeTabResponseDto.SectionPilihankuDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("rubricType", "rubricSaveRemove")

  /**
   * Reused for rubricSaveRemove as well, so both nested objects are read and written with the same
   * RubricActionDto shape.
   */
  private val rubricTypeAdapter: JsonAdapter<PersonalizeTabResponseDto.RubricActionDto> =
      moshi.adapter(PersonalizeTabResponseDto.RubricActionDto::class.java, emptySet(), "rubricType")

  public override fun fromJson(reader: JsonReader): PersonalizeTabResponseDto.SectionPilihankuDto {
    var rubricType: PersonalizeTabResponseDto.RubricActionDto? = null
    var rubricSaveRemove: PersonalizeTabResponseDto.RubricActionDto? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Trace for {"rubricSaveRemove":{…},"other":[]}: index 1 fills rubricSaveRemove, -1 skips
      // the whole array, and rubricType stays null.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> rubricType = rubricTypeAdapter.fromJson(reader)
        1 -> rubricSaveRemove = rubricTypeAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    return PersonalizeTabResponseDto.SectionPilihankuDto(
        rubricType = rubricType,
        rubricSaveRemove = rubricSaveRemove,
    )
  }

  public override fun toJson(writer: JsonWriter,
      value_: PersonalizeTabResponseDto.SectionPilihankuDto?): Unit {
    // Thrown before beginObject, so the writer is left untouched when the value is null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("rubricType")
    rubricTypeAdapter.toJson(writer, value_.rubricType)
    writer.name("rubricSaveRemove")
    rubricTypeAdapter.toJson(writer, value_.rubricSaveRemove)
    writer.endObject()
  }

  /**
   * 67 = 21 prefix characters + 45 for the type name + 1 for the parenthesis, the exact output
   * length.
   */
  public override fun toString(): String = buildString(67) {
      append("GeneratedJsonAdapter(")
      append("PersonalizeTabResponseDto.SectionPilihankuDto")
      append(')')
    }
}
