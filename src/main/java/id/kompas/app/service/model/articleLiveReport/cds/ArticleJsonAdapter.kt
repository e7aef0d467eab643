/*
 * Converts Article to and from a JSON object with six keys. fromJson reads each known key through
 * a delegate adapter and skips any other key. Each key it finds clears one bit of a mask. With all
 * six keys present it calls the primary constructor. Otherwise it calls the cached defaults
 * constructor, passing the mask so that missing fields get their declared defaults. toJson writes
 * all six keys in declaration order, and Meta and Thumbnails go through whatever adapters the
 * Moshi instance supplies.
 */
package id.kompas.app.service.model.articleLiveReport.cds

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import id.kompas.app.service.model.articleLiveReport.Meta
import java.lang.reflect.Constructor

class ArticleJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Article>() {
    /**
     * A key's index here is what selectName returns and which mask bit its case clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "excerpt",
        "permalink",
        "publishedDate",
        "thumbnails",
        "title",
        "meta"
    )
    /**
     * Shared by all four String fields: excerpt, permalink, publishedDate and title.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(),
        "excerpt"
    )
    private val nullableThumbnailsAdapter: JsonAdapter<Thumbnails?> = moshi.adapter(
        Thumbnails::class.java, emptySet(),
        "thumbnails"
    )
    private val nullableMetaAdapter: JsonAdapter<Meta?> = moshi.adapter(
        Meta::class.java, emptySet(),
        "meta"
    )
    @Volatile
    private var constructorRef: Constructor<Article>? = null
    override fun fromJson(reader: JsonReader): Article {
        var excerpt: String? = null
        var permalink: String? = null
        var publishedDate: String? = null
        var thumbnails: Thumbnails? = null
        var title: String? = null
        var meta: Meta? = null
        // Starts with every bit set; bits 0 to 5 track excerpt through meta in options order.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Both the name and its value are skipped so that the reader stays positioned
                    // on the next member.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    excerpt = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    permalink = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    publishedDate = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    // An explicit JSON null stores null here and still clears bit 3, so
                    // Thumbnails() is not used.
                    thumbnails = nullableThumbnailsAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    meta = nullableMetaAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
            }
        }
        reader.endObject()
        // All six fields present: no defaults needed
        if (mask == -64) {
            // Six cleared bits give -64, so every value, nulls included, comes straight from the
            // JSON.
            return Article(
                excerpt = excerpt,
                permalink = permalink,
                publishedDate = publishedDate,
                thumbnails = thumbnails,
                title = title,
                meta = meta
            )
        } else {
            // Example: JSON holding only title gives mask -1 & ~16 = -17. Bits 0 to 3 and 5 remain
            // set, so excerpt, permalink and publishedDate become null, thumbnails becomes
            // Thumbnails() and meta becomes Meta().
            var constructorRef: Constructor<Article>? = this.constructorRef
            if (constructorRef == null) {
                // Eight slots: the six field types, the Int mask and the default-constructor
                // marker, matching the shape of the defaults constructor.
                val constructorTypes = arrayOfNulls<Class<*>?>(8)
                constructorTypes[0] = String::class.java
                constructorTypes[1] = String::class.java
                constructorTypes[2] = String::class.java
                constructorTypes[3] = Thumbnails::class.java
                constructorTypes[4] = String::class.java
                constructorTypes[5] = Meta::class.java
                constructorTypes[6] = Int::class.javaPrimitiveType
                constructorTypes[7] = Util.DEFAULT_CONSTRUCTOR_MARKER
                constructorRef = Article::class.java.getDeclaredConstructor(*constructorTypes as Array<out Class<*>?>)
                this.constructorRef = constructorRef
            }
            // The final null fills the marker parameter, which is never read.
            return constructorRef.newInstance(excerpt, permalink, publishedDate, thumbnails, title, meta, mask, null)
        }
    }
    override fun toJson(writer: JsonWriter, value: Article?) {
        // A null Article is rejected here; nullable use needs nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // A null field goes through nullValue, which drops the name too unless the writer
        // serializes nulls.
        writer.name("excerpt")
        nullableStringAdapter.toJson(writer, value.excerpt)
        writer.name("permalink")
        nullableStringAdapter.toJson(writer, value.permalink)
        writer.name("publishedDate")
        nullableStringAdapter.toJson(writer, value.publishedDate)
        writer.name("thumbnails")
        nullableThumbnailsAdapter.toJson(writer, value.thumbnails)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("meta")
        nullableMetaAdapter.toJson(writer, value.meta)
        writer.endObject()
    }
    override fun toString(): String {
        // 29 is the exact length of GeneratedJsonAdapter(Article).
        return buildString(29) {
            append("GeneratedJsonAdapter(").append("Article").append(')')
        }
    }
}
