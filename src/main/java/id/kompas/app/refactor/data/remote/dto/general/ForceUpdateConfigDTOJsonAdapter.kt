/*
 * Reads and writes ForceUpdateConfigDTO, whose only known key is android; every other key is
 * skipped. fromJson records in a one-bit mask whether android appeared. It calls the primary
 * constructor when the key was present, and a defaults constructor found by reflection when it was
 * not; that constructor is cached for later calls. toJson always writes the android key.
 */
package id.kompas.app.refactor.data.remote.dto.general

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ForceUpdateConfigDTOJsonAdapter(moshi: Moshi) : JsonAdapter<ForceUpdateConfigDTO>() {
    private val options: JsonReader.Options = JsonReader.Options.of("android")

    private val androidAdapter: JsonAdapter<ForceUpdateConfigDTO.Android> =
        moshi.adapter<ForceUpdateConfigDTO.Android>(ForceUpdateConfigDTO.Android::class.java,
                emptySet(), "android")

    @Volatile
    private var constructorCache: Constructor<ForceUpdateConfigDTO>? = null

    /**
     * Capacity 42 is 21 prefix characters, 20 for the type name and the closing parenthesis.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("ForceUpdateConfigDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): ForceUpdateConfigDTO {
        var android: ForceUpdateConfigDTO.Android? = null
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // There is no null check, so an explicit JSON null is accepted and passed to
                    // the constructor.
                    android = this.androidAdapter.fromJson(reader)
                    // Clears bit 0 of -1; seeing the key twice leaves the mask at -2.
                    mask = -2
                }
            }
        }
        reader.endObject()
        if (mask == -2) {
            return ForceUpdateConfigDTO(android)
        } else {
            // Property absent: use the synthetic defaults constructor with the mask
            var constructor = this.constructorCache
            // Looked up with the Android parameter, an int mask and the marker type, then stored
            // so later calls skip the lookup.
            if (constructor == null) {
                constructor =
                        ForceUpdateConfigDTO::class.java.getDeclaredConstructor(ForceUpdateConfigDTO.Android::class.java, Int::class.javaPrimitiveType!!, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorCache = constructor
            }
            // With the key absent the mask is still -1, so bit 0 is set and tells the constructor
            // to use the default for android.
            val instance = constructor!!.newInstance(android, mask, null)
            return instance
        }
    }

    override fun toJson(writer: JsonWriter, value_: ForceUpdateConfigDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("android")
            this.androidAdapter.toJson(writer, value_.android)
            writer.endObject()
        }
    }
}
