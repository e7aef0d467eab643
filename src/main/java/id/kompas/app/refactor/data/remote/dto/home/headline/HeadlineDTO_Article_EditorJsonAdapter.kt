/*
 * Converts the one-key JSON object {"name": ...} to and from HeadlineDTO.Article.Editor with
 * Moshi. fromJson reads "name" through a String adapter from the given Moshi and tracks in a
 * bitmask whether the key appeared, and toJson writes the key back.
 */
package id.kompas.app.refactor.data.remote.dto.home.headline

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class HeadlineDTO_Article_EditorJsonAdapter(
  moshi: Moshi
) : JsonAdapter<HeadlineDTO.Article.Editor>() {
  /**
   * selectName against these options returns 0 for "name" and -1 for any other key, which chooses
   * the branch in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "name")

  @Volatile
  private var constructorRef: Constructor<HeadlineDTO.Article.Editor>? = null

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("HeadlineDTO.Article.Editor").append(')')
    }

  override fun fromJson(reader: JsonReader): HeadlineDTO.Article.Editor? {
    reader.beginObject()
    var name: String? = null
    // Each bit stands for one constructor parameter and starts set. Reading "name" clears bit 0,
    // even when the JSON value is null.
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
      }
    }
    reader.endObject()
    // -1 with bit 0 cleared is 0xfffffffe, which is the mask once "name" has been read at least
    // once.
    if (mask == 0xfffffffe.toInt()) {
      // Every field was present, so call the constructor directly.
      return HeadlineDTO.Article.Editor(name)
    }

    // Lazily acquire the constructor capturing the missed parameter positions.
    val localConstructor: Constructor<HeadlineDTO.Article.Editor> = constructorRef ?:
        HeadlineDTO.Article.Editor::class.java.getDeclaredConstructor(String::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
      constructorRef = it
    }
    // With mask still -1, the set bit 0 makes the Kotlin default-argument constructor use name's
    // declared default, and the trailing null fills the marker parameter.
    return localConstructor.newInstance(name, mask, null)
  }

  override fun toJson(writer: JsonWriter, value_: HeadlineDTO.Article.Editor?) {
    if (value_ === null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }
}
