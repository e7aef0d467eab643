/*
 * Converts between a JSON object and MetaBody.ImageItem, mapping seven keys onto seven nullable
 * fields. fromJson walks the object once and matches each key against the options table. It passes
 * each value to one of three nested adapters that are fetched from the Moshi instance when the
 * adapter is built. toJson writes the same seven keys back, in a fixed order, through those same
 * adapters. Any change to how strings, integers or MetaBody.ImageSizes are adapted therefore
 * changes this adapter's output in both directions.
 */
package id.kompas.app.service.model.cds.detail.defaults

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MetaBody_ImageItemJsonAdapter(moshi: Moshi) : JsonAdapter<MetaBody.ImageItem>() {

    /**
     * selectName returns a key's position in this table, and the when branches in fromJson are
     * numbered to match. Adding or reordering a key means renumbering those branches, for example
     * "sizes" must stay at index 4.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("alt", "caption", "credit", "height", "sizes", "src", "width")

    /**
     * This one adapter serves all five string fields; the "alt" argument only labels the lookup.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "alt")

    /**
     * Looks up the boxed Integer type so that height and width can hold null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "height")

    private val nullableImageSizesAdapter: JsonAdapter<MetaBody.ImageSizes?> =
        moshi.adapter(MetaBody.ImageSizes::class.java, emptySet(), "sizes")

    override fun fromJson(reader: JsonReader): MetaBody.ImageItem {
        reader.beginObject()
        var alt: String? = null
        var caption: String? = null
        var credit: String? = null
        var height: Int? = null
        var sizes: MetaBody.ImageSizes? = null
        var src: String? = null
        var width: Int? = null
        // A key missing from the JSON leaves its local at null. A key that appears twice is read
        // both times, and the last value wins.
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
                    height = nullableIntAdapter.fromJson(reader)
                }
                4 -> {
                    sizes = nullableImageSizesAdapter.fromJson(reader)
                }
                5 -> {
                    src = nullableStringAdapter.fromJson(reader)
                }
                6 -> {
                    width = nullableIntAdapter.fromJson(reader)
                }
                -1 -> {
                    // An unmatched name is not consumed by selectName, so both the name and its
                    // value must be skipped to reach the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return MetaBody.ImageItem(
            alt = alt,
            caption = caption,
            credit = credit,
            height = height,
            sizes = sizes,
            src = src,
            width = width
        )
    }

    override fun toJson(writer: JsonWriter, value_: MetaBody.ImageItem?) {
        if (value_ == null) {
            // A null item is rejected; callers that need null written must wrap the adapter as the
            // message says.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("alt")
        nullableStringAdapter.toJson(writer, value_.alt)
        writer.name("caption")
        nullableStringAdapter.toJson(writer, value_.caption)
        writer.name("credit")
        nullableStringAdapter.toJson(writer, value_.credit)
        writer.name("height")
        nullableIntAdapter.toJson(writer, value_.height)
        writer.name("sizes")
        nullableImageSizesAdapter.toJson(writer, value_.sizes)
        writer.name("src")
        nullableStringAdapter.toJson(writer, value_.src)
        writer.name("width")
        nullableIntAdapter.toJson(writer, value_.width)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 40 is 21 characters for "GeneratedJsonAdapter(", plus 18 for
        // "MetaBody.ImageItem", plus 1 for the closing parenthesis.
        return StringBuilder(40).apply {
            append("GeneratedJsonAdapter(")
            append("MetaBody.ImageItem")
            append(')')
        }.toString()
    }
}
