/*
 * Reads and writes Promo as a JSON object with the keys "code", "message", "result" and "status".
 * fromJson skips unknown keys and tracks in a bitmask which optional keys appeared. It requires
 * "result" to be present and non-null, and throws otherwise. When all keys are present it calls
 * the plain constructor; otherwise a cached reflective constructor fills defaults for the absent
 * optional fields. toJson writes the four keys in a fixed order.
 */
package id.kompas.app.service.model.promo

import java.io.IOException
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PromoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Promo>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "code",
        "message",
        "result",
        "status"
    )
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "code")
    private val nullableMessageAdapter: JsonAdapter<Message?> =
        moshi.adapter(Message::class.java, emptySet(), "message")
    /**
     * Typed as non-null because result is required, unlike the other three fields.
     */
    private val resultAdapter: JsonAdapter<Result> =
        moshi.adapter(Result::class.java, emptySet(), "result")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "status")

    @Volatile
    private var constructorRef: Constructor<Promo>? = null

    override fun toString(): String = "GeneratedJsonAdapter(Promo)"

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): Promo {
        var code: Int? = null
        var message: Message? = null
        var result: Result? = null
        var status: String? = null
        // Bits 0, 1 and 3 track code, message and status. Bit 2 is never cleared because result
        // has no default and is checked separately.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    code = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }

                1 -> {
                    message = nullableMessageAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }

                2 -> {
                    result = resultAdapter.fromJson(reader)
                    // An explicit JSON null for "result" fails here with unexpectedNull, while a
                    // missing key fails later with missingProperty.
                    if (result == null) {
                        throw Util.unexpectedNull("result", "result", reader)
                    }
                }

                3 -> {
                    status = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffff4 means bits 0, 1 and 3 are cleared and bit 2 is still set, so every optional
        // key was seen. Example: a body missing "status" ends at 0xfffffffc and takes the
        // reflective path.
        if (mask == 0xfffffff4.toInt()) {
            if (result != null) {
                return Promo(
                    code,
                    message,
                    result,
                    status
                )
            } else {
                throw Util.missingProperty("result", "result", reader)
            }
        }
        // The defaults constructor takes the four values, the int mask and a marker. Set bits for
        // code, message or status give 0, null or "-".
        val constructorRef =
            this.constructorRef ?: Promo::class.java.getDeclaredConstructor(
                Int::class.javaObjectType,
                Message::class.java,
                Result::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        return constructorRef.newInstance(
            code,
            message,
            result ?: throw Util.missingProperty("result", "result", reader),
            status,
            mask,
            null,
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: Promo?) {
        val value = value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("code")
        nullableIntAdapter.toJson(writer, value.code)
        writer.name("message")
        nullableMessageAdapter.toJson(writer, value.message)
        writer.name("result")
        resultAdapter.toJson(writer, value.result)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value.status)
        writer.endObject()
    }
}
