/*
 * Converts Thumbnails to and from a JSON object with meta and sizes keys, passing each value to a
 * nullable adapter from Moshi. fromJson skips unknown keys and clears bit 0 or bit 1 of a mask as
 * meta or sizes arrives. It uses the plain constructor only when both keys arrived; otherwise it
 * calls Kotlin's defaults constructor, which is looked up once and cached.
 */
package id.kompas.app.service.model.cds.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ThumbnailsJsonAdapter(moshi: Moshi) : JsonAdapter<Thumbnails>() {
  private val options: JsonReader.Options = JsonReader.Options.of("meta", "sizes")

  private val nullableMetaXXAdapter: JsonAdapter<MetaXX?> =
      moshi.adapter(MetaXX::class.java, emptySet(), "meta")

  private val nullableSizesAdapter: JsonAdapter<Sizes?> =
      moshi.adapter(Sizes::class.java, emptySet(), "sizes")

  @Volatile
  private var constructorRef: Constructor<Thumbnails>? = null

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("Thumbnails").append(')')
     }

  override fun fromJson(reader: JsonReader): Thumbnails {
    var meta: MetaXX? = null
    var sizes: Sizes? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          meta = nullableMetaXXAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          sizes = nullableSizesAdapter.fromJson(reader)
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
    // 0xfffffffc is -1 with bits 0 and 1 cleared. Input with only sizes leaves 0xfffffffe, so meta
    // takes its default of null.
    if (mask0 == 0xfffffffc.toInt()) {
      return Thumbnails(
          meta = meta, 
          sizes = sizes 
      )
    } else {
      val localConstructor: Constructor<Thumbnails> = this.constructorRef ?:
          Thumbnails::class.java.getDeclaredConstructor(MetaXX::class.java, Sizes::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
      // The trailing null fills the DefaultConstructorMarker slot, which serves only as a
      // signature marker.
      return localConstructor.newInstance(
          meta,
          sizes,
          mask0,
          null
          )
    }
  }

  /**
   * Both names are written even for null values; whether a null pair is emitted is left to the
   * writer's null handling.
   */
  override fun toJson(writer: JsonWriter, value_: Thumbnails?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("meta")
    nullableMetaXXAdapter.toJson(writer, value_.meta)
    writer.name("sizes")
    nullableSizesAdapter.toJson(writer, value_.sizes)
    writer.endObject()
  }
}
