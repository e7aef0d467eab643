/*
 * Converts a campaign's widget URL pair, a dark and a light string, between JSON and
 * HeadlineDTO.Campaign.WidgetUrl. It follows the same pattern as the frame adapters: indexed key
 * matching, a mask bit per key read, the plain constructor when both keys appear, and otherwise a
 * cached reflected default-argument constructor.
 */
package id.kompas.app.refactor.data.remote.dto.home.headline

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class HeadlineDTO_Campaign_WidgetUrlJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<HeadlineDTO.Campaign.WidgetUrl>() {
    private val options: JsonReader.Options = JsonReader.Options.of("dark", "light")
    /**
     * One string adapter reads and writes both dark and light.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java, emptySet(), "dark")

    @Volatile
    private var constructorRef: Constructor<HeadlineDTO.Campaign.WidgetUrl>? = null

    override fun fromJson(reader: JsonReader): HeadlineDTO.Campaign.WidgetUrl {
        var dark: String? = null
        var light: String? = null
        // Bits still set after reading mark absent fields that take the class's default values
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // The result is stored without a null check. A present key whose value is null
                    // still clears its bit, so null overrides the default.
                    dark = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    light = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: a body with only light leaves -1 & ~0x2 = -3, not -4, so dark takes its class
        // default through the reflected constructor.
        if (mask0 == -4) {
            return HeadlineDTO.Campaign.WidgetUrl(
                dark = dark,
                light = light,
            )
        }
        val localConstructor = this.constructorRef
            ?: HeadlineDTO.Campaign.WidgetUrl::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        return localConstructor.newInstance(dark, light, mask0, null)
    }

    /**
     * Only non-null objects are accepted. Both keys are written on every call.
     */
    override fun toJson(writer: JsonWriter, value_: HeadlineDTO.Campaign.WidgetUrl?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("dark")
        stringAdapter.toJson(writer, value_.dark)

        writer.name("light")
        stringAdapter.toJson(writer, value_.light)

        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(HeadlineDTO.Campaign.WidgetUrl)"
}
