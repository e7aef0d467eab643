/*
 * Reads and writes SendOtpDTO as a JSON object with the keys success, code, message, meta and
 * data, passing each value to a Moshi adapter for its type. fromJson skips unknown keys and clears
 * one mask bit for each known key it meets. When all five keys appeared it uses the primary
 * constructor. Otherwise a cached reflective call to the default-argument constructor fills the
 * missing ones with false, 0, an empty string, Meta() or OtpData(). toJson emits every property in
 * declaration order.
 */
package id.kompas.app.refactor.data.remote.dto.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import id.kompas.app.refactor.data.remote.dto.shared.Meta
import java.lang.reflect.Constructor

/**
 * Moshi adapter for [SendOtpDTO].
 */
internal class SendOtpDTOJsonAdapter(moshi: Moshi) : JsonAdapter<SendOtpDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("success",
      "code",
      "message",
      "meta",
      "data")

  private val successAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "success")

  private val codeAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "code")

  private val messageAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "message")

  private val metaAdapter: JsonAdapter<Meta?> = moshi.adapter(Meta::class.java, emptySet(), "meta")

  private val dataAdapter: JsonAdapter<OtpData?> = moshi.adapter(OtpData::class.java, emptySet(),
      "data")

  @Volatile
  private var constructorRef: Constructor<SendOtpDTO>? = null

  override fun toString(): String = StringBuilder(32).append("GeneratedJsonAdapter(").append("SendOtpDTO").append(')')
      .toString()

  override fun fromJson(reader: JsonReader): SendOtpDTO {
    var success: Boolean? = null
    var code: Int? = null
    var message: String? = null
    var meta: Meta? = null
    var data: OtpData? = null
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
          success = successAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          code = codeAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          // An explicit JSON null still clears the bit, so message ends up null rather than taking
          // the empty-string default.
          message = messageAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          meta = metaAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          data = dataAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 has its low five bits clear, one bit per property, so this branch runs only when
    // every key was read.
    if (mask0 == 0xffffffe0.toInt()) {
      return SendOtpDTO(
          success,
          code,
          message,
          meta,
          data
          )
    }
    // Example: a body without meta leaves mask0 at 0xffffffe8, so only bit 3 is set, and the
    // constructor substitutes Meta() while keeping the four parsed values.
    val localConstructor: Constructor<SendOtpDTO> = this.constructorRef ?: SendOtpDTO::class.java.getDeclaredConstructor(Boolean::class.javaObjectType, Int::class.javaObjectType, String::class.java, Meta::class.java, OtpData::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also {
        // Stored so that later bodies with missing keys reuse this constructor instead of looking
        // it up again.
        this.constructorRef = it
      }
    return localConstructor.newInstance(
        success,
        code,
        message,
        meta,
        data,
        mask0,
        null
        )
  }

  override fun toJson(writer: JsonWriter, value_: SendOtpDTO?) {
    // A null top-level value is rejected here; callers that need null output must wrap the adapter
    // with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("success")
    successAdapter.toJson(writer, value_.success)
    writer.name("code")
    codeAdapter.toJson(writer, value_.code)
    writer.name("message")
    messageAdapter.toJson(writer, value_.message)
    writer.name("meta")
    metaAdapter.toJson(writer, value_.meta)
    writer.name("data")
    dataAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
