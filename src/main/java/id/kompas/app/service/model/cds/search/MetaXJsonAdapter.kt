/*
 * Maps MetaX to a one-key JSON object. fromJson records in a mask bit whether "cache" was seen and
 * uses that to choose between the plain constructor and the cached default-argument constructor.
 * toJson always hands the key to the writer.
 */
package id.kompas.app.service.model.cds.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MetaXJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MetaX>() {
  private val options: JsonReader.Options = JsonReader.Options.of("cache")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "cache")

  @Volatile
  private var constructorRef: Constructor<MetaX>? = null

  override fun toString(): String = "GeneratedJsonAdapter(MetaX)"

  override fun fromJson(reader: JsonReader): MetaX {
    var cache: Boolean? = null
    // Bit 0 stands for "cache" and is cleared when that key is read, whatever its value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          cache = nullableBooleanAdapter.fromJson(reader)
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
    // For example, {"cache": null} clears bit 0 and builds MetaX here with cache = null. By
    // contrast, {} keeps the mask at -1 and goes to the else branch, where the default false
    // applies.
    if (mask0 == 0xfffffffe.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return MetaX(
          cache = cache
      )
    } else {
      // The lookup happens only on first use. Concurrent first calls may each do it, and either
      // stored result works.
      val localConstructorRef = constructorRef ?:
          MetaX::class.java.getDeclaredConstructor(java.lang.Boolean::class.javaObjectType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              constructorRef = it
          }
      return localConstructorRef.newInstance(
          cache,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: MetaX?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cache")
    nullableBooleanAdapter.toJson(writer, value_.cache)
    writer.endObject()
  }
}
