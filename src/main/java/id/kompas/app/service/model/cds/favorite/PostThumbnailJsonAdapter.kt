/*
 * Converts between a JSON object and a PostThumbnail using Moshi. fromJson walks the object once,
 * maps each known key through the options table to a nullable local and skips unknown keys. Once
 * the object has closed, it requires all four values to be present. toJson writes the four fields
 * back through the same two shared adapters.
 */
package id.kompas.app.service.model.cds.favorite

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class PostThumbnailJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PostThumbnail>() {

    /**
     * The position of each name is the index selectName returns, so the when branches 0 to 3 must
     * follow this order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("height", "mimeType", "permalink", "width")

    /**
     * One adapter serves both height and width, and stringAdapter likewise serves both mimeType
     * and permalink.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "height")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "mimeType")

    override fun toString(): String = "GeneratedJsonAdapter(${"PostThumbnail"})"

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): PostThumbnail {
        var _reader = reader
        _reader.beginObject()
        // Each nullable local records whether its key has been seen; Int? is needed because 0 is a
        // valid height or width.
        var height: Int? = null
        var mimeType: String? = null
        var permalink: String? = null
        var width: Int? = null
        while (_reader.hasNext()) {
            when (_reader.selectName(options)) {
                0 -> height = intAdapter.fromJson(_reader)
                    ?: throw Util.unexpectedNull("height", "height", _reader)
                1 -> mimeType = stringAdapter.fromJson(_reader)
                    ?: throw Util.unexpectedNull("mimeType", "mimeType", _reader)
                2 -> permalink = stringAdapter.fromJson(_reader)
                    ?: throw Util.unexpectedNull("permalink", "permalink", _reader)
                3 -> width = intAdapter.fromJson(_reader)
                    ?: throw Util.unexpectedNull("width", "width", _reader)
                -1 -> {
                    // Unknown name, skip it.
                    _reader.skipName()
                    // skipValue drops the whole value, nested or not, so a key like alt in
                    // {"height":1,"alt":{"x":2}} does not stop parsing.
                    _reader.skipValue()
                }
            }
        }
        _reader.endObject()
        // All four keys must have appeared; for example, {"height":10,"width":20} throws
        // missingProperty for mimeType, the first null value checked.
        return PostThumbnail(
            height = height ?: throw Util.missingProperty("height", "height", _reader),
            mimeType = mimeType ?: throw Util.missingProperty("mimeType", "mimeType", _reader),
            permalink = permalink ?: throw Util.missingProperty("permalink", "permalink", _reader),
            width = width ?: throw Util.missingProperty("width", "width", _reader)
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: PostThumbnail?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Fields are always written in the fixed order height, mimeType, permalink, width,
        // whatever order they were read in.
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
}
