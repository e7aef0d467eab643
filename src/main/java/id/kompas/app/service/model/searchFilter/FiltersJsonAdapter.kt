/*
 * Reads and writes Filters as a JSON object with optional all and any arrays, each element parsed
 * by the adapter Moshi supplies for All or Any. fromJson clears one mask bit for each key it sees.
 * It uses the direct constructor when both keys appeared, or the reflective default-arguments
 * constructor cached in constructorRef when either is missing. toJson writes both names in a fixed
 * order and throws on a null Filters.
 */
package id.kompas.app.service.model.searchFilter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class FiltersJsonAdapter(moshi: Moshi) : JsonAdapter<Filters>() {
  private val options: JsonReader.Options = JsonReader.Options.of("all", "any")

  private val nullableListOfAllAdapter: JsonAdapter<List<All>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, All::class.java), emptySet(), "all")

  private val nullableListOfAnyAdapter: JsonAdapter<List<Any>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Any::class.java), emptySet(), "any")

  @Volatile
  private var constructorRef: Constructor<Filters>? = null

  override fun fromJson(reader: JsonReader): Filters {
    var all: List<All>? = null
    var any: List<Any>? = null
    // Bit 0 stands for all and bit 1 for any; a set bit means that parameter takes its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          all = nullableListOfAllAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          any = nullableListOfAnyAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    // With both bits cleared, -1 and 0xfffffffe and 0xfffffffd gives 0xfffffffc. If only all is
    // present, the mask stays 0xfffffffe and falls through to the reflective path.
    if (mask0 == 0xfffffffc.toInt()) {
      // All fields were present, so we can use the most efficient constructor.
      @Suppress("UNCHECKED_CAST")
      return Filters(
          all = all,
          any = any
      )
    }
    val localConstructor = constructorRef
        ?: Filters::class.java.getDeclaredConstructor(
            List::class.java,
            List::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also(
            this::constructorRef::set
        )
    // The mask tells the constructor which arguments to replace with defaults, and the final null
    // fills the marker parameter.
    return localConstructor.newInstance(
        all,
        any,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: Filters?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("all")
    nullableListOfAllAdapter.toJson(writer, value_.all)
    writer.name("any")
    nullableListOfAnyAdapter.toJson(writer, value_.any)
    writer.endObject()
  }

  override fun toString(): String = buildString(29) {
    append("GeneratedJsonAdapter(").append("Filters").append(')')
  }
}
