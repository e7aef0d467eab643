/*
 * Maps a JSON object with string keys "name" and "slug" to and from
 * HeadlineDTO.Article.LocationItem. fromJson reads both keys through one shared String adapter and
 * clears a mask bit for each key seen. It then builds the object directly, or through the cached
 * reflective default-argument constructor when a key was missing. toJson writes name and then
 * slug.
 */
package id.kompas.app.refactor.data.remote.dto.home.headline

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class HeadlineDTO_Article_LocationItemJsonAdapter(
  moshi: Moshi
) : JsonAdapter<HeadlineDTO.Article.LocationItem>() {
  /**
   * Index 0 is "name" and index 1 is "slug", and each key's mask bit equals its index.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "slug")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "name")

  @Volatile
  private var constructorRef: Constructor<HeadlineDTO.Article.LocationItem>? = null

  override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("HeadlineDTO.Article.LocationItem").append(')')
    }

  override fun fromJson(reader: JsonReader): HeadlineDTO.Article.LocationItem? {
    reader.beginObject()
    var name: String? = null
    var slug: String? = null
    // Starts with all bits set, so a bit still set after the loop marks a key that never appeared.
    var mask: Int = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value leaves the reader at the next key, so unknown
          // keys never end parsing early.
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
    // Both keys read gives -1 & 0xfffffffe & 0xfffffffd = 0xfffffffc.
    if (mask == 0xfffffffc.toInt()) {
      // Every field was present, so call the constructor directly.
      return HeadlineDTO.Article.LocationItem(name, slug)
    }

    // Lazily acquire the constructor capturing the missed parameter positions.
    val localConstructor: Constructor<HeadlineDTO.Article.LocationItem> = constructorRef ?:
        HeadlineDTO.Article.LocationItem::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
      constructorRef = it
    }
    // Example: for {"slug":"x"} the mask is 0xfffffffd, so set bit 0 makes name take its declared
    // default while slug gets "x".
    return localConstructor.newInstance(name, slug, mask, null)
  }

  override fun toJson(writer: JsonWriter, value_: HeadlineDTO.Article.LocationItem?) {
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
