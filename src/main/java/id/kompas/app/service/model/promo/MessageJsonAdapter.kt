/*
 * Reads and writes Message as a JSON object with a single message key, using the String adapter
 * from the supplied Moshi. fromJson clears bit 0 of a mask when the key appears. It then uses the
 * plain constructor if the key was present, or the reflective defaults constructor cached in
 * constructorRef if it was missing. toJson rejects a null value and names only the message key.
 */
package id.kompas.app.service.model.promo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * ADAPTER MODEL:
 * Model / template adapter ini berfungsi untuk parsing / mapping data JSON.
 */
internal class MessageJsonAdapter(moshi: Moshi) : JsonAdapter<Message>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "message"
    )
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "message")

    @Volatile
    private var constructorRef: Constructor<Message>? = null

    /**
     * The capacity 29 matches the length of GeneratedJsonAdapter(Message) exactly.
     */
    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("Message").append(')')
    }

    override fun fromJson(reader: JsonReader): Message {
        var message: String? = null

        // Only bit 0 is used. Once it is cleared, the JSON value, even null, takes priority over
        // the default.
        var `mask$iv` = -1
        with(reader) {
            beginObject()
            while (hasNext()) {
                when (selectName(options)) {
                    -1 -> {
                        skipName()
                        skipValue()
                    }

                    0 -> {
                        message = nullableStringAdapter.fromJson(this)
                        `mask$iv` = `mask$iv` and 0x00000001.inv()
                    }
                }
            }
            endObject()
        }

        // 0xfffffffe means the key was read. For {} the mask stays -1, so the cached constructor
        // receives null with mask -1 and sets message to its default "-".
        return if (`mask$iv` == 0xfffffffe.toInt()) {
            return Message(
                message
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<Message> =
                this.constructorRef ?: Message::class.java.getDeclaredConstructor(
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                    .also { this.constructorRef = it }
            // The trailing null fills the marker parameter. Only the mask decides which parameters
            // take defaults.
            localConstructor.newInstance(
                message,
                `mask$iv`,
                null
            )
        }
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
