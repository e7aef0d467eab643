/*
 * Reads and writes a ThumbnailMedium as a JSON object with keys "height", "mime-type", "permalink"
 * and "width". fromJson records each key it sees as a cleared bit in a mask. If any key is
 * missing, that mask goes to a cached reflected constructor. toJson writes all four keys in a
 * fixed order.
 */
package id.kompas.app.service.model.detailArticleInfografik

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ThumbnailMediumJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ThumbnailMedium>() {

    /**
     * Indexes 0 to 3 must match the when branches in fromJson, or values land in the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "height", "mime-type", "permalink", "width"
    )

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(), "height"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "mimeType"
    )

    /**
     * Looked up on first use and then reused; a race between threads only repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ThumbnailMedium>? = null

    /**
     * Capacity 37 is the exact length: 21 for the prefix, 15 for the name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("ThumbnailMedium").append(')')
    }

    override fun fromJson(reader: JsonReader): ThumbnailMedium {
        reader.beginObject()
        var height_: Int? = null
        var mimeType_: String? = null
        var permalink_: String? = null
        var width_: Int? = null
            // Starts with all bits set, and key i clears bit i, so an explicit JSON null counts as
            // present and yields null rather than a default.
            var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> { height_ = nullableIntAdapter.fromJson(reader); mask0 = mask0 and 1.inv() }
                1 -> { mimeType_ = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 2.inv() }
                2 -> { permalink_ = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 4.inv() }
                3 -> { width_ = nullableIntAdapter.fromJson(reader); mask0 = mask0 and 8.inv() }
            }
        }
        // With all four keys the mask is -16. With only height and width it is -10, which leaves
        // bits 1 and 2 set, so mimeType and permalink take defaults.
        reader.endObject()
        // Every property was present, so no default values are needed.
        if (mask0 == -16) {
            return ThumbnailMedium(height_, mimeType_, permalink_, width_)
        }
        // Otherwise the synthetic constructor fills in defaults for the unset bits.
        var constructor = constructorRef
        if (constructor == null) {
            constructor = ThumbnailMedium::class.java.getDeclaredConstructor(
                java.lang.Integer::class.java,
                String::class.java,
                String::class.java,
                java.lang.Integer::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            constructorRef = constructor
        }
        return constructor!!.newInstance(
            height_,
            mimeType_,
            permalink_,
            width_,
            mask0,
            null
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: ThumbnailMedium?
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // All four names are always written; by default Moshi's writer drops a name whose value is
        // null.
        writer.name("height")
        nullableIntAdapter.toJson(writer, value_.height)
        writer.name("mime-type")
        nullableStringAdapter.toJson(writer, value_.mimeType)
        writer.name("permalink")
        nullableStringAdapter.toJson(writer, value_.permalink)
        writer.name("width")
        nullableIntAdapter.toJson(writer, value_.width)
        writer.endObject()
    }

}
