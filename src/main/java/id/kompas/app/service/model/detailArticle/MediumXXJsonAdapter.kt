/*
 * Converts MediumXX to and from JSON for Moshi. fromJson collects the four known keys, notes each
 * one in a bit mask, and skips anything else. When every key was seen, the values go straight to
 * the constructor; otherwise a reflective default-argument constructor, cached in constructorRef,
 * substitutes defaults for the keys that never appeared. toJson writes all four fields back under
 * their JSON names.
 */
package id.kompas.app.service.model.detailArticle

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MediumXXJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MediumXX>() {
    /**
     * Order defines the selectName indices 0 to 3 used by fromJson, so reordering it breaks the
     * mapping.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("height", "mime-type", "permalink",
        "width")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(),
        "height")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "mimetype")

    @Volatile
    private var constructorRef: Constructor<MediumXX>? = null

    override fun fromJson(reader: JsonReader): MediumXX? {
        // Each read clears one bit (1 height, 2 mime-type, 4 permalink, 8 width), including when
        // the value read is null.
        var mask = -1
        var mimetype: String? = null
        var permalink: String? = null
        var width: Int? = null
        reader.beginObject()
        var height: Int? = null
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
                    // Unknown keys are consumed with their values so parsing continues.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only -16, with all four bits cleared, skips the reflective path.
        if (mask == -16) {
            return MediumXX(height, mimetype, permalink, width)
        }
        // The mask and the marker select Kotlin's default-argument constructor. With
        // {"height":5,"permalink":"p"} the mask is -1-1-4 = -6, so mimetype becomes "-" and width
        // becomes 0.
        val localConstructor: Constructor<MediumXX> =
            this.constructorRef ?: MediumXX::class.java.getDeclaredConstructor(
                Int::class.javaObjectType,
                String::class.java,
                String::class.java,
                Int::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        return localConstructor.newInstance(height, mimetype, permalink, width, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: MediumXX?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Field order and the mime-type name mirror what fromJson expects.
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

    override fun toString(): String = "GeneratedJsonAdapter(MediumXX)"
}
