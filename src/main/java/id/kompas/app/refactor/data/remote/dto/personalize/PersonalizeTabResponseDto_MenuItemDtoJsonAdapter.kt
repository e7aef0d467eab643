/*
 * Converts a menu item JSON object with "name", "apiUrl" and "isLocked" into
 * PersonalizeTabResponseDto.MenuItemDto and back. fromJson collects each known key into a nullable
 * local and builds the DTO only after endObject. toJson writes the three keys in the same fixed
 * order. One String adapter serves both name and apiUrl.
 */
package id.kompas.app.refactor.data.remote.dto.personalize

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class PersonalizeTabResponseDto_MenuItemDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PersonalizeTabResponseDto.MenuItemDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "apiUrl", "isLocked")

  private val nameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

  /**
   * Built from the boxed Boolean type, so the adapter's type admits null and matches the nullable
   * isLocked local, unlike a primitive boolean.
   */
  private val isLockedAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isLocked")

  public override fun fromJson(reader: JsonReader): PersonalizeTabResponseDto.MenuItemDto {
    var name: String? = null
    var apiUrl: String? = null
    var isLocked: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // The -1 branch must skip both the name and its value. Skipping only one would leave the
      // reader between a name and its value, and the next hasNext or selectName would fail.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> name = nameAdapter.fromJson(reader)
        1 -> apiUrl = nameAdapter.fromJson(reader)
        2 -> isLocked = isLockedAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    return PersonalizeTabResponseDto.MenuItemDto(
        name = name,
        apiUrl = apiUrl,
        isLocked = isLocked,
    )
  }

  public override fun toJson(writer: JsonWriter,
      value_: PersonalizeTabResponseDto.MenuItemDto?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nameAdapter.toJson(writer, value_.name)
    writer.name("apiUrl")
    nameAdapter.toJson(writer, value_.apiUrl)
    writer.name("isLocked")
    isLockedAdapter.toJson(writer, value_.isLocked)
    writer.endObject()
  }

  /**
   * 59 = 21 prefix characters + 37 for the type name + 1 for the parenthesis, the exact output
   * length.
   */
  public override fun toString(): String = buildString(59) {
      append("GeneratedJsonAdapter(")
      append("PersonalizeTabResponseDto.MenuItemDto")
      append(')')
    }
}
