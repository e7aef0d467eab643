/*
 * Converts JSON objects to and from Result with Moshi, matching 33 JSON keys by their position in
 * options and reading each value through a delegate adapter resolved once when the adapter is
 * built. While reading, fromJson clears one bit per key it sees: keys 0 to 31 use mask0 and key 32
 * uses mask1. If every key was present, it calls Result's constructor directly. Otherwise it
 * reflectively calls the synthetic defaults constructor and passes the masks, so Kotlin fills in
 * defaults for the missing keys; that constructor is looked up once and kept in constructorRef.
 * toJson writes the keys back in the same order as options.
 */
package id.kompas.app.service.model.cds.detail.defaults

import id.kompas.app.refactor.data.remote.dto.shared.Category
import id.kompas.app.refactor.domain.entities.detail.DetailArticleEntities
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * The only mutable state is the cached constructor, so one instance can serve repeated calls. The
 * Moshi passed in is used only to resolve the delegate adapters during construction.
 */
class ResultJsonAdapter(moshi: Moshi) : JsonAdapter<Result>() {

    /**
     * Each name's position is both the index selectName returns and the bit number fromJson
     * clears. That puts "locations" at index 32, which lands on mask1 bit 0. Inserting or
     * reordering a name shifts every later case and bit, so the when branches, the fast-path
     * constant and the constructor argument order must all change with it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "articleByLine",
        "bookmark",
        "category",
        "content",
        "createdDate",
        "editors",
        "excerpt",
        "imageCounter",
        "isFreemium",
        "keyword",
        "modifiedDate",
        "name",
        "status",
        "permalink",
        "postTag",
        "edition",
        "headline",
        "page",
        "publishedDate",
        "publishedDateGmt",
        "site",
        "source",
        "thumbnails",
        "title",
        "type",
        "meta",
        "audio",
        "credits",
        "cover",
        "sponsors",
        "variant",
        "locations"
    )

    /**
     * Shared by id, imageCounter and page. The boxed Integer type keeps JSON null representable,
     * and "id" is only the field name Moshi puts in its error messages.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType, emptySet(), "id"
        )

    /**
     * One instance serves every String property, including articleByLine, createdDate, title and
     * variant. The name argument only affects error messages; it does not choose which key is
     * read.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java, emptySet(), "articleByLine"
        )

    /**
     * Shared by bookmark and isFreemium. The boxed type lets a JSON null read as null instead of
     * failing.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(
            Boolean::class.javaObjectType, emptySet(), "bookmark"
        )

    /**
     * Built from a parameterized List<Category> type so Moshi can resolve the element adapter. The
     * later constructor lookup uses raw List.class because generic arguments are erased at
     * runtime.
     */
    private val nullableListOfCategoryAdapter: JsonAdapter<List<Category>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Category::class.java),
            emptySet(),
            "category"
        )

    private val nullableListOfContentAdapter: JsonAdapter<List<Content>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Content::class.java),
            emptySet(),
            "content"
        )

    private val nullableListOfEditorAdapter: JsonAdapter<List<Editor>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Editor::class.java),
            emptySet(),
            "editors"
        )

    private val nullableListOfPostTagAdapter: JsonAdapter<List<PostTag>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, PostTag::class.java),
            emptySet(),
            "postTag"
        )

    /**
     * Used only for thumbnails; a nested object is handed whole to the Thumbnails adapter.
     */
    private val nullableThumbnailsAdapter: JsonAdapter<Thumbnails?> =
        moshi.adapter(
            Thumbnails::class.java, emptySet(), "thumbnails"
        )

    private val nullableMetaAdapter: JsonAdapter<Meta?> =
        moshi.adapter(
            Meta::class.java, emptySet(), "meta"
        )

    private val nullableListOfCreditAdapter: JsonAdapter<List<Credit>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Credit::class.java),
            emptySet(),
            "credits"
        )

    private val nullableCoverAdapter: JsonAdapter<DetailArticleEntities.Cover?> =
        moshi.adapter(
            DetailArticleEntities.Cover::class.java, emptySet(), "cover"
        )

    private val nullableListOfSponsorsAdapter: JsonAdapter<List<Sponsors>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Sponsors::class.java),
            emptySet(),
            "sponsors"
        )

    private val nullableListOfLocationsAdapter: JsonAdapter<List<Locations>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Locations::class.java),
            emptySet(),
            "locations"
        )

    @Volatile
    private var constructorRef: Constructor<Result>? = null

    /**
     * Capacity 28 is exactly the length of "GeneratedJsonAdapter(Result)": 21 characters of
     * prefix, 6 for the name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Result").append(')')
    }

    /**
     * The reader must be positioned at a JSON object, or beginObject throws. An empty object still
     * yields a Result: both masks stay -1, so every property takes the default declared in Result.
     */
    override fun fromJson(reader: JsonReader): Result {
        reader.beginObject()
        // All 32 bits start set, meaning absent, and each recognised key clears its own bit. After
        // the loop, every set bit marks a parameter the defaults constructor must fill in.
        var mask0 = -1
        // Only bit 0 of this mask is ever cleared, by the 33rd key, locations. The other 31 bits
        // stay set.
        var mask1 = -1
        // Locals start null. A key present with a JSON null also leaves the local null but clears
        // its bit, so an explicit null overrides a default, while a missing key keeps the default.
        var id: Int? = null
        var articleByLine: String? = null
        var bookmark: Boolean? = null
        var category: List<Category>? = null
        var content: List<Content>? = null
        var createdDate: String? = null
        var editors: List<Editor>? = null
        var excerpt: String? = null
        var imageCounter: Int? = null
        var isFreemium: Boolean? = null
        var keyword: String? = null
        var modifiedDate: String? = null
        var name: String? = null
        var status: String? = null
        var permalink: String? = null
        var postTag: List<PostTag>? = null
        var edition: String? = null
        var headline: String? = null
        var page: Int? = null
        var publishedDate: String? = null
        var publishedDateGmt: String? = null
        var site: String? = null
        var source: String? = null
        var thumbnails: Thumbnails? = null
        var title: String? = null
        var type: String? = null
        var meta: Meta? = null
        var audio: String? = null
        var credits: List<Credit>? = null
        var cover: DetailArticleEntities.Cover? = null
        var sponsors: List<Sponsors>? = null
        var variant: String? = null
        var locations: List<Locations>? = null

        // Keys may arrive in any order. A repeated key is read again, and its later value replaces
        // the earlier one.
        while (reader.hasNext()) {
            // selectName compares the next name against options and returns its index, or -1 if
            // the name is not listed.
            when (reader.selectName(options)) {
                -1 -> {
                    // Discards the unknown name and its entire value, nested objects included, so
                    // unexpected keys never fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    id = nullableIntAdapter.fromJson(reader)
                    // (1 shl 0).inv() is all ones except bit 0, so the AND clears only id's bit.
                    // For example, -1 becomes -2, which is 0xFFFFFFFE.
                    mask0 = mask0 and (1 shl 0).inv()
                }

                1 -> {
                    articleByLine = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }

                2 -> {
                    bookmark = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }

                3 -> {
                    category = nullableListOfCategoryAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }

                4 -> {
                    content = nullableListOfContentAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }

                5 -> {
                    createdDate = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }

                6 -> {
                    editors = nullableListOfEditorAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 6).inv()
                }

                7 -> {
                    excerpt = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 7).inv()
                }

                8 -> {
                    imageCounter = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 8).inv()
                }

                9 -> {
                    isFreemium = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 9).inv()
                }

                10 -> {
                    keyword = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 10).inv()
                }

                11 -> {
                    modifiedDate = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 11).inv()
                }

                12 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 12).inv()
                }

                13 -> {
                    status = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 13).inv()
                }

                14 -> {
                    permalink = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 14).inv()
                }

                15 -> {
                    postTag = nullableListOfPostTagAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 15).inv()
                }

                16 -> {
                    edition = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 16).inv()
                }

                17 -> {
                    headline = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 17).inv()
                }

                18 -> {
                    page = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 18).inv()
                }

                19 -> {
                    publishedDate = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 19).inv()
                }

                20 -> {
                    publishedDateGmt = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 20).inv()
                }

                21 -> {
                    site = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 21).inv()
                }

                22 -> {
                    source = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 22).inv()
                }

                23 -> {
                    thumbnails = nullableThumbnailsAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 23).inv()
                }

                24 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 24).inv()
                }

                25 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 25).inv()
                }

                26 -> {
                    meta = nullableMetaAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 26).inv()
                }

                27 -> {
                    audio = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 27).inv()
                }

                28 -> {
                    credits = nullableListOfCreditAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 28).inv()
                }

                29 -> {
                    cover = nullableCoverAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 29).inv()
                }

                30 -> {
                    sponsors = nullableListOfSponsorsAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 30).inv()
                }

                31 -> {
                    variant = nullableStringAdapter.fromJson(reader)
                    // 1 shl 31 is the sign bit, 0x80000000, and its inverse is 0x7FFFFFFF.
                    // Clearing that bit makes mask0 non-negative once variant has been read.
                    mask0 = mask0 and (1 shl 31).inv()
                }

                32 -> {
                    locations = nullableListOfLocationsAdapter.fromJson(reader)
                    // locations is the 33rd key and the first that does not fit in mask0, so it
                    // clears bit 0 of mask1 instead.
                    mask1 = mask1 and (1 shl 0).inv()
                }
            }
        }
        // Consumes the closing brace so the reader ends up just after this object, where the
        // caller expects it.
        reader.endObject()

        // mask0 == 0 means keys 0 to 31 were all seen, and 0xFFFFFFFE is -1 with only bit 0
        // cleared, meaning locations was seen. Only then can every argument come from JSON. If
        // locations alone is missing, mask1 stays -1 and the reflective path runs instead.
        if (mask0 == 0x0 && mask1 == 0xfffffffe.toInt()) {
            // Calling the constructor directly avoids reflection; every value here was read from
            // JSON, possibly as null.
            return Result(
                id = id,
                articleByLine = articleByLine,
                bookmark = bookmark,
                category = category,
                content = content,
                createdDate = createdDate,
                editors = editors,
                excerpt = excerpt,
                imageCounter = imageCounter,
                isFreemium = isFreemium,
                keyword = keyword,
                modifiedDate = modifiedDate,
                name = name,
                status = status,
                permalink = permalink,
                postTag = postTag,
                edition = edition,
                headline = headline,
                page = page,
                publishedDate = publishedDate,
                publishedDateGmt = publishedDateGmt,
                site = site,
                source = source,
                thumbnails = thumbnails,
                title = title,
                type = type,
                meta = meta,
                audio = audio,
                credits = credits,
                cover = cover,
                sponsors = sponsors,
                variant = variant,
                locations = locations
            )
        }

        // Some fields were absent: the synthetic constructor applies their defaults based on the masks
        val localConstructor: Constructor<Result> = this.constructorRef
            ?: Result::class.java.getDeclaredConstructor(
                Int::class.javaObjectType,
                String::class.java,
                Boolean::class.javaObjectType,
                List::class.java,
                List::class.java,
                String::class.java,
                List::class.java,
                String::class.java,
                Int::class.javaObjectType,
                Boolean::class.javaObjectType,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                List::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaObjectType,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Thumbnails::class.java,
                String::class.java,
                String::class.java,
                Meta::class.java,
                String::class.java,
                List::class.java,
                DetailArticleEntities.Cover::class.java,
                List::class.java,
                String::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }

        // Arguments follow the declared parameter order: the 33 values, then mask0 and mask1, then
        // null for the marker parameter. For each parameter whose bit is still set, the
        // constructor ignores the value passed and uses the default. For example, if only "id" was
        // missing, mask0 is 1 and mask1 is 0xFFFFFFFE, so only id gets its default.
        return localConstructor.newInstance(
            id,
            articleByLine,
            bookmark,
            category,
            content,
            createdDate,
            editors,
            excerpt,
            imageCounter,
            isFreemium,
            keyword,
            modifiedDate,
            name,
            status,
            permalink,
            postTag,
            edition,
            headline,
            page,
            publishedDate,
            publishedDateGmt,
            site,
            source,
            thumbnails,
            title,
            type,
            meta,
            audio,
            credits,
            cover,
            sponsors,
            variant,
            locations,
            mask0,
            mask1,
            null
        )
    }

    /**
     * Passes all 33 names to the writer in options order, handing each property, null or not, to
     * its delegate. With serializeNulls off, Moshi's JsonWriter drops a name whose value is null,
     * so null properties may be missing from the output.
     */
    override fun toJson(writer: JsonWriter, value_: Result?) {
        // A null top-level value is rejected rather than written as JSON null; on its own this
        // adapter does not accept null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each name call until endObject must be followed by exactly one value, and the matching
        // delegate's toJson supplies it.
        writer.beginObject()

        writer.name("id")
        nullableIntAdapter.toJson(writer, value_.id)

        writer.name("articleByLine")
        nullableStringAdapter.toJson(writer, value_.articleByLine)

        writer.name("bookmark")
        nullableBooleanAdapter.toJson(writer, value_.bookmark)

        writer.name("category")
        nullableListOfCategoryAdapter.toJson(writer, value_.category)

        writer.name("content")
        nullableListOfContentAdapter.toJson(writer, value_.content)

        writer.name("createdDate")
        nullableStringAdapter.toJson(writer, value_.createdDate)

        writer.name("editors")
        nullableListOfEditorAdapter.toJson(writer, value_.editors)

        writer.name("excerpt")
        nullableStringAdapter.toJson(writer, value_.excerpt)

        writer.name("imageCounter")
        nullableIntAdapter.toJson(writer, value_.imageCounter)

        writer.name("isFreemium")
        nullableBooleanAdapter.toJson(writer, value_.isFreemium)

        writer.name("keyword")
        nullableStringAdapter.toJson(writer, value_.keyword)

        writer.name("modifiedDate")
        nullableStringAdapter.toJson(writer, value_.modifiedDate)

        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)

        writer.name("status")
        nullableStringAdapter.toJson(writer, value_.status)

        writer.name("permalink")
        nullableStringAdapter.toJson(writer, value_.permalink)

        writer.name("postTag")
        nullableListOfPostTagAdapter.toJson(writer, value_.postTag)

        writer.name("edition")
        nullableStringAdapter.toJson(writer, value_.edition)

        writer.name("headline")
        nullableStringAdapter.toJson(writer, value_.headline)

        writer.name("page")
        nullableIntAdapter.toJson(writer, value_.page)

        writer.name("publishedDate")
        nullableStringAdapter.toJson(writer, value_.publishedDate)

        writer.name("publishedDateGmt")
        nullableStringAdapter.toJson(writer, value_.publishedDateGmt)

        writer.name("site")
        nullableStringAdapter.toJson(writer, value_.site)

        writer.name("source")
        nullableStringAdapter.toJson(writer, value_.source)

        writer.name("thumbnails")
        nullableThumbnailsAdapter.toJson(writer, value_.thumbnails)

        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)

        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)

        writer.name("meta")
        nullableMetaAdapter.toJson(writer, value_.meta)

        writer.name("audio")
        nullableStringAdapter.toJson(writer, value_.audio)

        writer.name("credits")
        nullableListOfCreditAdapter.toJson(writer, value_.credits)

        writer.name("cover")
        nullableCoverAdapter.toJson(writer, value_.cover)

        writer.name("sponsors")
        nullableListOfSponsorsAdapter.toJson(writer, value_.sponsors)

        writer.name("variant")
        nullableStringAdapter.toJson(writer, value_.variant)

        writer.name("locations")
        nullableListOfLocationsAdapter.toJson(writer, value_.locations)

        // Closes the object opened above. It must pair with beginObject, or the writer's nesting
        // state is left unbalanced.
        writer.endObject()
    }
}
