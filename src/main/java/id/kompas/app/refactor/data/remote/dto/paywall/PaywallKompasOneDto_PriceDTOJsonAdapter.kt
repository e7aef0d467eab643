/*
 * Converts between JSON and PaywallKompasOneDto.PriceDTO, whose five fields are all required: a
 * Long amount and four strings. fromJson stores each matched value in a nullable local, lets a
 * repeated key overwrite the earlier value and skips unknown keys. After the object closes it
 * checks the fields in declaration order and throws for the first absent one. toJson always writes
 * all five keys in that same order.
 */
package id.kompas.app.refactor.data.remote.dto.paywall

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PaywallKompasOneDto_PriceDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PaywallKompasOneDto.PriceDTO>() {
    /**
     * Option indices 0 to 4 follow this list and must stay aligned with the when branches below.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("amount", "currency", "display", "billingCycle", "note")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "amount")
    /**
     * This String adapter, built with the name currency, also serves display, billingCycle and
     * note.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "currency")

    override fun fromJson(reader: JsonReader): PaywallKompasOneDto.PriceDTO {
        reader.beginObject()
        var amount: Long? = null
        var currency: String? = null
        var display: String? = null
        var billingCycle: String? = null
        var note: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A null amount throws at once instead of being treated as missing; the same
                    // holds for every field below.
                    amount = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount", "amount", reader)
                }
                1 -> {
                    currency = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currency", "currency", reader)
                }
                2 -> {
                    display = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("display", "display", reader)
                }
                3 -> {
                    billingCycle = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("billingCycle", "billingCycle", reader)
                }
                4 -> {
                    note = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("note", "note", reader)
                }
                -1 -> {
                    // Skipping both name and value keeps the reader positioned at the next key for
                    // names not in options.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: an object holding only an amount of 1000 and a currency passes these first two
        // checks and fails on display.
        if (amount == null) {
            throw Util.missingProperty("amount", "amount", reader)
        }
        if (currency == null) {
            throw Util.missingProperty("currency", "currency", reader)
        }
        if (display == null) {
            throw Util.missingProperty("display", "display", reader)
        }
        if (billingCycle == null) {
            throw Util.missingProperty("billingCycle", "billingCycle", reader)
        }
        if (note == null) {
            throw Util.missingProperty("note", "note", reader)
        }
        // All locals are non-null here by smart cast after the checks above.
        return PaywallKompasOneDto.PriceDTO(amount, currency, display, billingCycle, note)
    }

    override fun toJson(writer: JsonWriter, value_: PaywallKompasOneDto.PriceDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("amount")
        longAdapter.toJson(writer, value_.amount)
        writer.name("currency")
        stringAdapter.toJson(writer, value_.currency)
        writer.name("display")
        stringAdapter.toJson(writer, value_.display)
        writer.name("billingCycle")
        stringAdapter.toJson(writer, value_.billingCycle)
        writer.name("note")
        stringAdapter.toJson(writer, value_.note)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(50)
            .append("GeneratedJsonAdapter(").append("PaywallKompasOneDto.PriceDTO")
            .append(')')
            .toString()
    }
}
