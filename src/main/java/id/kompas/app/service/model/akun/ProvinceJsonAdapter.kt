/*
 * Converts Province to and from a JSON object with "province" and "cities" keys. The string goes
 * through a String adapter and the list through an adapter Moshi builds for List<City>. fromJson
 * clears a mask0 bit for each key it sees. It then builds Province directly when both keys
 * appeared, or through the cached defaults constructor otherwise. Both defaults are null, so
 * either path yields the same fields for a missing key.
 */
package id.kompas.app.service.model.akun

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ProvinceJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Province>() {
  /**
   * Indexes 0 and 1 here must stay in step with the when branches and the mask bits below.
   */
  private val options: Options = Options.of("province", "cities")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "province")

  /**
   * Types.newParameterizedType keeps City as the element type, so Moshi supplies an adapter that
   * parses each element as a City rather than as an untyped value.
   */
  private val nullableListOfNullableCityAdapter: JsonAdapter<List<City>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, City::class.java), emptySet(),
      "cities")

  @Volatile
  private var constructorRef: Constructor<Province>? = null

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("Province").append(')')
  }

  override fun fromJson(reader: JsonReader): Province {
    var province: String? = null
    var cities: List<City>? = null
    // Example: {"province":"X","cities":[]} clears bits 0 and 1, giving -4 and taking the direct
    // constructor call.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          province = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          cities = nullableListOfNullableCityAdapter.fromJson(reader)
          mask0 = mask0 and (2.inv())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask0 == -4) {
      // All parameters with defaults are set, invoke the constructor directly
      return Province(
        province = province,
        cities = cities
      )
    }
    // List::class.java is the erased type of the cities parameter, and reflection matches
    // parameters by erasure, so no element type appears here.
    val localConstructor: Constructor<Province> = this.constructorRef ?:
        Province::class.java.getDeclaredConstructor(String::class.java, List::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
        it }
    return localConstructor.newInstance(
      province,
      cities,
      mask0,
      null
    )
  }

  /**
   * Both keys are written in the same order as the options list, with null handling left to the
   * writer.
   */
  override fun toJson(writer: JsonWriter, value_: Province?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("province")
    nullableStringAdapter.toJson(writer, value_.province)
    writer.name("cities")
    nullableListOfNullableCityAdapter.toJson(writer, value_.cities)
    writer.endObject()
  }
}
