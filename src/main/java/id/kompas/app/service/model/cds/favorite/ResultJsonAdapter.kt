/*
 * Converts a Result between JSON and objects with Moshi, handing each field to a child adapter
 * that is built once in the constructor and used in both directions. Reading takes the object's
 * keys in any order, keeps each value in a local and records in a bitmask which keys with a
 * default value were seen. The mask then chooses between calling Result's primary constructor
 * directly and calling Kotlin's synthetic defaults constructor by reflection, which is cached in a
 * volatile field. Writing emits all sixteen keys in a fixed order.
 */
package id.kompas.app.service.model.cds.favorite

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import id.kompas.app.refactor.data.remote.dto.shared.Category
import java.lang.reflect.Constructor

class ResultJsonAdapter(moshi: Moshi) : JsonAdapter<Result>() {
    /**
     * The order of keys here fixes the index selectName returns, so the when branches and mask
     * bits below depend on it: "title" is 0 with bit 0x1, and "source" is 15 with bit 0x8000.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "title", "slug", "permalink", "categories", "authors", "featuredimage", "isBookmark",
        "body", "byline", "keyword", "publishedDate", "publishedDateGmt", "status", "thumbnails",
        "labels", "source"
    )

    /**
     * One String adapter is shared by all ten string fields, in both fromJson and toJson.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "title")

    private val listOfCategoryAdapter =
        moshi.adapter<List<Category>>(
            Types.newParameterizedType(List::class.java, Category::class.java), emptySet(),
            "categories"
        )

    private val listOfAuthorsAdapter = moshi.adapter<List<Authors>>(
        Types.newParameterizedType(
            List::class.java,
            Authors::class.java
        ), emptySet(), "authors"
    )

    private val featuredImageAdapter =
        moshi.adapter<FeaturedImage>(FeaturedImage::class.java, emptySet(), "featuredimage")

    /**
     * Uses the boxed Boolean class so a JSON null can be read and passed on, and isBookmark is the
     * only field read without a null check.
     */
    private val nullableBooleanAdapter =
        moshi.adapter<Boolean>(Boolean::class.javaObjectType, emptySet(), "isBookmark")

    private val thumbnailsAdapter =
        moshi.adapter<Thumbnails>(Thumbnails::class.java, emptySet(), "thumbnails")

    private val listOfStringAdapter =
        moshi.adapter<List<String>>(
            Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "labels"
        )

