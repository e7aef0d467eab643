/*
 * Converts RegisterWallDTO to and from JSON with Moshi, reading the keys code, message, result and
 * status through a child adapter for each value type. fromJson gathers each value into a local and
 * records in a bitmask which keys appeared. If all four appeared, it calls the primary
 * constructor. Otherwise it calls the Kotlin default-argument constructor by reflection and caches
 * that constructor for later calls. toJson writes all four keys in a fixed order.
 */
package id.kompas.app.refactor.data.remote.dto.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

/**
 * Moshi adapter for [RegisterWallDTO].
 */
internal class RegisterWallDTOJsonAdapter(moshi: Moshi) : JsonAdapter<RegisterWallDTO>() {
  /**
   * The index order here sets the when branches in fromJson: code is 0, message 1, result 2 and
   * status 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code",
      "message",
      "result",
      "status")

  private val codeAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "code")

  private val messageAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "message")

  private val resultAdapter: JsonAdapter<List<AuthWallDTO?>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AuthWallDTO::class.java), emptySet(), "result")

  /**
   * Filled on the first object that lacks a key; volatile so other threads see it, and a race only
   * repeats the reflective lookup.
   */
  @Volatile
  private var constructorRef: Constructor<RegisterWallDTO>? = null

  override fun toString(): String = StringBuilder(37)
      .append("GeneratedJsonAdapter(").append("RegisterWallDTO").append(')')
      .toString()

  override fun fromJson(reader: JsonReader): RegisterWallDTO {
    var result0: Int? = null
    var result1: String? = null
    var result2: List<AuthWallDTO?>? = null
    var result3: String? = null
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
          result0 = codeAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          result1 = messageAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          result2 = resultAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          // status is a String too, so it reuses the message adapter.
          result3 = messageAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // 0xfffffff0 has bits 0 to 3 all clear, so every key was present and no defaults are needed.
    if (mask0 == 0xfffffff0.toInt()) {
      return RegisterWallDTO(
          result0,
          result1,
          result2,
          result3
          )
    }
    // Example: JSON with only code and status leaves mask0 at 0xfffffff6, and bits 1 and 2 tell
    // this constructor to default message and result. The trailing Int slot takes the mask, and
    // the marker slot is passed null.
    val localConstructor: Constructor<RegisterWallDTO> = this.constructorRef ?: RegisterWallDTO::class.java.getDeclaredConstructor(
        Int::class.javaObjectType, String::class.java, List::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also {
        this.constructorRef = it
      }
    return localConstructor.newInstance(
        result0,
        result1,
        result2,
        result3,
        mask0,
        null
        )
  }

  override fun toJson(writer: JsonWriter, value_: RegisterWallDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    codeAdapter.toJson(writer, value_.code)
    writer.name("message")
    messageAdapter.toJson(writer, value_.message)
    writer.name("result")
    resultAdapter.toJson(writer, value_.result)
    writer.name("status")
    messageAdapter.toJson(writer, value_.status)
    writer.endObject()
  }
}
