/*
 * Reads and writes MediumLarge as a JSON object with the keys height, mime-type, permalink and
 * width. fromJson gathers the values into locals and records each key it sees by clearing a bit in
 * mask0. When all four keys were seen, it calls the plain constructor. Otherwise it calls a
 * constructor found by reflection and cached in constructorRef, which fills the missing properties
 * with 0 or "-". toJson writes the four keys back in the same order through the shared Int and
 * String adapters.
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
class MediumLargeJsonAdapter(moshi: Moshi) : JsonAdapter<MediumLarge>() {
    /**
     * The position of each name here is the number matched in the when inside fromJson.
     */
    private val options: Options = Options.of("height", "mime-type", "permalink", "width")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "height")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "mimeType")

    @Volatile
    private var constructorRef: Constructor<MediumLarge>? = null

    override fun toString(): String {
        return buildString(33) {
            append("GeneratedJsonAdapter(").append("MediumLarge").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): MediumLarge {
        // All 32 bits start set. Bits 0 to 3 stand for height, mime-type, permalink and width.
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
                    // The bit is cleared even when the value read is null, so {"height":null}
                    // gives height null rather than the default 0.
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
                    // selectName gives -1 for any name not in options, and that whole entry is
                    // skipped.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only 0xFFFFFFF0, with all four bits cleared, takes the plain path. For example,
        // {"height":480,"width":640} leaves 0xFFFFFFF6, and the constructor below then yields
        // MediumLarge(480, "-", "-", 640).
        return if (mask0 == 0xffff_fff0.toInt()) {
            MediumLarge(
                height = height,
                mimeType = mimeType,
                permalink = permalink,
                width = width,
            )
        } else {
            (constructorRef ?: MediumLarge::class.java.getDeclaredConstructor(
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

    override fun toJson(writer: JsonWriter, value_: MediumLarge?) {
        // Null values must be handled by wrapping this adapter with nullSafe(). Each null property
        // is still given a name, and the writer's null setting decides whether it appears in the
        // output.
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
