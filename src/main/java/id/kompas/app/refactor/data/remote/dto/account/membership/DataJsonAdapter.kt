/*
 * Reads and writes Data as a JSON object with one result key, using a Moshi adapter for Result.
 * fromJson records in a bitmask whether result was seen. When result was absent, it builds Data
 * through the defaults constructor so that the declared default applies.
 */
package id.kompas.app.refactor.data.remote.dto.account.membership

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DataJsonAdapter(moshi: Moshi) : JsonAdapter<Data>() {
  public override fun toString(): String = "GeneratedJsonAdapter(${"Data"})"

  private val options: Options = Options.of("result")

  private val resultAdapter: JsonAdapter<Result?> = moshi.adapter(Result::class.java, emptySet(),
      "result")

  /**
   * Volatile makes a constructor cached by one thread visible to others; threads that race may
   * each look it up.
   */
  @Volatile
  private var constructorRef: Constructor<Data>? = null

  public override fun fromJson(reader: JsonReader): Data {
    var result: Result? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          result = resultAdapter.fromJson(reader)
          // Clearing bit 0 marks result as present, even when its JSON value was null; the mask
          // becomes -2.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With the key present (mask -2), the plain constructor is used; for {}, the mask stays -1 and
    // the defaults constructor fills in result.
    return if (mask0 == 0xfffffffe.toInt()) {
          Data(
              result = result
          )
        } else {
          // Falls back to the synthetic defaults constructor, cached after the first lookup
          val localConstructor: Constructor<Data> = this.constructorRef
              ?: Data::class.java.getDeclaredConstructor(Result::class.java,
                  Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                  .also { this.constructorRef = it }
          localConstructor.newInstance(result,
              mask0, null)
        }
  }

  public override fun toJson(writer: JsonWriter, value: Data?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("result")
    resultAdapter.toJson(writer, value.result)
    writer.endObject()
  }
}
