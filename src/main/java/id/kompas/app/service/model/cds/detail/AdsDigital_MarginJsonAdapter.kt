/*
 * Reads and writes AdsDigital.Margin as a JSON object with the keys left, top, right and bottom,
 * all through one Float adapter from Moshi. fromJson clears one mask0 bit for each key it reads.
 * It builds the result directly when all four keys were present, and otherwise uses the cached
 * defaults constructor, which fills each missing side with its declared default of 0f. toJson
 * always writes all four keys.
 */
package id.kompas.app.service.model.cds.detail

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("PrivatePropertyName", "LocalVariableName", "LongMethod",
    "NAME_SHADOWING", "UNCHECKED_CAST", "UnusedPrivateMember")
public class AdsDigital_MarginJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AdsDigital.Margin>() {
    private val options: JsonReader.Options = JsonReader.Options.of("left", "top", "right", "bottom")

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(),
            "left")

    @Volatile
    private var constructorRef: Constructor<AdsDigital.Margin>? = null

    public override fun fromJson(reader: JsonReader): AdsDigital.Margin {
        // These starting values equal the declared defaults, and mask0 also makes the constructor
        // use the default for any side whose key is absent.
        var left: Float? = 0f
        var top: Float? = 0f
        var right: Float? = 0f
        var bottom: Float? = 0f
        // Bits 0 to 3 map to left, top, right and bottom, and each bit stays set until its key is
        // read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown names return -1 and are skipped together with their values.
            when (reader.selectName(options)) {
                -1 -> reader.skipName()
                        .also {
                            reader.skipValue()
                        }
                0 -> {
                    left = floatAdapter.fromJson(reader)
                    // A JSON null for any side throws rather than falling back to 0f.
                    if (left == null) {
                        throw Util.unexpectedNull("left", "left", reader)
                    }
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    top = floatAdapter.fromJson(reader)
                    if (top == null) {
                        throw Util.unexpectedNull("top", "top", reader)
                    }
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    right = floatAdapter.fromJson(reader)
                    if (right == null) {
                        throw Util.unexpectedNull("right", "right", reader)
                    }
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    bottom = floatAdapter.fromJson(reader)
                    if (bottom == null) {
                        throw Util.unexpectedNull("bottom", "bottom", reader)
                    }
                    mask0 = mask0 and 8.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffff0 means all four bits are cleared. If only top is present, mask0 is 0xfffffffd,
        // so the reflective path keeps top and uses the default for the other three sides.
        return if (mask0 == 0xfffffff0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            AdsDigital.Margin(
                left = left!!,
                top = top!!,
                right = right!!,
                bottom = bottom!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("DEPRECATION")
            val localConstructor = this.constructorRef ?:
                    AdsDigital.Margin::class.java.getDeclaredConstructor(Float::class.javaPrimitiveType,
                    Float::class.javaPrimitiveType, Float::class.javaPrimitiveType, Float::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,  Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
            localConstructor.newInstance(
                left,
                top,
                right,
                bottom,
                mask0,
                null
            )
        }
    }

    public override fun toJson(writer: JsonWriter, value: AdsDigital.Margin?) {
        // Writing null throws; wrap the adapter with nullSafe() to allow it.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("left")
        floatAdapter.toJson(writer, value.left)
        writer.name("top")
        floatAdapter.toJson(writer, value.top)
        writer.name("right")
        floatAdapter.toJson(writer, value.right)
        writer.name("bottom")
        floatAdapter.toJson(writer, value.bottom)
        writer.endObject()
    }

    /**
     * Capacity 39 is the length of "GeneratedJsonAdapter(AdsDigital.Margin)".
     */
    public override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("AdsDigital.Margin").append(')')
    }
}
