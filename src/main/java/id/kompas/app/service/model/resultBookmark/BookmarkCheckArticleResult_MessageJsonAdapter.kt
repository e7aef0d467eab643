/*
 * Converts between JSON objects and BookmarkCheckArticleResult.Message, reading only the "message"
 * key and skipping any other. fromJson records in a bit mask whether that key was seen. When the
 * key is absent, it builds the object through Kotlin's synthetic default-arguments constructor,
 * which is found by reflection once and cached in constructorRef. toJson writes the single field
 * back and throws on a null value.
 */
package id.kompas.app.service.model.resultBookmark

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BookmarkCheckArticleResult_MessageJsonAdapter(moshi: Moshi) : JsonAdapter<BookmarkCheckArticleResult.Message>() {
    /**
     * Option index 0 corresponds to bit 0 of mask0 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("message")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(),
            "message")

    @Volatile
    private var constructorRef: Constructor<BookmarkCheckArticleResult.Message>? = null

    override fun toString(): String {
        // Capacity 56 is the exact length: 21 characters for the prefix, 34 for the class name and
        // 1 for the parenthesis.
        return StringBuilder(56).append("GeneratedJsonAdapter(").append("BookmarkCheckArticleResult.Message").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): BookmarkCheckArticleResult.Message {
        reader.beginObject()
        var message: String? = null
        // Starts with all bits set; reading "message" clears bit 0, so a present key, even one
        // holding JSON null, gives 0xfffffffe.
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
            return BookmarkCheckArticleResult.Message(
                    message = message
            )
        }
        // Reached only when "message" was absent: the default-arguments constructor receives mask0
        // with bit 0 still set, so the class's own default replaces the null local.
        val localConstructor: Constructor<BookmarkCheckArticleResult.Message> = this.constructorRef ?:
                BookmarkCheckArticleResult.Message::class.java.getDeclaredConstructor(String::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        return localConstructor.newInstance(
                message,
                mask0,
                null
        )
    }

    override fun toJson(writer: JsonWriter, value_: BookmarkCheckArticleResult.Message?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }
}
