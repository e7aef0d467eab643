/*
 * Maps Authentication to a JSON object with the keys "apple", "facebook" and "google". Each value
 * goes through the adapter Moshi returns for Apple, Facebook or Google, so those adapters read and
 * write the nested objects. fromJson tracks present keys in mask0 and uses the direct constructor
 * only when all three keys appeared. Otherwise it calls the reflective defaults constructor, whose
 * lookup is kept in constructorRef. toJson writes the three keys in that fixed order.
 */
package id.kompas.app.service.model.akun

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AuthenticationJsonAdapter(moshi: Moshi) : JsonAdapter<Authentication>() {
  private val options: JsonReader.Options = JsonReader.Options.of("apple", "facebook", "google")

  private val nullableAppleAdapter: JsonAdapter<Apple?> =
      moshi.adapter(Apple::class.java, emptySet(), "apple")

  private val nullableFacebookAdapter: JsonAdapter<Facebook?> =
      moshi.adapter(Facebook::class.java, emptySet(), "facebook")

  private val nullableGoogleAdapter: JsonAdapter<Google?> =
      moshi.adapter(Google::class.java, emptySet(), "google")

  @Volatile
  private var constructorRef: Constructor<Authentication>? = null

  override fun toString(): String = "GeneratedJsonAdapter(${"Authentication"})"

  @Suppress("UNCHECKED_CAST")
  override fun fromJson(reader: JsonReader): Authentication {
    reader.beginObject()
    var apple: Apple? = null
    var facebook: Facebook? = null
    var google: Google? = null
    // Bit 0 is apple, bit 1 is facebook and bit 2 is google. Each bit is cleared when its key is
    // read, and a repeated key only overwrites the earlier value.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          apple = nullableAppleAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          facebook = nullableFacebookAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          google = nullableGoogleAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"google":{...}} alone leaves the mask at 0xfffffffb. Bits 0 and 1 stay set, so
    // apple and facebook take their null defaults through the reflective call.
    return if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      Authentication(
          apple = apple,
          facebook = facebook,
          google = google
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<Authentication> = this.constructorRef ?:
          Authentication::class.java.getDeclaredConstructor(Apple::class.java,
              Facebook::class.java, Google::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            // Once a lookup is saved, later calls skip getDeclaredConstructor. @Volatile makes the
            // saved reference visible to other threads.
            this.constructorRef = it
          }
      localConstructor.newInstance(
          apple,
          facebook,
          google,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Authentication?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("apple")
    nullableAppleAdapter.toJson(writer, value_.apple)

    writer.name("facebook")
    nullableFacebookAdapter.toJson(writer, value_.facebook)

    writer.name("google")
    nullableGoogleAdapter.toJson(writer, value_.google)

    writer.endObject()
  }
}
