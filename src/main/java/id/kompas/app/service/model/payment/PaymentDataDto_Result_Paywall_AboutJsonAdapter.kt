/*
 * Reads and writes the about block of the paywall as PaymentDataDto.Result.Paywall.About, with two
 * required string keys, title and description. Unknown keys are skipped, and both fields must be
 * present and non-null.
 */
package id.kompas.app.service.model.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class PaymentDataDto_Result_Paywall_AboutJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PaymentDataDto.Result.Paywall.About>() {

    /**
     * Index 0 is title and 1 is description, which matches the when branches in fromJson.
     */
    private val options: Options = Options.of(
        "title",
        "description"
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "title")

    override fun fromJson(reader: JsonReader): PaymentDataDto.Result.Paywall.About? {
        var title: String? = null
        var description: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites its earlier value; -1 marks a name not in options, and its
            // name and value are skipped whole.
            when (reader.selectName(options)) {
                0 -> {
                    title = stringAdapter.fromJson(reader) ?: throw unexpectedNull("title", "title",
                        reader)
                }
                1 -> {
                    description = stringAdapter.fromJson(reader) ?: throw unexpectedNull("description",
                        "description", reader)
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The missing-key checks run after the object closes and test title first, so an object
        // lacking both keys reports title.
        reader.endObject()
        return PaymentDataDto.Result.Paywall.About(
            title = title ?: throw missingProperty("title", "title", reader),
            description = description ?: throw missingProperty("description", "description", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: PaymentDataDto.Result.Paywall.About?) {
        // Writing null throws; wrap the adapter with nullSafe() to allow it.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.endObject()
    }

    override fun toString(): String {
        val originalName = "PaymentDataDto.Result.Paywall.About"
        // 22 plus the 35-character name gives 57, the exact length of the result.
        val builder = StringBuilder(22 + originalName.length)
        builder.append("GeneratedJsonAdapter(").append(originalName).append(')')
        return builder.toString()
    }
}
