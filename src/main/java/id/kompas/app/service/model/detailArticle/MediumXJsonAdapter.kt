/*
 * Reads and writes MediumX JSON objects for Moshi, mapping the keys height, mime-type, permalink
 * and width onto the data class. fromJson tracks which keys appeared in a bit mask. If all four
 * appeared, it calls the constructor directly; otherwise it passes the mask to a reflective
 * default-argument constructor cached in constructorRef. toJson always emits the four keys in one
 * fixed order.
 */
package id.kompas.app.service.model.detailArticle

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MediumXJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MediumX>() {
    /**
     * The position of each name here is the index selectName returns, matching the branches 0 to 3
     * below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("height", "mime-type", "permalink",
        "width")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "height")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "mimetype")

    @Volatile
    private var constructorRef: Constructor<MediumX>? = null

    override fun fromJson(reader: JsonReader): MediumX? {
        // Bit 1 is height, 2 mime-type, 4 permalink and 8 width. Each bit is cleared once its key
        // is read, even when the value is JSON null, so an explicit null overrides the default.
        var mask = -1
        var height: Int? = null
        reader.beginObject()
        var mimetype: String? = null
        var permalink: String? = null
        var width: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    height = this.nullableIntAdapter.fromJson(reader)
                    mask = mask and (1).inv()
                }
                1 -> {
                    mimetype = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and (2).inv()
                }
                2 -> {
                    permalink = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and (4).inv()
                }
                3 -> {
                    width = this.nullableIntAdapter.fromJson(reader)
                    mask = mask and (8).inv()
                }
                -1 -> {
                    // Unrecognised keys come back as -1 and are skipped along with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -16 means all four tracked bits were cleared, so nothing needs a default.
        if (mask == -16) {
            return MediumX(
                height = height,
                mimetype = mimetype,
                permalink = permalink,
                width = width
            )
        }
        // Kotlin's default-argument constructor takes the four values, the mask and a marker; each
        // set bit selects that parameter's default of 0, "-", "-" or 0. For
        // {"mime-type":"image/jpeg"} the mask is -3, so height, permalink and width come out as 0,
        // "-" and 0.
        val localConstructor: Constructor<MediumX> = this.constructorRef ?:
                MediumX::class.java.getDeclaredConstructor(Int::class.javaObjectType, String::class.java, String::class.java,
                        Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
        // Values for absent keys are still null here; the constructor ignores them wherever the
        // mask bit is set.
        return localConstructor.newInstance(height, mimetype, permalink, width, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: MediumX?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Uses the JSON key mime-type rather than the property name, in the same order as options.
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

    override fun toString(): String = "GeneratedJsonAdapter(MediumX)"
}
