/*
 * Converts a paywall unsubscribe object between JSON and PaymentDataDto.Result.Paywall.Unsubscribe
 * with Moshi, where title and description are both required non-null strings. fromJson reads the
 * object's names once through the options table, reads each matched value with the shared string
 * adapter, and skips any other name. After the object closes, it checks that both fields were
 * seen. toJson writes the two fields back in a fixed order.
 */
package id.kompas.app.service.model.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class PaymentDataDto_Result_Paywall_UnsubscribeJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentDataDto.Result.Paywall.Unsubscribe>() {
    /**
     * The index order here sets the when branches in fromJson: 0 is title and 1 is description.
     * Reordering these names without reordering the branches would swap the two fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "description")

    /**
     * One non-null String adapter serves both fields; the "title" argument only names the field in
     * lookup error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

    override fun fromJson(reader: JsonReader): PaymentDataDto.Result.Paywall.Unsubscribe {
        reader.beginObject()

        var title: String? = null
        var description: String? = null
        while (reader.hasNext()) {
            // An explicit JSON null for either name fails at once with unexpectedNull. An absent
            // key is told apart from a null one, because absence is caught only after the loop.
            when (reader.selectName(options)) {
                0 ->
                    title = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull("title", "title", reader)
                1 ->
                    description = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull("description", "description", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null and throws missingProperty. For example,
        // {"title":"A"} passes the title check and then throws on description. If a key repeats,
        // the last value read wins.
        return PaymentDataDto.Result.Paywall.Unsubscribe(
            title = title ?: throw missingProperty("title", "title", reader),
            description = description ?: throw missingProperty("description", "description", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: PaymentDataDto.Result.Paywall.Unsubscribe?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.endObject()
    }

    /**
     * The capacity of 63 only presizes the builder for the fixed label text.
     */
    override fun toString(): String =
        buildString(63) {
            append("GeneratedJsonAdapter(").append("PaymentDataDto.Result.Paywall.Unsubscribe").append(')')
        }
}