    /**
     * Caches the synthetic defaults constructor after its first reflective lookup; Volatile makes
     * the stored reference visible to other threads, and a concurrent first call may simply repeat
     * the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Result>? = null

    override fun fromJson(reader: JsonReader): Result {
        reader.beginObject()
        // A cleared bit marks a parameter with a default value that was present in the JSON
        var mask0 = -1
        var title: String? = null
        var slug: String? = null
        var permalink: String? = null
        var categories: List<Category>? = null
        var authors: List<Authors>? = null
        var featuredimage: FeaturedImage? = null
        var isBookmark: Boolean? = null
        var body: String? = null
        var byline: String? = null
        var keyword: String? = null
        var publishedDate: String? = null
        var publishedDateGmt: String? = null
        var status: String? = null
        var thumbnails: Thumbnails? = null
        var labels: List<String>? = null
        var source: String? = null
        // Keys may come in any order, and a repeated key overwrites the earlier value while its
        // bit is already cleared.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unrecognised key needs both its name and its value skipped, or the next
                    // hasNext or selectName call would land on the value instead of the next key.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null for a non-nullable field fails at once with unexpectedNull
                    // rather than falling back to the default.
                    title = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("title", "title", reader)
                    // Clearing bit 0 records that title was given, so the constructor will not
                    // substitute its default.
                    mask0 = mask0 and 0x1.inv()
                }

                1 -> {
                    slug = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("slug", "slug", reader)
                    mask0 = mask0 and 0x2.inv()
                }

                2 -> {
                    permalink = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("permalink", "permalink", reader)
                    mask0 = mask0 and 0x4.inv()
                }

                3 -> {
                    categories = listOfCategoryAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("categories", "categories", reader)
                    mask0 = mask0 and 0x8.inv()
                }

                4 -> {
                    authors = listOfAuthorsAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("authors", "authors", reader)
                    mask0 = mask0 and 0x10.inv()
                }

                5 -> {
                    // featuredimage has no mask bit: bit 0x20 stays set whether or not the key
                    // appears, and its absence is reported after the loop with missingProperty.
                    featuredimage = featuredImageAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("featuredimage", "featuredimage", reader)
                }

                6 -> {
                    isBookmark = nullableBooleanAdapter.fromJson(reader)
                    // With no null check here, an explicit JSON null still clears bit 0x40 and
                    // passes null through instead of the default.
                    mask0 = mask0 and 0x40.inv()
                }

                7 -> {
                    body = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("body", "body", reader)
                    mask0 = mask0 and 0x80.inv()
                }

                8 -> {
                    byline = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("byline", "byline", reader)
                    mask0 = mask0 and 0x100.inv()
                }

                9 -> {
                    keyword = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("keyword", "keyword", reader)
                    mask0 = mask0 and 0x200.inv()
                }

                10 -> {
                    publishedDate = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("publishedDate", "publishedDate", reader)
                    mask0 = mask0 and 0x400.inv()
                }

                11 -> {
                    publishedDateGmt = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("publishedDateGmt", "publishedDateGmt", reader)
                    mask0 = mask0 and 0x800.inv()
                }

                12 -> {
                    status = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("status", "status", reader)
                    mask0 = mask0 and 0x1000.inv()
                }

                13 -> {
                    // Like featuredimage, thumbnails leaves its bit 0x2000 set and is only checked
                    // for absence after the loop.
                    thumbnails = thumbnailsAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("thumbnails", "thumbnails", reader)
                }

                14 -> {
                    labels = listOfStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("labels", "labels", reader)
                    mask0 = mask0 and 0x4000.inv()
                }

                15 -> {
                    source = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("source", "source", reader)
                    mask0 = mask0 and 0x8000.inv()
                }
            }
        }
        reader.endObject()
        // Every defaulted parameter was present, so the primary constructor can be used
        if (mask0 == -57312) {
            // -57312 is -1 with the fourteen defaulted bits cleared: those bits sum to 0xDFDF
            // (57311) and leave bits 0x20 and 0x2000 set, and ~57311 is -57312. On this path each
            // cleared bit means its local was assigned a non-null value, except isBookmark, so the
            // as casts hold.
            return Result(
                title = title as String,
                slug = slug as String,
                permalink = permalink as String,
                categories = categories as List<Category>,
                authors = authors as List<Authors>,
                featuredimage = featuredimage
                    ?: throw Util.missingProperty("featuredimage", "featuredimage", reader),
                isBookmark = isBookmark,
                body = body as String,
                byline = byline as String,
                keyword = keyword as String,
                publishedDate = publishedDate as String,
                publishedDateGmt = publishedDateGmt as String,
                status = status as String,
                thumbnails = thumbnails ?: throw Util.missingProperty("thumbnails", "thumbnails", reader),
                labels = labels as List<String>,
                source = source as String
            )
        }
        // Looks up the synthetic constructor Kotlin emits for defaults, which takes the sixteen
        // field types, then an Int mask and a DefaultConstructorMarker; isBookmark needs the boxed
        // Boolean type to match its nullable parameter.
        val localConstructor: Constructor<Result> = this.constructorRef
            ?: Result::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java, List::class.java,
                List::class.java, FeaturedImage::class.java, Boolean::class.javaObjectType,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, Thumbnails::class.java, List::class.java,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Absent defaulted fields are passed as null with their bits still set, and the synthetic
        // constructor replaces those with their declared defaults; the trailing null fills the
        // marker slot. For example, JSON that lacks only "labels" gives mask0 -57312 | 0x4000 =
        // -40928, so only labels gets its default.
        return localConstructor.newInstance(
            title,
            slug,
            permalink,
            categories,
            authors,
            featuredimage ?: throw Util.missingProperty("featuredimage", "featuredimage", reader),
            isBookmark,
            body,
            byline,
            keyword,
            publishedDate,
            publishedDateGmt,
            status,
            thumbnails ?: throw Util.missingProperty("thumbnails", "thumbnails", reader),
            labels,
            source,
            mask0,
            null
        )
    }

    /**
     * Writes all sixteen keys in the order of options, each through the same child adapter used
     * for reading, so the key names match what fromJson selects.
     */
    override fun toJson(writer: JsonWriter, value: Result?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("slug")
        stringAdapter.toJson(writer, value.slug)
        writer.name("permalink")
        stringAdapter.toJson(writer, value.permalink)
        writer.name("categories")
        listOfCategoryAdapter.toJson(writer, value.categories)
        writer.name("authors")
        listOfAuthorsAdapter.toJson(writer, value.authors)
        writer.name("featuredimage")
        featuredImageAdapter.toJson(writer, value.featuredimage)
        writer.name("isBookmark")
        nullableBooleanAdapter.toJson(writer, value.isBookmark)
        writer.name("body")
        stringAdapter.toJson(writer, value.body)
        writer.name("byline")
        stringAdapter.toJson(writer, value.byline)
        writer.name("keyword")
        stringAdapter.toJson(writer, value.keyword)
        writer.name("publishedDate")
        stringAdapter.toJson(writer, value.publishedDate)
        writer.name("publishedDateGmt")
        stringAdapter.toJson(writer, value.publishedDateGmt)
        writer.name("status")
        stringAdapter.toJson(writer, value.status)
        writer.name("thumbnails")
        thumbnailsAdapter.toJson(writer, value.thumbnails)
        writer.name("labels")
        listOfStringAdapter.toJson(writer, value.labels)
        writer.name("source")
        stringAdapter.toJson(writer, value.source)
        writer.endObject()
    }

    /**
     * Capacity 28 is the exact length: 21 for "GeneratedJsonAdapter(", 6 for "Result" and 1 for
     * the closing parenthesis.
     */
    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Result").append(')')
    }
}
