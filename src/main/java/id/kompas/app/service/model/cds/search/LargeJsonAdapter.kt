/*
 * Converts Large to and from a JSON object keyed height, mimeType, permalink and width. fromJson
 * reads keys in any order into locals and records which ones appeared in a bit mask. It then calls
 * the primary constructor when all four appeared, or else the Kotlin defaults constructor. toJson
 * writes the four keys in a fixed order. The reflective constructor is cached in a field after its
 * first lookup.
 */
package id.kompas.app.service.model.cds.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LargeJsonAdapter(moshi: Moshi) : JsonAdapter<Large>() {
  /**
   * The index order here must match the when branches below: 0 height, 1 mimeType, 2 permalink, 3
   * width.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("height", "mimeType", "permalink",
      "width")

  /**
   * Shared by height and width, so both accept a JSON null as a null Int.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "height")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "mimeType")

  /**
   * Volatile, so a constructor cached by one thread is seen by the others.
   */
  @Volatile
  private var constructorRef: Constructor<Large>? = null

  override fun fromJson(reader: JsonReader): Large? {
    var height: Int? = null
    var mimeType: String? = null
    var permalink: String? = null
    var width: Int? = null
    // All bits start set. Each key found clears its own bit, so a bit still set at the end means
    // that parameter takes its Kotlin default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          height = nullableIntAdapter.fromJson(reader)
          // Clears bit 0. A JSON null also clears it, so an explicit null stays null instead of
          // becoming 0. If the key repeats, the last value wins.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          mimeType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          permalink = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          width = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
      }
    }
    reader.endObject()
    // Only the low four bits cleared means every key appeared. Example: with only height and width
    // present the mask is 0xfffffff6, with bits 1 and 2 still set, so mimeType and permalink
    // become empty strings.
    return if (mask0 == 0xfffffff0.toInt()) {
      // All parameters of the primary constructor are present, invoke it directly.
      Large(
          height = height,
          mimeType = mimeType,
          permalink = permalink,
          width = width
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("DEPRECATION") 
      val constructor = this.constructorRef ?:
          Large::class.java.getDeclaredConstructor(Int::class.javaObjectType, String::class.java,
          String::class.java, Int::class.javaObjectType, Int::class.java,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // The mask and the null marker fill the two trailing parameters of the defaults constructor.
      constructor.newInstance(height, mimeType, permalink, width, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: Large?) {
    // A null value is rejected here, so callers that need null must wrap the adapter with
    // nullSafe.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("height")
    nullableIntAdapter.toJson(writer, value.height)
    writer.name("mimeType")
    nullableStringAdapter.toJson(writer, value.mimeType)
    writer.name("permalink")
    nullableStringAdapter.toJson(writer, value.permalink)
    writer.name("width")
    nullableIntAdapter.toJson(writer, value.width)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(Large)"
}
