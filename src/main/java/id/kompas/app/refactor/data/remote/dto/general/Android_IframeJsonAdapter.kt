/*
 * Converts between JSON objects with debug_* keys and Android.Iframe, reading the six known keys
 * by index and skipping every other key. fromJson records which keys appeared in a bitmask. When
 * all six are present it calls the primary constructor directly; otherwise it builds the object
 * through a defaults constructor found by reflection, so absent properties take their declared
 * defaults. That constructor is looked up once and cached in a volatile field for all later calls.
 * toJson always writes all six keys in the same order.
 */
package id.kompas.app.refactor.data.remote.dto.general

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Android_IframeJsonAdapter(moshi: Moshi) : JsonAdapter<Android.Iframe>() {
    /**
     * Indices in this list are the selectName results matched in fromJson, so reordering it
     * changes which property each case fills.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("debug_wrap_height",
        "debug_url", "debug_width", "debug_height", "debug_tablet_width", "debug_tablet_height")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "isWrapHeight")

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "debugUrl")

    /**
     * One adapter serves all four integer properties.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter<Int>(Int::class.java, emptySet(), "debugWidth")

    /**
     * Filled on the first partial object and reused afterwards; volatile makes a write from one
     * thread visible to others.
     */
    @Volatile
    private var constructorCache: Constructor<Android.Iframe>? = null

    /**
     * Capacity 36 matches the result length: 21 characters of prefix, 14 of type name and the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("Android.Iframe").append(')')
    }

    override fun fromJson(reader: JsonReader): Android.Iframe {
        // Primitive properties start at false or 0 only to fill constructor slots; when a key is
        // absent its mask bit stays set and the declared default is used instead.
        var isWrapHeight: Boolean? = false
        var debugUrl: String? = null
        var debugWidth: Int? = 0
        var debugHeight: Int? = 0
        var debugTabletWidth: Int? = 0
        var debugTabletHeight: Int? = 0
        // All bits start set, and bit n is cleared when option n is read, so any bit still set
        // marks a property the JSON did not supply.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    isWrapHeight = this.booleanAdapter.fromJson(reader)
                    if (isWrapHeight == null) {
                        throw Util.unexpectedNull("isWrapHeight", "debug_wrap_height",
                                reader)
                    }
                    mask = mask and 1.inv()
                }
                1 -> {
                    // There is no null check here, so an explicit JSON null is kept and, because
                    // the bit is cleared, overrides the default.
                    debugUrl = this.stringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    debugWidth = this.intAdapter.fromJson(reader)
                    if (debugWidth == null) {
                        throw Util.unexpectedNull("debugWidth", "debug_width", reader)
                    }
                    mask = mask and 4.inv()
                }
                3 -> {
                    debugHeight = this.intAdapter.fromJson(reader)
                    if (debugHeight == null) {
                        throw Util.unexpectedNull("debugHeight", "debug_height",
                                reader)
                    }
                    mask = mask and 8.inv()
                }
                4 -> {
                    debugTabletWidth = this.intAdapter.fromJson(reader)
                    if (debugTabletWidth == null) {
                        throw Util.unexpectedNull("debugTabletWidth", "debug_tablet_width", reader)
                    }
                    mask = mask and 16.inv()
                }
                5 -> {
                    debugTabletHeight = this.intAdapter.fromJson(reader)
                    if (debugTabletHeight == null) {
                        throw Util.unexpectedNull("debugTabletHeight",
                                "debug_tablet_height", reader)
                    }
                    mask = mask and 32.inv()
                }
            }
        }
        reader.endObject()
        // -64 is -1 with the low six bits cleared, meaning every key was present. For example, if
        // only debug_url and debug_width appeared, mask is -7, bits 0, 3, 4 and 5 remain set, and
        // the defaults path runs.
        if (mask == -64) {
            return Android.Iframe(isWrapHeight!!, debugUrl, debugWidth!!, debugHeight!!,
                    debugTabletWidth!!, debugTabletHeight!!)
        } else {
            // Some properties were absent: use the synthetic defaults constructor with the mask
            var constructor = this.constructorCache
            if (constructor == null) {
                val c = Android.Iframe::class.java
                // Parameter types follow the property order, then one int for the mask, then the
                // marker type that distinguishes this constructor.
                val cs: Array<Class<*>?> = arrayOf(Boolean::class.javaPrimitiveType!!, String::class.java,
                        Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!, Util.DEFAULT_CONSTRUCTOR_MARKER)
                constructor = c.getDeclaredConstructor(*cs)
                this.constructorCache = constructor
            }
            val instance = constructor!!.newInstance(
                 isWrapHeight, debugUrl, debugWidth, debugHeight,
                      debugTabletWidth, debugTabletHeight, mask, null
            )
            return instance
        }
    }

    /**
     * A null value is rejected rather than written as JSON null, while a null debug_url is passed
     * to the string adapter like any other value.
     */
    override fun toJson(writer: JsonWriter, value_: Android.Iframe?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("debug_wrap_height")
            this.booleanAdapter.toJson(writer, value_.isWrapHeight)
            writer.name("debug_url")
            this.stringAdapter.toJson(writer, value_.debugUrl)
            writer.name("debug_width")
            this.intAdapter.toJson(writer, value_.debugWidth)
            writer.name("debug_height")
            this.intAdapter.toJson(writer, value_.debugHeight)
            writer.name("debug_tablet_width")
            this.intAdapter.toJson(writer, value_.debugTabletWidth)
            writer.name("debug_tablet_height")
            this.intAdapter.toJson(writer, value_.debugTabletHeight)
            writer.endObject()
        }
    }
}
