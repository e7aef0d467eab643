/*
 * Serializes and deserializes the top-level Message model, handling only its "message" key and
 * skipping others. fromJson tracks with mask0 whether the key appeared. If it did, fromJson calls
 * the constructor directly; if not, it calls the reflective default-arguments constructor so that
 * message becomes "". The reflected constructor is stored in constructorRef for later calls.
 */
package id.kompas.app.service.model.resultBookmark

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MessageJsonAdapter(moshi: Moshi) : JsonAdapter<Message>() {
    private val options: JsonReader.Options = JsonReader.Options.of("message")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(),
            "message")

    @Volatile
    private var constructorRef: Constructor<Message>? = null

    /**
     * 29 is exactly 21 + 7 + 1 characters for the three appended parts.
     */
    override fun toString(): String {
        return StringBuilder(29).append("GeneratedJsonAdapter(").append("Message").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): Message {
        reader.beginObject()
        var message: String? = null
        // Bit 0 set means "message" has not been seen yet; an explicit JSON null still clears it
        // and yields a null message rather than "".
        var mask0 = -1
        while (reader.hasNext()) when (reader.selectName(options)) {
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
        reader.endObject()
        if (mask0 == 0xfffffffe.toInt()) {
            return Message(
                    message = message
            )
        }
        // The signature is the String parameter, the Int defaults mask and Moshi's marker type for
        // the synthetic constructor, whose marker argument is passed as null.
        val localConstructor: Constructor<Message> = this.constructorRef ?:
                Message::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        return localConstructor.newInstance(
                message,
                mask0,
                null
        )
    }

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
