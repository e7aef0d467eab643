/*
 * Converts Android.TTS to and from a JSON object with four required keys: a boolean, a string, a
 * nested image object and a list of content items. The nested object and the list are handled by
 * adapters obtained from Moshi for Android.ImageTTS and for a list of Android.ContentTTS. fromJson
 * throws at once on an explicit null, and after the object closes it throws on the first absent
 * key in constructor order.
 */
package id.kompas.app.refactor.data.remote.dto.general

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class Android_TTSJsonAdapter(moshi: Moshi) : JsonAdapter<Android.TTS>() {
    private val options: JsonReader.Options = JsonReader.Options.of("isAvailable", "ttsUrl", "image", "content")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isAvailable")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "ttsUrl")
    private val imageTTSAdapter: JsonAdapter<Android.ImageTTS> = moshi.adapter(Android.ImageTTS::class.java, emptySet(), "image")
    /**
     * Types.newParameterizedType keeps the element type, so Moshi resolves an adapter for a list
     * of Android.ContentTTS.
     */
    private val contentListAdapter: JsonAdapter<List<Android.ContentTTS>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Android.ContentTTS::class.java),
        emptySet(), "content"
    )

    override fun toString(): String = "GeneratedJsonAdapter(Android.TTS)"

    override fun fromJson(reader: JsonReader): Android.TTS {
        // All four start null to mark unseen keys; there are no defaults, so each key must appear
        // with a non-null value.
        var isAvailable: Boolean? = null
        var ttsUrl: String? = null
        var image: Android.ImageTTS? = null
        var content: List<Android.ContentTTS>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Matches against the four option names; -1 means an unrecognised key, which is
            // skipped together with its value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    isAvailable = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isAvailable", "isAvailable", reader)
                }
                1 -> {
                    ttsUrl = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("ttsUrl", "ttsUrl", reader)
                }
                2 -> {
                    image = imageTTSAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("image", "image", reader)
                }
                3 -> {
                    content = contentListAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("content", "content", reader)
                }
            }
        }
        reader.endObject()

        // If several keys are absent, only the first in this order is reported, starting with
        // isAvailable.
        return Android.TTS(
            isAvailable ?: throw Util.missingProperty("isAvailable", "isAvailable", reader),
            ttsUrl ?: throw Util.missingProperty("ttsUrl", "ttsUrl", reader),
            image ?: throw Util.missingProperty("image", "image", reader),
            content ?: throw Util.missingProperty("content", "content", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Android.TTS?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Reached only for non-null input; keys are written in the same order they are read, with
        // the nested values handed to their own adapters.
        writer.beginObject()
        writer.name("isAvailable")
        booleanAdapter.toJson(writer, value_.isAvailable)

        writer.name("ttsUrl")
        stringAdapter.toJson(writer, value_.ttsUrl)

        writer.name("image")
        imageTTSAdapter.toJson(writer, value_.image)

        writer.name("content")
        contentListAdapter.toJson(writer, value_.content)

        writer.endObject()
    }
}
