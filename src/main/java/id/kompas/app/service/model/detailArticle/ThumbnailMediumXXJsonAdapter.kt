/*
 * Converts ThumbnailMediumXX to and from a JSON object with the keys height, mime-type, permalink
 * and width. fromJson seeds locals with the class defaults, overwrites each one whose key appears,
 * and always calls the constructor with all four values. toJson writes the same four keys in a
 * fixed order.
 */
package id.kompas.app.service.model.detailArticle

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ThumbnailMediumXXJsonAdapter(moshi: Moshi) : JsonAdapter<ThumbnailMediumXX>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
            "height",
            "mime-type",
            "permalink",
            "width")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
            "height")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "mimetype")

    override fun fromJson(reader: JsonReader): ThumbnailMediumXX {
        // These match the defaults of ThumbnailMediumXX, so a missing key keeps 0 or "-", while a
        // key present with null stores null.
        var height: Int? = 0
        var mimetype: String? = "-"
        var permalink: String? = "-"
        var width: Int? = 0
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> height = nullableIntAdapter.fromJson(reader)
                1 -> mimetype = nullableStringAdapter.fromJson(reader)
                2 -> permalink = nullableStringAdapter.fromJson(reader)
                3 -> width = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ThumbnailMediumXX(
                height = height,
                mimetype = mimetype,
                permalink = permalink,
                width = width)
    }

    override fun toJson(writer: JsonWriter, value: ThumbnailMediumXX?) {
        // A null top-level value is rejected; wrap the adapter with nullSafe to allow it.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("height")
        nullableIntAdapter.toJson(writer, value.height)
        writer.name("mime-type")
        nullableStringAdapter.toJson(writer, value.mimetype)
        writer.name("permalink")
        nullableStringAdapter.toJson(writer, value.permalink)
        writer.name("width")
        nullableIntAdapter.toJson(writer, value.width)
        writer.endObject()
    }

    override fun toString(): String {
        // 39 is the exact length of GeneratedJsonAdapter(ThumbnailMediumXX).
        val sb = StringBuilder(39)
        sb.append("GeneratedJsonAdapter(").append("ThumbnailMediumXX").append(')')
        return sb.toString()
    }
}
