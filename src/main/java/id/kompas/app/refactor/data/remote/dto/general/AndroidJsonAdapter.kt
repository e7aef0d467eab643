/*
 * Converts Android objects to and from JSON with Moshi by passing each property to a sub-adapter
 * built once from the Moshi instance. Reading accepts the five keys in any order and skips unknown
 * ones. It fails when any key is absent or null. Writing always emits all five keys in a fixed
 * order.
 */
package id.kompas.app.refactor.data.remote.dto.general

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AndroidJsonAdapter(moshi: Moshi) : JsonAdapter<Android>() {
    /**
     * selectName returns the position in this list, so this order must match the when branches
     * below.
     */
    private val options = JsonReader.Options.of("logo", "ePaper", "eBook", "tts", "iframe")
    private val logoAdapter = moshi.adapter<List<Logo>>(
        Types.newParameterizedType(List::class.java, Logo::class.java), emptySet(), "logo"
    )
    /**
     * One adapter serves both ePaper and eBook, since both have the EData type.
     */
    private val eDataAdapter = moshi.adapter<Android.EData>(Android.EData::class.java, emptySet(), "ePaper")
    private val ttsAdapter = moshi.adapter<Android.TTS>(Android.TTS::class.java, emptySet(), "tts")
    private val iframeAdapter = moshi.adapter<Android.Iframe>(Android.Iframe::class.java, emptySet(), "iframe")

    override fun fromJson(reader: JsonReader): Android {
        // The locals start as null, so a null after the loop means that key never appeared.
        var logo: List<Logo>? = null
        var ePaper: Android.EData? = null
        var eBook: Android.EData? = null
        var tts: Android.TTS? = null
        var iframe: Android.Iframe? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                // A key seen twice keeps its last value. An explicit JSON null throws at once
                // rather than being treated as missing.
                0 -> { logo = logoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("logo", "logo", reader) }
                1 -> { ePaper = eDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ePaper", "ePaper", reader) }
                2 -> { eBook = eDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eBook", "eBook", reader) }
                3 -> { tts = ttsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tts", "tts", reader) }
                4 -> { iframe = iframeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iframe", "iframe", reader) }
            }
        }
        reader.endObject()
        // Each missing key fails through Util.missingProperty, which is a separate error from the
        // null case in the loop.
        return Android(
            logo = logo ?: throw Util.missingProperty("logo", "logo", reader) ,
            ePaper = ePaper ?: throw Util.missingProperty("ePaper", "ePaper", reader),
            eBook = eBook ?: throw Util.missingProperty("eBook", "eBook", reader),
            tts = tts ?: throw Util.missingProperty("tts", "tts", reader),
            iframe = iframe ?: throw Util.missingProperty("iframe", "iframe", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: Android?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("logo")
        logoAdapter.toJson(writer, value_.logo)
        writer.name("ePaper")
        eDataAdapter.toJson(writer, value_.ePaper)
        writer.name("eBook")
        eDataAdapter.toJson(writer, value_.eBook)
        writer.name("tts")
        ttsAdapter.toJson(writer, value_.tts)
        writer.name("iframe")
        iframeAdapter.toJson(writer, value_.iframe)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 29 is the exact length: 21 for the prefix, 7 for the name and 1 for the closing
        // parenthesis.
        return buildString(capacity = 29) {
            append("GeneratedJsonAdapter(").append("Android").append(')')
        }
    }
}
