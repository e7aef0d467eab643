/*
 * Converts the iOS frame of a campaign, which holds an optional iPhone frame and an optional iPad
 * frame, between JSON and HeadlineDTO.Campaign.Frame.IOSFrame. It hands each nested object to the
 * adapter Moshi supplies for that type. A two-bit mask tracks which keys were read, and that mask
 * chooses between the plain constructor and a cached default-argument constructor.
 */
package id.kompas.app.refactor.data.remote.dto.home.headline

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import id.kompas.app.refactor.data.remote.dto.home.headline.HeadlineDTO.Campaign.Frame.IOSFrame.IPadFrame
import id.kompas.app.refactor.data.remote.dto.home.headline.HeadlineDTO.Campaign.Frame.IOSFrame.IPhoneFrame
import java.lang.reflect.Constructor

public class HeadlineDTO_Campaign_Frame_IOSFrameJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<HeadlineDTO.Campaign.Frame.IOSFrame>() {
    /**
     * Index 0 is iphone and index 1 is ipad, matching the when branches and the mask bits 0x1 and
     * 0x2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("iphone", "ipad")

    private val iPhoneFrameAdapter: JsonAdapter<IPhoneFrame> = moshi.adapter<IPhoneFrame>(
        IPhoneFrame::class.java, emptySet(), "iphone")

    private val iPadFrameAdapter: JsonAdapter<IPadFrame> = moshi.adapter<IPadFrame>(
        IPadFrame::class.java, emptySet(), "ipad")

    @Volatile
    private var constructorRef: Constructor<HeadlineDTO.Campaign.Frame.IOSFrame>? = null

    override fun fromJson(reader: JsonReader): HeadlineDTO.Campaign.Frame.IOSFrame {
        var iphone: IPhoneFrame? = null
        var ipad: IPadFrame? = null
        // Bits still set after reading mark absent fields that take the class's default values
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // The result is stored without a null check. A key that is present but whose
                    // value is null still clears its bit, so it overrides the class default with
                    // null.
                    iphone = iPhoneFrameAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    ipad = iPadFrameAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with bits 0x1 and 0x2 cleared is -4. Example: only iphone present leaves -2, so ipad
        // takes its class default.
        if (mask0 == -4) {
            return HeadlineDTO.Campaign.Frame.IOSFrame(
                iphone = iphone,
                ipad = ipad,
            )
        }
        // Two property parameters, then the int mask and Kotlin's default-argument marker.
        val localConstructor = this.constructorRef
            ?: HeadlineDTO.Campaign.Frame.IOSFrame::class.java.getDeclaredConstructor(
                IPhoneFrame::class.java,
                IPadFrame::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        return localConstructor.newInstance(iphone, ipad, mask0, null)
    }

    /**
     * Both keys are always written and delegated to the nested adapters, whatever the property
     * values are.
     */
    override fun toJson(writer: JsonWriter, value_: HeadlineDTO.Campaign.Frame.IOSFrame?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("iphone")
        iPhoneFrameAdapter.toJson(writer, value_.iphone)

        writer.name("ipad")
        iPadFrameAdapter.toJson(writer, value_.ipad)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(HeadlineDTO.Campaign.Frame.IOSFrame)"
}
