/*
 * Reads and writes a Google value as a JSON object with one "email" key. fromJson walks the object
 * once and records in mask0 whether "email" was seen. It then calls the Google constructor
 * directly, or it calls the Kotlin defaults constructor, which it finds by reflection once and
 * keeps in constructorRef. toJson writes the key back through the same nullable String adapter.
 */
package id.kompas.app.service.model.akun

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class GoogleJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Google>() {
  private val options: Options = Options.of("email")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "email")

  @Volatile
  private var constructorRef: Constructor<Google>? = null

  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Google").append(')')
  }

  override fun fromJson(reader: JsonReader): Google {
    var email: String? = null
    // Every bit starts set, and reading "email" clears bit 0, giving -2 (0xfffffffe). This happens
    // even when the value is JSON null, so an explicit null is kept rather than replaced by a
    // default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          email = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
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
      // All parameters with defaults are set, invoke the constructor directly
      return Google(
        email = email
      )
    }
    // If "email" was absent, bit 0 stays set and the defaults constructor uses Google's own
    // default for that parameter. The trailing null fills the constructor's marker argument.
    val localConstructor: Constructor<Google> = this.constructorRef ?:
        Google::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(
      email,
      mask0,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value_: Google?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("email")
    nullableStringAdapter.toJson(writer, value_.email)
    writer.endObject()
  }
}
