/*
 * Converts between a JSON object and ThumbnailMedium, whose four properties are all required and
 * non-null. fromJson collects values into nullable locals while reading names in any order and
 * skipping unknown ones, then rejects any value still missing. toJson writes the four names in a
 * fixed order, sharing one Int and one String adapter across two properties each.
 */
package id.kompas.app.service.model.cds.article

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ThumbnailMediumJsonAdapter(moshi: Moshi) : JsonAdapter<ThumbnailMedium>() {
    private val options: JsonReader.Options = JsonReader.Options.of("height", "mimeType", "permalink",
            "width")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "height")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "mimeType")

    override fun fromJson(reader: JsonReader): ThumbnailMedium {
        reader.beginObject()
        // A local left null after the loop means the name never appeared, because an explicit JSON
        // null is rejected inside the loop.
        var height: Int? = null
        var mimeType: String? = null
        var permalink: String? = null
        var width: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null fails here with unexpectedNull, which is separate from the
                // missingProperty error raised after the loop for an absent name. A repeated name
                // overwrites, so the last value wins.
                0 -> height = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("height", "height",
                        reader)
                1 -> mimeType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mimeType",
                        "mimeType", reader)
                2 -> permalink = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("permalink",
                        "permalink", reader)
                3 -> width = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("width", "width",
                        reader)
            }
        }
        reader.endObject()
        // The properties are checked in declaration order, so when several are absent the error
        // names the first of height, mimeType, permalink and width.
        return ThumbnailMedium(
                height = height ?: throw Util.missingProperty("height", "height", reader),
                mimeType = mimeType ?: throw Util.missingProperty("mimeType", "mimeType", reader),
                permalink = permalink ?: throw Util.missingProperty("permalink", "permalink", reader),
                width = width ?: throw Util.missingProperty("width", "width", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ThumbnailMedium?) {
        // Null is rejected rather than written; callers holding a nullable value must wrap this
        // adapter with nullSafe().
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

    override fun toString(): String {
        // 37 is the exact result length: 21 prefix characters, 15 for ThumbnailMedium and 1
        // closing parenthesis.
        return StringBuilder(37)
                .append("GeneratedJsonAdapter(").append("ThumbnailMedium").append(')')
                .toString()
    }
}
