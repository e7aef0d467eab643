/*
 * Converts Medium to and from a JSON object holding width, mimeType, permalink and height. None of
 * them may be null or absent. A null value throws while the key is read, and a key that is never
 * seen throws after endObject. Any other key is skipped, and the last of several identical keys
 * wins. toJson always emits the same four keys in the same order.
 */
package id.kompas.app.refactor.data.remote.dto.epaper

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MediumJsonAdapter(moshi: Moshi) : JsonAdapter<Medium>() {
    /**
     * The when in fromJson uses the positions 0 to 3 of these names, so both must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("width", "mimeType", "permalink",
        "height")

    /**
     * Reused for width and height, just as stringAdapter serves both mimeType and permalink.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "width")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "mimeType")

    /**
     * 28 matches the finished text: 21 characters of prefix, 6 for Medium and 1 bracket.
     */
    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Medium").append(')')
    }

    override fun fromJson(reader: JsonReader): Medium {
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
        // Missing keys are reported in the order width, mimeType, permalink, height, so only the
        // first absent one appears in the error.
        return Medium(width ?: throw Util.missingProperty("width", "width", reader), mimeType
                ?: throw Util.missingProperty("mimeType", "mimeType", reader), permalink ?: throw
                Util.missingProperty("permalink", "permalink", reader), height ?: throw
                Util.missingProperty("height", "height", reader))
    }

    override fun toJson(writer: JsonWriter, value_: Medium?) {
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
