/*
 * Reads and writes PersonalizeTabResponseDto with Moshi, where every property is optional. The
 * nested adapters are resolved from the Moshi instance at construction and reused for each call.
 * fromJson matches each key by index against options, delegates the value to the matching adapter
 * and passes the collected values straight to the constructor. Absent keys therefore end up as
 * null, and no missingProperty or unexpectedNull check is made. toJson always writes all six keys
 * in a fixed order, and each nested type is handled by its own adapter.
 */
package id.kompas.app.refactor.data.remote.dto.personalize

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class PersonalizeTabResponseDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PersonalizeTabResponseDto>() {
  /**
   * The positions of these names, 0 to 5, must line up with the when branches in fromJson, and -1
   * means the name is not in the list.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "instructionTop",
      "menuItems", "sectionPilihanku", "recommendationSection", "footerButton")

  /**
   * This adapter is typed to allow null and is shared by title and instructionTop, so its results
   * are stored without any null check.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "title")

  /**
   * The List element type makes each array item decode through the MenuItemDto adapter.
   */
  private val menuItemsAdapter: JsonAdapter<List<PersonalizeTabResponseDto.MenuItemDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PersonalizeTabResponseDto.MenuItemDto::class.java), emptySet(), "menuItems")

  private val sectionPilihankuAdapter: JsonAdapter<PersonalizeTabResponseDto.SectionPilihankuDto?> =
      moshi.adapter(PersonalizeTabResponseDto.SectionPilihankuDto::class.java, emptySet(), "sectionPilihanku")

  private val recommendationSectionAdapter: JsonAdapter<PersonalizeTabResponseDto.RecommendationSectionDto?> =
      moshi.adapter(PersonalizeTabResponseDto.RecommendationSectionDto::class.java, emptySet(), "recommendationSection")

  private val footerButtonAdapter: JsonAdapter<PersonalizeTabResponseDto.FooterButtonDto?> =
      moshi.adapter(PersonalizeTabResponseDto.FooterButtonDto::class.java, emptySet(), "footerButton")

  /**
   * An empty object {} gives a DTO whose six properties are all null. When a key repeats, the last
   * value wins, and a JSON null for any key simply leaves that property null.
   */
  public override fun fromJson(reader: JsonReader): PersonalizeTabResponseDto {
    var title: String? = null
    var instructionTop: String? = null
    var menuItems: List<PersonalizeTabResponseDto.MenuItemDto>? = null
    var sectionPilihanku: PersonalizeTabResponseDto.SectionPilihankuDto? = null
    var recommendationSection: PersonalizeTabResponseDto.RecommendationSectionDto? = null
    var footerButton: PersonalizeTabResponseDto.FooterButtonDto? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> title = stringAdapter.fromJson(reader)
        1 -> instructionTop = stringAdapter.fromJson(reader)
        2 -> menuItems = menuItemsAdapter.fromJson(reader)
        3 -> sectionPilihanku = sectionPilihankuAdapter.fromJson(reader)
        4 -> recommendationSection = recommendationSectionAdapter.fromJson(reader)
        5 -> footerButton = footerButtonAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value, including any nested object or array, puts the
          // reader at the next key so the loop can go on.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PersonalizeTabResponseDto(
        title = title,
        instructionTop = instructionTop,
        menuItems = menuItems,
        sectionPilihanku = sectionPilihanku,
        recommendationSection = recommendationSection,
        footerButton = footerButton
    )
  }

  /**
   * Only the root is checked for null. Each nullable property is passed as it is to its adapter,
   * and the keys are written in the same order as the options list.
   */
  public override fun toJson(writer: JsonWriter, value_: PersonalizeTabResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("instructionTop")
    stringAdapter.toJson(writer, value_.instructionTop)
    writer.name("menuItems")
    menuItemsAdapter.toJson(writer, value_.menuItems)
    writer.name("sectionPilihanku")
    sectionPilihankuAdapter.toJson(writer, value_.sectionPilihanku)
    writer.name("recommendationSection")
    recommendationSectionAdapter.toJson(writer, value_.recommendationSection)
    writer.name("footerButton")
    footerButtonAdapter.toJson(writer, value_.footerButton)
    writer.endObject()
  }

  public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("PersonalizeTabResponseDto").append(')') }
}
