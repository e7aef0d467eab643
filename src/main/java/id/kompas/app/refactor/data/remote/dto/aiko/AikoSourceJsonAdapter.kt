/*
 * Reads and writes the JSON form of AikoSource while tracking which of its eight keys were
 * present. fromJson clears one bit of an int mask for each key it finds. If all eight keys
 * arrived, it calls the ordinary constructor. Otherwise it looks up the Kotlin default-arguments
 * constructor once by reflection, caches it in constructorRef, and passes the mask so that absent
 * properties take their declared defaults. toJson writes all eight keys in a fixed order.
 */
package id.kompas.app.refactor.data.remote.dto.aiko

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AikoSourceJsonAdapter(moshi: Moshi) : JsonAdapter<AikoSource>() {
    /**
     * Index i in this list corresponds to branch i in fromJson and to mask bit 1 shl i, so all
     * three must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "article_url", "content", "excerpt", "item_id", "published_date",
        "similarity_score", "thumbnail_url", "title"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "articleUrl"
    )

    /**
     * The boxed java.lang.Double class keeps similarity_score nullable.
     */
    private val doubleAdapter: JsonAdapter<Double?> = moshi.adapter(
        java.lang.Double::class.java, emptySet(), "similarityScore"
    )

    /**
     * Volatile so that a constructor stored by one thread is visible to others. Threads racing on
     * the first object with missing keys may each do the lookup and store an equivalent
     * constructor.
     */
    @Volatile
    private var constructorRef: Constructor<AikoSource>? = null

    override fun fromJson(reader: JsonReader): AikoSource {
        reader.beginObject()
        // All bits start set. Bit i is cleared when key i is read, so any bit still set afterwards
        // marks a property absent from the JSON.
        var mask = -1
        var articleUrl: String? = null
        var content: String? = null
        var excerpt: String? = null
        var itemId: String? = null
        var publishedDate: String? = null
        var similarityScore: Double? = null
        var thumbnailUrl: String? = null
        var title: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    articleUrl = stringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    content = stringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    excerpt = stringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    itemId = stringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    publishedDate = stringAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    similarityScore = doubleAdapter.fromJson(reader)
                    mask = mask and 32.inv()
                }
                6 -> {
                    thumbnailUrl = stringAdapter.fromJson(reader)
                    mask = mask and 64.inv()
                }
                7 -> {
                    title = stringAdapter.fromJson(reader)
                    mask = mask and 128.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -256 is -1 with its low eight bits cleared, meaning every key was read. For example,
        // with only article_url and title present, the mask is -1 with bits 1 and 128 cleared,
        // which is -130, so the defaults path is taken.
        if (mask == -256) {
            return AikoSource(
                articleUrl = articleUrl,
                content = content,
                excerpt = excerpt,
                itemId = itemId,
                publishedDate = publishedDate,
                similarityScore = similarityScore,
                thumbnailUrl = thumbnailUrl,
                title = title
            )
        } else {
            // Some fields were absent: let the synthetic defaults constructor fill them from the mask
            var ctor = constructorRef
            if (ctor == null) {
                // The parameter list is the eight property types in declaration order, then the
                // int mask, then the default-constructor marker type, matching Kotlin's synthetic
                // constructor for default arguments. Any change to AikoSource's properties must be
                // mirrored here.
                ctor = AikoSource::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    java.lang.Double::class.java,
                    String::class.java,
                    String::class.java,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                constructorRef = ctor
            }
            // The trailing null fills the marker slot. Arguments whose mask bit is still set are
            // passed, but their declared defaults are used instead.
            return ctor!!.newInstance(
                articleUrl,
                content,
                excerpt,
                itemId,
                publishedDate,
                similarityScore,
                thumbnailUrl,
                title,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: AikoSource?) {
        if (value == null) {
            // Throws for a null source; writing a null requires wrapping this adapter with
            // nullSafe.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Null properties go to their adapters unchanged, and the writer's serializeNulls setting
        // decides whether those keys are emitted.
        writer.name("article_url")
        stringAdapter.toJson(writer, value.articleUrl)
        writer.name("content")
        stringAdapter.toJson(writer, value.content)
        writer.name("excerpt")
        stringAdapter.toJson(writer, value.excerpt)
        writer.name("item_id")
        stringAdapter.toJson(writer, value.itemId)
        writer.name("published_date")
        stringAdapter.toJson(writer, value.publishedDate)
        writer.name("similarity_score")
        doubleAdapter.toJson(writer, value.similarityScore)
        writer.name("thumbnail_url")
        stringAdapter.toJson(writer, value.thumbnailUrl)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(AikoSource)"
    }
}
