/*
 * Converts between JSON objects and ExternalArticleDTO instances for Moshi, in both directions.
 * The options table gives each of the 34 JSON keys an index. fromJson matches each incoming key to
 * that index, decodes its value with one of the per-type delegate adapters, and clears the
 * matching bit in one of two masks. After the object ends, the masks decide the constructor: the
 * plain one, or the Kotlin defaults constructor, found by reflection and cached in constructorRef,
 * so that absent keys take their declared defaults. toJson writes the same keys back in the same
 * order.
 */
package id.kompas.app.refactor.data.remote.dto.detailarticle

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExternalArticleDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ExternalArticleDTO>() {
    /**
     * Key order here is the index contract: selectName returns a key's position, fromJson's when
     * branches and mask bits are numbered by it, and toJson writes in this order. Inserting or
     * reordering a key shifts every later branch and bit, so all three must change together. Five
     * keys differ from their property names: createdDate, modifiedDate, publishedDate and
     * publishedDateGmt fill the ...Raw properties, and publisheddategmt_timestamp fills
     * publishedGmtEpochSeconds.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "title",
        "name",
        "permalink",
        "site",
        "source",
        "articleByLine",
        "excerpt",
        "keyword",
        "status",
        "type",
        "theme",
        "variant",
        "external",
        "isFreemium",
        "imageCounter",
        "content",
        "thumbnails",
        "audio",
        "cover",
        "category",
        "postTag",
        "terms",
        "editors",
        "editorsRef",
        "credits",
        "createdDate",
        "modifiedDate",
        "publishedDate",
        "publishedDateGmt",
        "publisheddategmt_timestamp",
        "printEdition",
        "printPage",
        "printHeadline",
    )

    /**
     * Delegates are resolved once, at construction, and each is shared by every field of its type.
     * This one decodes both id and publisheddategmt_timestamp, and stringAdapter serves every
     * String field. The boxed javaObjectType matches the boxed Long used in the constructor lookup
     * below.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaObjectType,
        emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "title")

    /**
     * Shared by external and isFreemium; integerAdapter, below, likewise serves both imageCounter
     * and printPage.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "external")

    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "imageCounter")

    /**
     * The list type is built with Types.newParameterizedType so Moshi resolves an element adapter
     * for ContentItem. The same pattern builds termListAdapter, shared by category and postTag,
     * and editorListAdapter, shared by editors and editorsRef.
     */
    private val contentListAdapter:
            JsonAdapter<List<ExternalArticleDTO.ContentItem>> = moshi.adapter(Types.newParameterizedType(
        MutableList::class.java, ExternalArticleDTO.ContentItem::class.java), emptySet(), "content")

    private val thumbnailsAdapter: JsonAdapter<ExternalArticleDTO.Thumbnails> =
        moshi.adapter(ExternalArticleDTO.Thumbnails::class.java, emptySet(), "thumbnails")

    private val coverAdapter: JsonAdapter<ExternalArticleDTO.Cover?> =
        moshi.adapter(ExternalArticleDTO.Cover::class.java, emptySet(), "cover")

    private val termListAdapter:
            JsonAdapter<List<ExternalArticleDTO.Term>> = moshi.adapter(Types.newParameterizedType(
        MutableList::class.java, ExternalArticleDTO.Term::class.java), emptySet(), "category")

    private val termsAdapter: JsonAdapter<ExternalArticleDTO.Terms?> =
        moshi.adapter(ExternalArticleDTO.Terms::class.java, emptySet(), "terms")

    private val editorListAdapter:
            JsonAdapter<List<ExternalArticleDTO.Editor>> = moshi.adapter(Types.newParameterizedType(
        MutableList::class.java, ExternalArticleDTO.Editor::class.java), emptySet(), "editors")

    private val creditListAdapter:
            JsonAdapter<List<ExternalArticleDTO.Credit>> = moshi.adapter(Types.newParameterizedType(
        MutableList::class.java, ExternalArticleDTO.Credit::class.java), emptySet(), "credits")

    @Volatile
    private var constructorRef: Constructor<ExternalArticleDTO>? = null

    /**
     * Reads one JSON object. Every local starts null, so an absent key and a key whose value
     * decoded to null both leave null; only the masks tell the two apart. When a key repeats, the
     * last value wins. Unknown keys are skipped, so extra fields do not fail decoding. A JSON null
     * for content, category, postTag, editors, editorsRef or credits throws via
     * Util.unexpectedNull.
     */
    override fun fromJson(reader: JsonReader): ExternalArticleDTO {
        var articleId: Long? = null
        var title: String? = null
        var name: String? = null
        var permalink: String? = null
        var site: String? = null
        var source: String? = null
        var articleByLine: String? = null
        var excerpt: String? = null
        var keyword: String? = null
        var status: String? = null
        var type: String? = null
        var theme: String? = null
        var variant: String? = null
        var external: Boolean? = null
        var isFreemium: Boolean? = null
        var imageCounter: Int? = null
        var content: List<ExternalArticleDTO.ContentItem>? = null
        var thumbnails: ExternalArticleDTO.Thumbnails? = null
        var audio: String? = null
        var cover: ExternalArticleDTO.Cover? = null
        var category: List<ExternalArticleDTO.Term>? = null
        var postTag: List<ExternalArticleDTO.Term>? = null
        var terms: ExternalArticleDTO.Terms? = null
        var editors: List<ExternalArticleDTO.Editor>? = null
        var editorsRef: List<ExternalArticleDTO.Editor>? = null
        var credits: List<ExternalArticleDTO.Credit>? = null
        var createdDateRaw: String? = null
        var modifiedDateRaw: String? = null
        var publishedDateRaw: String? = null
        var publishedDateGmtRaw: String? = null
        var publishedGmtEpochSeconds: Long? = null
        var printEdition: String? = null
        var printPage: Int? = null
        var printHeadline: String? = null
        // Each bit starts set, meaning absent. mask0 bit n belongs to key index n for indices 0
        // through 31. mask1 bit 0 belongs to printPage (32) and bit 1 to printHeadline (33). The
        // bits of mask1 above bit 1 match no key and stay set.
        var mask0 = -1
        var mask1 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    articleId = longAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    title = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    name = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    permalink = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    site = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    source = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }
                6 -> {
                    articleByLine = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 6).inv()
                }
                7 -> {
                    excerpt = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 7).inv()
                }
                8 -> {
                    keyword = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 8).inv()
                }
                9 -> {
                    status = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 9).inv()
                }
                10 -> {
                    type = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 10).inv()
                }
                11 -> {
                    theme = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 11).inv()
                }
                12 -> {
                    variant = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 12).inv()
                }
                13 -> {
                    external = booleanAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 13).inv()
                }
                14 -> {
                    isFreemium = booleanAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 14).inv()
                }
                15 -> {
                    imageCounter = integerAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 15).inv()
                }
                16 -> {
                    content = contentListAdapter.fromJson(reader)
                    // A content key whose value is JSON null is rejected here rather than passed
                    // on, because the list parameters are non-null in the constructor. The same
                    // check guards the other five list fields.
                    if (content == null) {
                        throw Util.unexpectedNull("content", "content", reader)
                    }
                    mask0 = mask0 and (1 shl 16).inv()
                }
                17 -> {
                    thumbnails = thumbnailsAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 17).inv()
                }
                18 -> {
                    audio = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 18).inv()
                }
                19 -> {
                    cover = coverAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 19).inv()
                }
                20 -> {
                    category = termListAdapter.fromJson(reader)
                    if (category == null) {
                        throw Util.unexpectedNull("category", "category", reader)
                    }
                    mask0 = mask0 and (1 shl 20).inv()
                }
                21 -> {
                    postTag = termListAdapter.fromJson(reader)
                    if (postTag == null) {
                        throw Util.unexpectedNull("postTag", "postTag", reader)
                    }
                    mask0 = mask0 and (1 shl 21).inv()
                }
                22 -> {
                    terms = termsAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 22).inv()
                }
                23 -> {
                    editors = editorListAdapter.fromJson(reader)
                    if (editors == null) {
                        throw Util.unexpectedNull("editors", "editors", reader)
                    }
                    mask0 = mask0 and (1 shl 23).inv()
                }
                24 -> {
                    editorsRef = editorListAdapter.fromJson(reader)
                    if (editorsRef == null) {
                        throw Util.unexpectedNull("editorsRef", "editorsRef", reader)
                    }
                    mask0 = mask0 and (1 shl 24).inv()
                }
                25 -> {
                    credits = creditListAdapter.fromJson(reader)
                    if (credits == null) {
                        throw Util.unexpectedNull("credits", "credits", reader)
                    }
                    mask0 = mask0 and (1 shl 25).inv()
                }
                26 -> {
                    createdDateRaw = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 26).inv()
                }
                27 -> {
                    modifiedDateRaw = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 27).inv()
                }
                28 -> {
                    publishedDateRaw = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 28).inv()
                }
                29 -> {
                    publishedDateGmtRaw = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 29).inv()
                }
                30 -> {
                    publishedGmtEpochSeconds = longAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 30).inv()
                }
                31 -> {
                    printEdition = stringAdapter.fromJson(reader)
                    // 1 shl 31 is the sign bit, so mask0 reaches exactly 0 only when all of keys 0
                    // to 31 were seen.
                    mask0 = mask0 and (1 shl 31).inv()
                }
                // Index 32 moves to mask1 because mask0 has no bits left; printPage clears mask1
                // bit 0.
                32 -> {
                    printPage = integerAdapter.fromJson(reader)
                    mask1 = mask1 and 1.inv()
                }
                33 -> {
                    printHeadline = stringAdapter.fromJson(reader)
                    mask1 = mask1 and (1 shl 1).inv()
                }
                -1 -> {
                    // selectName returns -1 without consuming an unmatched name. The name and then
                    // its whole value, nested objects included, must be skipped to keep the reader
                    // aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The fast path runs only when all 34 keys appeared: mask0 fully cleared, and mask1 with
        // just its two low bits cleared, 0xfffffffc. Example: a body missing only printHeadline
        // leaves mask1 at 0xfffffffe. One missing only audio (index 18) leaves mask0 at
        // 0x00040000. Either one falls to the reflective branch.
        if (mask0 == 0 && mask1 == 0xfffffffc.toInt()) {
            // The casts only drop nullability: on this path each list key was present, and its
            // null check above already passed.
            @Suppress("UNCHECKED_CAST")
            return ExternalArticleDTO(
                id = articleId,
                title = title,
                name = name,
                permalink = permalink,
                site = site,
                source = source,
                articleByLine = articleByLine,
                excerpt = excerpt,
                keyword = keyword,
                status = status,
                type = type,
                theme = theme,
                variant = variant,
                external = external,
                isFreemium = isFreemium,
                imageCounter = imageCounter,
                content = content as List<ExternalArticleDTO.ContentItem>,
                thumbnails = thumbnails,
                audio = audio,
                cover = cover,
                category = category as List<ExternalArticleDTO.Term>,
                postTag = postTag as List<ExternalArticleDTO.Term>,
                terms = terms,
                editors = editors as List<ExternalArticleDTO.Editor>,
                editorsRef = editorsRef as List<ExternalArticleDTO.Editor>,
                credits = credits as List<ExternalArticleDTO.Credit>,
                createdDateRaw = createdDateRaw,
                modifiedDateRaw = modifiedDateRaw,
                publishedDateRaw = publishedDateRaw,
                publishedDateGmtRaw = publishedDateGmtRaw,
                publishedGmtEpochSeconds = publishedGmtEpochSeconds,
                printEdition = printEdition,
                printPage = printPage,
                printHeadline = printHeadline
            )
        } else {
            // Reads the volatile field once into a local, so the null check and the later use see
            // the same reference.
            var localConstructor = constructorRef
            if (localConstructor == null) {
                // The signature must match the Kotlin defaults constructor exactly. It lists the
                // 34 property types in declaration order, with Long, Boolean and Int boxed and
                // MutableList for each list because generics are erased. Then come two int masks,
                // one per 32 parameters, and the DefaultConstructorMarker. Adding, removing or
                // retyping a property of ExternalArticleDTO requires editing this list, or
                // getDeclaredConstructor throws NoSuchMethodException.
                localConstructor = ExternalArticleDTO::class.java.getDeclaredConstructor(Long::class.javaObjectType,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    Boolean::class.javaObjectType, Boolean::class.javaObjectType, Int::class.javaObjectType,
                    MutableList::class.java, ExternalArticleDTO.Thumbnails::class.java, String::class.java,
                    ExternalArticleDTO.Cover::class.java, MutableList::class.java, MutableList::class.java,
                    ExternalArticleDTO.Terms::class.java, MutableList::class.java, MutableList::class.java,
                    MutableList::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, Long::class.javaObjectType, String::class.java, Int::class.javaObjectType,
                    String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            // The masks go in as read. Each still-set bit tells the constructor to replace that
            // argument with the property's declared default. Cleared bits keep the decoded value,
            // even a null. An exception thrown inside the constructor arrives wrapped by
            // reflection.
            return localConstructor.newInstance(
                articleId,
                title,
                name,
                permalink,
                site,
                source,
                articleByLine,
                excerpt,
                keyword,
                status,
                type,
                theme,
                variant,
                external,
                isFreemium,
                imageCounter,
                content,
                thumbnails,
                audio,
                cover,
                category,
                postTag,
                terms,
                editors,
                editorsRef,
                credits,
                createdDateRaw,
                modifiedDateRaw,
                publishedDateRaw,
                publishedDateGmtRaw,
                publishedGmtEpochSeconds,
                printEdition,
                printPage,
                printHeadline,
                mask0,
                mask1,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    /**
     * Writes every property under the same keys and in the same order as the options table,
     * mapping the ...Raw and epoch properties back to their JSON names. A null argument throws;
     * callers that may hold null must wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: ExternalArticleDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("permalink")
        stringAdapter.toJson(writer, value_.permalink)
        writer.name("site")
        stringAdapter.toJson(writer, value_.site)
        writer.name("source")
        stringAdapter.toJson(writer, value_.source)
        writer.name("articleByLine")
        stringAdapter.toJson(writer, value_.articleByLine)
        writer.name("excerpt")
        stringAdapter.toJson(writer, value_.excerpt)
        writer.name("keyword")
        stringAdapter.toJson(writer, value_.keyword)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("theme")
        stringAdapter.toJson(writer, value_.theme)
        writer.name("variant")
        stringAdapter.toJson(writer, value_.variant)
        writer.name("external")
        booleanAdapter.toJson(writer, value_.external)
        writer.name("isFreemium")
        booleanAdapter.toJson(writer, value_.isFreemium)
        writer.name("imageCounter")
        integerAdapter.toJson(writer, value_.imageCounter)
        writer.name("content")
        contentListAdapter.toJson(writer, value_.content)
        writer.name("thumbnails")
        thumbnailsAdapter.toJson(writer, value_.thumbnails)
        writer.name("audio")
        stringAdapter.toJson(writer, value_.audio)
        writer.name("cover")
        coverAdapter.toJson(writer, value_.cover)
        writer.name("category")
        termListAdapter.toJson(writer, value_.category)
        writer.name("postTag")
        termListAdapter.toJson(writer, value_.postTag)
        writer.name("terms")
        termsAdapter.toJson(writer, value_.terms)
        writer.name("editors")
        editorListAdapter.toJson(writer, value_.editors)
        writer.name("editorsRef")
        editorListAdapter.toJson(writer, value_.editorsRef)
        writer.name("credits")
        creditListAdapter.toJson(writer, value_.credits)
        // Property createdDateRaw is written under the JSON key createdDate, matching what
        // fromJson reads into it. The next three date fields follow the same rule.
        writer.name("createdDate")
        stringAdapter.toJson(writer, value_.createdDateRaw)
        writer.name("modifiedDate")
        stringAdapter.toJson(writer, value_.modifiedDateRaw)
        writer.name("publishedDate")
        stringAdapter.toJson(writer, value_.publishedDateRaw)
        writer.name("publishedDateGmt")
        stringAdapter.toJson(writer, value_.publishedDateGmtRaw)
        // This lowercase, underscored key must stay identical to options index 30, so that a
        // written object reads back into publishedGmtEpochSeconds.
        writer.name("publisheddategmt_timestamp")
        longAdapter.toJson(writer, value_.publishedGmtEpochSeconds)
        writer.name("printEdition")
        stringAdapter.toJson(writer, value_.printEdition)
        writer.name("printPage")
        integerAdapter.toJson(writer, value_.printPage)
        writer.name("printHeadline")
        stringAdapter.toJson(writer, value_.printHeadline)
        writer.endObject()
    }

    /**
     * Capacity 40 is the exact length of the result: 21 characters for the prefix, 18 for the
     * class name and 1 for the parenthesis.
     */
    override fun toString(): String =
        buildString(40) {
            append("GeneratedJsonAdapter(")
            append("ExternalArticleDTO")
            append(')')
        }
}
