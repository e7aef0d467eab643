/*
 * Converts between a JSON object with the keys sizes and meta and a Thumbnails. Each key's value
 * is handed to the adapter Moshi supplies for Sizes or Meta, so nested objects are parsed by those
 * adapters. fromJson clears one mask bit per key it reads. It then uses the plain constructor if
 * both keys were seen, or a cached reflective constructor that lets missing fields take their
 * defaults. toJson writes sizes then meta.
 */
package id.kompas.app.refactor.data.remote.dto.epaper

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ThumbnailsJsonAdapter(moshi: Moshi) : JsonAdapter<Thumbnails>() {
  private val options: JsonReader.Options = JsonReader.Options.of("sizes", "meta")

  /**
   * Both nested adapters come from the same Moshi instance when this adapter is built.
   */
  private val sizesAdapter: JsonAdapter<Sizes?> = moshi.adapter(Sizes::class.java, emptySet(),
      "sizes")

  private val metaAdapter: JsonAdapter<Meta?> = moshi.adapter(Meta::class.java, emptySet(),
      "meta")

  @Volatile
  private var constructorRef: Constructor<Thumbnails>? = null

  override fun toString(): String = "GeneratedJsonAdapter(${"Thumbnails"})"

  override fun fromJson(reader: JsonReader): Thumbnails {
    var sizes: Sizes? = null
    var meta: Meta? = null
    // Bit 1 marks sizes and bit 2 marks meta; each is cleared when its key is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          sizes = sizesAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          meta = metaAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -1 with bits 1 and 2 cleared is -4. Example: only sizes present gives -2, so the reflective
    // constructor supplies the default for meta.
    return if (mask0 == -4) {
      Thumbnails(
          sizes = sizes,
          meta = meta
      )
    } else {
      val localConstructor: Constructor<Thumbnails>? = constructorRef
      val constructorToUse: Constructor<Thumbnails> =
          localConstructor ?: Thumbnails::class.java.getDeclaredConstructor(Sizes::class.java,
              Meta::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { constructorRef = it }
      constructorToUse.newInstance(sizes, meta, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: Thumbnails?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sizes")
    sizesAdapter.toJson(writer, value.sizes)
    writer.name("meta")
    metaAdapter.toJson(writer, value.meta)
    writer.endObject()
  }
}
