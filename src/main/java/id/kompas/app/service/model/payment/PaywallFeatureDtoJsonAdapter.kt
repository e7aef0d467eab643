/*
 * Moshi adapter that maps JSON objects to PaywallFeatureDto and back. desc and feature accept null
 * or absence, while isShownOnAndroid must be present and non-null. fromJson matches keys by
 * options index and skips unknown ones, then builds the object only if the flag was found. toJson
 * writes all three names in declaration order.
 */
package id.kompas.app.service.model.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class PaywallFeatureDtoJsonAdapter(moshi: Moshi) : JsonAdapter<PaywallFeatureDto>() {
    /**
     * Indexes 0, 1 and 2 map to desc, feature and isShownOnAndroid in the when below.
     */
    private val options = JsonReader.Options.of("desc", "feature", "isShownOnAndroid")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "desc")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isShownOnAndroid")

    override fun fromJson(reader: JsonReader): PaywallFeatureDto {
        var desc: String? = null
        var feature: String? = null
        var isShownOnAndroid: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An absent desc or feature and a JSON null for either both end as null, so the
                // two cases cannot be told apart after parsing.
                0 -> desc = nullableStringAdapter.fromJson(reader)
                1 -> feature = nullableStringAdapter.fromJson(reader)
                2 -> isShownOnAndroid = booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "isShownOnAndroid",
                    "isShownOnAndroid",
                    reader,
                )

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A missing flag leaves the local null, so let yields null and the elvis below throws
        // missingProperty. For example, {"desc":"x"} fails even though desc was read.
        val result =
            isShownOnAndroid?.let {
                PaywallFeatureDto(
                    desc = desc,
                    feature = feature,
                    isShownOnAndroid = it,
                )
            }
        return result ?: throw missingProperty("isShownOnAndroid", "isShownOnAndroid", reader)
    }

    override fun toJson(writer: JsonWriter, value_: PaywallFeatureDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("desc")
        nullableStringAdapter.toJson(writer, value_.desc)
        writer.name("feature")
        nullableStringAdapter.toJson(writer, value_.feature)
        writer.name("isShownOnAndroid")
        booleanAdapter.toJson(writer, value_.isShownOnAndroid)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PaywallFeatureDto)"
}
