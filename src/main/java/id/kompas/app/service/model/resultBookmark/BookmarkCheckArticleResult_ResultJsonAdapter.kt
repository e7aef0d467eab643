/*
 * Maps JSON objects with "slug" and "status" keys to and from BookmarkCheckArticleResult.Result,
 * ignoring any other key. While reading, each matched key clears its own bit in mask0. After the
 * object closes, the mask decides between the primary constructor and Kotlin's synthetic
 * default-arguments constructor, which is looked up by reflection on first use and cached. Writing
 * emits both keys in a fixed order.
 */
package id.kompas.app.service.model.resultBookmark

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/*
* [JsonAdapter] for [BookmarkCheckArticleResult.Result].
*/
class BookmarkCheckArticleResult_ResultJsonAdapter(moshi: Moshi) : JsonAdapter<BookmarkCheckArticleResult.Result>() {
    /**
     * Option positions 0 and 1 map to mask bits 0 and 1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("slug", "status")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(),
            "slug")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.javaObjectType,
            emptySet(), "status")

    @Volatile
    private var constructorRef: Constructor<BookmarkCheckArticleResult.Result>? = null

    override fun toString(): String {
        return StringBuilder(55).append("GeneratedJsonAdapter(").append("BookmarkCheckArticleResult.Result").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): BookmarkCheckArticleResult.Result {
        reader.beginObject()

        var slug: String? = null
        var status: Boolean? = null

        // Example: a body with only "status" clears bit 1, leaving 0xfffffffd. That is not
        // 0xfffffffc, so the default path runs and slug takes the class default.
        var mask0 = -1
        while (reader.hasNext()) when (reader.selectName(options)) {
            0 -> {
                slug = nullableStringAdapter.fromJson(reader)
                mask0 = mask0 and 0xfffffffe.toInt()
            }
            1 -> {
                status = nullableBooleanAdapter.fromJson(reader)
                mask0 = mask0 and 0xfffffffd.toInt()
            }
            -1 -> {
                // Unknown name, skip it.
                reader.skipName()
                reader.skipValue()
            }
        }
        reader.endObject()
        // 0xfffffffc means both bits were cleared, so every parameter is known and no reflection
        // is needed.
        if (mask0 == 0xfffffffc.toInt()) {
            return BookmarkCheckArticleResult.Result(
                    slug = slug,
                    status = status
            )
        }
        val localConstructor: Constructor<BookmarkCheckArticleResult.Result> = this.constructorRef ?:
                BookmarkCheckArticleResult.Result::class.java.getDeclaredConstructor(String::class.java,
                        Boolean::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        return localConstructor.newInstance(
                slug,
                status,
                mask0,
                null
        )
    }

    /**
     * Null fields are still passed to the writer; whether they appear as JSON null depends on its
     * serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: BookmarkCheckArticleResult.Result?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("slug")
        nullableStringAdapter.toJson(writer, value_.slug)
        writer.name("status")
        nullableBooleanAdapter.toJson(writer, value_.status)
        writer.endObject()
    }
}
