/*
 * Reads and writes ThumbnailMedium with the same four JSON names and the same rules as the
 * Thumbnail adapter. Parsing collects each value into a nullable local as its name turns up, in
 * any order. It then builds the object only when every value is present. Writing always emits
 * height, mimeType, permalink and width in that order, each through the shared Int or String
 * adapter.
 */
package id.kompas.app.service.model.cds.favorite

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class ThumbnailMediumJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ThumbnailMedium>() {
    /**
     * The index selectName returns depends on this order, and the numbered when branches in
     * fromJson rely on it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("height", "mimeType", "permalink", "width")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "height")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "mimeType")

    override fun fromJson(reader: JsonReader): ThumbnailMedium {
        var height: Int? = null
        var mimeType: String? = null
        var permalink: String? = null
        var width: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Both a JSON null and a value of the wrong type fail here; the null check raises
                // unexpectedNull with the reader's path.
                0 -> height = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("height", "height", reader)

                1 -> mimeType = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("mimeType", "mimeType", reader)

                2 -> permalink = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("permalink", "permalink", reader)

                3 -> width = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("width", "width", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown names such as extra server fields are skipped together with their
                    // values, so they never fail the parse.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"height":10,"mimeType":"x","permalink":"y"} reads without error, but fails
        // here because width is missing.
        return ThumbnailMedium(
            height = height ?: throw Util.missingProperty("height", "height", reader),
            mimeType = mimeType ?: throw Util.missingProperty("mimeType", "mimeType", reader),
            permalink = permalink ?: throw Util.missingProperty("permalink", "permalink", reader),
            width = width ?: throw Util.missingProperty("width", "width", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ThumbnailMedium?) {
        if (value_ == null) {
            // The non-null model types leave no way to write null, so callers needing it must wrap
            // the adapter.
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
     * 21 prefix characters, plus 15 for ThumbnailMedium, plus 1 for the parenthesis, give the
     * capacity of 37.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("ThumbnailMedium").append(')')
    }
}
