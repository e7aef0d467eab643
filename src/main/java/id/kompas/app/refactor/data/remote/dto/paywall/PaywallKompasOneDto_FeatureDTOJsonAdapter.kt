/*
 * Converts between JSON and PaywallKompasOneDto.FeatureDTO, requiring both a string label and a
 * boolean available. fromJson reads values into nullable locals and skips keys it does not know.
 * Once the object is closed, it throws if either field never appeared. toJson writes label then
 * available.
 */
package id.kompas.app.refactor.data.remote.dto.paywall

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PaywallKompasOneDto_FeatureDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PaywallKompasOneDto.FeatureDTO>() {
    /**
     * Positions 0 and 1 here map to the label and available branches of fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("label", "available")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "label")
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "available")

    override fun fromJson(reader: JsonReader): PaywallKompasOneDto.FeatureDTO {
        reader.beginObject()
        var label: String? = null
        var available: Boolean? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label", reader)
                }
                1 -> {
                    // A JSON null for available is an error rather than false.
                    available = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("available", "available", reader)
                }
                -1 -> {
                    // An unmatched name is left unconsumed by selectName, hence skipName before
                    // skipValue.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (label == null) {
            throw Util.missingProperty("label", "label", reader)
        }
        // Example: {"label":"x"} reaches here and fails, since available has no default to fall
        // back on.
        if (available == null) {
            throw Util.missingProperty("available", "available", reader)
        }
        return PaywallKompasOneDto.FeatureDTO(label, available)
    }

    override fun toJson(writer: JsonWriter, value_: PaywallKompasOneDto.FeatureDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("label")
        stringAdapter.toJson(writer, value_.label)
        writer.name("available")
        booleanAdapter.toJson(writer, value_.available)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(52)
            .append("GeneratedJsonAdapter(").append("PaywallKompasOneDto.FeatureDTO")
            .append(')')
            .toString()
    }
}
