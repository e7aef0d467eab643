package id.kompas.app.service.model.article

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Generated Moshi adapter for [ThumbnailX] to read/write JSON with custom names and optional fields.
 */
class ThumbnailXJsonAdapter(moshi: Moshi) : JsonAdapter<ThumbnailX>() {
  
  /**
   * JsonReader.Options covering the exact JSON keys to map to fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("height",
      "mime-type", "permalink", "width")
  
  /**
   * Adapter for nullable Int fields `height` and `width`.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "height")
  
  /**
   * Adapter for nullable String fields `mimeType` and `permalink`.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "mimeType")
  
  /**
   * Cached internal constructor used when some fields are absent and default values needed.
   */
  @Volatile
  private var constructorRef: Constructor<ThumbnailX>? = null

  /**
   * - start:
   *   - Consumes a JSON object (`beginObject`/`endObject`).
   *   - Walks keys using `selectName` and a precomputed `JsonReader.Options`.
   * - per field:
   *   - Reads values with adapters; clears the corresponding bit in a bitmask (`mask`) when present.
   *   - Unknown keys: `skipName()` then `skipValue()` to ignore them.
   * - end / constructor choice:
   *   - If all four fields were present (`mask == 0xFFFFFFF0`), call the 4-arg constructor.
   *   - Otherwise, resolve the synthetic defaults constructor (lazily cached) with signature:
   *     - Params: the 4 nullable field types, `Int` (mask), `Util.DEFAULT_CONSTRUCTOR_MARKER`.
   *     - Object creation: `newInstance(height, mimeType, permalink, width, mask, null)`
   */
  override fun fromJson(reader: JsonReader): ThumbnailX {
    var height: Int? = null
    var mimeType: String? = null
    var permalink: String? = null
    var width: Int? = null
    // Every bit starts set, and a set bit tells the defaults constructor to use that parameter's
    // default. Each key that is seen clears its own bit (index 0 clears bit 0). A repeated key
    // keeps the last value and clears nothing new.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // The index returned is the key's position in options, so the order there must match these
      // branches and their bits.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both calls are needed so the reader resumes at the next name.
          reader.skipValue()
        }
        0 -> {
          height = nullableIntAdapter.fromJson(reader)
          // An explicit JSON null still clears the bit, so null is passed on instead of the
          // default.
          mask = mask and 0xFFFFFFFE.toInt()
        }
        1 -> {
          mimeType = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xFFFFFFFD.toInt()
        }
        2 -> {
          permalink = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xFFFFFFFB.toInt()
        }
        3 -> {
          width = nullableIntAdapter.fromJson(reader)
          mask = mask and 0xFFFFFFF7.toInt()
        }
      }
    }
    reader.endObject()
    // This branch is taken only when all four keys were seen, and it needs no reflection. For
    // example, input with only height and width gives -1 & ~1 & ~8 = 0xFFFFFFF6, which takes the
    // reflective branch.
    if (mask == 0xFFFFFFF0.toInt()) {
      return ThumbnailX(
        height = height,
        mimeType = mimeType,
        permalink = permalink,
        width = width
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor when some fields are missing.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ThumbnailX> = this.constructorRef ?:
          ThumbnailX::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          String::class.java, String::class.java, Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // Null fills the trailing marker parameter. Concurrent first calls may each look up the
      // constructor before one is cached, which only repeats the lookup.
      return localConstructor.newInstance(height, mimeType, permalink, width, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: ThumbnailX?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // All four names are always written. Whether null values appear in the output depends on the
    // writer's null handling.
    writer.name("height")
    nullableIntAdapter.toJson(writer, value.height)
    writer.name("mime-type")
    nullableStringAdapter.toJson(writer, value.mimeType)
    writer.name("permalink")
    nullableStringAdapter.toJson(writer, value.permalink)
    writer.name("width")
    nullableIntAdapter.toJson(writer, value.width)
    writer.endObject()
  }

  /**
   * A capacity of 32 fits the result exactly: 21 + 10 + 1 characters.
   */
  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("ThumbnailX").append(')')
  }
}
