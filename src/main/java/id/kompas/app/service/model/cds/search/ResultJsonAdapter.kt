/*
 * Converts between JSON objects and Result values for Moshi, in both directions. fromJson reads
 * the object's keys in one pass and matches each against a fixed name table. It decodes each value
 * with a delegate adapter that the constructor gets from the shared Moshi, and it clears a bit in
 * a mask for every key it sees. The mask then picks Result's full constructor or its defaults
 * constructor, which is looked up by reflection once and cached. toJson writes all 28 properties
 * back in the same key order through the same delegate adapters.
 */
package id.kompas.app.service.model.cds.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import id.kompas.app.refactor.data.remote.dto.shared.Category
import java.lang.reflect.Constructor

/**
 * All delegate adapters are resolved once, when the adapter is built, so a single instance should
 * be reused across parses instead of being created per response.
 */
@Suppress("SpellCheckingInspection")
class ResultJsonAdapter(moshi: Moshi) : JsonAdapter<Result>() {
    /**
     * Each key's position in this list is the index that selectName returns, and each when branch
     * in fromJson depends on it. Adding, removing or reordering a key means renumbering the
     * branches and shifting the mask bits to match.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "articleByLine",
            "audio",
            "category",
            "content",
            "createdDate",
            "edition",
            "editors",
            "excerpt",
            "headline",
            "id",
            "imageCounter",
            "isFreemium",
            "keyword",
            "meta",
            "modifiedDate",
            "name",
            "page",
            "permalink",
            "postTag",
            "publishedDate",
            "publishedDateGmt",
            "site",
            "source",
            "status",
            "thumbnails",
            "title",
            "type",
            "labels"
        )

    /**
     * One String adapter serves every String field. The last argument only names a field for
     * Moshi's error messages if no adapter can be found, so articleByLine stands for all of them.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "articleByLine")

    /**
     * The JSON key is category, but the Result property that toJson reads is categories. This
     * label is only used in error messages.
     */
    private val nullableListOfCategoryAdapter: JsonAdapter<List<Category?>?> =
        moshi.adapter<List<Category?>?>(
            Types.newParameterizedType(List::class.java, Category::class.java),
            emptySet(),
            "categories"
        )

    /**
     * Elements are decoded with Moshi's Object adapter, so each one ends up as a Map, List,
     * String, Double, Boolean or null, depending on the JSON shape.
     */
    private val nullableListOfAnyAdapter: JsonAdapter<List<Any?>?> =
        moshi.adapter<List<Any?>?>(
            Types.newParameterizedType(List::class.java, kotlin.Any::class.java),
            emptySet(),
            "content"
        )

