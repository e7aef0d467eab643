/*
 * Reads and writes BookmarkedResult JSON with the keys code, message, meta, result and status,
 * delegating each value to an adapter obtained from Moshi for its type. fromJson clears one bit of
 * mask0 per key it sees. It then uses the primary constructor when all five keys were present, and
 * otherwise the synthetic default-arguments constructor, cached in constructorRef after a single
 * reflective lookup. isPostDelete has no key here, so it is never read or written.
 */
package id.kompas.app.service.model.resultBookmark

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import id.kompas.app.service.model.cds.detail.defaults.Result
import java.lang.reflect.Constructor

class BookmarkedResultJsonAdapter(moshi: Moshi) : JsonAdapter<BookmarkedResult>() {
    /**
     * The order here fixes the bit each key clears: code 0, message 1, meta 2, result 3, status 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "message", "meta", "result", "status")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(),
            "code")

    private val nullableMessageAdapter: JsonAdapter<Message?> = moshi.adapter<Message?>(Message::class.java, emptySet(),
            "message")

    private val nullableMetaAdapter: JsonAdapter<Meta?> = moshi.adapter<Meta?>(Meta::class.java, emptySet(), "meta")

    private val nullableResultAdapter: JsonAdapter<Result?> = moshi.adapter<Result?>(Result::class.java, emptySet(),
            "result")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(),
            "status")

    @Volatile
    private var constructorRef: Constructor<BookmarkedResult>? = null

    override fun toString(): String {
        return StringBuilder(38).append("GeneratedJsonAdapter(").append("BookmarkedResult").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): BookmarkedResult {
        reader.beginObject()

        var code: Int? = null
        var message: Message? = null
        var meta: Meta? = null
        var result: Result? = null
        var status: String? = null

        // Example: a body holding only "code" and "result" clears bits 0 and 3, leaving
        // 0xfffffff6. Message, meta and status then get their declared defaults: null, null and
        // "".
        var mask0 = -1

        while (reader.hasNext()) when (reader.selectName(options)) {
            0 -> {
                code = nullableIntAdapter.fromJson(reader)
                mask0 = mask0 and 0xfffffffe.toInt()
            }
            1 -> {
                message = nullableMessageAdapter.fromJson(reader)
                mask0 = mask0 and 0xfffffffd.toInt()
            }
            2 -> {
                meta = nullableMetaAdapter.fromJson(reader)
                mask0 = mask0 and 0xfffffffb.toInt()
            }
            3 -> {
                result = nullableResultAdapter.fromJson(reader)
                mask0 = mask0 and 0xfffffff7.toInt()
            }
            4 -> {
                status = nullableStringAdapter.fromJson(reader)
                mask0 = mask0 and 0xffffffef.toInt()
            }
            -1 -> {
                // Unknown name, skip it.
                reader.skipName()
                reader.skipValue()
            }
        }
        reader.endObject()
        // 0xffffffe0 has bits 0 to 4 cleared. Bit 5, for isPostDelete, is never cleared, so that
        // parameter always comes from its default.
        if (mask0 == 0xffffffe0.toInt()) {
            return BookmarkedResult(
                    code = code,
                    message = message,
                    meta = meta,
                    result = result,
                    status = status
            )
        }
        // Parameter order must match the declared constructor: the five JSON fields, isPostDelete,
        // then the mask and the marker that select the defaults version.
        val localConstructor: Constructor<BookmarkedResult> = this.constructorRef ?:
                BookmarkedResult::class.java.getDeclaredConstructor(Int::class.javaObjectType, Message::class.java,
                        Meta::class.java, Result::class.java, String::class.java, Boolean::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The false argument is a placeholder for isPostDelete; its mask bit stays set, so the
        // constructor substitutes the default false.
        return localConstructor.newInstance(
                code,
                message,
                meta,
                result,
                status,
                false,
                mask0,
                null
        )
    }

    /**
     * Only the five JSON fields are written; isPostDelete and isAlreadyBookmarked are left out,
     * and a null value throws instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: BookmarkedResult?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        nullableIntAdapter.toJson(writer, value_.code)
        writer.name("message")
        nullableMessageAdapter.toJson(writer, value_.message)
        writer.name("meta")
        nullableMetaAdapter.toJson(writer, value_.meta)
        writer.name("result")
        nullableResultAdapter.toJson(writer, value_.result)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value_.status)
        writer.endObject()
    }
}
