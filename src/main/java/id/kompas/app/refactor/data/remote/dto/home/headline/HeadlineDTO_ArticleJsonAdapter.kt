/*
 * Maps a single article JSON object to HeadlineDTO.Article and back, for the 31 keys in its name
 * table. fromJson reads keys in any order, routes each by table index to a shared scalar adapter
 * or a type-specific list or object adapter, and clears one mask bit per key seen. postTag, labels
 * and thumbnails also reject an explicit JSON null. After the loop, the mask chooses between the
 * primary constructor and a cached reflective constructor that fills defaults for absent keys.
 * Several JSON names differ from the property names, and toJson writes the JSON names back in
 * table order.
 */
package id.kompas.app.refactor.data.remote.dto.home.headline

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Generated-style adapter for HeadlineDTO.Article.
 */
class HeadlineDTO_ArticleJsonAdapter(moshi: Moshi) : JsonAdapter<HeadlineDTO.Article>() {

    /**
     * Cached once found and written without locking. Concurrent lookups yield an equivalent
     * constructor, and either write may win.
     */
    @Volatile
    private var constructorRef: Constructor<HeadlineDTO.Article>? = null

    /**
     * Position in this list is both the selectName result and the mask bit: "id" is 0 and
     * "editors" is 30. Some keys differ from their properties: "isBookmark" fills bookmark,
     * "category" fills categories and "isFreemium" fills freemium. toJson uses the same keys.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "isBookmark", "keyword", "category", "external", "excerpt",
        "imageCounter", "postTag", "isFreemium", "name", "status", "permalink",
        "modifiedDate", "publishedDate", "publishedDateGmt", "title", "type",
        "sponsors", "labels", "thumbnails", "articleByLine", "source", "site",
        "page", "edition", "headline", "variant", "audio", "meta", "location",
        "editors"
    )

    /**
     * One Int? adapter serves id, imageCounter and page. Likewise, the Boolean? and String?
     * adapters below are shared by every field of their type, so the field name given here is just
     * the first of several users.
     */
    private val integerAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "id")
    private val booleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "bookmark")
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "keyword")
    private val categoriesAdapter: JsonAdapter<List<HeadlineDTO.Article.Category>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, HeadlineDTO.Article.Category::class.java),
            emptySet(), "categories"
        )
    /**
     * Typed as non-null, unlike categoriesAdapter. fromJson still checks its result and throws on
     * null.
     */
    private val postTagAdapter: JsonAdapter<List<HeadlineDTO.Article.Tag>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, HeadlineDTO.Article.Tag::class.java),
            emptySet(), "postTag"
        )
    /**
     * sponsors and labels both use Any as the element type, so each item comes back as whatever
     * Moshi's untyped mapping produces for that JSON value.
     */
    private val sponsorsAdapter: JsonAdapter<List<Any>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Any::class.java),
            emptySet(), "sponsors"
        )
    private val labelsAdapter: JsonAdapter<List<Any>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Any::class.java),
            emptySet(), "labels"
        )
    private val thumbnailsAdapter: JsonAdapter<HeadlineDTO.Thumbnails> =
        moshi.adapter(HeadlineDTO.Thumbnails::class.java, emptySet(), "thumbnails")
    private val metaAdapter: JsonAdapter<HeadlineDTO.Article.Meta?> =
        moshi.adapter(HeadlineDTO.Article.Meta::class.java, emptySet(), "meta")
    private val locationAdapter: JsonAdapter<List<HeadlineDTO.Article.LocationItem>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, HeadlineDTO.Article.LocationItem::class.java),
            emptySet(), "location"
        )
    private val editorsAdapter: JsonAdapter<List<HeadlineDTO.Article.Editor>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, HeadlineDTO.Article.Editor::class.java),
            emptySet(), "editors"
        )

    /**
     * Same walk as the other headline adapters, over 31 keys. Duplicate keys keep the last value.
     * A key present with a null value clears its bit, so the property stays null instead of taking
     * its default. The three required fields instead throw.
     */
    override fun fromJson(reader: JsonReader): HeadlineDTO.Article {
        // All bits set at the start. Bit n is cleared when the key at table index n is read.
        var mask = -1
        var id: Int? = null
        var bookmark: Boolean? = null
        var keyword: String? = null
        var categories: List<HeadlineDTO.Article.Category>? = null
        var external: Boolean? = null
        var excerpt: String? = null
        var imageCounter: Int? = null
        var postTag: List<HeadlineDTO.Article.Tag>? = null
        var freemium: Boolean? = null
        var name: String? = null
        var status: String? = null
        var permalink: String? = null
        var modifiedDate: String? = null
        var publishedDate: String? = null
        var publishedDateGmt: String? = null
        var title: String? = null
        var type: String? = null
        var sponsors: List<Any>? = null
        var labels: List<Any>? = null
        var thumbnails: HeadlineDTO.Thumbnails? = null
        var articleByLine: String? = null
        var source: String? = null
        var site: String? = null
        var page: Int? = null
        var edition: String? = null
        var headline: String? = null
        var variant: String? = null
        var audio: String? = null
        var meta: HeadlineDTO.Article.Meta? = null
        var location: List<HeadlineDTO.Article.LocationItem>? = null
        var editors: List<HeadlineDTO.Article.Editor>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = integerAdapter.fromJson(reader)
                    mask = mask and (1 shl 0).inv()
                }
                1 -> {
                    bookmark = booleanAdapter.fromJson(reader)
                    mask = mask and (1 shl 1).inv()
                }
                2 -> {
                    keyword = stringAdapter.fromJson(reader)
                    mask = mask and (1 shl 2).inv()
                }
                3 -> {
                    categories = categoriesAdapter.fromJson(reader)
                    mask = mask and (1 shl 3).inv()
                }
                4 -> {
                    external = booleanAdapter.fromJson(reader)
                    mask = mask and (1 shl 4).inv()
                }
                5 -> {
                    excerpt = stringAdapter.fromJson(reader)
                    mask = mask and (1 shl 5).inv()
                }
                6 -> {
                    imageCounter = integerAdapter.fromJson(reader)
                    mask = mask and (1 shl 6).inv()
                }
                7 -> {
                    // An explicit null here fails at once with a JsonDataException naming the
                    // property and the reader's path. An absent key never reaches this check and
                    // is left to the default-filling constructor path.
                    postTag = postTagAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("postTag", "postTag", reader)
                    mask = mask and (1 shl 7).inv()
                }
                8 -> {
                    freemium = booleanAdapter.fromJson(reader)
                    mask = mask and (1 shl 8).inv()
                }
                9 -> {
                    name = stringAdapter.fromJson(reader)
                    mask = mask and (1 shl 9).inv()
                }
                10 -> {
                    status = stringAdapter.fromJson(reader)
                    mask = mask and (1 shl 10).inv()
                }
                11 -> {
                    permalink = stringAdapter.fromJson(reader)
                    mask = mask and (1 shl 11).inv()
                }
                12 -> {
                    modifiedDate = stringAdapter.fromJson(reader)
                    mask = mask and (1 shl 12).inv()
                }
                13 -> {
                    publishedDate = stringAdapter.fromJson(reader)
                    mask = mask and (1 shl 13).inv()
                }
                14 -> {
                    publishedDateGmt = stringAdapter.fromJson(reader)
                    mask = mask and (1 shl 14).inv()
                }
                15 -> {
                    title = stringAdapter.fromJson(reader)
                    mask = mask and (1 shl 15).inv()
                }
                16 -> {
                    type = stringAdapter.fromJson(reader)
                    mask = mask and (1 shl 16).inv()
                }
                17 -> {
                    sponsors = sponsorsAdapter.fromJson(reader)
                    mask = mask and (1 shl 17).inv()
                }
                18 -> {
                    labels = labelsAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("labels", "labels", reader)
                    mask = mask and (1 shl 18).inv()
                }
                19 -> {
                    // Same rule as postTag and labels: when the key is present, thumbnails must
                    // not be null.
                    thumbnails = thumbnailsAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("thumbnails", "thumbnails", reader)
                    mask = mask and (1 shl 19).inv()
                }
                20 -> {
                    articleByLine = stringAdapter.fromJson(reader)
                    mask = mask and (1 shl 20).inv()
                }
                21 -> {
                    source = stringAdapter.fromJson(reader)
                    mask = mask and (1 shl 21).inv()
                }
                22 -> {
                    site = stringAdapter.fromJson(reader)
                    mask = mask and (1 shl 22).inv()
                }
                23 -> {
                    page = integerAdapter.fromJson(reader)
                    mask = mask and (1 shl 23).inv()
                }
                24 -> {
                    edition = stringAdapter.fromJson(reader)
                    mask = mask and (1 shl 24).inv()
                }
                25 -> {
                    headline = stringAdapter.fromJson(reader)
                    mask = mask and (1 shl 25).inv()
                }
                26 -> {
                    variant = stringAdapter.fromJson(reader)
                    mask = mask and (1 shl 26).inv()
                }
                27 -> {
                    audio = stringAdapter.fromJson(reader)
                    mask = mask and (1 shl 27).inv()
                }
                28 -> {
                    meta = metaAdapter.fromJson(reader)
                    mask = mask and (1 shl 28).inv()
                }
                29 -> {
                    location = locationAdapter.fromJson(reader)
                    mask = mask and (1 shl 29).inv()
                }
                30 -> {
                    editors = editorsAdapter.fromJson(reader)
                    mask = mask and (1 shl 30).inv()
                }
                -1 -> {
                    // Keys outside the table are dropped together with their entire value, nested
                    // structures included.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Int.MIN_VALUE is 0x80000000: bits 0 to 30 are all cleared and only bit 31, which no key
        // uses, is still set. So this holds exactly when every key in the table appeared at least
        // once. The non-null casts below cannot fail here, because the three required locals were
        // null-checked when read.
        if (mask == Int.MIN_VALUE) {
            // Every property was present: use the primary constructor
            return HeadlineDTO.Article(
                id = id,
                bookmark = bookmark,
                keyword = keyword,
                categories = categories,
                external = external,
                excerpt = excerpt,
                imageCounter = imageCounter,
                postTag = postTag as List<HeadlineDTO.Article.Tag>,
                freemium = freemium,
                name = name,
                status = status,
                permalink = permalink,
                modifiedDate = modifiedDate,
                publishedDate = publishedDate,
                publishedDateGmt = publishedDateGmt,
                title = title,
                type = type,
                sponsors = sponsors,
                labels = labels as List<Any>,
                thumbnails = thumbnails as HeadlineDTO.Thumbnails,
                articleByLine = articleByLine,
                source = source,
                site = site,
                page = page,
                edition = edition,
                headline = headline,
                variant = variant,
                audio = audio,
                meta = meta,
                location = location,
                editors = editors
            )
        }
        // Some properties were absent: the synthetic constructor fills in their defaults
        val localConstructor: Constructor<HeadlineDTO.Article> = constructorRef
            ?: HeadlineDTO.Article::class.java.getDeclaredConstructor(
                Int::class.javaObjectType, Boolean::class.javaObjectType, String::class.java, List::class.java,
                Boolean::class.javaObjectType, String::class.java, Int::class.javaObjectType, List::class.java,
                Boolean::class.javaObjectType, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java, String::class.java,
                List::class.java, List::class.java, HeadlineDTO.Thumbnails::class.java, String::class.java,
                String::class.java, String::class.java, Int::class.javaObjectType, String::class.java,
                String::class.java, String::class.java, String::class.java, HeadlineDTO.Article.Meta::class.java,
                List::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
        // Passes every local plus the mask. The synthetic constructor treats each still-set bit as
        // "use the default" and ignores the value passed for that slot. Example: if only audio
        // (index 27) and editors (index 30) were missing, mask is Int.MIN_VALUE or (1 shl 27) or
        // (1 shl 30), and those two take their defaults. The parameter type list above must match
        // the property order and types exactly, or getDeclaredConstructor throws
        // NoSuchMethodException.
        return localConstructor.newInstance(
            id, bookmark, keyword, categories, external, excerpt, imageCounter, postTag, freemium, name, status,
            permalink, modifiedDate, publishedDate, publishedDateGmt, title, type, sponsors, labels, thumbnails,
            articleByLine, source, site, page, edition, headline, variant, audio, meta, location, editors,
            mask, null
        )
    }

    /**
     * Writes all 31 keys in table order, using the JSON names rather than the property names.
     * Nullable properties are handed to their adapters as they are, so how a null is rendered
     * depends on the writer and those adapters.
     */
    override fun toJson(writer: JsonWriter, value_: HeadlineDTO.Article?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("id")
        integerAdapter.toJson(writer, value_.id)
        writer.name("isBookmark")
        booleanAdapter.toJson(writer, value_.bookmark)
        writer.name("keyword")
        stringAdapter.toJson(writer, value_.keyword)
        writer.name("category")
        categoriesAdapter.toJson(writer, value_.categories)
        writer.name("external")
        booleanAdapter.toJson(writer, value_.external)
        writer.name("excerpt")
        stringAdapter.toJson(writer, value_.excerpt)
        writer.name("imageCounter")
        integerAdapter.toJson(writer, value_.imageCounter)
        writer.name("postTag")
        postTagAdapter.toJson(writer, value_.postTag)
        writer.name("isFreemium")
        booleanAdapter.toJson(writer, value_.freemium)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("permalink")
        stringAdapter.toJson(writer, value_.permalink)
        writer.name("modifiedDate")
        stringAdapter.toJson(writer, value_.modifiedDate)
        writer.name("publishedDate")
        stringAdapter.toJson(writer, value_.publishedDate)
        writer.name("publishedDateGmt")
        stringAdapter.toJson(writer, value_.publishedDateGmt)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("sponsors")
        sponsorsAdapter.toJson(writer, value_.sponsors)
        writer.name("labels")
        labelsAdapter.toJson(writer, value_.labels)
        writer.name("thumbnails")
        thumbnailsAdapter.toJson(writer, value_.thumbnails)
        writer.name("articleByLine")
        stringAdapter.toJson(writer, value_.articleByLine)
        writer.name("source")
        stringAdapter.toJson(writer, value_.source)
        writer.name("site")
        stringAdapter.toJson(writer, value_.site)
        writer.name("page")
        integerAdapter.toJson(writer, value_.page)
        writer.name("edition")
        stringAdapter.toJson(writer, value_.edition)
        writer.name("headline")
        stringAdapter.toJson(writer, value_.headline)
        writer.name("variant")
        stringAdapter.toJson(writer, value_.variant)
        writer.name("audio")
        stringAdapter.toJson(writer, value_.audio)
        writer.name("meta")
        metaAdapter.toJson(writer, value_.meta)
        writer.name("location")
        locationAdapter.toJson(writer, value_.location)
        writer.name("editors")
        editorsAdapter.toJson(writer, value_.editors)
        writer.endObject()
    }

    /**
     * 41 is the exact length of the result: 21 for the prefix, 19 for "HeadlineDTO.Article" and 1
     * for the closing parenthesis.
     */
    override fun toString(): String {
        return buildString(41) {
            append("GeneratedJsonAdapter(").append("HeadlineDTO.Article").append(')')
        }
    }
}
