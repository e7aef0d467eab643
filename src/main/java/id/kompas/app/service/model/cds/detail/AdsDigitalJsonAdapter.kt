/*
 * Reads and writes AdsDigital as a JSON object with six keys, using child adapters from the given
 * Moshi for booleans, strings, nullable strings and Margin. fromJson stores each known key in a
 * local, skips unknown keys, and records in mask0 whether the defaulted parameters showAds and
 * margin were seen. When both were seen it calls the primary constructor; otherwise it uses the
 * defaults constructor, looked up once by reflection and then cached. toJson writes every property
 * in declaration order.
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
public class AdsDigitalJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AdsDigital>() {
    private val options: JsonReader.Options = JsonReader.Options.of("showAds", "adUnitId", "location",
            "targetKey", "targetValue", "margin")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "showAds")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "adUnitId")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "targetKey")

    private val marginAdapter: JsonAdapter<AdsDigital.Margin> =
            moshi.adapter(AdsDigital.Margin::class.java, emptySet(), "margin")

    @Volatile
    private var constructorRef: Constructor<AdsDigital>? = null

    public override fun fromJson(reader: JsonReader): AdsDigital {
        var showAds: Boolean? = false
        var adUnitId: String? = null
        var location: String? = null
        var targetKey: String? = null
        var targetValue: String? = null
        var margin: AdsDigital.Margin? = null
        // Starts with every bit set. Bit 0 (showAds) and bit 5 (margin) are cleared when their
        // keys are read, and any bit left set tells the defaults constructor to use that
        // parameter's declared default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A result of -1 means the name is not in options; both the name and its whole value
            // are skipped so decoding can continue.
            when (reader.selectName(options)) {
                -1 -> reader.skipName()
                        .also {
                            reader.skipValue()
                        }
                0 -> {
                    showAds = booleanAdapter.fromJson(reader)
                    if (showAds == null) {
                        throw Util.unexpectedNull("showAds", "showAds", reader)
                    }
                    mask0 = mask0 and 1.inv()
                }
                // An explicit null throws unexpectedNull here, while an absent key is only
                // reported as missingProperty after the object ends.
                1 -> adUnitId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adUnitId",
                        "adUnitId", reader)
                2 -> location = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("location",
                        "location", reader)
                // Nullable field: an explicit null and a missing key both leave the value null.
                3 -> targetKey = nullableStringAdapter.fromJson(reader)
                4 -> targetValue = nullableStringAdapter.fromJson(reader)
                5 -> {
                    margin = marginAdapter.fromJson(reader)
                    if (margin == null) {
                        throw Util.unexpectedNull("margin", "margin", reader)
                    }
                    mask0 = mask0 and 0x20.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffffde is -1 with bits 0 and 5 cleared. JSON that lacks margin leaves mask0 at
        // 0xfffffffe, so the else branch runs and Margin() is used.
        return if (mask0 == 0xffffffde.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            AdsDigital(
                showAds = showAds!!,
                adUnitId = adUnitId ?: throw Util.missingProperty("adUnitId", "adUnitId", reader),
                location = location ?: throw Util.missingProperty("location", "location", reader),
                targetKey = targetKey,
                targetValue = targetValue,
                margin = margin!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("DEPRECATION")
            val localConstructor = this.constructorRef ?:
                    AdsDigital::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    AdsDigital.Margin::class.java, Int::class.javaPrimitiveType,  Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
            // mask0 is passed unchanged, and the trailing null fills the marker parameter.
            localConstructor.newInstance(
                showAds,
                adUnitId ?: throw Util.missingProperty("adUnitId", "adUnitId", reader),
                location ?: throw Util.missingProperty("location", "location", reader),
                targetKey,
                targetValue,
                margin,
                mask0,
                null
            )
        }
    }

    /**
     * A null value throws; callers that need null output must wrap this adapter with nullSafe().
     */
    public override fun toJson(writer: JsonWriter, value: AdsDigital?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("showAds")
        booleanAdapter.toJson(writer, value.showAds)
        writer.name("adUnitId")
        stringAdapter.toJson(writer, value.adUnitId)
        writer.name("location")
        stringAdapter.toJson(writer, value.location)
        writer.name("targetKey")
        nullableStringAdapter.toJson(writer, value.targetKey)
        writer.name("targetValue")
        nullableStringAdapter.toJson(writer, value.targetValue)
        writer.name("margin")
        marginAdapter.toJson(writer, value.margin)
        writer.endObject()
    }

    /**
     * Capacity 32 matches the length of "GeneratedJsonAdapter(AdsDigital)".
     */
    public override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("AdsDigital").append(')')
    }
}
