/*
 * Converts JSON objects to and from Medium, using the keys height, mime-type, permalink and width.
 * fromJson reads the object once, keeps each known value in a local and clears that key's bit in
 * mask0. It then builds Medium directly, or, if any key was missing, through a constructor found
 * by reflection that gives the unset parameters Medium's own defaults. That constructor is looked
 * up when first needed and kept in constructorRef. toJson writes the same four keys in a fixed
 * order.
 */
package id.kompas.app.service.model.article

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.jvm.Volatile

@Suppress("NAME_SHADOWING", "DEPRECATION", "UNCHECKED_CAST")
class MediumJsonAdapter(moshi: Moshi) : JsonAdapter<Medium>() {
    /**
     * selectName returns indexes 0 to 3 in this order, so the branches of the when in fromJson
     * must change whenever this list does.
     */
    private val options: Options = Options.of("height", "mime-type", "permalink", "width")

    /**
     * One adapter serves both height and width, and the string adapter below serves both mimeType
     * and permalink.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "height")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "mimeType")

    @Volatile
    private var constructorRef: Constructor<Medium>? = null

    override fun toString(): String {
        return buildString(28) {
            append("GeneratedJsonAdapter(").append("Medium").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): Medium {
        // Starts with every bit set. Each key that is read clears its own bit, and a repeated key
        // just overwrites the local with the later value.
        var mask0 = -1
        var height: Int? = null
        var mimeType: String? = null
        var permalink: String? = null
        var width: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    height = nullableIntAdapter.fromJson(reader)
                    // An explicit JSON null also clears the bit, so the property becomes null
                    // instead of taking its default.
                    mask0 = mask0 and 0x0000_0001.inv()
                }

                1 -> {
                    mimeType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0002.inv()
                }

                2 -> {
                    permalink = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0004.inv()
                }

                3 -> {
                    width = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0008.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skips both the name and its whole value, including nested objects, so
                    // unknown keys cannot break parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFF0 means all four bits were cleared, so every key was present. For example,
        // reading only height and width leaves 0xFFFFFFF6, and bits 1 and 2 then tell the
        // constructor below to use the defaults for mimeType and permalink.
        return if (mask0 == 0xffff_fff0.toInt()) {
            Medium(
                height = height,
                mimeType = mimeType,
                permalink = permalink,
                width = width,
            )
        } else {
            (constructorRef ?: Medium::class.java.getDeclaredConstructor(
                Int::class.javaObjectType, // height: kotlin.Int?
                String::class.java, // mimeType: kotlin.String?
                String::class.java, // permalink: kotlin.String?
                Int::class.javaObjectType, // width: kotlin.Int?
                Int::class.javaPrimitiveType, // mask0: kotlin.Int
                Util.DEFAULT_CONSTRUCTOR_MARKER, // DefaultConstructorMarker
            ).also { constructorRef = it }).newInstance(
                /* p0 = */ height,
                /* p1 = */ mimeType,
                /* p2 = */ permalink,
                /* p3 = */ width,
                /* p4 = */ mask0,
                /* p5 = */ null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Medium?) {
        // A null top-level value is refused here. Every key is written even when its value is
        // null, and the writer's null setting decides whether it appears in the output.
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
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
