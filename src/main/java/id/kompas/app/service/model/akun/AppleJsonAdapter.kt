/*
 * Reads and writes Apple as a JSON object with the keys "email" and "token", using one String
 * adapter from Moshi for both values. fromJson records in a bit mask which keys appeared. When
 * both keys appeared, it calls the constructor directly. When a key is missing, it calls the
 * Kotlin defaults constructor through reflection, so the missing field keeps its declared default
 * of "". toJson writes both keys in a fixed order.
 */
package id.kompas.app.service.model.akun

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AppleJsonAdapter(moshi: Moshi) : JsonAdapter<Apple>() {
  private val options: JsonReader.Options = JsonReader.Options.of("email", "token")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "email")

  @Volatile
  private var constructorRef: Constructor<Apple>? = null

  override fun toString(): String = "GeneratedJsonAdapter(${"Apple"})"

  @Suppress("UNCHECKED_CAST")
  override fun fromJson(reader: JsonReader): Apple {
    reader.beginObject()
    var email: String? = null
    var token: String? = null
    // The mask starts with all bits set, and each key read clears its bit: bit 0 for email, bit 1
    // for token. A set bit means "use the default". A key sent as JSON null still clears its bit,
    // so email becomes null rather than "".
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          email = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          token = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: if only "email" is present, the mask is 0xfffffffe, not 0xfffffffc. That sends the
    // call down the reflective path, and token gets its default "".
    return if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      Apple(
          email = email,
          token = token
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<Apple> = this.constructorRef ?:
          Apple::class.java.getDeclaredConstructor(String::class.java, String::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
          }
      localConstructor.newInstance(
          email,
          token,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Apple?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("email")
    nullableStringAdapter.toJson(writer, value_.email)

    writer.name("token")
    nullableStringAdapter.toJson(writer, value_.token)

    writer.endObject()
  }
}
