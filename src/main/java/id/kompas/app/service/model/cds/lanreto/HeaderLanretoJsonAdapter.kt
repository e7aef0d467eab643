/*
 * Converts HeaderLanreto to and from a JSON object keyed code, message and result, passing each
 * value to a nullable adapter taken from the Moshi instance. fromJson accepts the keys in any
 * order and skips unknown ones. It records in a bit mask which keys appeared, then builds the
 * object either directly or through Kotlin's defaults constructor. toJson writes the three names
 * in a fixed order.
 */
package id.kompas.app.service.model.cds.lanreto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HeaderLanretoJsonAdapter(moshi: Moshi) : JsonAdapter<HeaderLanreto>() {
  /**
   * The indexes 0, 1 and 2 that selectName returns match the branches and mask bits in fromJson,
   * so this order matters.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "message", "result")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "code")

  private val nullableMessageAdapter: JsonAdapter<Message?> =
      moshi.adapter(Message::class.java, emptySet(), "message")

  private val nullableResultAdapter: JsonAdapter<Result?> =
      moshi.adapter(Result::class.java, emptySet(), "result")

  @Volatile
  private var constructorRef: Constructor<HeaderLanreto>? = null

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("HeaderLanreto").append(')')
     }

  override fun fromJson(reader: JsonReader): HeaderLanreto {
    var code: Int? = null
    var message: Message? = null
    var result: Result? = null
    // -1 sets every bit, so each parameter uses its default until its key is read and its bit is
    // cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          code = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          message = nullableMessageAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          result = nullableResultAdapter.fromJson(reader)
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
    // This equals -1 with bits 0 to 2 cleared, which happens only when all three keys appeared.
    // JSON with just code gives 0xfffffffe and takes the else branch, where the set bits 1 and 2
    // make message and result fall back to null.
    if (mask0 == 0xfffffff8.toInt()) {
      return HeaderLanreto(
          code = code, 
          message = message, 
          result = result 
      )
    } else {
      // The reflective lookup runs once; the volatile field keeps the handle for later calls on
      // any thread.
      val localConstructor: Constructor<HeaderLanreto> = this.constructorRef ?:
          HeaderLanreto::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          Message::class.java, Result::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
      return localConstructor.newInstance(
          code,
          message,
          result,
          mask0,
          null
          )
    }
  }

  override fun toJson(writer: JsonWriter, value_: HeaderLanreto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    nullableIntAdapter.toJson(writer, value_.code)
    writer.name("message")
    nullableMessageAdapter.toJson(writer, value_.message)
    writer.name("result")
    nullableResultAdapter.toJson(writer, value_.result)
    writer.endObject()
  }
}
