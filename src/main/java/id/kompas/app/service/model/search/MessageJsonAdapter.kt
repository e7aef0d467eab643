/*
 * Reads and writes Message as a JSON object with one nullable string, message, skipping unknown
 * keys. Unlike the required-field adapters, it accepts and keeps null, so the mask rather than the
 * value decides whether the field was present. A present key goes to the plain constructor, and an
 * absent one routes through a cached reflective constructor that applies the empty-string default.
 */
package id.kompas.app.service.model.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MessageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Message>() {

    private val options: JsonReader.Options = JsonReader.Options.of("message")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        setOf(),
        "message"
    )

    @Volatile
    private var constructorRef: Constructor<Message>? = null

    override fun toString(): String {
        return buildString(29) { append("GeneratedJsonAdapter(").append("Message").append(')') }
    }

    override fun fromJson(reader: JsonReader): Message {
        var message: String? = null
        // Bit 0 stays set while message is unseen; the mask starts at -1 and becomes -2 once the
        // key is read, even if its value is null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (mask0 == 0xfffffffe.toInt()) {
            return Message(
                message
            )
        }
        // A property was absent, so the synthetic defaults constructor fills it in
        val localConstructor: Constructor<Message> = this.constructorRef ?:
                Message::class.java.getDeclaredConstructor(String::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
        }
        // Example: {} leaves the mask at -1, giving Message(""), whereas {"message":null} took the
        // branch above and gives Message(null).
        return localConstructor.newInstance(
            message,
            mask0,
            null
        )
    }

    override
fun toJson(writer: JsonWriter, value_: Message?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }
}
