/*
 * Maps City to a JSON object with a single "city" key, reading and writing it through Moshi's
 * String adapter. fromJson skips any other key. If "city" never appears, it builds City through
 * the reflective defaults constructor, so the default of null applies.
 */
package id.kompas.app.service.model.akun

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CityJsonAdapter(moshi: Moshi) : JsonAdapter<City>() {
  private val options: JsonReader.Options = JsonReader.Options.of("city")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "city")

  @Volatile
  private var constructorRef: Constructor<City>? = null

  override fun toString(): String = "GeneratedJsonAdapter(${"City"})"

  @Suppress("UNCHECKED_CAST")
  override fun fromJson(reader: JsonReader): City {
    reader.beginObject()
    var city: String? = null
    // Only bit 0 is used. Reading "city" clears it, giving 0xfffffffe, the value the
    // direct-constructor check expects. An object without "city", such as {}, leaves the mask at
    // -1.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          city = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      City(
          city = city
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<City> = this.constructorRef ?:
          City::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
          }
      // The mask is passed through unchanged, and the trailing null fills the marker parameter
      // that the lookup above asked for.
      localConstructor.newInstance(
          city,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: City?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("city")
    nullableStringAdapter.toJson(writer, value_.city)

    writer.endObject()
  }
}
