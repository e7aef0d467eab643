/*
 * Converts JSON to and from MembershipUserDTO with one delegate adapter per property, each taken
 * from the Moshi instance once at construction. fromJson matches each key by its index in options,
 * reads the value through that key's delegate and clears the key's bit in a mask. The final mask
 * chooses between the plain constructor and a cached reflective one that fills defaults for absent
 * keys. toJson writes all five keys in a fixed order.
 */
package id.kompas.app.refactor.data.remote.dto.account.membership

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class MembershipUserDTOJsonAdapter(moshi: Moshi) : JsonAdapter<MembershipUserDTO>() {
  /**
   * Each name's index here is the branch selectName returns and the mask bit that branch clears,
   * so reordering names needs matching changes in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("success", "code", "message",
      "meta", "data")

  private val successAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "success")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "message")

  private val metaAdapter: JsonAdapter<Meta> = moshi.adapter(Meta::class.java, emptySet(), "meta")

  private val dataAdapter: JsonAdapter<Data> = moshi.adapter(Data::class.java, emptySet(), "data")

  /**
   * Looked up on the first defaults-path call and then reused; volatile makes the stored value
   * visible to other threads, and a race only repeats the lookup.
   */
  @Volatile
  private var cachedConstructor: Constructor<MembershipUserDTO>? = null

  override fun fromJson(reader: JsonReader): MembershipUserDTO {
    var success: Boolean? = null
    var code: Int? = 0
    var message: String? = null
    var meta: Meta? = null
    var data: Data? = null
    // Bit i stays set while the key at options index i is unseen, which marks that property for
    // its default.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          success = successAdapter.fromJson(reader)
          // A JSON null is kept and still clears the bit, so success becomes null instead of its
          // default.
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          code = intAdapter.fromJson(reader)
          if (code == null) {
            throw Util.unexpectedNull("code", "code",
                reader)
          }
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          message = stringAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          meta = metaAdapter.fromJson(reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          data = dataAdapter.fromJson(reader)
          mask = mask and 0xffffffef.toInt()
        }
      }
    }
    reader.endObject()
    // Equal only when the low five bits are all cleared, meaning every key appeared. Example: a
    // body without meta leaves bit 3 set, so mask is 0xffffffe8 and the reflective path runs.
    if (mask == 0xffffffe0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return MembershipUserDTO(success, code!!, message, meta, data)
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.cachedConstructor ?:
          MembershipUserDTO::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
          Int::class.javaPrimitiveType, String::class.java, Meta::class.java,
          Data::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.cachedConstructor = it }
      val inst = localConstructor.newInstance(success, code, message, meta,
          data,
          mask, null)
      return inst
    }
  }

  override fun toJson(writer: JsonWriter, value_: MembershipUserDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("success")
    successAdapter.toJson(writer, value_.success)
    writer.name("code")
    intAdapter.toJson(writer, value_.code)
    writer.name("message")
    stringAdapter.toJson(writer, value_.message)
    writer.name("meta")
    metaAdapter.toJson(writer, value_.meta)
    writer.name("data")
    dataAdapter.toJson(writer, value_.data)
    writer.endObject()
  }

  /**
   * Capacity 39 is the exact length of "GeneratedJsonAdapter(MembershipUserDTO)".
   */
  override fun toString(): String {
    return StringBuilder(39).append("GeneratedJsonAdapter(").append("MembershipUserDTO").append(
        ')').toString()
  }
}
