/*
 * Reads and writes Promotion as a JSON object with "content", "thumbnail", "title" and "url".
 * fromJson skips unknown keys and clears one mask bit per known key. If all four were read it uses
 * the plain constructor; otherwise a cached reflective constructor supplies defaults for the rest.
 * toJson writes all four keys in a fixed order.
 */
package id.kompas.app.service.model.promo

import java.io.IOException
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PromotionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Promotion>() {
    /**
     * Index order here must match the when branches in fromJson; names not listed return -1 and
     * are skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "content",
        "thumbnail",
        "title",
        "url"
    )
    /**
     * Built from the List<Content> parameterized type, so each element is handled by Moshi's
     * adapter for Content.
     */
    private val nullableListOfContentAdapter: JsonAdapter<List<Content>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Content::class.java), emptySet(), "content")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "thumbnail")

    @Volatile
    private var constructorRef: Constructor<Promotion>? = null

    override fun toString(): String = "GeneratedJsonAdapter(Promotion)"

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): Promotion {
        var content: List<Content>? = null
        var thumbnail: String? = null
        var title: String? = null
        var url: String? = null
        // Bits 0 to 3 follow the options order: content, thumbnail, title, url. A JSON null clears
        // the bit and keeps the value null.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    content = nullableListOfContentAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }

                1 -> {
                    thumbnail = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }

                2 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }

                3 -> {
                    url = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // Example: a body with only "title" and "url" ends at 0xfffffff3, so the defaults
        // constructor gives content null and thumbnail "-".
        if (mask == 0xfffffff0.toInt()) {
            return Promotion(
                content,
                thumbnail,
                title,
                url
            )
        }
        // The list parameter is matched by its raw List class, since generic types are erased at
        // runtime.
        val constructorRef =
            this.constructorRef ?: Promotion::class.java.getDeclaredConstructor(
                List::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        return constructorRef.newInstance(
            content,
            thumbnail,
            title,
            url,
            mask,
            null,
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: Promotion?) {
        // Null input throws; nullSafe is needed to emit JSON null.
        val value = value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("content")
        nullableListOfContentAdapter.toJson(writer, value.content)
        writer.name("thumbnail")
        nullableStringAdapter.toJson(writer, value.thumbnail)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value.url)
        writer.endObject()
    }
}
