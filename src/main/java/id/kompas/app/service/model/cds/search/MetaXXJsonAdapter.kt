/*
 * Reads and writes MetaXX as a JSON object with the single key photographerName. Parsing skips
 * unknown keys and records in a mask whether the known key was present. It then constructs the
 * object directly or through the reflective default-argument constructor cached in constructorRef.
 * Writing passes the key through the delegate even when the value is null, so the writer's null
 * setting decides whether it appears.
 */
package id.kompas.app.service.model.cds.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MetaXXJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MetaXX>() {
  private val options: JsonReader.Options = JsonReader.Options.of("photographerName")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "photographerName")

  @Volatile
  private var constructorRef: Constructor<MetaXX>? = null

  override fun toString(): String = "GeneratedJsonAdapter(MetaXX)"

  override fun fromJson(reader: JsonReader): MetaXX {
    var photographerName: String? = null
    // Only bit 0 matters here.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          photographerName = nullableStringAdapter.fromJson(reader)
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
    if (mask0 == 0xfffffffe.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return MetaXX(
          photographerName = photographerName
      )
    } else {
      // The mask is passed unchanged. With bit 0 still set, the constructor ignores the null
      // photographerName and uses the declared default.
      val localConstructorRef = constructorRef ?:
          MetaXX::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              constructorRef = it
          }
      return localConstructorRef.newInstance(
          photographerName,
          mask0,
          null
      )
    }
  }

  /**
   * A null value_ is rejected rather than written as JSON null. nullSafe() wraps the adapter to
   * handle that case.
   */
  override fun toJson(writer: JsonWriter, value_: MetaXX?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("photographerName")
    nullableStringAdapter.toJson(writer, value_.photographerName)
    writer.endObject()
  }
}
