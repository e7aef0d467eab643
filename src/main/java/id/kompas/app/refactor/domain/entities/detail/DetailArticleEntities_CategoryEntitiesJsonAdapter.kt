/*
 * Converts a category entity to and from a JSON object with name and slug. Neither key is
 * required. An absent key or a null value leaves that property null, and no mask or reflection is
 * needed.
 */
package id.kompas.app.refactor.domain.entities.detail

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class DetailArticleEntities_CategoryEntitiesJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DetailArticleEntities.CategoryEntities>() {
  /**
   * Index 0 is name and 1 is slug, matching the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "slug")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  override fun toString(): String = buildString(60) {
      append("GeneratedJsonAdapter(").append("DetailArticleEntities.CategoryEntities").append(')')
    }

  override fun fromJson(reader: JsonReader): DetailArticleEntities.CategoryEntities  {
    var name: String? = null
    var slug: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value; unknown keys are skipped together with their
      // values.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
            name = stringAdapter.fromJson(reader)
        }
        1 -> {
          slug = stringAdapter.fromJson(reader)
        }
      }
    }
    reader.endObject()
    // Both arguments may be null here, since fromJson never rejects a missing or null key.
    return DetailArticleEntities.CategoryEntities(
        name = name,
        slug = slug,
    )
  }

  override fun toJson(writer: JsonWriter, value_: DetailArticleEntities.CategoryEntities?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Both keys are always written, whatever their values.
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("slug")
    stringAdapter.toJson(writer, value_.slug)
    writer.endObject()
  }
}
