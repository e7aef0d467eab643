/*
 * Converts a hot topic between JSON and Hot objects for Moshi. fromJson matches each key by its
 * position in options, hands the value to a nested adapter taken from the Moshi instance, and
 * skips unknown keys, while toJson writes the four fields in a fixed order. A bit mask records
 * whether thumbnails was present, and that decides which constructor builds the result. The
 * reflective constructor is looked up once and then shared across calls through constructorRef.
 */
package id.kompas.app.service.model.hottopics

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import id.kompas.app.service.model.cds.detail.defaults.Thumbnails
import java.lang.reflect.Constructor

class HotJsonAdapter(moshi: Moshi) : JsonAdapter<Hot>() {
    /**
     * The indexes 0 to 3 that selectName returns follow this order, so the when branches in
     * fromJson must change along with it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("slug", "title", "url", "thumbnails")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "slug")

    private val nullableThumbnailsAdapter: JsonAdapter<Thumbnails?> =
        moshi.adapter(Thumbnails::class.java, emptySet(), "thumbnails")

    @Volatile
    private var constructorRef: Constructor<Hot>? = null

    override fun fromJson(reader: JsonReader): Hot {
        var slug: String? = null
        var title: String? = null
        var url: String? = null
        var thumbnails: Thumbnails? = null
        // Each set bit marks a constructor parameter that should still take its default, and -1
        // starts with every bit set.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    slug = nullableStringAdapter.fromJson(reader)
                }

                1 -> {
                    title = nullableStringAdapter.fromJson(reader)
                }

                2 -> {
                    url = nullableStringAdapter.fromJson(reader)
                }

                3 -> {
                    // An explicit JSON null also counts as present here and stores null.
                    thumbnails = nullableThumbnailsAdapter.fromJson(reader)
                    // Clears the default-value bit for thumbnails.
                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // True only when bit 3 was cleared, meaning thumbnails came in: -1 and 0xfffffff7 leaves
        // 0xfffffff7, so the plain constructor is called. Without thumbnails the mask stays -1.
        return if (mask0 == 0xfffffff7.toInt()) {
            Hot(slug, title, url, thumbnails)
        } else {
            // The extra int and marker parameters form Kotlin's default-argument constructor,
            // which substitutes the declared default null for thumbnails because its bit is still
            // set.
            val localConstructor: Constructor<Hot> = this.constructorRef ?: Hot::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java, Thumbnails::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            localConstructor.newInstance(
                slug,
                title,
                url,
                thumbnails,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Hot?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("slug")
        nullableStringAdapter.toJson(writer, value_.slug)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        writer.name("thumbnails")
        nullableThumbnailsAdapter.toJson(writer, value_.thumbnails)
        writer.endObject()
    }

    override fun toString(): String {
        // 25 is the exact length of GeneratedJsonAdapter(Hot): 21 characters of prefix, 3 for the
        // name and 1 for the parenthesis.
        val sb = StringBuilder(25)
        sb.append("GeneratedJsonAdapter(").append("Hot").append(')')
        return sb.toString()
    }
}
