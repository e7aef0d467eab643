/*
 * Reads and writes BookmarkCheckArticleResult as a JSON object with the keys code, message, meta
 * and result, each nullable and each with its own bit in a mask. fromJson walks the keys in any
 * order, skips unknown ones and lets a repeated key overwrite the earlier value. It then calls the
 * plain constructor if all four keys appeared. Otherwise it calls the cached reflective defaults
 * constructor with the mask, so that every unread property gets its default. toJson writes the
 * four keys through the same per-property adapters.
 */
package id.kompas.app.service.model.resultBookmark

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BookmarkCheckArticleResultJsonAdapter(moshi: Moshi) :
    JsonAdapter<BookmarkCheckArticleResult>() {

    /**
     * The index order of code, message, meta and result matches mask bits 0 to 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "code", "message", "meta", "result"
    )

    /**
     * Int::class.javaObjectType asks for the boxed Integer adapter, so a JSON null gives a null
     * code instead of an error.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "code")

    private val nullableMessageAdapter: JsonAdapter<BookmarkCheckArticleResult.Message?> =
        moshi.adapter(BookmarkCheckArticleResult.Message::class.java, emptySet(), "message")

    private val nullableMetaAdapter: JsonAdapter<Meta?> =
        moshi.adapter(Meta::class.java, emptySet(), "meta")

    /**
     * The List of Result type is built at runtime because generic arguments are erased, and it
     * resolves to the nested Result class.
     */
    private val nullableListOfNullableResultAdapter: JsonAdapter<List<BookmarkCheckArticleResult.Result?>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                BookmarkCheckArticleResult.Result::class.java
            ),
            emptySet(),
            "result"
        )

    @Volatile
    private var constructorRef: Constructor<BookmarkCheckArticleResult>? = null

    override fun toString(): String = "GeneratedJsonAdapter(BookmarkCheckArticleResult)"

    override fun fromJson(reader: JsonReader): BookmarkCheckArticleResult {
        reader.beginObject()
        // Each case below clears one bit: 0xfffffffe for code, 0xfffffffd for message, 0xfffffffb
        // for meta and 0xfffffff7 for result.
        var mask = -1
        var code: Int? = null
        var message: BookmarkCheckArticleResult.Message? = null
        var meta: Meta? = null
        var result: List<BookmarkCheckArticleResult.Result?>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    code = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    message = nullableMessageAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    meta = nullableMetaAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    result = nullableListOfNullableResultAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The low four bits are clear, giving 0xfffffff0, only when all four keys appeared. For
        // example, a response with just code and result leaves 0xfffffff6, so message and meta
        // take their defaults.
        if (mask == 0xfffffff0.toInt()) return BookmarkCheckArticleResult(
            code, message, meta,
            result
        )

        // The parameter types must match the defaults constructor exactly: a boxed Integer for the
        // nullable code, then a primitive int for the mask, then the marker class.
        val constructorLocalVar = constructorRef
            ?: BookmarkCheckArticleResult::class.java.getDeclaredConstructor(
                Int::class.javaObjectType, BookmarkCheckArticleResult.Message::class.java,
                Meta::class.java, List::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).apply { this@BookmarkCheckArticleResultJsonAdapter.constructorRef = this }
        return constructorLocalVar.newInstance(
            code,
            message,
            meta,
            result,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: BookmarkCheckArticleResult?) {
        // Writing follows the order of the options list, and each property goes through the same
        // adapter that reads it.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("code")
        nullableIntAdapter.toJson(writer, value_.code)
        writer.name("message")
        nullableMessageAdapter.toJson(writer, value_.message)
        writer.name("meta")
        nullableMetaAdapter.toJson(writer, value_.meta)
        writer.name("result")
        nullableListOfNullableResultAdapter.toJson(writer, value_.result)
        writer.endObject()
    }
}
