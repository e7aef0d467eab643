/*
 * Maps Countries to a JSON object with the keys "success", "code", "message", "meta" and "data".
 * Each key gets its own adapter from Moshi: boxed Boolean and Int adapters because those fields
 * are nullable, the Meta adapter for the nested object, and a List<Country> adapter. fromJson
 * marks present keys in mask0. When any key is missing, it builds the object through the
 * reflective defaults constructor so the missing fields take their declared defaults. toJson
 * writes all five keys in order.
 */
package id.kompas.app.service.model.akun

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class CountriesJsonAdapter(moshi: Moshi) : JsonAdapter<Countries>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("success", "code", "message", "meta", "data")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "success")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "code")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "message")

  private val nullableMetaAdapter: JsonAdapter<Meta?> = moshi.adapter(Meta::class.java,
      emptySet(), "meta")

  /**
   * Types.newParameterizedType keeps Country as the element type, so each element of the "data"
   * array is read and written through Moshi's adapter for Country.
   */
  private val nullableListOfCountryAdapter: JsonAdapter<List<Country>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Country::class.java),
      emptySet(), "data")

  @Volatile
  private var constructorRef: Constructor<Countries>? = null

  override fun toString(): String = "GeneratedJsonAdapter(${"Countries"})"

  @Suppress("UNCHECKED_CAST")
  override fun fromJson(reader: JsonReader): Countries {
    reader.beginObject()
    var success: Boolean? = null
    var code: Int? = null
    var message: String? = null
    var meta: Meta? = null
    var data: List<Country>? = null
    // Bits 0 to 4 follow the option order: success, code, message, meta, data. Each key read
    // clears its bit. A key sent as JSON null clears it too, which replaces the default with null.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          success = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          code = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          message = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          meta = nullableMetaAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          data = nullableListOfCountryAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"success":true,"data":[]} leaves the mask at 0xffffffee, not 0xffffffe0. The
    // reflective call then sets code to 0, message to "" and meta to null.
    return if (mask0 == 0xffffffe0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      Countries(
          success = success,
          code = code,
          message = message,
          meta = meta,
          data = data
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<Countries> = this.constructorRef ?:
          Countries::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
              Int::class.javaObjectType, String::class.java, Meta::class.java, List::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            // The lookup lists the five field types plus the int mask and the marker. data uses
            // the raw List class because generic arguments are erased at runtime. The found
            // constructor is saved for later calls.
            this.constructorRef = it
          }
      localConstructor.newInstance(
          success,
          code,
          message,
          meta,
          data,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Countries?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("success")
    nullableBooleanAdapter.toJson(writer, value_.success)

    writer.name("code")
    nullableIntAdapter.toJson(writer, value_.code)

    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)

    writer.name("meta")
    nullableMetaAdapter.toJson(writer, value_.meta)

    writer.name("data")
    nullableListOfCountryAdapter.toJson(writer, value_.data)

    writer.endObject()
  }
}
