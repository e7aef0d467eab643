/*
 * Reads and writes the article cover entity, a JSON object with eight keys. Three are booleans,
 * four are strings, and one is a nested meta object. Every key is mandatory and must be non-null.
 * A null value fails as soon as it is read, and a key that never appears fails after the object
 * closes. The nested object is delegated to the adapter Moshi supplies for the meta type, so its
 * own rules also apply here.
 */
package id.kompas.app.refactor.domain.entities.detail

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

internal class DetailArticleEntities_CoverJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DetailArticleEntities.Cover>() {
  /**
   * The position of each name is the branch number in fromJson, from 0 for status to 7 for
   * texture.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status", "template", "isVideo",
      "src", "meta", "showExcerpt", "layout", "texture")

  /**
   * Shared by status, isVideo and showExcerpt; the string adapter likewise serves template, src,
   * layout and texture.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "status")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "template")

  /**
   * Reading and writing of the nested meta object is delegated to this adapter, so any failure
   * there surfaces from this read.
   */
  private val metaAdapter: JsonAdapter<DetailArticleEntities.Cover.Meta> =
      moshi.adapter(DetailArticleEntities.Cover.Meta::class.java, emptySet(), "meta")

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("DetailArticleEntities.Cover").append(')')
    }

  override fun fromJson(reader: JsonReader): DetailArticleEntities.Cover {
    // Locals start null so that, after the loop, null can only mean the key never appeared,
    // because a null value would already have thrown.
    var status: Boolean? = null
    var template: String? = null
    var isVideo: Boolean? = null
    var src: String? = null
    var meta: DetailArticleEntities.Cover.Meta? = null
    var showExcerpt: Boolean? = null
    var layout: String? = null
    var texture: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          status = booleanAdapter.fromJson(reader)
          // An explicit null for a required key is rejected immediately with the key name and
          // reader position, before the rest of the object is read.
          if (status == null) {
            throw Util.unexpectedNull("status", "status", reader)
          }
        }
        1 -> {
          template = stringAdapter.fromJson(reader)
          if (template == null) {
            throw Util.unexpectedNull("template", "template", reader)
          }
        }
        2 -> {
          isVideo = booleanAdapter.fromJson(reader)
          if (isVideo == null) {
            throw Util.unexpectedNull("isVideo", "isVideo", reader)
          }
        }
        3 -> {
          src = stringAdapter.fromJson(reader)
          if (src == null) {
            throw Util.unexpectedNull("src", "src", reader)
          }
        }
        4 -> {
          // The nested object is read in full here, so its own missing or null keys fail before
          // this object's remaining keys are read.
          meta = metaAdapter.fromJson(reader)
          if (meta == null) {
            throw Util.unexpectedNull("meta", "meta", reader)
          }
        }
        5 -> {
          showExcerpt = booleanAdapter.fromJson(reader)
          if (showExcerpt == null) {
            throw Util.unexpectedNull("showExcerpt", "showExcerpt", reader)
          }
        }
        6 -> {
          layout = stringAdapter.fromJson(reader)
          if (layout == null) {
            throw Util.unexpectedNull("layout", "layout", reader)
          }
        }
        7 -> {
          texture = stringAdapter.fromJson(reader)
          if (texture == null) {
            throw Util.unexpectedNull("texture", "texture", reader)
          }
        }
      }
    }
    reader.endObject()
    // Each elvis throws for the first absent key in this argument order, so an object missing
    // status and src reports status.
    return DetailArticleEntities.Cover(
        status = status ?: throw Util.missingProperty("status", "status", reader),
        template = template ?: throw Util.missingProperty("template", "template", reader),
        isVideo = isVideo ?: throw Util.missingProperty("isVideo", "isVideo", reader),
        src = src ?: throw Util.missingProperty("src", "src", reader),
        meta = meta ?: throw Util.missingProperty("meta", "meta", reader),
        showExcerpt = showExcerpt ?: throw Util.missingProperty("showExcerpt", "showExcerpt", reader),
        layout = layout ?: throw Util.missingProperty("layout", "layout", reader),
        texture = texture ?: throw Util.missingProperty("texture", "texture", reader)
    )
  }

  /**
   * Null input is rejected, so nullable covers need a null-safe wrapper.
   */
  override fun toJson(writer: JsonWriter, value_: DetailArticleEntities.Cover?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All eight keys are written in the same order as options, with meta written as a nested
    // object.
    writer.beginObject()
    writer.name("status")
    booleanAdapter.toJson(writer, value_.status)
    writer.name("template")
    stringAdapter.toJson(writer, value_.template)
    writer.name("isVideo")
    booleanAdapter.toJson(writer, value_.isVideo)
    writer.name("src")
    stringAdapter.toJson(writer, value_.src)
    writer.name("meta")
    metaAdapter.toJson(writer, value_.meta)
    writer.name("showExcerpt")
    booleanAdapter.toJson(writer, value_.showExcerpt)
    writer.name("layout")
    stringAdapter.toJson(writer, value_.layout)
    writer.name("texture")
    stringAdapter.toJson(writer, value_.texture)
    writer.endObject()
  }
}
