/*
 * Converts ResultItem objects to and from JSON with Moshi. It uses one delegate adapter per value
 * type, each looked up once from the Moshi instance when the adapter is built. fromJson matches
 * each key against a fixed name table and decodes the value with the matching delegate. For each
 * defaulted property it sees, it clears a bit in mask0. Title, name and page are instead checked
 * for null when read and for absence before construction. If every defaulted property appeared,
 * the constructor is called directly; otherwise a cached reflective constructor receives the mask
 * so absent properties fall back to their defaults, and toJson writes all thirty keys in the same
 * fixed order.
 */
package id.kompas.app.refactor.data.remote.dto.epaper

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import id.kompas.app.refactor.data.remote.dto.shared.Category
import java.lang.reflect.Constructor

class ResultItemJsonAdapter(moshi: Moshi) :
    JsonAdapter<ResultItem>() {

    /**
     * Index i of this table is three things at once: the value selectName returns for that key,
     * the case taken in fromJson, and the bit 1 shl i cleared in mask0. Inserting or reordering a
     * name therefore shifts every later case and bit. The key "category" feeds the categories
     * property, and toJson writes it back under the same key.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "edition",
            "source",
            "title",
            "type",
            "content",
            "sponsors",
            "publishedDateGmt",
            "id",
            "audio",
            "keyword",
            "headline",
            "editors",
            "imageCounter",
            "bookmark",
            "external",
            "site",
            "createdDate",
            "postTag",
            "meta",
            "articleByLine",
            "modifiedDate",
            "name",
            "isFreemium",
            "page",
            "publishedDate",
            "category",
            "excerpt",
            "permalink",
            "thumbnails",
            "status",
        )

    /**
     * One delegate serves every nullable String property. The trailing name is only the label
     * Moshi uses in lookup errors, so it does not tie the adapter to edition.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "edition",
        )

    /**
     * Same String type as above, but declared non-null. fromJson turns a JSON null for title or
     * name into an unexpectedNull error instead of storing it.
     */
    private val requiredStringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "title",
        )

    /**
     * Serves both content and sponsors. Because the element type is Any, items come back as
     * Moshi's untyped values (maps, lists, strings, doubles, booleans or null), so readers must
     * check their runtime types.
     */
    private val nullableListOfAnyAdapter: JsonAdapter<List<Any?>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Any::class.java),
            emptySet(),
            "content",
        )

    /**
     * Boxed Integer delegate for id and imageCounter, so a JSON null is kept as null rather than
     * rejected.
     */
    private val nullableIntegerAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "id",
        )

    private val nullableListOfEditorsItemAdapter: JsonAdapter<List<EditorsItem?>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, EditorsItem::class.java),
            emptySet(),
            "editors",
        )

    /**
     * Boxed Boolean delegate shared by bookmark, external and isFreemium; a JSON null stays null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(
            Boolean::class.javaObjectType,
            emptySet(),
            "bookmark",
        )

    private val nullableListOfPostTagAdapter: JsonAdapter<List<PostTag?>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, PostTag::class.java),
            emptySet(),
            "postTag",
        )

    private val nullableMetaAdapter: JsonAdapter<Meta?> =
        moshi.adapter(
            Meta::class.java,
            emptySet(),
            "meta",
        )

    /**
     * Primitive int delegate for page. fromJson still guards its result with an elvis, so a null
     * for page ends in unexpectedNull. The reflective constructor lookup also lists page as a
     * primitive int to match.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.javaPrimitiveType!!,
            emptySet(),
            "page",
        )

    /**
     * Labeled categories although the JSON key is category; the label only appears in lookup
     * errors.
     */
    private val nullableListOfCategoryAdapter: JsonAdapter<List<Category?>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Category::class.java),
            emptySet(),
            "categories",
        )

    private val nullableThumbnailsAdapter: JsonAdapter<Thumbnails?> =
        moshi.adapter(
            Thumbnails::class.java,
            emptySet(),
            "thumbnails",
        )

    @Volatile
    private var cachedConstructor: Constructor<ResultItem>? = null

    @Suppress("NAME_SHADOWING")
    override fun fromJson(reader: JsonReader): ResultItem {
        // Starts with all 32 bits set. Each defaulted property found clears its bit, so a bit
        // still set means absent, and the default-argument constructor uses the default there.
        var mask0 = -1
        var edition: String? = null
        var source: String? = null
        var title: String? = null
        var type: String? = null
        var content: List<Any?>? = null
        var sponsors: List<Any?>? = null
        var publishedDateGmt: String? = null
        var id: Int? = null
        var audio: String? = null
        var keyword: String? = null
        var headline: String? = null
        var editors: List<EditorsItem?>? = null
        var imageCounter: Int? = null
        var bookmark: Boolean? = null
        var external: Boolean? = null
        var site: String? = null
        var createdDate: String? = null
        var postTag: List<PostTag?>? = null
        var meta: Meta? = null
        var articleByLine: String? = null
        var modifiedDate: String? = null
        var name: String? = null
        var isFreemium: Boolean? = null
        var page: Int? = null
        var publishedDate: String? = null
        var categories: List<Category?>? = null
        var excerpt: String? = null
        var permalink: String? = null
        var thumbnails: Thumbnails? = null
        var status: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // A key outside options is consumed together with its whole value, nested
                    // objects and arrays included, so the loop stays aligned on the next name.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    edition = nullableStringAdapter.fromJson(reader)
                    // Option index 0 clears bit 0. Every case below follows the same rule, case i
                    // clearing 1 shl i; for example, case 4 clears 0x10.
                    mask0 = mask0 and 0x1.inv()
                }

                1 -> {
                    source = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }

                2 -> {
                    // Title has no default, so it clears no bit. A JSON null here throws at once,
                    // while a missing key is caught only at construction.
                    title =
                        requiredStringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "title",
                                "title",
                                reader,
                            )
                }

                3 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }

                4 -> {
                    content = nullableListOfAnyAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }

                5 -> {
                    sponsors = nullableListOfAnyAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }

                6 -> {
                    publishedDateGmt = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }

                7 -> {
                    id = nullableIntegerAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }

                8 -> {
                    audio = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }

                9 -> {
                    keyword = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }

                10 -> {
                    headline = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400.inv()
                }

                11 -> {
                    editors = nullableListOfEditorsItemAdapter.fromJson(reader)
                    mask0 = mask0 and 0x800.inv()
                }

                12 -> {
                    imageCounter = nullableIntegerAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1000.inv()
                }

                13 -> {
                    bookmark = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2000.inv()
                }

                14 -> {
                    external = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4000.inv()
                }

                15 -> {
                    site = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8000.inv()
                }

                16 -> {
                    createdDate = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10000.inv()
                }

                17 -> {
                    postTag = nullableListOfPostTagAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20000.inv()
                }

                18 -> {
                    meta = nullableMetaAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40000.inv()
                }

                19 -> {
                    articleByLine = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80000.inv()
                }

                20 -> {
                    modifiedDate = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100000.inv()
                }

                21 -> {
                    name =
                        requiredStringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "name",
                                "name",
                                reader,
                            )
                }

                22 -> {
                    isFreemium = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400000.inv()
                }

                23 -> {
                    // Page, like title and name, leaves its bit (bit 23) set.
                    page =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "page",
                                "page",
                                reader,
                            )
                }

                24 -> {
                    publishedDate = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1000000.inv()
                }

                25 -> {
                    categories = nullableListOfCategoryAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2000000.inv()
                }

                26 -> {
                    excerpt = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4000000.inv()
                }

                27 -> {
                    permalink = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8000000.inv()
                }

                28 -> {
                    thumbnails = nullableThumbnailsAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10000000.inv()
                }

                29 -> {
                    status = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20000000.inv()
                }
            }
        }
        reader.endObject()
        // The expected value is the mask with every defaulted bit cleared. Only bits 2, 21 and 23
        // (title, name, page) and the unused bits 30 and 31 stay set: 0x4 + 0x200000 + 0x800000 +
        // 0xC0000000 = 0xC0A00004. If only title, name, page and edition arrive, mask0 is
        // 0xFFFFFFFE and the reflective branch runs instead.
        if (mask0 == 0xC0A00004.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ResultItem(
                edition = edition,
                source = source,
                title = title ?: throw Util.missingProperty("title", "title", reader),
                type = type,
                content = content,
                sponsors = sponsors,
                publishedDateGmt = publishedDateGmt,
                id = id,
                audio = audio,
                keyword = keyword,
                headline = headline,
                editors = editors,
                imageCounter = imageCounter,
                bookmark = bookmark,
                external = external,
                site = site,
                createdDate = createdDate,
                postTag = postTag,
                meta = meta,
                articleByLine = articleByLine,
                modifiedDate = modifiedDate,
                name = name ?: throw Util.missingProperty("name", "name", reader),
                isFreemium = isFreemium,
                page = page ?: throw Util.missingProperty("page", "page", reader),
                publishedDate = publishedDate,
                categories = categories,
                excerpt = excerpt,
                permalink = permalink,
                thumbnails = thumbnails,
                status = status
            )
        } else {
            // Reflection with bitmask needed, invoke the cached constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ResultItem> = this.cachedConstructor
                ?: ResultItem::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    List::class.java,
                    String::class.java,
                    Int::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    Int::class.javaObjectType,
                    Boolean::class.javaObjectType,
                    Boolean::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    Meta::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaObjectType,
                    Int::class.javaPrimitiveType!!,
                    String::class.java,
                    List::class.java,
                    String::class.java,
                    String::class.java,
                    Thumbnails::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType!!,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { cachedConstructor = it }
            // Arguments follow the looked-up parameter order: the 30 values, then mask0, whose set
            // bits make the constructor substitute defaults for absent properties, then null for
            // the marker parameter. The missing-property checks for title, name and page run
            // before the call, so the constructor never receives null for them.
            return localConstructor.newInstance(
                edition,
                source,
                title ?: throw Util.missingProperty("title", "title", reader),
                type,
                content,
                sponsors,
                publishedDateGmt,
                id,
                audio,
                keyword,
                headline,
                editors,
                imageCounter,
                bookmark,
                external,
                site,
                createdDate,
                postTag,
                meta,
                articleByLine,
                modifiedDate,
                name ?: throw Util.missingProperty("name", "name", reader),
                isFreemium,
                page ?: throw Util.missingProperty("page", "page", reader),
                publishedDate,
                categories,
                excerpt,
                permalink,
                thumbnails,
                status,
                mask0,
                null
            )
        }
    }

    /**
     * Writes every property in options order under the keys fromJson reads, and hands null
     * property values to the nullable delegates. A null ResultItem itself is rejected unless the
     * adapter is wrapped with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: ResultItem?): Unit {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("edition")
        nullableStringAdapter.toJson(writer, value_.edition)
        writer.name("source")
        nullableStringAdapter.toJson(writer, value_.source)
        writer.name("title")
        requiredStringAdapter.toJson(writer, value_.title)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.name("content")
        nullableListOfAnyAdapter.toJson(writer, value_.content)
        writer.name("sponsors")
        nullableListOfAnyAdapter.toJson(writer, value_.sponsors)
        writer.name("publishedDateGmt")
        nullableStringAdapter.toJson(writer, value_.publishedDateGmt)
        writer.name("id")
        nullableIntegerAdapter.toJson(writer, value_.id)
        writer.name("audio")
        nullableStringAdapter.toJson(writer, value_.audio)
        writer.name("keyword")
        nullableStringAdapter.toJson(writer, value_.keyword)
        writer.name("headline")
        nullableStringAdapter.toJson(writer, value_.headline)
        writer.name("editors")
        nullableListOfEditorsItemAdapter.toJson(writer, value_.editors)
        writer.name("imageCounter")
        nullableIntegerAdapter.toJson(writer, value_.imageCounter)
        writer.name("bookmark")
        nullableBooleanAdapter.toJson(writer, value_.bookmark)
        writer.name("external")
        nullableBooleanAdapter.toJson(writer, value_.external)
        writer.name("site")
        nullableStringAdapter.toJson(writer, value_.site)
        writer.name("createdDate")
        nullableStringAdapter.toJson(writer, value_.createdDate)
        writer.name("postTag")
        nullableListOfPostTagAdapter.toJson(writer, value_.postTag)
        writer.name("meta")
        nullableMetaAdapter.toJson(writer, value_.meta)
        writer.name("articleByLine")
        nullableStringAdapter.toJson(writer, value_.articleByLine)
        writer.name("modifiedDate")
        nullableStringAdapter.toJson(writer, value_.modifiedDate)
        writer.name("name")
        requiredStringAdapter.toJson(writer, value_.name)
        writer.name("isFreemium")
        nullableBooleanAdapter.toJson(writer, value_.isFreemium)
        writer.name("page")
        intAdapter.toJson(writer, value_.page)
        writer.name("publishedDate")
        nullableStringAdapter.toJson(writer, value_.publishedDate)
        // The key differs from the property name. Keeping it equal to the options entry lets
        // fromJson read this output back.
        writer.name("category")
        nullableListOfCategoryAdapter.toJson(writer, value_.categories)
        writer.name("excerpt")
        nullableStringAdapter.toJson(writer, value_.excerpt)
        writer.name("permalink")
        nullableStringAdapter.toJson(writer, value_.permalink)
        writer.name("thumbnails")
        nullableThumbnailsAdapter.toJson(writer, value_.thumbnails)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value_.status)
        writer.endObject()
    }

    /**
     * Capacity 32 is the exact result length: 21 characters for GeneratedJsonAdapter( plus 10 for
     * ResultItem plus 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("ResultItem").append(')')
    }
}
