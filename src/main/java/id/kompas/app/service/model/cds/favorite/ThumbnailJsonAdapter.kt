/*
 * Converts between a JSON object holding height, mimeType, permalink and width and a Thumbnail, in
 * both directions. fromJson matches each name against the fixed options list and keeps each value
 * in a local nullable variable. It builds the Thumbnail only once the whole object has been read.
 * toJson writes the same four names in a fixed order. Both directions hand every value to one Int
 * adapter or one String adapter, taken from the Moshi instance passed to the constructor.
 */
package id.kompas.app.service.model.cds.favorite

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class ThumbnailJsonAdapter(
        moshi: Moshi
) : JsonAdapter<Thumbnail>() {
    /**
     * Order matters: selectName returns the index in this list, so 0 is height and 3 is width,
     * matching the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("height", "mimeType",
            "permalink", "width")

    /**
     * One adapter serves both height and width, and stringAdapter likewise serves both mimeType
     * and permalink.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "height")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "mimeType")

    override fun fromJson(reader: JsonReader): Thumbnail {
        var height: Int? = null
        var mimeType: String? = null
        var permalink: String? = null
        var width: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a known name fails at once instead of counting as
                // absent; if a name repeats, the later value overwrites the earlier one.
                0 -> height = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("height", "height", reader)
                1 -> mimeType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mimeType", "mimeType", reader)
                2 -> permalink = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("permalink", "permalink", reader)
                3 -> width = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("width", "width", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its whole value must be skipped, nested objects included,
                    // or the reader would stop out of step with the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A name absent from the object is caught only here, after endObject, and throws a
        // JsonDataException naming the property.
        return Thumbnail(
                height = height ?: throw Util.missingProperty("height", "height", reader),
                mimeType = mimeType
                        ?: throw Util.missingProperty("mimeType", "mimeType", reader),
                permalink = permalink
                        ?: throw Util.missingProperty("permalink", "permalink", reader),
                width = width ?: throw Util.missingProperty("width", "width", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Thumbnail?) {
        if (value_ == null) {
            // Only non-null values are written; a nullable field must use this adapter through
            // nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("height")
        intAdapter.toJson(writer, value_.height)
        writer.name("mimeType")
        stringAdapter.toJson(writer, value_.mimeType)
        writer.name("permalink")
        stringAdapter.toJson(writer, value_.permalink)
        writer.name("width")
        intAdapter.toJson(writer, value_.width)
        writer.endObject()
    }

    /**
     * Capacity 31 is the exact result length: 21 characters for the prefix, 9 for Thumbnail, 1 for
     * the closing parenthesis.
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("Thumbnail").append(')')
    }
}