    /**
     * editors can hold any JSON shape. A JSON number arrives as a Double, not an Int.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter<Any?>(
        kotlin.Any::class.java,
        emptySet(),
        "editors"
    )

    /**
     * The boxed Integer type lets JSON null decode to null. This adapter is shared by id,
     * imageCounter and page.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "id")

    /**
     * The boxed Boolean type is used so that a missing or null isFreemium can stay null instead of
     * becoming false.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "isFreemium")

    private val nullableMetaXAdapter: JsonAdapter<MetaX?> =
        moshi.adapter<MetaX?>(MetaX::class.java, emptySet(), "meta")

    private val nullableListOfPostTagAdapter: JsonAdapter<List<PostTag?>?> =
        moshi.adapter<List<PostTag?>?>(
            Types.newParameterizedType(List::class.java, PostTag::class.java), emptySet(),
            "postTag"
        )

    private val nullableThumbnailsAdapter: JsonAdapter<Thumbnails?> =
        moshi.adapter<Thumbnails?>(Thumbnails::class.java, emptySet(), "thumbnails")

    private val nullableListOfStringAdapter: JsonAdapter<List<String?>?> =
        moshi.adapter<List<String?>?>(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "labels"
        )

    @Volatile
    private var constructorRef: Constructor<Result>? = null

    /**
     * A key that appears twice overwrites the earlier value, and its bit stays cleared. A key
     * present with JSON null clears its bit too, so null is passed and Result's default for that
     * property is not used.
     */
    override fun fromJson(reader: JsonReader): Result {
        var articleByLine: String? = null
        var audio: String? = null
        var category: List<Category?>? = null
        var content: List<Any?>? = null
        var createdDate: String? = null
        var edition: String? = null
        var editors: Any? = null
        var excerpt: String? = null
        var headline: String? = null
        var id: Int? = null
        var imageCounter: Int? = null
        var isFreemium: Boolean? = null
        var keyword: String? = null
        var meta: MetaX? = null
        var modifiedDate: String? = null
        var name: String? = null
        var page: Int? = null
        var permalink: String? = null
        var postTag: List<PostTag?>? = null
        var publishedDate: String? = null
        var publishedDateGmt: String? = null
        var site: String? = null
        var source: String? = null
        var status: String? = null
        var thumbnails: Thumbnails? = null
        var title: String? = null
        var type: String? = null
        var labels: List<String?>? = null
        // Starts with all bits set, meaning every parameter is missing. Bit n stands for option
        // index n and is cleared when that key is read, so bits 28 and above are never cleared.
        var mask: Int = -1

        reader.beginObject()

        while (reader.hasNext()) {
            // Returns the index of the next name in options, or -1 for a name that is not in the
            // table.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed and ignored, so new server fields do not break
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    articleByLine = nullableStringAdapter.fromJson(reader)
                    // Clears bit 0. For example, -1 and 1.inv() gives -2, and each later key
                    // clears its own power of two in the same way.
                    mask = mask and 1.inv()
                }

                1 -> {
                    audio = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    category = nullableListOfCategoryAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }

                3 -> {
                    content = nullableListOfAnyAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }

                4 -> {
                    createdDate = nullableStringAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }

                5 -> {
                    edition = nullableStringAdapter.fromJson(reader)
                    mask = mask and 32.inv()
                }

                6 -> {
                    editors = nullableAnyAdapter.fromJson(reader)
                    mask = mask and 64.inv()
                }

                7 -> {
                    excerpt = nullableStringAdapter.fromJson(reader)
                    mask = mask and 128.inv()
                }

                8 -> {
                    headline = nullableStringAdapter.fromJson(reader)
                    mask = mask and 256.inv()
                }

                9 -> {
                    id = nullableIntAdapter.fromJson(reader)
                    mask = mask and 512.inv()
                }

                10 -> {
                    imageCounter = nullableIntAdapter.fromJson(reader)
                    mask = mask and 1024.inv()
                }

                11 -> {
                    isFreemium = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 2048.inv()
                }

                12 -> {
                    keyword = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4096.inv()
                }

                13 -> {
                    meta = nullableMetaXAdapter.fromJson(reader)
                    mask = mask and 8192.inv()
                }

                14 -> {
                    modifiedDate = nullableStringAdapter.fromJson(reader)
                    mask = mask and 16384.inv()
                }

                15 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    // -32769 equals 32768.inv(), which clears bit 15. The later negative literals
                    // likewise clear bits 16 to 27; for example, -134217729 is 134217728.inv() for
                    // labels.
                    mask = mask and -32769
                }

                16 -> {
                    page = nullableIntAdapter.fromJson(reader)
                    mask = mask and -65537
                }

                17 -> {
                    permalink = nullableStringAdapter.fromJson(reader)
                    mask = mask and -131073
                }

                18 -> {
                    postTag = nullableListOfPostTagAdapter.fromJson(reader)
                    mask = mask and -262145
                }

                19 -> {
                    publishedDate = nullableStringAdapter.fromJson(reader)
                    mask = mask and -524289
                }

                20 -> {
                    publishedDateGmt = nullableStringAdapter.fromJson(reader)
                    mask = mask and -1048577
                }

                21 -> {
                    site = nullableStringAdapter.fromJson(reader)
                    mask = mask and -2097153
                }

                22 -> {
                    source = nullableStringAdapter.fromJson(reader)
                    mask = mask and -4194305
                }

                23 -> {
                    status = nullableStringAdapter.fromJson(reader)
                    mask = mask and -8388609
                }

                24 -> {
                    thumbnails = nullableThumbnailsAdapter.fromJson(reader)
                    mask = mask and -16777217
                }

