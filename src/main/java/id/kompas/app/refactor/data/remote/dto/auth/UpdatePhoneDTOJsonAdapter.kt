/*
 * Maps UpdatePhoneDTO to and from a JSON object with the keys code and data, parsing data through
 * the UpdatePhoneData adapter obtained from Moshi. fromJson tracks the keys it sees in a two-bit
 * mask. It builds the object directly when both keys appear. Otherwise it uses the reflective
 * default-argument constructor, which it caches in constructorRef.
 */
package id.kompas.app.refactor.data.remote.dto.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

/**
 * Moshi adapter for [UpdatePhoneDTO].
 */
internal class UpdatePhoneDTOJsonAdapter(moshi: Moshi) : JsonAdapter<UpdatePhoneDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("code",
      "data")

  private val codeAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "code")

  private val dataAdapter: JsonAdapter<UpdatePhoneData?> = moshi.adapter(UpdatePhoneData::class.java,
      emptySet(), "data")

  @Volatile
  private var constructorRef: Constructor<UpdatePhoneDTO>? = null

  override fun toString(): String = StringBuilder(36).append("GeneratedJsonAdapter(").append("UpdatePhoneDTO")
      .append(')').toString()

  override fun fromJson(reader: JsonReader): UpdatePhoneDTO {
    var code: Int? = null
    var data: UpdatePhoneData? = null
    // A set bit marks a property missing from the JSON, which then takes its default value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for any key not in options, and that key's name and value are
      // skipped, so extra fields are ignored.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          code = codeAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          data = dataAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // 0xfffffffc means bits 0 and 1 are both clear, so both keys were present.
    if (mask0 == 0xfffffffc.toInt()) {
      return UpdatePhoneDTO(
          code,
          data
          )
    }
    // Example: a body with only data gives mask0 = 0xfffffffe, and since bit 0 stays set, code
    // takes its default of 0.
    val localConstructor: Constructor<UpdatePhoneDTO> =
        this.constructorRef ?: UpdatePhoneDTO::class.java.getDeclaredConstructor(
            Int::class.javaObjectType, UpdatePhoneData::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also {
        this.constructorRef = it
      }
    return localConstructor.newInstance(
        code,
        data,
        mask0,
        null
        )
  }

  override fun toJson(writer: JsonWriter, value_: UpdatePhoneDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // The key names match options, so an object written here reads back through fromJson.
    writer.name("code")
    codeAdapter.toJson(writer, value_.code)
    writer.name("data")
    dataAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
