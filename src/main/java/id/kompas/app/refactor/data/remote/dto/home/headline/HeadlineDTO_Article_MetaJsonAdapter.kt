/*
 * Reads and writes HeadlineDTO.Article.Meta, whose only JSON key "cache" holds a boolean. fromJson
 * decodes "cache" with a Boolean adapter from the supplied Moshi and records in a bitmask whether
 * the key appeared. A missing key lets the class's own default apply through the reflective
 * constructor. toJson writes the key back.
 */
package id.kompas.app.refactor.data.remote.dto.home.headline

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class HeadlineDTO_Article_MetaJsonAdapter(
  moshi: Moshi
) : JsonAdapter<HeadlineDTO.Article.Meta>() {
  private val options: JsonReader.Options = JsonReader.Options.of("cache")

  /**
   * The boxed java.lang.Boolean class is used here and in the constructor lookup, matching the
   * nullable Boolean that the constructor accepts.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(java.lang.Boolean::class.java, emptySet(),
      "cache")

  @Volatile
  private var constructorRef: Constructor<HeadlineDTO.Article.Meta>? = null

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("HeadlineDTO.Article.Meta").append(')')
    }

  override fun fromJson(reader: JsonReader): HeadlineDTO.Article.Meta? {
    reader.beginObject()
    var cache: Boolean? = null
    // Bit 0 stays set only if "cache" never appears.
    var mask: Int = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A repeated "cache" key is read again, and the last value wins.
          cache = booleanAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffffe means bit 0 was cleared, so "cache" was read, even if its value was null.
    if (mask == 0xfffffffe.toInt()) {
      // Every field was present, so call the constructor directly.
      return HeadlineDTO.Article.Meta(cache)
    }

    // Lazily acquire the constructor capturing the missed parameter positions.
    val localConstructor: Constructor<HeadlineDTO.Article.Meta> = constructorRef ?:
        HeadlineDTO.Article.Meta::class.java.getDeclaredConstructor(java.lang.Boolean::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
      constructorRef = it
    }
    // Reached for an object without "cache", such as {}; mask -1 passes set bit 0, so cache takes
    // its declared default.
    return localConstructor.newInstance(cache, mask, null)
  }

  override fun toJson(writer: JsonWriter, value_: HeadlineDTO.Article.Meta?) {
    if (value_ === null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cache")
    booleanAdapter.toJson(writer, value_.cache)
    writer.endObject()
  }
}
