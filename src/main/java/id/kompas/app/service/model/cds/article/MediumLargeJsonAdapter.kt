/*
 * Converts a MediumLarge to and from a JSON object with four required keys: height and width as
 * ints, mimeType and permalink as strings. fromJson walks the object's keys once, matching each
 * against options and reading it with the int or string adapter into a local. After endObject it
 * checks that all four were seen before calling the constructor. toJson writes the same four keys
 * in a fixed order.
 */
package id.kompas.app.service.model.cds.article

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MediumLargeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MediumLarge>() {
    /**
     * selectName returns the key's position in this list, so the when branches below must follow
     * this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("height", "mimeType", "permalink", "width")
    /**
     * One int adapter serves both height and width, and the string adapter likewise serves
     * mimeType and permalink.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "height")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "mimeType")

    public override fun fromJson(reader: JsonReader): MediumLarge {
        var height: Int? = null
        var mimeType: String? = null
        var permalink: String? = null
        var width: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped together with their value; a repeated key
            // overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for a required field throws at once, while an absent key throws
                // missingProperty only after the object is closed.
                0 -> height = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("height", "height", reader)
                1 -> mimeType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mimeType", "mimeType", reader)
                2 -> permalink =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("permalink", "permalink", reader)
                3 -> width = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("width", "width", reader)
            }
        }
        reader.endObject()
        return MediumLarge(
            height = height ?: throw Util.missingProperty("height", "height", reader),
            mimeType = mimeType ?: throw Util.missingProperty("mimeType", "mimeType", reader),
            permalink = permalink ?: throw Util.missingProperty("permalink", "permalink", reader),
            width = width ?: throw Util.missingProperty("width", "width", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: MediumLarge?) {
        if (value_ == null) {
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

    public override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("MediumLarge").append(')')
    }
}
