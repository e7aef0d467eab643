/*
 * Converts between JSON objects and Result instances for Moshi, using one child adapter per
 * property type. Reading matches each key against a fixed name table and decodes the value with
 * the matching child adapter. It also clears a bit in an Int mask for every property that has a
 * default. When all such properties arrive, Result is built directly; otherwise a reflective
 * defaults constructor that takes the mask fills in the absent ones, and that constructor is
 * looked up once and then cached. Writing emits every property in a fixed order under the same
 * keys, using the JSON key category for the categories property.
 */
package id.kompas.app.service.model.cds.article

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import id.kompas.app.refactor.data.remote.dto.shared.Category
import id.kompas.app.service.model.cds.detail.defaults.Editor
import java.lang.reflect.Constructor

/**
 * All child adapters are requested from the given Moshi when this adapter is constructed, so an
 * unresolvable property type fails at construction rather than on the first read; the Moshi
 * reference itself is not kept.
 */
class ResultJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Result>() {

    /**
     * Holds the defaults constructor once fromJson has found it. Volatile makes a stored value
     * visible to other threads; two threads racing both look up the same constructor, and either
     * may be stored.
     */
    @Volatile
    private var constructorRef: Constructor<Result>? = null

    /**
     * The order fixes the index selectName returns: name n is handled by when branch n in fromJson
     * and, for properties with defaults, owns mask bit 1 shl n. Inserting or reordering a name
     * therefore shifts every later branch and bit.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "articleByLine",
        "audio",
        "isBookmarked",
        "category",
        "content",
        "createdDate",
        "edition",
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
        "editors",
        "ai",
        "labels",
    )

    /**
     * The field name passed only describes the lookup; this one instance serves every String
     * property, not only articleByLine.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "articleByLine",
    )

    /**
     * Shared by isBookmarked and isFreemium; a JSON string such as "true" is rejected, because
     * only JSON booleans are read.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java,
        emptySet(),
        "isBookmarked",
    )

    /**
     * Its result may be null, and fromJson keeps a JSON null for category instead of throwing, as
     * it also does for postTag and editors.
     */
    private val nullableListOfCategoryAdapter: JsonAdapter<List<Category>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                Category::class.java,
            ),
            emptySet(),
            "categories",
        )

    /**
     * With element type Any, each content element stays in Moshi's untyped form: maps, lists,
     * strings, doubles or booleans.
     */
    private val listOfAnyAdapter: JsonAdapter<List<Any>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            Any::class.java,
        ),
        emptySet(),
        "content",
    )

    /**
     * Shared by id, imageCounter and page.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "id",
    )

    /**
     * A JSON null for meta throws; meta has a default, so only its absence is tolerated.
     */
    private val metaXAdapter: JsonAdapter<MetaX> = moshi.adapter(
        MetaX::class.java,
        emptySet(),
        "meta",
    )

    private val nullableListOfPostTagAdapter: JsonAdapter<List<PostTag>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                PostTag::class.java,
            ),
            emptySet(),
            "postTag",
        )

    /**
     * Thumbnails is read as required: fromJson never clears its mask bit and throws
     * missingProperty when the key is absent.
     */
    private val thumbnailsAdapter: JsonAdapter<Thumbnails> = moshi.adapter(
        Thumbnails::class.java,
        emptySet(),
        "thumbnails",
    )

    /**
     * Decoded list elements are Editor from the detail.defaults package, not a type from this
     * package.
     */
    private val nullableListOfEditorAdapter: JsonAdapter<List<Editor>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                Editor::class.java,
            ),
            emptySet(),
            "editors",
        )

    private val methodAdapter: JsonAdapter<Method> = moshi.adapter(
        Method::class.java,
        emptySet(),
        "ai",
    )

    /**
     * Unlike the three nullable list adapters, a JSON null here makes fromJson throw for labels.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                String::class.java,
            ),
            emptySet(),
            "labels",
        )

    /**
     * Reads one JSON object. Unknown keys are skipped and a repeated key overwrites the earlier
     * value. A JSON null for any property other than category, postTag or editors throws a
     * JsonDataException through unexpectedNull.
     */
    override fun fromJson(reader: JsonReader): Result {
        var result_articleByLine: String? = null
        var result_audio: String? = null
        // Primitive-backed locals start at false or 0 rather than null, so the defaults
        // constructor still receives a boxed value in that slot when the key is absent; the set
        // mask bit makes it use the default instead.
        var result_isBookmarked: Boolean? = false
        var result_categories: List<Category>? = null
        var result_content: List<Any>? = null
        var result_createdDate: String? = null
        var result_edition: String? = null
        var result_excerpt: String? = null
        var result_headline: String? = null
        var result_id: Int? = 0
        var result_imageCounter: Int? = 0
        var result_isFreemium: Boolean? = false
        var result_keyword: String? = null
        var result_meta: MetaX? = null
        var result_modifiedDate: String? = null
        var result_name: String? = null
        var result_page: Int? = 0
        var result_permalink: String? = null
        var result_postTag: List<PostTag>? = null
        var result_publishedDate: String? = null
        var result_publishedDateGmt: String? = null
        var result_site: String? = null
        var result_source: String? = null
        var result_status: String? = null
        var result_thumbnails: Thumbnails? = null
        var result_title: String? = null
        var result_type: String? = null
        var result_editors: List<Editor>? = null
        var result_ai: Method? = null
        var result_labels: List<String>? = null
        // A set bit marks a parameter that was absent and takes its default value
        var mask = -1

        // beginObject throws unless the next token opens an object, so a JSON array or null here
        // is rejected before any field is read.
        reader.beginObject()

        while (reader.hasNext()) {
            // selectName returns the index of the matching entry in options, or -1 while leaving
            // an unmatched name unconsumed, which is why branch -1 must skip the name and then the
            // value.
            when (reader.selectName(options)) {
                0 -> {
                    result_articleByLine = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "articleByLine",
                            "articleByLine",
                            reader,
                        )
                    // Clearing bit 0 records articleByLine as present; each later branch clears
                    // the bit for its own index, e.g. option 9, id, clears 0x200, which is 1 shl
                    // 9.
                    mask = mask and 0x1.inv()
                }

                1 -> {
                    result_audio = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "audio",
                            "audio",
                            reader,
                        )
                    mask = mask and 0x2.inv()
                }

                2 -> {
                    // A missing isBookmarked leaves false in this local, but bit 2 stays set, so
                    // the defaults constructor decides the value.
                    result_isBookmarked = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "isBookmarked",
                            "isBookmarked",
                            reader,
                        )
                    mask = mask and 0x4.inv()
                }

                3 -> {
                    // There is no null check, so a JSON null becomes a null list and still clears
                    // bit 3 (0x8); an explicit null is kept instead of the default.
                    result_categories =
                        nullableListOfCategoryAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }

                4 -> {
                    // content must be a JSON array; null throws, and a missing key leaves bit 4
                    // set for the default.
                    result_content = listOfAnyAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "content",
                            "content",
                            reader,
                        )
                    mask = mask and 0x10.inv()
                }

                5 -> {
                    result_createdDate = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "createdDate",
                            "createdDate",
                            reader,
                        )
                    mask = mask and 0x20.inv()
                }

                6 -> {
                    result_edition = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "edition",
                            "edition",
                            reader,
                        )
                    mask = mask and 0x40.inv()
                }

                7 -> {
                    result_excerpt = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "excerpt",
                            "excerpt",
                            reader,
                        )
                    mask = mask and 0x80.inv()
                }

                8 -> {
                    result_headline = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "headline",
                            "headline",
                            reader,
                        )
                    mask = mask and 0x100.inv()
                }

                9 -> {
                    // intAdapter rejects numbers that are not whole or do not fit in an Int, such
                    // as 1.5, with a JsonDataException; the same holds for imageCounter and page.
                    result_id = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "id",
                            "id",
                            reader,
                        )
                    mask = mask and 0x200.inv()
                }

                10 -> {
                    result_imageCounter = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "imageCounter",
                            "imageCounter",
                            reader,
                        )
                    mask = mask and 0x400.inv()
                }

                11 -> {
                    result_isFreemium = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "isFreemium",
                            "isFreemium",
                            reader,
                        )
                    mask = mask and 0x800.inv()
                }

                12 -> {
                    result_keyword = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "keyword",
                            "keyword",
                            reader,
                        )
                    mask = mask and 0x1000.inv()
                }

                13 -> {
                    result_meta = metaXAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "meta",
                            "meta",
                            reader,
                        )
                    mask = mask and 0x2000.inv()
                }

                14 -> {
                    result_modifiedDate = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "modifiedDate",
                            "modifiedDate",
                            reader,
                        )
                    mask = mask and 0x4000.inv()
                }

                15 -> {
                    result_name = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "name",
                            "name",
                            reader,
                        )
                    mask = mask and 0x8000.inv()
                }

                16 -> {
                    result_page = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "page",
                            "page",
                            reader,
                        )
                    mask = mask and 0x10000.inv()
                }

                17 -> {
                    result_permalink = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "permalink",
                            "permalink",
                            reader,
                        )
                    mask = mask and 0x20000.inv()
                }

                18 -> {
                    // As with categories, a JSON null is accepted here and clears bit 18
                    // (0x40000).
                    result_postTag =
                        nullableListOfPostTagAdapter.fromJson(reader)
                    mask = mask and 0x40000.inv()
                }

                19 -> {
                    result_publishedDate = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "publishedDate",
                            "publishedDate",
                            reader,
                        )
                    mask = mask and 0x80000.inv()
                }

                20 -> {
                    result_publishedDateGmt = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "publishedDateGmt",
                            "publishedDateGmt",
                            reader,
                        )
                    mask = mask and 0x100000.inv()
                }

                21 -> {
                    result_site = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "site",
                            "site",
                            reader,
                        )
                    mask = mask and 0x200000.inv()
                }

                22 -> {
                    result_source = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "source",
                            "source",
                            reader,
                        )
                    mask = mask and 0x400000.inv()
                }

                23 -> {
                    result_status = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "status",
                            "status",
                            reader,
                        )
                    mask = mask and 0x800000.inv()
                }

                // There is no mask update for thumbnails, so bit 24 (0x1000000) is never cleared;
                // absence is caught after the loop by missingProperty rather than by a default.
                24 -> result_thumbnails = thumbnailsAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "thumbnails",
                        "thumbnails",
                        reader,
                    )

                25 -> {
                    result_title = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "title",
                            "title",
                            reader,
                        )
                    mask = mask and 0x2000000.inv()
                }

                // Like thumbnails, type clears no mask bit, so bit 26 (0x4000000) always stays set
                // and a missing key throws after the loop.
                26 -> result_type = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "type",
                        "type",
                        reader,
                    )

                27 -> {
                    // A JSON null is kept as a null list and clears bit 27 (0x8000000).
                    result_editors =
                        nullableListOfEditorAdapter.fromJson(reader)
                    mask = mask and 0x8000000.inv()
                }

                28 -> {
                    // ai must be a non-null object readable as Method; when it is absent, bit 28
                    // stays set.
                    result_ai = methodAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "ai",
                            "ai",
                            reader,
                        )
                    mask = mask and 0x10000000.inv()
                }

                29 -> {
                    result_labels = listOfStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "labels",
                            "labels",
                            reader,
                        )
                    mask = mask and 0x20000000.inv()
                }

                -1 -> {
                    // Unknown keys are consumed in full, including nested objects or arrays, so
                    // the loop resumes at the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        // endObject requires the reader to be at the closing brace; after it, the mask shows which
        // defaulted properties were missing.
        reader.endObject()

        // Every parameter with a default value was present
        if (mask == -989855744) {
            // Reached only when the mask equals 0xC5000000, that is, when just bits 24 and 26
            // (thumbnails and type, which never clear theirs) and the unused bits 30 and 31 remain
            // set. Every other property was then assigned a non-null value, except categories,
            // postTag and editors, which may be null. So the casts and !! cannot fail, while
            // thumbnails and type still need their own missing checks.
            return Result(
                articleByLine = result_articleByLine as String,
                audio = result_audio as String,
                isBookmarked = result_isBookmarked!!,
                categories = result_categories,
                content = result_content as List<Any>,
                createdDate = result_createdDate as String,
                edition = result_edition as String,
                excerpt = result_excerpt as String,
                headline = result_headline as String,
                id = result_id!!,
                imageCounter = result_imageCounter!!,
                isFreemium = result_isFreemium!!,
                keyword = result_keyword as String,
                meta = result_meta as MetaX,
                modifiedDate = result_modifiedDate as String,
                name = result_name as String,
                page = result_page!!,
                permalink = result_permalink as String,
                postTag = result_postTag,
                publishedDate = result_publishedDate as String,
                publishedDateGmt = result_publishedDateGmt as String,
                site = result_site as String,
                source = result_source as String,
                status = result_status as String,
                thumbnails = result_thumbnails
                    ?: throw Util.missingProperty(
                        "thumbnails",
                        "thumbnails",
                        reader,
                    ),
                title = result_title as String,
                type = result_type
                    ?: throw Util.missingProperty(
                        "type",
                        "type",
                        reader,
                    ),
                editors = result_editors,
                ai = result_ai as Method,
                labels = result_labels as List<String>,
            )
        }

        // Missing parameters are filled in by the synthetic defaults constructor
        val localConstructor: Constructor<Result> = this.constructorRef
            ?: Result::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Boolean::class.java,
                List::class.java,
                List::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.java,
                Int::class.java,
                Boolean::class.java,
                String::class.java,
                MetaX::class.java,
                String::class.java,
                String::class.java,
                Int::class.java,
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
                Method::class.java,
                List::class.java,
                Int::class.java,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }

        // The mask tells the constructor which arguments to replace with defaults. For example,
        // JSON lacking only audio leaves bit 1 set, giving mask 0xC5000002, and the null in the
        // audio slot is ignored. The final null fills the DEFAULT_CONSTRUCTOR_MARKER parameter.
        // This argument order must match the type list given to getDeclaredConstructor.
        return localConstructor.newInstance(
            result_articleByLine,
            result_audio,
            result_isBookmarked,
            result_categories,
            result_content,
            result_createdDate,
            result_edition,
            result_excerpt,
            result_headline,
            result_id,
            result_imageCounter,
            result_isFreemium,
            result_keyword,
            result_meta,
            result_modifiedDate,
            result_name,
            result_page,
            result_permalink,
            result_postTag,
            result_publishedDate,
            result_publishedDateGmt,
            result_site,
            result_source,
            result_status,
            result_thumbnails
                ?: throw Util.missingProperty(
                    "thumbnails",
                    "thumbnails",
                    reader,
                ),
            result_title,
            result_type
                ?: throw Util.missingProperty(
                    "type",
                    "type",
                    reader,
                ),
            result_editors,
            result_ai,
            result_labels,
            mask,
            null,
        )
    }

    /**
     * Writes every property in the same order as the option names. A null list is handed to its
     * adapter, which writes null, and the writer drops that pair unless serializeNulls is on.
     */
    override fun toJson(
        writer: JsonWriter,
        value_: Result?,
    ) {
        // A null Result is never written as JSON null here; only a nullSafe wrapper, checking
        // before this method runs, can emit it.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()

        writer.name("articleByLine")
        stringAdapter.toJson(writer, value_.articleByLine)

        writer.name("audio")
        stringAdapter.toJson(writer, value_.audio)

        writer.name("isBookmarked")
        booleanAdapter.toJson(writer, value_.isBookmarked)

        // The key category, not categories, matches option index 3, so fromJson reads this value
        // back into categories.
        writer.name("category")
        nullableListOfCategoryAdapter.toJson(writer, value_.categories)

        writer.name("content")
        listOfAnyAdapter.toJson(writer, value_.content)

        writer.name("createdDate")
        stringAdapter.toJson(writer, value_.createdDate)

        writer.name("edition")
        stringAdapter.toJson(writer, value_.edition)

        writer.name("excerpt")
        stringAdapter.toJson(writer, value_.excerpt)

        writer.name("headline")
        stringAdapter.toJson(writer, value_.headline)

        writer.name("id")
        intAdapter.toJson(writer, value_.id)

        writer.name("imageCounter")
        intAdapter.toJson(writer, value_.imageCounter)

        writer.name("isFreemium")
        booleanAdapter.toJson(writer, value_.isFreemium)

        writer.name("keyword")
        stringAdapter.toJson(writer, value_.keyword)

        writer.name("meta")
        metaXAdapter.toJson(writer, value_.meta)

        writer.name("modifiedDate")
        stringAdapter.toJson(writer, value_.modifiedDate)

        writer.name("name")
        stringAdapter.toJson(writer, value_.name)

        writer.name("page")
        intAdapter.toJson(writer, value_.page)

        writer.name("permalink")
        stringAdapter.toJson(writer, value_.permalink)

        writer.name("postTag")
        nullableListOfPostTagAdapter.toJson(writer, value_.postTag)

        writer.name("publishedDate")
        stringAdapter.toJson(writer, value_.publishedDate)

        writer.name("publishedDateGmt")
        stringAdapter.toJson(writer, value_.publishedDateGmt)

        writer.name("site")
        stringAdapter.toJson(writer, value_.site)

        writer.name("source")
        stringAdapter.toJson(writer, value_.source)

        writer.name("status")
        stringAdapter.toJson(writer, value_.status)

        writer.name("thumbnails")
        thumbnailsAdapter.toJson(writer, value_.thumbnails)

        writer.name("title")
        stringAdapter.toJson(writer, value_.title)

        writer.name("type")
        stringAdapter.toJson(writer, value_.type)

        writer.name("editors")
        nullableListOfEditorAdapter.toJson(writer, value_.editors)

        writer.name("ai")
        methodAdapter.toJson(writer, value_.ai)

        writer.name("labels")
        listOfStringAdapter.toJson(writer, value_.labels)

        writer.endObject()
    }

    /**
     * Capacity 28 is exactly the length of GeneratedJsonAdapter(Result), so the builder never
     * grows.
     */
    override fun toString(): String =
        StringBuilder(28)
            .append("GeneratedJsonAdapter(")
            .append("Result")
            .append(')')
            .toString()
}
