/*
 * Reads and writes the three version strings of ForceUpdateConfigDTO.Android through one shared
 * String adapter. fromJson reads the object once, stores each known key's value and clears a bit
 * in a presence mask. It then builds the object with the plain constructor when all keys were
 * seen, or else with a defaults constructor found by reflection that receives the mask. toJson
 * writes the same three keys in a fixed order.
 */
package id.kompas.app.refactor.data.remote.dto.general

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ForceUpdateConfigDTO_AndroidJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ForceUpdateConfigDTO.Android>() {
    /**
     * selectName returns a name's index in this list, so this order must match the 0, 1 and 2
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("maxVersion", "minVersion", "mobileVersion")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "maxVersion")

    /**
     * Set on the first fromJson call that lacks a key. Two threads may both look it up, and either
     * store is kept, since both find the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<ForceUpdateConfigDTO.Android>? = null

    override fun toString() = buildString(50) {
        append("GeneratedJsonAdapter(").append("ForceUpdateConfigDTO.Android").append(')')
    }

    override fun fromJson(reader: JsonReader): ForceUpdateConfigDTO.Android {
        reader.beginObject()
        var maxVersion: String? = null
        var minVersion: String? = null
        var mobileVersion: String? = null
        // All bits start set, and a cleared bit means that key was read. A key whose value is JSON
        // null still clears its bit, so null is passed on instead of the default. A repeated key
        // overwrites the earlier value.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    maxVersion = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    minVersion = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    mobileVersion = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All three properties present: call the primary constructor directly.
        if (mask0 == 0xfffffff8.toInt()) {
            return ForceUpdateConfigDTO.Android(
                maxVersion = maxVersion,
                minVersion = minVersion,
                mobileVersion = mobileVersion,
            )
        } else {
            // Kotlin's defaults constructor takes the three values, the mask and a marker, and
            // each bit still set makes it use the declared default. Example: only maxVersion
            // present gives mask 0xfffffffe, so minVersion and mobileVersion take their defaults.
            val localConstructor: Constructor<ForceUpdateConfigDTO.Android> =
                this.constructorRef ?:
                    ForceUpdateConfigDTO.Android::class.java.getDeclaredConstructor(
                        String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorRef = it }
            return localConstructor.newInstance(
                maxVersion,
                minVersion,
                mobileVersion,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ForceUpdateConfigDTO.Android?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("maxVersion")
        stringAdapter.toJson(writer, value.maxVersion)
        writer.name("minVersion")
        stringAdapter.toJson(writer, value.minVersion)
        writer.name("mobileVersion")
        stringAdapter.toJson(writer, value.mobileVersion)
        writer.endObject()
    }
}