                25 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask = mask and -33554433
                }

                26 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    mask = mask and -67108865
                }

                27 -> {
                    labels = nullableListOfStringAdapter.fromJson(reader)
                    mask = mask and -134217729
                }
            }
        }

        reader.endObject()
        // All 28 bits cleared means every field was present, so the primary constructor is used
        if (mask == -268435456) {
            // This path is reached only when all 28 keys appeared in the JSON, even if some of
            // them were null.
            return Result(
                articleByLine,
                audio,
                category,
                content,
                createdDate,
                edition,
                editors,
                excerpt,
                headline,
                id,
                imageCounter,
                isFreemium,
                keyword,
                meta,
                modifiedDate,
                name,
                page,
                permalink,
                postTag,
                publishedDate,
                publishedDateGmt,
                site,
                source,
                status,
                thumbnails,
                title,
                type,
                labels
            )
        } else {
            // Missing fields fall back to their defaults through the synthetic defaults constructor
            var localConstructor: Constructor<Result>? = this.constructorRef
            if (localConstructor == null) {
                // The parameter list must match the Kotlin defaults constructor exactly: the 28
                // property types in declaration order, then a primitive int mask, then the
                // DefaultConstructorMarker. A changed Result signature makes this lookup throw
                // NoSuchMethodException.
                localConstructor = Result::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    List::class.java,
                    String::class.java,
                    String::class.java,
                    Any::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Boolean::class.javaObjectType,
                    String::class.java,
                    MetaX::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaObjectType,
                    String::class.java,
                    List::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Thumbnails::class.java,
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                // The lookup result is cached, so reflection runs only on the first parse that has
                // a missing key.
                this.constructorRef = localConstructor
            }

            // Set bits in mask tell the defaults constructor which parameters to replace with
            // Result's declared defaults. For example, JSON with only id and title clears bits 9
            // and 25 and leaves the other 26 parameters defaulted. The trailing null fills the
            // marker slot.
            return localConstructor.newInstance(
                articleByLine,
                audio,
                category,
                content,
                createdDate,
                edition,
                editors,
                excerpt,
                headline,
                id,
                imageCounter,
                isFreemium,
                keyword,
                meta,
                modifiedDate,
                name,
                page,
                permalink,
                postTag,
                publishedDate,
                publishedDateGmt,
                site,
                source,
                status,
                thumbnails,
                title,
                type,
                labels,
                mask,
                null
            )
        }
    }

    /**
     * Writes every property, even null ones. Whether a null appears in the output depends on the
     * writer's serializeNulls setting, since by default Moshi's JsonWriter drops a name whose
     * value is null.
     */
    override fun toJson(writer: JsonWriter, value_: Result?) {
        if (value_ == null) {
            // A null Result cannot be written directly; callers must use nullSafe() on this
            // adapter.
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        } else {
            writer.beginObject()
            writer.name("articleByLine")
            nullableStringAdapter.toJson(writer, value_.articleByLine)
            writer.name("audio")
            nullableStringAdapter.toJson(writer, value_.audio)
            writer.name("category")
            // Writes the categories property under the category key, so it round-trips with option
            // index 2 in fromJson.
            nullableListOfCategoryAdapter.toJson(writer, value_.categories)
            writer.name("content")
            nullableListOfAnyAdapter.toJson(writer, value_.content)
            writer.name("createdDate")
            nullableStringAdapter.toJson(writer, value_.createdDate)
            writer.name("edition")
            nullableStringAdapter.toJson(writer, value_.edition)
            writer.name("editors")
            nullableAnyAdapter.toJson(writer, value_.editors)
            writer.name("excerpt")
            nullableStringAdapter.toJson(writer, value_.excerpt)
            writer.name("headline")
            nullableStringAdapter.toJson(writer, value_.headline)
            writer.name("id")
            nullableIntAdapter.toJson(writer, value_.id)
            writer.name("imageCounter")
            nullableIntAdapter.toJson(writer, value_.imageCounter)
            writer.name("isFreemium")
            nullableBooleanAdapter.toJson(writer, value_.isFreemium)
            writer.name("keyword")
            nullableStringAdapter.toJson(writer, value_.keyword)
            writer.name("meta")
            nullableMetaXAdapter.toJson(writer, value_.meta)
            writer.name("modifiedDate")
            nullableStringAdapter.toJson(writer, value_.modifiedDate)
            writer.name("name")
            nullableStringAdapter.toJson(writer, value_.name)
            writer.name("page")
            nullableIntAdapter.toJson(writer, value_.page)
            writer.name("permalink")
            nullableStringAdapter.toJson(writer, value_.permalink)
            writer.name("postTag")
            nullableListOfPostTagAdapter.toJson(writer, value_.postTag)
            writer.name("publishedDate")
            nullableStringAdapter.toJson(writer, value_.publishedDate)
            writer.name("publishedDateGmt")
            nullableStringAdapter.toJson(writer, value_.publishedDateGmt)
            writer.name("site")
            nullableStringAdapter.toJson(writer, value_.site)
            writer.name("source")
            nullableStringAdapter.toJson(writer, value_.source)
            writer.name("status")
            nullableStringAdapter.toJson(writer, value_.status)
            writer.name("thumbnails")
            nullableThumbnailsAdapter.toJson(writer, value_.thumbnails)
            writer.name("title")
            nullableStringAdapter.toJson(writer, value_.title)
            writer.name("type")
            nullableStringAdapter.toJson(writer, value_.type)
            writer.name("labels")
            nullableListOfStringAdapter.toJson(writer, value_.labels)
            writer.endObject()
        }
    }

    /**
     * The capacity of 28 is exactly the length of "GeneratedJsonAdapter(Result)": 21 characters of
     * prefix, 6 for the name and 1 for the parenthesis.
     */
    override fun toString(): String {
        val builder = StringBuilder(28)
        builder.append("GeneratedJsonAdapter(")
        builder.append("Result")
        builder.append(')')
        return builder.toString()
    }
}
