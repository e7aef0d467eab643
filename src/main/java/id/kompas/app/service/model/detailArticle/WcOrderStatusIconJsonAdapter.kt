/*
 * Reads and writes WcOrderStatusIcon as a four-key JSON object. One Int adapter serves both height
 * and width, and one String adapter serves both mime-type and permalink. fromJson records which
 * keys are present in a bit mask. When any key is missing, it builds the result through the
 * reflected default-argument constructor, cached in constructorRef, so that the data class
 * defaults apply.
 */
package id.kompas.app.service.model.detailArticle

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WcOrderStatusIconJsonAdapter(moshi: Moshi) : JsonAdapter<WcOrderStatusIcon>() {
    /**
     * This order fixes the selectName indices 0 to 3 used below; the hyphenated mime-type key
     * feeds the mimetype property.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("height", "mime-type", "permalink", "width")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "height")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "mimetype")
    @Volatile
    private var constructorRef: Constructor<WcOrderStatusIcon>? = null

    override fun fromJson(reader: JsonReader): WcOrderStatusIcon? {
        var height: Int? = null
        var mimetype: String? = null
        var permalink: String? = null
        var width: Int? = null
        // Bits 0x1 to 0x8 are cleared as their keys are read; an explicit JSON null also clears
        // its bit, so "mime-type": null yields null, not "-".
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys other than the four are consumed and ignored.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    height = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }

                1 -> {
                    mimetype = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }

                2 -> {
                    permalink = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }

                3 -> {
                    width = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
            }
        }
        reader.endObject()
        // All four fields were present: no defaults are needed
        if (mask0 == 0xFFFFFFF0.toInt()) {
            return WcOrderStatusIcon(
                height,
                mimetype,
                permalink,
                width
            )
        }
        // For example, JSON with only height and width clears 0x1 and 0x8, leaving mask0 at
        // 0xFFFFFFF6; bits 0x2 and 0x4, still set, make the constructor use "-" for mimetype and
        // permalink.
        val constructorLocal = this.constructorRef
            ?: WcOrderStatusIcon::class.java.getDeclaredConstructor(
                Int::class.javaObjectType,
                String::class.java,
                String::class.java,
                Int::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The trailing null fills the marker parameter that sets this synthetic constructor apart
        // from the primary one.
        return constructorLocal.newInstance(height, mimetype, permalink, width, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: WcOrderStatusIcon?) {
        // A null input is rejected; callers that need nulls wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("height")
        this.nullableIntAdapter.toJson(writer, value_.height)
        writer.name("mime-type")
        this.nullableStringAdapter.toJson(writer, value_.mimetype)
        writer.name("permalink")
        this.nullableStringAdapter.toJson(writer, value_.permalink)
        writer.name("width")
        this.nullableIntAdapter.toJson(writer, value_.width)
        writer.endObject()
    }

    override fun toString(): String =
        StringBuilder(39).append("GeneratedJsonAdapter(").append("WcOrderStatusIcon")
            .append(')').toString()
}
