/*
 * Reads and writes PostTagDTO as an object with string members "name" and "slug", both handled by
 * one shared string adapter. fromJson clears bit 0x1 for name and 0x2 for slug as they appear and
 * skips any other name. With both present it calls the constructor directly; otherwise the cached
 * reflective constructor receives the mask and fills defaults. toJson always writes both names,
 * name first.
 */
package id.kompas.app.refactor.data.remote.dto.home.tordarex

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class TordaRexDTO_DataDTO_ArticleItemDTO_PostTagDTOJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TordaRexDTO.DataDTO.ArticleItemDTO.PostTagDTO>() {
  /**
   * Index 0 is name and index 1 is slug, matching mask bits 0x1 and 0x2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "slug")

  private val stringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "name")

  /**
   * Cached after the first lookup; a race between threads only repeats that lookup.
   */
  @Volatile
  private var constructorRef: Constructor<TordaRexDTO.DataDTO.ArticleItemDTO.PostTagDTO>? = null

  public override fun fromJson(reader: JsonReader): TordaRexDTO.DataDTO.ArticleItemDTO.PostTagDTO {
    var name: String? = null
    var slug: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          name = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          slug = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -4 is -1 with bits 0 and 1 cleared. Example: {"slug":"x"} leaves mask0 at -3 with bit 0
    // still set, so name takes its declared default.
    return if (mask0 == -4) {
      TordaRexDTO.DataDTO.ArticleItemDTO.PostTagDTO(
          name = name,
          slug = slug
      )
    } else {
      // Absent properties are flagged in the mask so the synthetic constructor applies their defaults.
      val localConstructor: Constructor<TordaRexDTO.DataDTO.ArticleItemDTO.PostTagDTO> =
          this.constructorRef ?:
          TordaRexDTO.DataDTO.ArticleItemDTO.PostTagDTO::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Arguments are name, slug, the mask as a primitive int and null for the marker parameter,
      // matching the types passed to getDeclaredConstructor.
      localConstructor.newInstance(
          name,
          slug,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter,
      value: TordaRexDTO.DataDTO.ArticleItemDTO.PostTagDTO?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("slug")
    stringAdapter.toJson(writer, value.slug)
    writer.endObject()
  }

  /**
   * Capacity 68 is 21 plus "TordaRexDTO.DataDTO.ArticleItemDTO.PostTagDTO" (46) plus 1.
   */
  public override fun toString(): String = buildString(68) {
      append("GeneratedJsonAdapter(").append("TordaRexDTO.DataDTO.ArticleItemDTO.PostTagDTO").append(')') }
}
