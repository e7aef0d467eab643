/*
 * Converts a rubric JSON object with "name", "apiUrl" and "isInitiation" to
 * PersonalizeTabResponseDto.RubricDto and back. One String adapter, declared here as String?,
 * fills both string fields, and a boxed Boolean adapter handles the flag. fromJson gathers the
 * values into nullable locals and constructs the DTO once the object is closed.
 */
package id.kompas.app.refactor.data.remote.dto.personalize

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class PersonalizeTabResponseDto_RubricDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PersonalizeTabResponseDto.RubricDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "apiUrl", "isInitiation")

  private val nameAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "name")

  /**
   * Uses the boxed Boolean type so that the flag can be carried as null, matching the nullable
   * isInitiation local.
   */
  private val isInitiationAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isInitiation")

  public override fun fromJson(reader: JsonReader): PersonalizeTabResponseDto.RubricDto {
    var name: String? = null
    var apiUrl: String? = null
    var isInitiation: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Trace for {"name":"X","extra":1,"isInitiation":true}: the keys give 0, then -1 (name and
      // value skipped), then 2. The result has name "X", isInitiation true and apiUrl null.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> name = nameAdapter.fromJson(reader)
        1 -> apiUrl = nameAdapter.fromJson(reader)
        2 -> isInitiation = isInitiationAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    return PersonalizeTabResponseDto.RubricDto(
        name = name,
        apiUrl = apiUrl,
        isInitiation = isInitiation,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: PersonalizeTabResponseDto.RubricDto?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nameAdapter.toJson(writer, value_.name)
    writer.name("apiUrl")
    nameAdapter.toJson(writer, value_.apiUrl)
    writer.name("isInitiation")
    isInitiationAdapter.toJson(writer, value_.isInitiation)
    writer.endObject()
  }

  /**
   * 57 = 21 prefix characters + 35 for the type name + 1 for the parenthesis.
   */
  public override fun toString(): String = buildString(57) {
      append("GeneratedJsonAdapter(")
      append("PersonalizeTabResponseDto.RubricDto")
      append(')')
    }
}
