/*
 * Converts between a JSON object and MetaBody.ImageSize, which holds a MIME type, a permalink, and
 * an integer width and height, all nullable. fromJson reads the object in one pass and dispatches
 * on the index that selectName returns. toJson writes all four keys in a fixed order through the
 * same two nested adapters.
 */
package id.kompas.app.service.model.cds.detail.defaults

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MetaBody_ImageSizeJsonAdapter(moshi: Moshi) : JsonAdapter<MetaBody.ImageSize>() {

    /**
     * The when branches depend on this order: 0 is mimeType, 1 is permalink, 2 is width and 3 is
     * height.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("mimeType", "permalink", "width", "height")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "mimeType")

    /**
     * Uses the boxed Integer type so that width and height stay null when they are absent.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "width")

    override fun fromJson(reader: JsonReader): MetaBody.ImageSize {
        reader.beginObject()
        var mimeType: String? = null
        var permalink: String? = null
        var width: Int? = null
        var height: Int? = null
        // Keys may arrive in any order; a missing key stays null, and for a repeated key the last
        // value wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    mimeType = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    permalink = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    width = nullableIntAdapter.fromJson(reader)
                }
                3 -> {
                    height = nullableIntAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown keys return -1 and are skipped, name first and then value, so extra
                    // fields in the JSON are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return MetaBody.ImageSize(
            mimeType = mimeType,
            permalink = permalink,
            width = width,
            height = height
        )
    }

    override fun toJson(writer: JsonWriter, value_: MetaBody.ImageSize?) {
        // A null value is rejected here rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mimeType")
        nullableStringAdapter.toJson(writer, value_.mimeType)
        writer.name("permalink")
        nullableStringAdapter.toJson(writer, value_.permalink)
        writer.name("width")
        nullableIntAdapter.toJson(writer, value_.width)
        writer.name("height")
        nullableIntAdapter.toJson(writer, value_.height)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 40 is 21 for "GeneratedJsonAdapter(", plus 18 for "MetaBody.ImageSize",
        // plus 1 for ")".
        return StringBuilder(40).apply {
            append("GeneratedJsonAdapter(")
            append("MetaBody.ImageSize")
            append(')')
        }.toString()
    }
}
