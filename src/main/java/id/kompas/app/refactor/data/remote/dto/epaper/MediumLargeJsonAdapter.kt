/*
 * Converts MediumLarge to and from a JSON object with the four required keys width, mimeType,
 * permalink and height. fromJson checks values in two stages. A key whose value is null fails
 * immediately. After the object ends, any of the four that was never read fails as missing.
 * Unrecognised keys are skipped, and a duplicated key overwrites the earlier value. toJson writes
 * the four keys in one fixed order and never omits one.
 */
package id.kompas.app.refactor.data.remote.dto.epaper

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MediumLargeJsonAdapter(moshi: Moshi) : JsonAdapter<MediumLarge>() {
    /**
     * These names map by position to the branches 0 to 3 in fromJson, so their order is fixed.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("width", "mimeType", "permalink",
        "height")

    /**
     * One adapter covers both integer keys and stringAdapter covers both text keys.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "width")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "mimeType")

    /**
     * 33 is the length of the output: the 21-character prefix, 11 for MediumLarge and the bracket.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("MediumLarge").append(')')
    }

    override fun fromJson(reader: JsonReader): MediumLarge {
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
        // If several keys are absent, width is checked first and is the one named in the thrown
        // error.
        return MediumLarge(
            width ?: throw Util.missingProperty("width", "width", reader), mimeType ?:
                    throw Util.missingProperty("mimeType", "mimeType", reader), permalink ?:
            throw Util.missingProperty("permalink", "permalink", reader), height ?: throw
                    Util.missingProperty("height", "height", reader))
    }

    override fun toJson(writer: JsonWriter, value_: MediumLarge?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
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
