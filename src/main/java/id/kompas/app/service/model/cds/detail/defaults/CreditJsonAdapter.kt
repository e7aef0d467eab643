/*
 * Moshi adapter that maps JSON objects with names and role keys to Credit and back. fromJson reads
 * each known key through a child adapter and clears one mask bit for each key it sees. If both
 * keys were seen it calls the constructor directly; otherwise a cached reflective constructor
 * applies the defaults of an empty list and an empty string. toJson writes both keys in order.
 */
package id.kompas.app.service.model.cds.detail.defaults

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CreditJsonAdapter(moshi: Moshi) : JsonAdapter<Credit>() {
  private val options: JsonReader.Options = JsonReader.Options.of(
      "names",
      "role")

  /**
   * Moshi is asked for a List<String> adapter through a parameterized type, so each element of the
   * JSON array is read as a string.
   */
  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter<List<String>?>(Types.newParameterizedType(MutableList::class.java,
      String::class.java), emptySet(), "names")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "role")

  @Volatile
  private var constructorRef: Constructor<Credit>? = null

  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Credit").append(')')
  }

  override fun fromJson(reader: JsonReader): Credit {
    var names: List<String>? = null
    var role: String? = null
    // Each cleared bit marks a property read from JSON; bits still set take the constructor defaults.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          names = nullableListOfStringAdapter.fromJson(reader)
          mask = mask and 0xFFFF_FFFE.toInt()
        }
        1 -> {
          role = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xFFFF_FFFD.toInt()
        }
      }
    }
    reader.endObject()
    // Both bits cleared gives 0xFFFF_FFFC. JSON with only role leaves 0xFFFF_FFFD, so names falls
    // back to emptyList() through the defaults constructor.
    if (mask == 0xFFFF_FFFC.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return Credit(
          names = names,
          role = role
      )
    } else {
      // MutableList::class.java names java.util.List, which is the JVM type of the List<String>
      // parameter, so the lookup matches the constructor signature.
      val localConstructor: Constructor<Credit> = this.constructorRef ?:
          Credit::class.java.getDeclaredConstructor(
              MutableList::class.java,
              String::class.java,
              Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                      this.constructorRef = it
                  }
      return localConstructor.newInstance(
          names,
          role,
          mask,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: Credit?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("names")
    nullableListOfStringAdapter.toJson(writer, value_.names)
    writer.name("role")
    nullableStringAdapter.toJson(writer, value_.role)
    writer.endObject()
  }
}
