/*
 * Reads and writes UpdatePhoneData as a JSON object with one key, email, through a String adapter.
 * fromJson uses the primary constructor when email was present. Otherwise it uses a cached
 * reflective default-argument constructor that supplies the empty-string default.
 */
package id.kompas.app.refactor.data.remote.dto.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

/**
 * Moshi adapter for [UpdatePhoneData].
 */
internal class UpdatePhoneDataJsonAdapter(moshi: Moshi) : JsonAdapter<UpdatePhoneData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("email")

  private val emailAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "email")

  @Volatile
  private var constructorRef: Constructor<UpdatePhoneData>? = null

  override fun toString(): String = StringBuilder(37).append("GeneratedJsonAdapter(").append("UpdatePhoneData").append(')')
      .toString()

  override fun fromJson(reader: JsonReader): UpdatePhoneData {
    var email: String? = null
    // A set bit marks a property missing from the JSON, which then takes its default value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          email = emailAdapter.fromJson(reader)
          // With only one property, assigning 0xfffffffe directly has the same effect as clearing
          // bit 0.
          mask0 = 0xfffffffe.toInt()
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // Any object that contains email, even as null, takes this branch and keeps the parsed value.
    if (mask0 == 0xfffffffe.toInt()) {
      return UpdatePhoneData(
          email
          )
    }
    // Reached only for objects that lack email, such as {}: mask0 stays -1, so bit 0 is set and
    // email becomes the empty string.
    val localConstructor: Constructor<UpdatePhoneData> =
        this.constructorRef ?: UpdatePhoneData::class.java.getDeclaredConstructor(String::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also {
        this.constructorRef = it
      }
    return localConstructor.newInstance(
        email,
        mask0,
        null
        )
  }

  override fun toJson(writer: JsonWriter, value_: UpdatePhoneData?) {
    // Null values are refused here; the nullSafe() wrapper handles them instead.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("email")
    emailAdapter.toJson(writer, value_.email)
    writer.endObject()
  }
}
