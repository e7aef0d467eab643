/*
 * Converts a campaign's Android frame settings (one boolean and four integers) between a JSON
 * object and HeadlineDTO.Campaign.Frame.AndroidFrame. Reading matches each key by its index in
 * options and records which keys appeared in a bitmask. If all keys are present it calls the plain
 * constructor; otherwise it calls a reflected default-argument constructor that is cached in
 * constructorRef. Writing emits all five keys in a fixed order.
 */
package id.kompas.app.refactor.data.remote.dto.home.headline

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class HeadlineDTO_Campaign_Frame_AndroidFrameJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<HeadlineDTO.Campaign.Frame.AndroidFrame>() {
    /**
     * The position of each key is the index selectName returns, so the when branches must keep
     * this order. The JSON key isHeightWrap feeds the property isWrapHeight.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "isHeightWrap",
        "width",
        "height",
        "tabletWidth",
        "tabletHeight",
    )

    private val isWrapHeightAdapter: JsonAdapter<Boolean> =
        moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType!!, emptySet(), "isWrapHeight")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "width")

    @Volatile
    private var constructorRef: Constructor<HeadlineDTO.Campaign.Frame.AndroidFrame>? = null

    override fun fromJson(reader: JsonReader): HeadlineDTO.Campaign.Frame.AndroidFrame {
        // These starting values count only when their key is read. For an absent key, the set mask
        // bit makes the constructor ignore the passed value.
        var isWrapHeight: Boolean = false
        var width: Int = 0
        var height: Int = 0
        var tabletWidth: Int = 0
        var tabletHeight: Int = 0
        // Bits still set after reading mark absent fields that take the class's default values
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A null here throws Moshi's unexpected-null error naming both the property
                    // and the JSON key, rather than falling back to a default.
                    isWrapHeight = isWrapHeightAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("isWrapHeight", "isHeightWrap", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    width = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("width", "width", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    height = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("height", "height", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    tabletWidth = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("tabletWidth", "tabletWidth", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    tabletHeight = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("tabletHeight", "tabletHeight", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                -1 -> {
                    // Unknown keys are skipped with their values. A repeated known key is read
                    // again, so the last value wins and its bit stays cleared.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each read key clears one of the low five bits of -1, so -32 means all five were seen.
        // Example: only width and height gives -1 & ~0x2 & ~0x4 = -7, so bits 0x1, 0x8 and 0x10
        // stay set and the reflective path uses defaults for those three.
        if (mask0 == -32) {
            return HeadlineDTO.Campaign.Frame.AndroidFrame(
                isWrapHeight = isWrapHeight,
                width = width,
                height = height,
                tabletWidth = tabletWidth,
                tabletHeight = tabletHeight,
            )
        }
        // The parameters are the five properties, then the int mask and the
        // DefaultConstructorMarker that Kotlin adds to a constructor with default arguments.
        val localConstructor = this.constructorRef
            ?: HeadlineDTO.Campaign.Frame.AndroidFrame::class.java.getDeclaredConstructor(
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            isWrapHeight,
            width,
            height,
            tabletWidth,
            tabletHeight,
            mask0,
            null,
        )
    }

    /**
     * Null values are rejected, so a nullable slot needs this adapter wrapped with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: HeadlineDTO.Campaign.Frame.AndroidFrame?):
            Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isHeightWrap")
        isWrapHeightAdapter.toJson(writer, value_.isWrapHeight)

        writer.name("width")
        intAdapter.toJson(writer, value_.width)

        writer.name("height")
        intAdapter.toJson(writer, value_.height)

        writer.name("tabletWidth")
        intAdapter.toJson(writer, value_.tabletWidth)

        writer.name("tabletHeight")
        intAdapter.toJson(writer, value_.tabletHeight)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(HeadlineDTO.Campaign.Frame.AndroidFrame)"
}
