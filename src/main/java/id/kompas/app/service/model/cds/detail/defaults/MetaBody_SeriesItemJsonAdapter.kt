/*
 * Converts between a JSON object and MetaBody.SeriesItem. It carries the seven keys that
 * MetaBody_ImageItemJsonAdapter reads, plus excerpt, permalink and title. fromJson reads the
 * object once, dispatching by selectName index. It hands each value to one of three nested
 * adapters, for strings, boxed integers and MetaBody.ImageSizes, all fetched from the Moshi
 * instance at construction. toJson writes all ten keys in the same alphabetical order as the
 * options table. Apart from those adapters and the key table, the adapter holds no state.
 */
package id.kompas.app.service.model.cds.detail.defaults

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MetaBody_SeriesItemJsonAdapter(moshi: Moshi) : JsonAdapter<MetaBody.SeriesItem>() {

    /**
     * The ten keys sit at indexes 0 to 9, for example "height" is 4, "permalink" is 5 and "width"
     * is 9. The when branches in fromJson must keep the same numbering.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("alt", "caption", "credit", "excerpt", "height", "permalink", "sizes", "src", "title", "width")

    /**
     * This one adapter serves seven string fields; the "alt" argument only labels the lookup.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "alt")

    /**
     * Uses the boxed Integer type so that height and width can be null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "height")

    /**
     * The nested sizes object is parsed by whatever adapter Moshi supplies for
     * MetaBody.ImageSizes.
     */
    private val nullableImageSizesAdapter: JsonAdapter<MetaBody.ImageSizes?> =
        moshi.adapter(MetaBody.ImageSizes::class.java, emptySet(), "sizes")

    override fun fromJson(reader: JsonReader): MetaBody.SeriesItem {
        reader.beginObject()
        var alt: String? = null
        var caption: String? = null
        var credit: String? = null
        var excerpt: String? = null
        var height: Int? = null
        var permalink: String? = null
        var sizes: MetaBody.ImageSizes? = null
        var src: String? = null
        var title: String? = null
        var width: Int? = null
        // Keys may come in any order. A missing key leaves its local null, and for a repeated key
        // the last value wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    alt = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    caption = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    credit = nullableStringAdapter.fromJson(reader)
                }
                3 -> {
                    excerpt = nullableStringAdapter.fromJson(reader)
                }
                4 -> {
                    height = nullableIntAdapter.fromJson(reader)
                }
                5 -> {
                    permalink = nullableStringAdapter.fromJson(reader)
                }
                6 -> {
                    sizes = nullableImageSizesAdapter.fromJson(reader)
                }
                7 -> {
                    src = nullableStringAdapter.fromJson(reader)
                }
                8 -> {
                    title = nullableStringAdapter.fromJson(reader)
                }
                9 -> {
                    width = nullableIntAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown keys return -1; both the name and the value are skipped, so the loop
                    // can continue.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The named arguments keep this call correct even if the parameter order of
        // MetaBody.SeriesItem changes.
        return MetaBody.SeriesItem(
            alt = alt,
            caption = caption,
            credit = credit,
            excerpt = excerpt,
            height = height,
            permalink = permalink,
            sizes = sizes,
            src = src,
            title = title,
            width = width
        )
    }

    override fun toJson(writer: JsonWriter, value_: MetaBody.SeriesItem?) {
        // A null item is rejected; writing null requires wrapping the adapter as the message says.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written even when their value is null, and the writer's serializeNulls setting
        // decides whether those pairs are emitted.
        writer.beginObject()
        writer.name("alt")
        nullableStringAdapter.toJson(writer, value_.alt)
        writer.name("caption")
        nullableStringAdapter.toJson(writer, value_.caption)
        writer.name("credit")
        nullableStringAdapter.toJson(writer, value_.credit)
        writer.name("excerpt")
        nullableStringAdapter.toJson(writer, value_.excerpt)
        writer.name("height")
        nullableIntAdapter.toJson(writer, value_.height)
        writer.name("permalink")
        nullableStringAdapter.toJson(writer, value_.permalink)
        writer.name("sizes")
        nullableImageSizesAdapter.toJson(writer, value_.sizes)
        writer.name("src")
        nullableStringAdapter.toJson(writer, value_.src)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("width")
        nullableIntAdapter.toJson(writer, value_.width)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 41 is 21 for "GeneratedJsonAdapter(", plus 19 for "MetaBody.SeriesItem",
        // plus 1 for ")".
        return StringBuilder(41).apply {
            append("GeneratedJsonAdapter(")
            append("MetaBody.SeriesItem")
            append(')')
        }.toString()
    }
}
