/*
 * Converts the cover meta entity to and from a JSON object with alt and photographerName. Both
 * keys are required strings. fromJson throws when a key holds null, and after the object closes it
 * throws for a key that never appeared. toJson writes both keys back.
 */
package id.kompas.app.refactor.domain.entities.detail

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

internal class DetailArticleEntities_Cover_MetaJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DetailArticleEntities.Cover.Meta>() {
  /**
   * Position 0 is alt and 1 is photographerName, matching the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("alt", "photographerName")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "alt")

  override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("DetailArticleEntities.Cover.Meta").append(')')
    }

  override fun fromJson(reader: JsonReader): DetailArticleEntities.Cover.Meta {
    var alt: String? = null
    var photographerName: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          alt = stringAdapter.fromJson(reader)
          // A JSON null fails here, before any later keys are read.
          if (alt == null) {
            throw Util.unexpectedNull("alt", "alt", reader)
          }
        }
        1 -> {
          photographerName = stringAdapter.fromJson(reader)
          if (photographerName == null) {
            throw Util.unexpectedNull("photographerName", "photographerName", reader)
          }
        }
      }
    }
    reader.endObject()
    // If both keys are missing, the error names alt because its argument comes first.
    return DetailArticleEntities.Cover.Meta(
        alt = alt ?: throw Util.missingProperty("alt", "alt", reader),
        photographerName = photographerName ?: throw Util.missingProperty("photographerName",
            "photographerName", reader)
    )
  }

  /**
   * Passing null throws instead of writing JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: DetailArticleEntities.Cover.Meta?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("alt")
    stringAdapter.toJson(writer, value_.alt)
    writer.name("photographerName")
    stringAdapter.toJson(writer, value_.photographerName)
    writer.endObject()
  }
}
