/*
 * Converts Message to and from a JSON object with a single message key, skipping any other keys.
 * fromJson uses a bit mask to record whether the key appeared. If it did, the constructor is
 * called directly; otherwise the cached synthetic defaults constructor applies the declared
 * default.
 */
package id.kompas.app.refactor.data.remote.dto.epaper

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MessageJsonAdapter(moshi: Moshi) : JsonAdapter<Message>() {
    private val options: JsonReader.Options = JsonReader.Options.of("message")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "message")

    /**
     * Filled the first time the key is missing, then reused; volatile so other threads see it.
     */
    @Volatile
    private var constructorRef: Constructor<Message>? = null

    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("Message").append(')')
    }

    override fun fromJson(reader: JsonReader): Message {
        // Bit 0 stands for message and is cleared when the key is read, even when its value is
        // null.
        var mask0 = -1
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    message = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFFE means the key was present. An absent key leaves the mask at -1 and takes the
        // reflective path.
        if (mask0 == 0xFFFFFFFE.toInt()) {
            return Message(message)
        }
        val localConstructorRef = constructorRef ?: Message::class.java.getDeclaredConstructor(
            String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
        }
        return localConstructorRef.newInstance(message, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: Message?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }
}
