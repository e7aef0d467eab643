/*
 * Converts the iPhone frame width and height between JSON and IPhoneFrame. Both values are
 * nullable and read through one boxed Int adapter. A two-bit mask records which keys appeared, so
 * missing keys take the class defaults through a default-argument constructor that is found by
 * reflection once and cached.
 */
package id.kompas.app.refactor.data.remote.dto.home.headline

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import id.kompas.app.refactor.data.remote.dto.home.headline.HeadlineDTO.Campaign.Frame.IOSFrame.IPhoneFrame
import java.lang.reflect.Constructor

public class HeadlineDTO_Campaign_Frame_IOSFrame_IPhoneFrameJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<IPhoneFrame>() {
    private val options: JsonReader.Options = JsonReader.Options.of("width", "height")
    /**
     * Both keys share this nullable Integer adapter. A JSON null becomes a null property instead
     * of an error.
     */
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(
        Int::class.javaObjectType, emptySet(), "width"
    )

    @Volatile
    private var constructorRef: Constructor<IPhoneFrame>? = null

    override fun fromJson(reader: JsonReader): IPhoneFrame {
        var width: Int? = null
        var height: Int? = null
        // Bits still set after reading mark absent fields that take the class's default values
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    width = intAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    height = intAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 means both bits were cleared. Example: only height present leaves -1 & ~0x2 = -3, so
        // width comes from its default.
        if (mask0 == -4) {
            return IPhoneFrame(
                width = width,
                height = height,
            )
        }
        val localConstructor = this.constructorRef
            ?: IPhoneFrame::class.java.getDeclaredConstructor(
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        // The null fills the DefaultConstructorMarker slot. The mask decides which of width and
        // height are replaced by defaults.
        return localConstructor.newInstance(width, height, mask0, null)
    }

    /**
     * Both keys are always written, even when the property is null.
     */
    override fun toJson(writer: JsonWriter, value_: IPhoneFrame?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("width")
        intAdapter.toJson(writer, value_.width)

        writer.name("height")
        intAdapter.toJson(writer, value_.height)

        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(HeadlineDTO.Campaign.Frame.IOSFrame.IPhoneFrame)"
}
