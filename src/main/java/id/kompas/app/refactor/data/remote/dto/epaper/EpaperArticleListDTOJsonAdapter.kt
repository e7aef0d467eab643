/*
 * Converts EpaperArticleListDTO to and from a JSON object with the keys result, code, meta,
 * message and status, passing each value to an adapter obtained from the given Moshi instance.
 * fromJson skips unknown keys and keeps a bit mask of which of the last four keys appeared. That
 * mask decides between the plain constructor and a cached reflective one that fills in defaults.
 * toJson writes all five keys in a fixed order, nulls included.
 */
package id.kompas.app.refactor.data.remote.dto.epaper

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EpaperArticleListDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EpaperArticleListDTO>() {
    /**
     * selectName returns the index into this list, so the when branches in fromJson depend on this
     * order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("result", "code", "meta", "message",
        "status")

    private val listOfResultItemAdapter: JsonAdapter<List<ResultItem>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ResultItem::class.java), emptySet(),
        "result")

    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "code")

    private val metaAdapter: JsonAdapter<Meta> = moshi.adapter(Meta::class.java, emptySet(),
        "meta")

    private val messageAdapter: JsonAdapter<Message> = moshi.adapter(Message::class.java,
        emptySet(), "message")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "status")

    /**
     * Looked up once by reflection and then reused. It is volatile so a value cached by one thread
     * is visible to others, though two threads calling at first use may each do the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<EpaperArticleListDTO>? = null

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("EpaperArticleListDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): EpaperArticleListDTO {
        var result: List<ResultItem>? = null
        var code: Int? = null
        var meta: Meta? = null
        var message: Message? = null
        var status: String? = null
        // Starts with every bit set. Bits 1 to 4 stand for code, meta, message and status. Each
        // bit is cleared when its key appears, even with a null value, so an explicit JSON null
        // replaces the default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // result is the only key whose null value is rejected while reading; a missing
                    // result key is caught only after the loop.
                    result = listOfResultItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "result", "result", reader)
                }
                1 -> {
                    code = intAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    meta = metaAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    message = messageAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    status = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFEF.toInt()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFE1 has bits 1 to 4 cleared, which means all four optional keys were present and
        // no default is needed.
        if (mask0 == 0xFFFFFFE1.toInt()) {
            return EpaperArticleListDTO(result ?: throw Util.missingProperty("result", "result",
                reader), code, meta, message, status)
        }
        // Kotlin's synthetic defaults constructor takes the values, then the mask, then a marker,
        // and uses the declared default for each parameter whose bit is still set. For example,
        // with only result and code present the mask is 0xFFFFFFFD, so meta, message and status
        // get their defaults.
        val localConstructorRef = constructorRef ?: EpaperArticleListDTO::class.java.getDeclaredConstructor(
            List::class.java, Int::class.javaObjectType,
                Meta::class.java, Message::class.java, String::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
        }
        return localConstructorRef.newInstance(result ?: throw Util.missingProperty("result",
            "result", reader), code, meta, message, status, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: EpaperArticleListDTO?) {
        // A null value is rejected here instead of being written as JSON null; wrapping the
        // adapter with nullSafe handles null before this method is reached.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("result")
        listOfResultItemAdapter.toJson(writer, value_.result)
        writer.name("code")
        intAdapter.toJson(writer, value_.code)
        writer.name("meta")
        metaAdapter.toJson(writer, value_.meta)
        writer.name("message")
        messageAdapter.toJson(writer, value_.message)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.endObject()
    }
}
