/*
 * Converts between a JSON object and MediumLargeXX for Moshi. fromJson reads the four keys in any
 * order and records each one it sees in a bit mask. If all four appeared, it calls the constructor
 * directly; otherwise it goes through a cached reflective constructor that fills in defaults for
 * the missing ones. toJson writes the same four keys back in a fixed order.
 */
package id.kompas.app.service.model.detailArticle

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MediumLargeXXJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MediumLargeXX>() {
    /**
     * selectName returns indices in this order, so the when branches 0 to 3 must stay aligned with
     * it. The JSON key mime-type feeds the mimetype property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("height", "mime-type", "permalink",
        "width")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "height")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "mimetype")

    /**
     * Looked up on the first object that lacks a key and reused afterwards; threads racing on the
     * first lookup may each resolve it, and the last write is kept.
     */
    @Volatile
    private var constructorRef: Constructor<MediumLargeXX>? = null

    override fun fromJson(reader: JsonReader): MediumLargeXX? {
        // Starts with every bit set, and each key clears its own bit: height 1, mime-type 2,
        // permalink 4, width 8. An explicit JSON null still clears the bit, so null is kept rather
        // than the default. A repeated key overwrites the earlier value.
        var mask = -1
        var height: Int? = null
        var mimetype: String? = null
        var permalink: String? = null
        var width: Int? = null
        reader.beginObject()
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
                    // Keys outside options are dropped together with their values, so extra fields
                    // do not fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -16 is -1 with the four low bits cleared, meaning every key was present and no default
        // is needed.
        if (mask == -16) {
            return MediumLargeXX(
                height = height,
                mimetype = mimetype,
                permalink = permalink,
                width = width
            )
        }
        // The trailing int and marker match the constructor Kotlin generates for default
        // arguments, which fills each parameter whose bit is still set with its declared default.
        // For {"height":10,"width":20} the mask is -1-1-8 = -10, leaving bits 2 and 4 set, so
        // mimetype and permalink take their defaults.
        val localConstructor: Constructor<MediumLargeXX> =
            this.constructorRef ?: MediumLargeXX::class.java.getDeclaredConstructor(
                Int::class.javaObjectType,
                String::class.java,
                String::class.java,
                Int::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            height,
            mimetype,
            permalink,
            width,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: MediumLargeXX?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are always written in this order using the JSON names, so mime-type appears instead
        // of the property name.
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

    override fun toString(): String = "GeneratedJsonAdapter(MediumLargeXX)"
}
