/*
 * Converts between JSON and PaywallKompasOneDto.CtaDTO, whose three string fields text, textLink
 * and url are all required. fromJson collects each value into a nullable local and ignores unknown
 * keys. After the object closes it checks the locals in order, so the first missing field is the
 * one reported. toJson writes the three keys in the same order.
 */
package id.kompas.app.refactor.data.remote.dto.paywall

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PaywallKompasOneDto_CtaDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PaywallKompasOneDto.CtaDTO>() {
    private val options: JsonReader.Options = JsonReader.Options.of("text", "textLink", "url")

    /**
     * One String adapter is shared by all three fields.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "text")

    override fun fromJson(reader: JsonReader): PaywallKompasOneDto.CtaDTO {
        reader.beginObject()
        var text: String? = null
        var textLink: String? = null
        var url: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A present key with a null value fails immediately, before the missing-field
                    // checks below.
                    text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text", reader)
                }
                1 -> {
                    textLink = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("textLink", "textLink", reader)
                }
                2 -> {
                    url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
                }
                -1 -> {
                    // Unknown keys are skipped, and a repeated key simply overwrites the earlier
                    // value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"text":"a","url":"b"} passes this check and then fails on textLink, so the url
        // check is never reached.
        if (text == null) {
            throw Util.missingProperty("text", "text", reader)
        }
        if (textLink == null) {
            throw Util.missingProperty("textLink", "textLink", reader)
        }
        if (url == null) {
            throw Util.missingProperty("url", "url", reader)
        }
        return PaywallKompasOneDto.CtaDTO(text, textLink, url)
    }

    override fun toJson(writer: JsonWriter, value_: PaywallKompasOneDto.CtaDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("text")
        stringAdapter.toJson(writer, value_.text)
        writer.name("textLink")
        stringAdapter.toJson(writer, value_.textLink)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(48)
            .append("GeneratedJsonAdapter(").append("PaywallKompasOneDto.CtaDTO")
            .append(')')
            .toString()
    }
}
