/*
 * Converts Locations to and from a JSON object with keys name and slug, both read and written
 * through one nullable String adapter. fromJson clears a mask bit for each key it reads. When both
 * bits are cleared it calls the constructor directly; otherwise a cached reflective constructor
 * applies the null defaults for missing keys.
 */
package id.kompas.app.service.model.cds.detail.defaults

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LocationsJsonAdapter(moshi: Moshi) : JsonAdapter<Locations>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "slug")

  private val nullableStringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "name")

  @Volatile
  private var constructorRef: Constructor<Locations>? = null

  /**
   * Capacity 31 is the exact length of the text built here.
   */
  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("Locations").append(')')
    }

  override fun fromJson(reader: JsonReader): Locations {
    var name: String? = null
    var slug: String? = null
    // Bit 0 tracks name and bit 1 tracks slug; a payload with only slug ends at 0xfffffffd, so the
    // reflective path runs.
    var mask = 0xffffffff.toInt()
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are consumed so that the reader moves on to the next name.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          slug = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    if (mask == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Locations(
          name = name,
          slug = slug
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?: Locations::class.java.getDeclaredConstructor(
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
          it }
      // The still-set bit 0 of 0xfffffffd makes name fall back to its default.
      return localConstructor.newInstance(
          name,
          slug,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: Locations?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("slug")
    nullableStringAdapter.toJson(writer, value.slug)
    writer.endObject()
  }
}
