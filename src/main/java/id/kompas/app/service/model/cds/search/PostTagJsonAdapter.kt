/*
 * Serializes PostTag as a JSON object with name and slug, and parses it back. While reading, each
 * recognised key stores its value and clears its own mask bit, and unrecognised keys are skipped
 * whole. Once the object closes, the mask decides between the plain constructor, used when both
 * keys were seen, and the cached default-argument constructor.
 */
package id.kompas.app.service.model.cds.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PostTagJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PostTag>() {
  /**
   * Index 0 is name and index 1 is slug. This matches the when branches and the mask bits they
   * clear.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "slug")

  /**
   * This one delegate decodes and encodes both name and slug.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  @Volatile
  private var constructorRef: Constructor<PostTag>? = null

  override fun toString(): String = "GeneratedJsonAdapter(PostTag)"

  override fun fromJson(reader: JsonReader): PostTag {
    var name: String? = null
    var slug: String? = null
    // Bit 0 tracks name and bit 1 tracks slug.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // A repeated key overwrites the earlier value, and its bit simply stays cleared.
          slug = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Clearing both bits 0 and 1 gives 0xfffffffc. For example, {"slug":"a"} leaves bit 0 set
    // (0xfffffffd), so the else branch passes slug "a" and lets name take its default.
    if (mask0 == 0xfffffffc.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return PostTag(
          name = name,
          slug = slug
      )
    } else {
      val localConstructorRef = constructorRef ?:
          PostTag::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              constructorRef = it
          }
      return localConstructorRef.newInstance(
          name,
          slug,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: PostTag?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("slug")
    nullableStringAdapter.toJson(writer, value_.slug)
    writer.endObject()
  }
}
