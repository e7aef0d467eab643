/*
 * Converts JSON objects to and from MetaBody for Moshi, using one child adapter per property type.
 * Reading matches each key against a fixed name list and fills a local variable. For each key that
 * has a mask bit, it also clears that bit in an Int mask. If every tracked key was seen, the
 * object is built with the normal constructor. Otherwise the mask goes to a reflective
 * constructor, which is looked up once, cached in constructorRef and reused by later reads.
 * Writing emits all nineteen keys in a fixed order through the same child adapters.
 */
package id.kompas.app.service.model.cds.detail.defaults

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Every child adapter is resolved from the Moshi instance when this adapter is constructed, so
 * fromJson and toJson do no adapter lookups of their own.
 */
@Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN", "UNCHECKED_CAST")
class MetaBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MetaBody>() {
    /**
     * This caches the reflective constructor that the slow path of fromJson needs. Nothing locks
     * around it, so two threads may each look it up once. Volatile makes a stored reference
     * visible to other threads, and since each lookup gives an equal constructor, a lost write
     * does no harm.
     */
    @Volatile
    private var constructorRef: Constructor<MetaBody>? = null

    /**
     * The position of each name here is the index that selectName returns. That index picks the
     * when branch and, where one is cleared, the mask bit (for example "label" is 12 and bit 12).
     * Reordering or inserting names without renumbering the branches and the mask constant would
     * put values into the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "title",
        "excerpt",
        "thumbnails",
        "src",
        "alt",
        "caption",
        "photographerName",
        "sizes",
        "text",
        "credit",
        "cover",
        "poster",
        "label",
        "list",
        "listText",
        "hasDropcap",
        "listImage",
        "listSeries",
        "listFact"
    )

    /**
     * Every String property shares this single adapter, and it reads a JSON null as a Kotlin null.
     * "title" is only the label passed to Moshi.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "title")

    private val nullableSizesAdapter: JsonAdapter<Sizes?> = moshi.adapter(Sizes::class.java,
        emptySet(), "sizes")

    /**
     * Generic element types are erased at runtime, so the List<String> type is rebuilt with
     * Types.newParameterizedType to get an adapter that decodes each element as a String.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
                    emptySet(), "list")

    private val nullableListOfListTextAdapter: JsonAdapter<List<MetaBody.ListText>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, MetaBody.ListText::class.java),
                    emptySet(), "listText")

    /**
     * The boxed Boolean class is used so that a JSON null can be read into hasDropcap as null
     * instead of failing as it would for a primitive.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "hasDropcap")

    private val nullableListOfImageItemAdapter: JsonAdapter<List<MetaBody.ImageItem>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, MetaBody.ImageItem::class.java),
                    emptySet(), "listImage")

    private val nullableListOfSeriesItemAdapter: JsonAdapter<List<MetaBody.SeriesItem>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, MetaBody.SeriesItem::class.java),
                    emptySet(), "listSeries")

    private val nullableListOfFactItemAdapter: JsonAdapter<List<MetaBody.FactItem>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, MetaBody.FactItem::class.java),
                    emptySet(), "listFact")

    /**
     * The reader must be at the start of a JSON object. The method consumes that object through
     * its closing brace and returns a new MetaBody.
     */
    override fun fromJson(reader: JsonReader): MetaBody {
        reader.beginObject()
        // a cleared bit marks a field with a default value that was present in the JSON
        var mask = -1
        // A null local does not show whether the key was absent, because an explicit JSON null
        // also gives null. The mask keeps that difference for the properties it tracks.
        var title: String? = null
        var excerpt: String? = null
        var thumbnails: String? = null
        var src: String? = null
        var alt: String? = null
        var caption: String? = null
        var photographerName: String? = null
        var sizes: Sizes? = null
        var text: String? = null
        var credit: String? = null
        var cover: String? = null
        var poster: String? = null
        var label: String? = null
        var list: List<String>? = null
        var listText: List<MetaBody.ListText>? = null
        var hasDropcap: Boolean? = null
        var listImage: List<MetaBody.ImageItem>? = null
        var listSeries: List<MetaBody.SeriesItem>? = null
        var listFact: List<MetaBody.FactItem>? = null
        // When a key appears twice, the later value overwrites the earlier one, and its bit is
        // simply cleared again.
        loop@ while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName returns -1 without consuming an unknown name, so the name and
                    // then its whole value, including any nested object or array, must be skipped
                    // to keep the reader aligned.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // Branches 0 to 2 and 17 clear no mask bit, so bits 0, 1, 2 and 17 stay set
                    // whatever the input holds.
                    title = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    excerpt = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    thumbnails = nullableStringAdapter.fromJson(reader)
                }
                3 -> {
                    src = nullableStringAdapter.fromJson(reader)
                    // An explicit "src": null still clears bit 3, so the constructor gets null for
                    // src and not its default value.
                    mask = mask and (1 shl 3).inv()
                }
                4 -> {
                    alt = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 4).inv()
                }
                5 -> {
                    caption = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 5).inv()
                }
                6 -> {
                    photographerName = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 6).inv()
                }
                7 -> {
                    sizes = nullableSizesAdapter.fromJson(reader)
                    mask = mask and (1 shl 7).inv()
                }
                8 -> {
                    text = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 8).inv()
                }
                9 -> {
                    credit = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 9).inv()
                }
                10 -> {
                    cover = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 10).inv()
                }
                11 -> {
                    poster = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 11).inv()
                }
                12 -> {
                    label = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 12).inv()
                }
                13 -> {
                    list = nullableListOfStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 13).inv()
                }
                14 -> {
                    listText = nullableListOfListTextAdapter.fromJson(reader)
                    mask = mask and (1 shl 14).inv()
                }
                15 -> {
                    hasDropcap = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and (1 shl 15).inv()
                }
                16 -> {
                    listImage = nullableListOfImageItemAdapter.fromJson(reader)
                    mask = mask and (1 shl 16).inv()
                }
                17 -> {
                    // No bit is cleared here, so listSeries is passed exactly as read, or as null
                    // when the key is absent.
                    listSeries = nullableListOfSeriesItemAdapter.fromJson(reader)
                }
                18 -> {
                    listFact = nullableListOfFactItemAdapter.fromJson(reader)
                    mask = mask and (1 shl 18).inv()
                }
                else -> {
                }
            }
        }
        // This consumes the closing brace, leaving the reader after the object for whatever
        // adapter called this one.
        reader.endObject()
        // -393209 is the value with only bits 3 to 16 and bit 18 cleared, which means every key
        // that clears a bit was present. If "label" is missing, bit 12 stays set and mask becomes
        // -393209 + 4096 = -389113, so the reflective path is taken.
        if (mask == -393209) {
            return MetaBody(
                    title = title,
                    excerpt = excerpt,
                    thumbnails = thumbnails,
                    src = src,
                    alt = alt,
                    caption = caption,
                    photographerName = photographerName,
                    sizes = sizes,
                    text = text,
                    credit = credit,
                    cover = cover,
                    poster = poster,
                    label = label,
                    list = list,
                    listText = listText,
                    hasDropcap = hasDropcap,
                    listImage = listImage,
                    listSeries = listSeries,
                    listFact = listFact
            )
        }
        // some defaulted fields were missing: the synthetic constructor fills them in
        val localConstructor: Constructor<MetaBody> = this.constructorRef
                ?: MetaBody::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                        String::class.java, String::class.java, String::class.java, String::class.java,
                        String::class.java, Sizes::class.java, String::class.java, String::class.java,
                        String::class.java, String::class.java, String::class.java, List::class.java,
                        List::class.java, Boolean::class.javaObjectType, List::class.java, List::class.java,
                        List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { this.constructorRef = it }
        // The trailing mask tells the constructor which arguments to replace with their defaults:
        // each set bit means the value read is ignored. The final null fills the marker parameter
        // that only sets this constructor's signature apart from the others.
        return localConstructor.newInstance(title, excerpt, thumbnails, src, alt, caption, photographerName,
                sizes, text, credit, cover, poster, label, list, listText, hasDropcap, listImage, listSeries,
                listFact, mask, null)
    }

    /**
     * Writes one object with all nineteen names in a fixed order, each value through its child
     * adapter. Null properties are handed to the writer as nulls, and its own settings decide how
     * they come out.
     */
    override fun toJson(writer: JsonWriter, value_: MetaBody?) {
        // A null MetaBody is rejected here instead of being written as a JSON null. Wrapping the
        // adapter with nullSafe() is what allows null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("excerpt")
        nullableStringAdapter.toJson(writer, value_.excerpt)
        writer.name("thumbnails")
        nullableStringAdapter.toJson(writer, value_.thumbnails)
        writer.name("src")
        nullableStringAdapter.toJson(writer, value_.src)
        writer.name("alt")
        nullableStringAdapter.toJson(writer, value_.alt)
        writer.name("caption")
        nullableStringAdapter.toJson(writer, value_.caption)
        writer.name("photographerName")
        nullableStringAdapter.toJson(writer, value_.photographerName)
        writer.name("sizes")
        nullableSizesAdapter.toJson(writer, value_.sizes)
        writer.name("text")
        nullableStringAdapter.toJson(writer, value_.text)
        writer.name("credit")
        nullableStringAdapter.toJson(writer, value_.credit)
        writer.name("cover")
        nullableStringAdapter.toJson(writer, value_.cover)
        writer.name("poster")
        nullableStringAdapter.toJson(writer, value_.poster)
        writer.name("label")
        nullableStringAdapter.toJson(writer, value_.label)
        writer.name("list")
        nullableListOfStringAdapter.toJson(writer, value_.list)
        writer.name("listText")
        nullableListOfListTextAdapter.toJson(writer, value_.listText)
        writer.name("hasDropcap")
        nullableBooleanAdapter.toJson(writer, value_.hasDropcap)
        writer.name("listImage")
        nullableListOfImageItemAdapter.toJson(writer, value_.listImage)
        writer.name("listSeries")
        nullableListOfSeriesItemAdapter.toJson(writer, value_.listSeries)
        writer.name("listFact")
        nullableListOfFactItemAdapter.toJson(writer, value_.listFact)
        writer.endObject()
    }

    /**
     * The initial capacity of 30 is the exact length of the result: 21 for
     * "GeneratedJsonAdapter(", 8 for "MetaBody" and 1 for ")".
     */
    override fun toString(): String {
        return StringBuilder(30)
                .append("GeneratedJsonAdapter(").append("MetaBody").append(')')
                .toString()
    }
}
