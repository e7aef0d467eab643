/*
 * Reads and writes Message as a JSON object with a single message key, using a nullable String
 * adapter from Moshi. fromJson skips unknown keys. It builds the object through the plain
 * constructor when the key appeared, and otherwise through Kotlin's defaults constructor, found by
 * reflection and cached.
 */
package id.kompas.app.service.model.cds.lanreto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MessageJsonAdapter(moshi: Moshi) : JsonAdapter<Message>() {
  private val options: JsonReader.Options = JsonReader.Options.of("message")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "message")

  @Volatile
  private var constructorRef: Constructor<Message>? = null

  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Message").append(')')
     }

  override fun fromJson(reader: JsonReader): Message {
    var message: String? = null
    // Bit 0 stays set while the message key is unread, which tells the defaults constructor to use
    // the default value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          message = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffe means bit 0 was cleared; an input of {} leaves -1 and ends with message at its
    // default of null.
    if (mask0 == 0xfffffffe.toInt()) {
      return Message(
          message = message 
      )
    } else {
      val localConstructor: Constructor<Message> = this.constructorRef ?:
          Message::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
      return localConstructor.newInstance(
          message,
          mask0,
          null
          )
    }
  }

  /**
   * A null Message is rejected outright; null text inside a Message is passed on to the String
   * adapter.
   */
  override fun toJson(writer: JsonWriter, value_: Message?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.endObject()
  }
}
