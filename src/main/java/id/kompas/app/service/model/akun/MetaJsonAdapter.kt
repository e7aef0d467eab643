/*
 * Maps a Meta to and from a JSON object with "cache" and "time" keys. fromJson accepts the keys in
 * any order and clears one mask0 bit per key found. That mask decides whether Meta's defaults
 * apply: a missing key gets false or 0, but a key present with JSON null stays null. The defaults
 * constructor is looked up on first need and kept in constructorRef, whose volatile write lets
 * other threads see it. toJson writes "cache" and then "time".
 */
package id.kompas.app.service.model.akun

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class MetaJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Meta>() {
  private val options: Options = Options.of("cache", "time")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "cache")

  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "time")

  @Volatile
  private var constructorRef: Constructor<Meta>? = null

  override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("Meta").append(')')
  }

  override fun fromJson(reader: JsonReader): Meta {
    var cache: Boolean? = null
    var time: Int? = null
    // Bit 0 tracks "cache" and bit 1 tracks "time". With both read, the mask is -1 & ~1 & ~2 = -4,
    // the value tested below.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          cache = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          time = nullableIntAdapter.fromJson(reader)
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
      return Meta(
        cache = cache,
        time = time
      )
    }
    // Example: {"time":5} leaves mask0 at -3 with bit 0 still set, so the defaults constructor
    // gives cache = false and time = 5. The parameter types must match Meta's constructor order,
    // followed by the int mask and the marker, or getDeclaredConstructor throws
    // NoSuchMethodException.
    val localConstructor: Constructor<Meta> = this.constructorRef ?:
        Meta::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
        Int::class.javaObjectType, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(
      cache,
      time,
      mask0,
      null
    )
  }

  /**
   * Whether a null property shows up as JSON null or is dropped depends on the writer's
   * serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: Meta?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cache")
    nullableBooleanAdapter.toJson(writer, value_.cache)
    writer.name("time")
    nullableIntAdapter.toJson(writer, value_.time)
    writer.endObject()
  }
}
