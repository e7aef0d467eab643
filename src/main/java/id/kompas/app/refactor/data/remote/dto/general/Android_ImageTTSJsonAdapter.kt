/*
 * Reads and writes Android.ImageTTS as a JSON object of six string keys, all required and
 * non-null. fromJson matches keys by index against a fixed option list, skips unknown keys and
 * rejects an explicit null for any known key at once. Only after the object is closed does it
 * check for absent keys, throwing for the first one missing in constructor order. toJson writes
 * every key through the same single string adapter.
 */
package id.kompas.app.refactor.data.remote.dto.general

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Android_ImageTTSJsonAdapter(moshi: Moshi) : JsonAdapter<Android.ImageTTS>() {
    /**
     * Option indices 0 to 5 map to the when cases below in this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("main_light", "main_dark",
        "coming_soon_light", "coming_soon_dark", "header_light", "header_dark")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "mainLight")

    /**
     * Capacity 38 equals 21 prefix characters plus 16 for the type name plus the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("Android.ImageTTS").append(')')
    }

    override fun fromJson(reader: JsonReader): Android.ImageTTS {
        // Null here means the key has not been seen yet; a JSON null never reaches these variables
        // because each case throws first.
        var mainLight: String? = null
        var mainDark: String? = null
        var comingSoonLight: String? = null
        var comingSoonDark: String? = null
        var headerLight: String? = null
        var headerDark: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, so the last occurrence wins.
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown keys are consumed together with their values so the reader stays
                    // positioned on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    mainLight =
                            this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mainLight", "main_light", reader)
                }
                1 -> {
                    mainDark =
                            this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mainDark", "main_dark", reader)
                }
                2 -> {
                    comingSoonLight =
                            this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("comingSoonLight", "coming_soon_light", reader)
                }
                3 -> {
                    comingSoonDark =
                            this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("comingSoonDark", "coming_soon_dark", reader)
                }
                4 -> {
                    headerLight =
                            this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("headerLight", "header_light", reader)
                }
                5 -> {
                    headerDark =
                            this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("headerDark", "header_dark", reader)
                }
            }
        }
        reader.endObject()
        // Absent keys are reported in parameter order: with both main_dark and header_light
        // missing, the error names main_dark.
        return Android.ImageTTS(mainLight ?: throw Util.missingProperty("mainLight", "main_light",
            reader), mainDark ?: throw Util.missingProperty("mainDark", "main_dark", reader),
                comingSoonLight ?: throw Util.missingProperty("comingSoonLight", "coming_soon_light", reader), comingSoonDark ?: throw Util.missingProperty("comingSoonDark", "coming_soon_dark", reader),
               headerLight ?: throw Util.missingProperty("headerLight", "header_light",
                              reader), headerDark ?: throw Util.missingProperty("headerDark", "header_dark", reader))
    }

    /**
     * Writes the six keys in the same order as the option list, each through the shared string
     * adapter.
     */
    override fun toJson(writer: JsonWriter, value_: Android.ImageTTS?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("main_light")
            this.stringAdapter.toJson(writer, value_.mainLight)
            writer.name("main_dark")
            this.stringAdapter.toJson(writer, value_.mainDark)
            writer.name("coming_soon_light")
            this.stringAdapter.toJson(writer, value_.comingSoonLight)
            writer.name("coming_soon_dark")
            this.stringAdapter.toJson(writer, value_.comingSoonDark)
            writer.name("header_light")
            this.stringAdapter.toJson(writer, value_.headerLight)
            writer.name("header_dark")
            this.stringAdapter.toJson(writer, value_.headerDark)
            writer.endObject()
        }
    }
}
