/*
 * Converts the four optional iPad dimensions between JSON and IPadFrame. Portrait and landscape
 * widths and heights share one nullable Int adapter. Reading clears one mask bit per key it sees,
 * and the mask picks between the plain constructor and a reflected default-argument constructor
 * that is looked up once. Writing always emits all four keys in the same order as options.
 */
package id.kompas.app.refactor.data.remote.dto.home.headline

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import id.kompas.app.refactor.data.remote.dto.home.headline.HeadlineDTO.Campaign.Frame.IOSFrame.IPadFrame
import java.lang.reflect.Constructor

public class HeadlineDTO_Campaign_Frame_IOSFrame_IPadFrameJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<IPadFrame>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "widthPortrait",
        "heightPortrait",
        "widthLandscape",
        "heightLandscape"
    )

    /**
     * The adapter uses the boxed Integer type, so values stay nullable; unlike the Android frame,
     * no unexpected-null check follows a read.
     */
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(
        Int::class.javaObjectType, emptySet(), "widthPortrait"
    )

    @Volatile
    private var constructorRef: Constructor<IPadFrame>? = null

    override fun fromJson(reader: JsonReader): IPadFrame {
        var widthPortrait: Int? = null
        var heightPortrait: Int? = null
        var widthLandscape: Int? = null
        var heightLandscape: Int? = null
        // Bits still set after reading mark absent fields that take the class's default values
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null is kept as null and still clears bit 0x1, so it replaces the
                    // class default for widthPortrait.
                    widthPortrait = intAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    heightPortrait = intAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    widthLandscape = intAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    heightLandscape = intAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                -1 -> {
                    // Keys outside options are skipped with their values and leave the mask
                    // unchanged.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Four bits cleared from -1 give -16. Example: only widthPortrait and heightLandscape
        // present gives -1 & ~0x1 & ~0x8 = -10, so the cached constructor fills heightPortrait and
        // widthLandscape from their defaults.
        if (mask0 == -16) {
            return IPadFrame(
                widthPortrait = widthPortrait,
                heightPortrait = heightPortrait,
                widthLandscape = widthLandscape,
                heightLandscape = heightLandscape,
            )
        }
        // The boxed Integer parameter types must match the nullable Int properties, or
        // getDeclaredConstructor finds no match. The primitive int that follows is the mask.
        val localConstructor = this.constructorRef
            ?: IPadFrame::class.java.getDeclaredConstructor(
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            widthPortrait,
            heightPortrait,
            widthLandscape,
            heightLandscape,
            mask0,
            null,
        )
    }

    /**
     * Null values are rejected, so a nullable slot needs the nullSafe wrapper.
     */
    override fun toJson(writer: JsonWriter, value_: IPadFrame?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("widthPortrait")
        intAdapter.toJson(writer, value_.widthPortrait)

        writer.name("heightPortrait")
        intAdapter.toJson(writer, value_.heightPortrait)

        writer.name("widthLandscape")
        intAdapter.toJson(writer, value_.widthLandscape)

        writer.name("heightLandscape")
        intAdapter.toJson(writer, value_.heightLandscape)

        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(HeadlineDTO.Campaign.Frame.IOSFrame.IPadFrame)"
}
