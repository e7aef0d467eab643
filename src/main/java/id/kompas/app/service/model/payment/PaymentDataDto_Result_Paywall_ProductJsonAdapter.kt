/*
 * Converts a paywall product between JSON and PaymentDataDto.Result.Paywall.Product. id, discount,
 * tax and isFavorite are required, while marketingPrice may be absent. In that case the object is
 * built through Kotlin's default-arguments constructor, found by reflection, so the property's
 * declared default applies. A bit mask records whether marketingPrice was read and chooses the
 * construction path in fromJson, and toJson always writes all five keys.
 */
package id.kompas.app.service.model.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class PaymentDataDto_Result_Paywall_ProductJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PaymentDataDto.Result.Paywall.Product>() {

    private val options: Options = Options.of(
        "id",
        "discount",
        "tax",
        "isFavorite",
        "marketingPrice"
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * javaPrimitiveType asks Moshi for the primitive int adapter, which serves both discount and
     * tax.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "discount")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "isFavorite")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "marketingPrice")

    @Volatile
    private var constructorRef: Constructor<PaymentDataDto.Result.Paywall.Product>? =
        null

    override fun fromJson(reader: JsonReader): PaymentDataDto.Result.Paywall.Product? {
        var id: String? = null
        var discount: Int? = null
        var tax: Int? = null
        var isFavorite: Boolean? = null
        // marketingPrice is a non-null Long from the start, so the mask, not a null check, records
        // whether its key was read.
        var marketingPrice: Long = 0L
        // -1 has every bit set, and a set bit tells the default-arguments constructor to use that
        // parameter's default value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
                }
                1 -> {
                    discount = intAdapter.fromJson(reader) ?: throw unexpectedNull("discount",
                        "discount", reader)
                }
                2 -> {
                    tax = intAdapter.fromJson(reader) ?: throw unexpectedNull("tax", "tax", reader)
                }
                3 -> {
                    isFavorite = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("isFavorite",
                        "isFavorite", reader)
                }
                4 -> {
                    // Clearing bit 4, the fifth parameter (marketingPrice), marks the key as
                    // present: -1 and 0xffffffef gives 0xffffffef.
                    marketingPrice = longAdapter.fromJson(reader) ?: throw unexpectedNull("marketingPrice",
                        "marketingPrice", reader)
                    // $mask is inv(0b0001_0000).
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The mask equals 0xffffffef only when marketingPrice was read, so every value is known
        // and the primary constructor is called directly; otherwise mask0 is still -1.
        if (mask0 == 0xffffffef.toInt()) {
            return PaymentDataDto.Result.Paywall.Product(
                id = id ?: throw missingProperty("id", "id", reader),
                discount = discount ?: throw missingProperty("discount", "discount", reader),
                tax = tax ?: throw missingProperty("tax", "tax", reader),
                isFavorite = isFavorite ?: throw missingProperty("isFavorite", "isFavorite",
                    reader),
                marketingPrice = marketingPrice
            )
        } else {
            // The signature lists the five property types, then an int mask and
            // DEFAULT_CONSTRUCTOR_MARKER, matching Kotlin's default-arguments constructor for this
            // class.
            val localConstructor: Constructor<PaymentDataDto.Result.Paywall.Product> =
                this.constructorRef ?:
                        PaymentDataDto.Result.Paywall.Product::class.java.getDeclaredConstructor(String::class.java,
                            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                            Boolean::class.javaPrimitiveType, Long::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType, DEFAULT_CONSTRUCTOR_MARKER).also {
                            this.constructorRef = it
                        }
            // With mask0 at -1, bit 4 makes the constructor use marketingPrice's default value;
            // the required fields are still checked for presence in order, and the final null
            // fills the marker parameter.
            return localConstructor.newInstance(
                id ?: throw missingProperty("id", "id", reader),
                discount ?: throw missingProperty("discount", "discount", reader),
                tax ?: throw missingProperty("tax", "tax", reader),
                isFavorite ?: throw missingProperty("isFavorite", "isFavorite", reader),
                marketingPrice,
                mask0,
                null
            )
        }
    }

    /**
     * Null is refused; wrap the adapter with nullSafe() to write it. Keys are always written in
     * the order id, discount, tax, isFavorite, marketingPrice.
     */
    override fun toJson(writer: JsonWriter, value: PaymentDataDto.Result.Paywall.Product?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("discount")
        intAdapter.toJson(writer, value.discount)
        writer.name("tax")
        intAdapter.toJson(writer, value.tax)
        writer.name("isFavorite")
        booleanAdapter.toJson(writer, value.isFavorite)
        writer.name("marketingPrice")
        longAdapter.toJson(writer, value.marketingPrice)
        writer.endObject()
    }

    override fun toString(): String {
        val originalName = "PaymentDataDto.Result.Paywall.Product"
        // 22 plus the 37-character name gives 59, the exact result length.
        val builder = StringBuilder(22 + originalName.length)
        builder.append("GeneratedJsonAdapter(").append(originalName).append(')')
        return builder.toString()
    }
}
