/*
 * Moshi adapter for a single ProductPackage, in which all six fields are required and none may be
 * null. fromJson reads keys by options index into nullable locals, throws unexpectedNull as soon
 * as a value comes back null, and skips unknown names. After the object ends, any local that is
 * still null means its key was missing, and missingProperty is thrown. Because every field is
 * required, no presence mask or reflective constructor is used. toJson writes the six names in the
 * same order as options.
 */
package id.kompas.app.service.model.paywallBanner

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class PaywallProductPackage_ProductPackageJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PaywallProductPackage.ProductPackage>() {
    /**
     * Index i in this list selects branch i below, from sku at 0 through introductoryPrice at 5.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("sku", "tax", "isFavorite", "originalPrice", "marketingPrice", "introductoryPrice")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "sku")

    /**
     * Int adapter for tax; a JSON number that cannot be represented as an Int is rejected by the
     * reader rather than truncated.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "tax")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isFavorite")

    /**
     * One Long adapter reads all three prices, so prices beyond the Int range, such as 3000000000,
     * still parse.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "originalPrice")

    override fun fromJson(reader: JsonReader): PaywallProductPackage.ProductPackage {
        var sku: String? = null
        var tax: Int? = null
        var isFavorite: Boolean? = null
        var originalPrice: Long? = null
        var marketingPrice: Long? = null
        var introductoryPrice: Long? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value, so the last occurrence wins.
                0 ->
                    sku = stringAdapter.fromJson(reader) ?: throw unexpectedNull("sku", "sku", reader)

                1 ->
                    tax = intAdapter.fromJson(reader) ?: throw unexpectedNull("tax", "tax", reader)

                2 ->
                    isFavorite = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("isFavorite", "isFavorite", reader)

                3 ->
                    originalPrice = longAdapter.fromJson(reader) ?: throw unexpectedNull("originalPrice", "originalPrice", reader)

                4 ->
                    marketingPrice = longAdapter.fromJson(reader) ?: throw unexpectedNull("marketingPrice", "marketingPrice", reader)

                5 ->
                    introductoryPrice = longAdapter.fromJson(reader) ?: throw unexpectedNull("introductoryPrice", "introductoryPrice", reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // The checks run in argument order. For an object missing both tax and isFavorite, the
        // exception names tax, and isFavorite is never checked.
        return PaywallProductPackage.ProductPackage(
            sku = sku ?: throw missingProperty("sku", "sku", reader),
            tax = tax ?: throw missingProperty("tax", "tax", reader),
            isFavorite = isFavorite ?: throw missingProperty("isFavorite", "isFavorite", reader),
            originalPrice = originalPrice ?: throw missingProperty("originalPrice", "originalPrice", reader),
            marketingPrice = marketingPrice ?: throw missingProperty("marketingPrice", "marketingPrice", reader),
            introductoryPrice = introductoryPrice ?: throw missingProperty("introductoryPrice", "introductoryPrice", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: PaywallProductPackage.ProductPackage?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sku")
        stringAdapter.toJson(writer, value_.sku)
        writer.name("tax")
        intAdapter.toJson(writer, value_.tax)
        writer.name("isFavorite")
        booleanAdapter.toJson(writer, value_.isFavorite)
        writer.name("originalPrice")
        longAdapter.toJson(writer, value_.originalPrice)
        writer.name("marketingPrice")
        longAdapter.toJson(writer, value_.marketingPrice)
        writer.name("introductoryPrice")
        longAdapter.toJson(writer, value_.introductoryPrice)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PaywallProductPackage.ProductPackage)"
}
