/*
 * Converts a Provinces object to and from JSON with five keys, passing each value to a typed
 * adapter obtained from Moshi. "meta" and "data" are parsed by whatever adapters Moshi supplies
 * for Meta and List<Province>, so nested objects are handled there. fromJson clears one mask0 bit
 * per key it reads. The final mask picks between a plain constructor call and the cached defaults
 * constructor. toJson writes the five keys in options order.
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

public class ProvincesJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Provinces>() {
  /**
   * A key's position in this list is both the index selectName returns and its bit in mask0:
   * success 0, code 1, message 2, meta 3, data 4. Reordering it without changing the branches
   * would misassign values.
   */
  private val options: Options = Options.of("success", "code", "message", "meta", "data")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "success")

  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "code")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "message")

  private val nullableMetaAdapter: JsonAdapter<Meta?> =
      moshi.adapter(Meta::class.java, emptySet(), "meta")

  private val nullableListOfProvinceAdapter: JsonAdapter<List<Province>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Province::class.java), emptySet(),
      "data")

  @Volatile
  private var constructorRef: Constructor<Provinces>? = null

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("Provinces").append(')')
  }

  override fun fromJson(reader: JsonReader): Provinces {
    var success: Boolean? = null
    var code: Int? = null
    var message: String? = null
    var meta: Meta? = null
    var `data`: List<Province>? = null
    // Reading all five keys clears bits 0 through 4, leaving -32.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, and clearing its bit again changes nothing,
      // so the last occurrence wins.
      when (reader.selectName(options)) {
        0 -> {
          success = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          code = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (2.inv())
        }
        2 -> {
          message = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (4.inv())
        }
        3 -> {
          meta = nullableMetaAdapter.fromJson(reader)
          mask0 = mask0 and (8.inv())
        }
        4 -> {
          `data` = nullableListOfProvinceAdapter.fromJson(reader)
          mask0 = mask0 and (16.inv())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask0 == -32) {
      // All parameters with defaults are set, invoke the constructor directly
      return Provinces(
        success = success,
        code = code,
        message = message,
        meta = meta,
        `data` = `data`
      )
    }
    // Example: {"success":true,"data":[]} leaves mask0 at -1 & ~1 & ~16 = -18, so code, message
    // and meta take 0, "" and null through the defaults constructor.
    val localConstructor: Constructor<Provinces> = this.constructorRef ?:
        Provinces::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
        Int::class.javaObjectType, String::class.java, Meta::class.java, List::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
        it }
    // Arguments follow the declared parameter order, then the mask, then null for the marker
    // parameter.
    return localConstructor.newInstance(
      success,
      code,
      message,
      meta,
      `data`,
      mask0,
      null
    )
  }

  /**
   * A null property is passed to its adapter as is; whether it appears as JSON null depends on the
   * writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: Provinces?): Unit {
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
    nullableListOfProvinceAdapter.toJson(writer, value_.`data`)
    writer.endObject()
  }
}
