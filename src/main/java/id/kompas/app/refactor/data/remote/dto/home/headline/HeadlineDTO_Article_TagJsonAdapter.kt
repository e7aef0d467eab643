/*
 * Converts HeadlineDTO.Article.Tag to and from a JSON object holding string keys "name" and
 * "slug". fromJson walks the keys in any order, decodes both with one String adapter and clears
 * one mask bit per key. A full mask takes the plain constructor, and anything else goes through
 * the default-argument constructor looked up once and cached. toJson writes name and then slug.
 */
package id.kompas.app.refactor.data.remote.dto.home.headline

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class HeadlineDTO_Article_TagJsonAdapter(
  moshi: Moshi
) : JsonAdapter<HeadlineDTO.Article.Tag>() {
  /**
   * selectName returns 0 for "name", 1 for "slug" and -1 otherwise, and the index doubles as the
   * mask bit.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "slug")

  /**
   * One adapter instance serves both "name" and "slug".
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

  @Volatile
  private var constructorRef: Constructor<HeadlineDTO.Article.Tag>? = null

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("HeadlineDTO.Article.Tag").append(')')
    }

  override fun fromJson(reader: JsonReader): HeadlineDTO.Article.Tag? {
    reader.beginObject()
    var name: String? = null
    var slug: String? = null
    // Bits still set after the loop mark the parameters whose declared defaults the constructor
    // must use.
    var mask: Int = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          name = stringAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          slug = stringAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    // Both keys read gives 0xfffffffc, with bits 0 and 1 cleared from -1.
    if (mask == 0xfffffffc.toInt()) {
      // Every field was present, so call the constructor directly.
      return HeadlineDTO.Article.Tag(name, slug)
    }

    // Lazily acquire the constructor capturing the missed parameter positions.
    val localConstructor: Constructor<HeadlineDTO.Article.Tag> = constructorRef ?:
        HeadlineDTO.Article.Tag::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
      constructorRef = it
    }
    // Example: for {"name":"a"} the mask is 0xfffffffe, so set bit 1 makes slug take its declared
    // default.
    return localConstructor.newInstance(name, slug, mask, null)
  }

  /**
   * Keys are written in a fixed order, name then slug, whatever order they were read in.
   */
  override fun toJson(writer: JsonWriter, value_: HeadlineDTO.Article.Tag?) {
    if (value_ === null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("slug")
    stringAdapter.toJson(writer, value_.slug)
    writer.endObject()
  }
}
