/*
 * Reads and writes PostThumbnail as a JSON object with integer height and width and string
 * mimeType and permalink, through Moshi. fromJson accepts keys in any order, dispatches on the
 * index selectName returns for the option list, and keeps each parsed value in a nullable local.
 * The object is built only after endObject, when every local is checked for presence. toJson
 * rejects a null value and writes all four keys. One Int adapter is shared by height and width,
 * and one String adapter by mimeType and permalink.
 */
package id.kompas.app.service.model.cds.article

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PostThumbnailJsonAdapter(moshi: Moshi) : JsonAdapter<PostThumbnail>() {

    /**
     * The list order fixes the indices used in fromJson: height 0, mimeType 1, permalink 2, width
     * 3; a key such as "alt" gives -1.
     */
    private val options: Options = Options.of("height", "mimeType", "permalink", "width")

    /**
     * Looked up with the primitive int class rather than the boxed Integer class.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(
        Int::class.javaPrimitiveType!!,
        emptySet(),
        "height"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "mimeType"
    )

    override fun fromJson(reader: JsonReader): PostThumbnail {
        // Locals start as null so a missing key can be told apart from a real value of 0 or an
        // empty string; a repeated key overwrites the earlier value.
        var height: Int? = null
        var mimeType: String? = null
        var permalink: String? = null
        var width: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> height = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("height", "height", reader)
                1 -> mimeType = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("mimeType", "mimeType", reader)
                2 -> permalink = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("permalink", "permalink", reader)
                3 -> width = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("width", "width", reader)
                // Unknown property: skip both its name and its value
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A local still null here means its key never appeared; arguments are checked in height,
        // mimeType, permalink, width order, so missingProperty names the first absent one.
        return PostThumbnail(
            height = height ?: throw Util.missingProperty("height", "height", reader),
            mimeType = mimeType ?: throw Util.missingProperty("mimeType", "mimeType", reader),
            permalink = permalink ?: throw Util.missingProperty("permalink", "permalink", reader),
            width = width ?: throw Util.missingProperty("width", "width", reader),
        )
    }

    /**
     * Output keys always follow the fixed order below, whatever order the input had.
     */
    override fun toJson(writer: JsonWriter, value: PostThumbnail?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("height")
        intAdapter.toJson(writer, value.height)
        writer.name("mimeType")
        stringAdapter.toJson(writer, value.mimeType)
        writer.name("permalink")
        stringAdapter.toJson(writer, value.permalink)
        writer.name("width")
        intAdapter.toJson(writer, value.width)
        writer.endObject()
    }

    /**
     * Returns a fixed label naming PostThumbnail, independent of any instance state.
     */
    override fun toString(): String = buildString {
        append("GeneratedJsonAdapter")
        append('(')
        append("PostThumbnail")
        append(')')
    }
}
