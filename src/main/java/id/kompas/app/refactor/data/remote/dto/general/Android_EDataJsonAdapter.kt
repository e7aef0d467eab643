/*
 * Reads each of the three keys into a nullable local while the object is open and skips unknown
 * keys. Android.EData is built only after the object closes and every key has been seen. Both
 * trial modes share one primitive Int adapter and the flag uses a primitive Boolean adapter, so a
 * JSON null or a value of the wrong type fails the read. Writing always emits the three keys in
 * the order of the options.
 */
package id.kompas.app.refactor.data.remote.dto.general

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Reads and writes the ePaper or eBook trial settings. All three keys are required; pageCount is
 * not part of the JSON.
 */
class Android_EDataJsonAdapter(moshi: Moshi) : JsonAdapter<Android.EData>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("trial_timer_mode", "trial_page_mode", "is_percentage_page")

    /**
     * Int::class.javaPrimitiveType asks for the adapter of the primitive int, the one that does
     * not accept JSON null.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "trialTimerMode")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isPercentageActive")

    override fun toString(): String = "GeneratedJsonAdapter(Android.EData)"

    override fun fromJson(reader: JsonReader): Android.EData {
        var trialTimerMode: Int? = null
        var trialPageMode: Int? = null
        var isPercentageActive: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A number that is not an exact integer, such as 1.5, fails in the Int adapter; it
                // is not rounded.
                0 -> trialTimerMode = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("trialTimerMode", "trial_timer_mode", reader)
                1 -> trialPageMode = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("trialPageMode", "trial_page_mode", reader)
                2 -> isPercentageActive = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("isPercentageActive", "is_percentage_page", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each missing key throws with its JSON name. For example,
        // {"trial_timer_mode":1,"trial_page_mode":2} fails on is_percentage_page. pageCount is not
        // passed and is left to the class.
        return Android.EData(
            trialTimerMode = trialTimerMode
                ?: throw Util.missingProperty("trialTimerMode", "trial_timer_mode", reader),
            trialPageMode = trialPageMode
                ?: throw Util.missingProperty("trialPageMode", "trial_page_mode", reader),
            isPercentageActive = isPercentageActive
                ?: throw Util.missingProperty("isPercentageActive", "is_percentage_page", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Android.EData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("trial_timer_mode")
        intAdapter.toJson(writer, value_.trialTimerMode)
        writer.name("trial_page_mode")
        intAdapter.toJson(writer, value_.trialPageMode)
        writer.name("is_percentage_page")
        booleanAdapter.toJson(writer, value_.isPercentageActive)
        writer.endObject()
    }
}
