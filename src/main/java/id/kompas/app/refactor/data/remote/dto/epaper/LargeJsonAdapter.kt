/*
 * Converts Large to and from a JSON object with the keys width, mimeType, permalink and height.
 * All four are required. fromJson throws as soon as a key carries a null value, and throws for any
 * key that never appeared once the object is closed. Unknown keys are skipped, and a repeated key
 * keeps its last value. toJson writes the four keys in a fixed order.
 */
package id.kompas.app.refactor.data.remote.dto.epaper

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LargeJsonAdapter(moshi: Moshi) : JsonAdapter<Large>() {
    /**
     * Positions 0 to 3 in this list are the branch numbers in fromJson, so reordering the list
     * means changing the when too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("width", "mimeType", "permalink",
        "height")

    /**
     * Shared by width and height, and stringAdapter by mimeType and permalink, because each pair
     * has the same type.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "width")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "mimeType")

    /**
     * 27 is the exact result length: 21 characters of prefix, 5 for the type name and 1 for the
     * closing bracket.
     */
    override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("Large").append(')')
    }

    override fun fromJson(reader: JsonReader): Large {
        var width: Int? = null
        var mimeType: String? = null
        var permalink: String? = null
        var height: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    width = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("width",
                        "width", reader)
                }
                1 -> {
                    mimeType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "mimeType", "mimeType", reader)
                }
                2 -> {
                    permalink = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "permalink", "permalink", reader)
                }
                3 -> {
                    height = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("height",
                        "height", reader)
                }
            }
        }
        reader.endObject()
        // The checks run from width to height, so when several keys are missing the error names
        // width first.
        return Large(width ?: throw Util.missingProperty("width", "width", reader),
        mimeType ?: throw Util.missingProperty("mimeType", "mimeType", reader), permalink ?:
                throw Util.missingProperty("permalink", "permalink", reader), height ?: throw
                Util.missingProperty("height", "height", reader))
    }

    override fun toJson(writer: JsonWriter, value_: Large?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("width")
        intAdapter.toJson(writer, value_.width)
        writer.name("mimeType")
        stringAdapter.toJson(writer, value_.mimeType)
        writer.name("permalink")
        stringAdapter.toJson(writer, value_.permalink)
        writer.name("height")
        intAdapter.toJson(writer, value_.height)
        writer.endObject()
    }
}
