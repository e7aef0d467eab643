/*
 * Converts PostTag to and from JSON through Moshi, using one string adapter for both fields.
 * fromJson matches each key against options, skips unknown ones, and clears a bit in mask0 for
 * each field it reads. When both fields were present the primary constructor is used. Otherwise
 * the cached default-argument constructor receives the mask so absent fields get their defaults.
 */
package id.kompas.app.refactor.data.remote.dto.epaper

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class PostTagJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PostTag>() {
  /**
   * Index 0 is "name" (bit 0x01) and index 1 is "slug" (bit 0x02); this order must match the
   * branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "slug")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "name")

  @Volatile
  private var constructorRef: Constructor<PostTag>? = null

  override fun fromJson(reader: JsonReader): PostTag? {
    // All bits set at first; only the low two bits are ever cleared.
    var mask0 = -1
    var name: String? = null
    var slug: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          name = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          slug = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc means both low bits were cleared; a body with only "name" leaves mask0 at
    // 0xfffffffe.
    if (mask0 == 0xfffffffc.toInt()) {
      return PostTag(
        name = name,
        slug = slug
      )
    } else {
      // Some properties were absent; the synthetic constructor fills in their defaults from the mask.
      val localConstructor: Constructor<PostTag> = this.constructorRef ?:
          PostTag::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // Arguments follow declaration order, then the mask, then a null marker.
      return localConstructor.newInstance(name, slug, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: PostTag?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("slug")
    stringAdapter.toJson(writer, value_.slug)
    writer.endObject()
  }

  /**
   * 29 is the length of "GeneratedJsonAdapter(PostTag)".
   */
  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("PostTag").append(')') }
}
