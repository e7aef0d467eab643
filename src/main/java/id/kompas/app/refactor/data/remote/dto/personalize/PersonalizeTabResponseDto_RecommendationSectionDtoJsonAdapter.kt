/*
 * Reads and writes a recommendation section made of "title", "instruction" and a "rubrics" array,
 * mapped to PersonalizeTabResponseDto.RecommendationSectionDto. title and instruction share one
 * String adapter. rubrics goes through a list adapter that Moshi assembles for RubricDto elements.
 * fromJson loops over the object's keys until hasNext is false, then closes the object before
 * building the DTO.
 */
package id.kompas.app.refactor.data.remote.dto.personalize

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class PersonalizeTabResponseDto_RecommendationSectionDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PersonalizeTabResponseDto.RecommendationSectionDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("title", "instruction", "rubrics")

  private val titleAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

  /**
   * Types.newParameterizedType supplies the full List<RubricDto> type, because List::class.java
   * alone would lose the element type. Each element is then handled by the adapter Moshi holds for
   * RubricDto.
   */
  private val rubricsAdapter: JsonAdapter<List<PersonalizeTabResponseDto.RubricDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      PersonalizeTabResponseDto.RubricDto::class.java), emptySet(), "rubrics")

  public override fun fromJson(reader: JsonReader): PersonalizeTabResponseDto.RecommendationSectionDto {
    var title: String? = null
    var instruction: String? = null
    var rubrics: List<PersonalizeTabResponseDto.RubricDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A missing key leaves its field null, an empty rubrics array yields an empty list rather
      // than null, and a duplicated key keeps its last value.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> title = titleAdapter.fromJson(reader)
        1 -> instruction = titleAdapter.fromJson(reader)
        2 -> rubrics = rubricsAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    return PersonalizeTabResponseDto.RecommendationSectionDto(
        title = title,
        instruction = instruction,
        rubrics = rubrics,
    )
  }

  public override fun toJson(writer: JsonWriter,
      value_: PersonalizeTabResponseDto.RecommendationSectionDto?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    titleAdapter.toJson(writer, value_.title)
    writer.name("instruction")
    titleAdapter.toJson(writer, value_.instruction)
    writer.name("rubrics")
    rubricsAdapter.toJson(writer, value_.rubrics)
    writer.endObject()
  }

  /**
   * 72 = 21 prefix characters + 50 for the type name + 1 for the parenthesis, the exact length of
   * the returned text.
   */
  public override fun toString(): String = buildString(72) {
      append("GeneratedJsonAdapter(")
      append("PersonalizeTabResponseDto.RecommendationSectionDto")
      append(')')
    }
}
