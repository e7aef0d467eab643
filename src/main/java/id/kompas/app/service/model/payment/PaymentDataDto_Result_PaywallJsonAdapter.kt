/*
 * Converts the paywall section of payment data between JSON and PaymentDataDto.Result.Paywall.
 * fromJson reads each known key into a local and builds the object once the JSON object closes.
 * Nested values go through adapters taken from the Moshi instance at construction, so unsubscribe,
 * about, terms, policy and each product are handled by their own adapters, including those in the
 * sibling files. All nine keys are required and must be non-null on read, and toJson always writes
 * all nine in one fixed order.
 */
package id.kompas.app.service.model.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types.newParameterizedType
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class PaymentDataDto_Result_PaywallJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PaymentDataDto.Result.Paywall>() {

    /**
     * Each key's position here is the index selectName returns, so the when branches in fromJson
     * must keep this order: "image" is 0 and "product" is 8.
     */
    private val options: Options = Options.of(
        "image",
        "title",
        "description",
        "content",
        "unsubscribe",
        "about",
        "terms",
        "policy",
        "product"
    )

    /**
     * One String adapter serves image, title and description; the "image" argument only labels the
     * lookup.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "image")

    /**
     * Built from List<String> as a parameterized type so that the list adapter decodes each
     * element with the String adapter.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(newParameterizedType(List::class.java, String::class.java), emptySet(), "content")

    private val unsubscribeAdapter: JsonAdapter<PaymentDataDto.Result.Paywall.Unsubscribe> =
        moshi.adapter(
            PaymentDataDto.Result.Paywall.Unsubscribe::class.java,
            emptySet(),
            "unsubscribe"
        )

    private val aboutAdapter: JsonAdapter<PaymentDataDto.Result.Paywall.About> =
        moshi.adapter(PaymentDataDto.Result.Paywall.About::class.java, emptySet(), "about")

    private val termsAdapter: JsonAdapter<PaymentDataDto.Result.Paywall.Terms> =
        moshi.adapter(PaymentDataDto.Result.Paywall.Terms::class.java, emptySet(), "terms")

    private val policyAdapter: JsonAdapter<PaymentDataDto.Result.Paywall.Policy> =
        moshi.adapter(PaymentDataDto.Result.Paywall.Policy::class.java, emptySet(), "policy")

    /**
     * Each array element is decoded by whatever adapter Moshi resolves for Product, such as the
     * one in the Product adapter file.
     */
    private val listOfProductAdapter: JsonAdapter<List<PaymentDataDto.Result.Paywall.Product>> =
        moshi.adapter(
            newParameterizedType(
                List::class.java,
                PaymentDataDto.Result.Paywall.Product::class.java
            ),
            emptySet(),
            "product"
        )

    /**
     * The locals start as null, so after the loop a null can only mean that the key never
     * appeared, because an explicit JSON null is already rejected by unexpectedNull. If a key
     * repeats, the later value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): PaymentDataDto.Result.Paywall? {
        var image: String? = null
        var title: String? = null
        var description: String? = null
        var content: List<String>? = null
        var unsubscribe: PaymentDataDto.Result.Paywall.Unsubscribe? = null
        var about: PaymentDataDto.Result.Paywall.About? = null
        var terms: PaymentDataDto.Result.Paywall.Terms? = null
        var policy: PaymentDataDto.Result.Paywall.Policy? = null
        var product: List<PaymentDataDto.Result.Paywall.Product>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An index from 0 to 8 selects the field, while -1 means the name is not in options
            // and is still unread.
            when (reader.selectName(options)) {
                0 -> {
                    image = stringAdapter.fromJson(reader) ?: throw unexpectedNull("image",
                        "image", reader)
                }
                1 -> {
                    title = stringAdapter.fromJson(reader) ?: throw unexpectedNull("title",
                        "title", reader)
                }
                2 -> {
                    description = stringAdapter.fromJson(reader) ?: throw unexpectedNull("description",
                        "description", reader)
                }
                3 -> {
                    content = listOfStringAdapter.fromJson(reader)
                        ?: throw unexpectedNull("content", "content", reader)
                }
                4 -> {
                    unsubscribe = unsubscribeAdapter.fromJson(reader)
                        ?: throw unexpectedNull("unsubscribe", "unsubscribe", reader)
                }
                5 -> {
                    about = aboutAdapter.fromJson(reader) ?: throw unexpectedNull("about",
                        "about", reader)
                }
                6 -> {
                    terms = termsAdapter.fromJson(reader) ?: throw unexpectedNull("terms",
                        "terms", reader)
                }
                7 -> {
                    policy = policyAdapter.fromJson(reader) ?: throw unexpectedNull("policy",
                        "policy", reader)
                }
                8 -> {
                    product = listOfProductAdapter.fromJson(reader)
                        ?: throw unexpectedNull("product", "product", reader)
                }
                -1 -> {
                    // The unknown name and its whole value, nested or not, are consumed so that
                    // the loop stays aligned on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject runs before the presence checks below, so a missing key is reported only after
        // the whole object has been consumed.
        reader.endObject()
        // Arguments are evaluated in order, so when several keys are absent the error names the
        // first one in this list; an object holding only "product" fails on "image".
        return PaymentDataDto.Result.Paywall(
            image = image ?: throw missingProperty("image", "image", reader),
            title = title ?: throw missingProperty("title", "title", reader),
            description = description ?: throw missingProperty("description",
                "description", reader),
            content = content ?: throw missingProperty("content", "content", reader),
            unsubscribe = unsubscribe ?: throw missingProperty("unsubscribe",
                "unsubscribe", reader),
            about = about ?: throw missingProperty("about", "about", reader),
            terms = terms ?: throw missingProperty("terms", "terms", reader),
            policy = policy ?: throw missingProperty("policy", "policy", reader),
            product = product ?: throw missingProperty("product", "product", reader)
        )
    }

    /**
     * Null is refused rather than written as JSON null; callers that need nullable output wrap the
     * adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: PaymentDataDto.Result.Paywall?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in this fixed order, whatever order the input used.
        writer.beginObject()
        writer.name("image")
        stringAdapter.toJson(writer, value.image)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("content")
        listOfStringAdapter.toJson(writer, value.content)
        writer.name("unsubscribe")
        unsubscribeAdapter.toJson(writer, value.unsubscribe)
        writer.name("about")
        aboutAdapter.toJson(writer, value.about)
        writer.name("terms")
        termsAdapter.toJson(writer, value.terms)
        writer.name("policy")
        policyAdapter.toJson(writer, value.policy)
        writer.name("product")
        listOfProductAdapter.toJson(writer, value.product)
        writer.endObject()
    }

    override fun toString(): String {
        val originalName = "PaymentDataDto.Result.Paywall"
        // 22 covers "GeneratedJsonAdapter(" plus the closing parenthesis; with the 29-character
        // name the buffer holds 51 characters, the exact result length.
        val builder = StringBuilder(22 + originalName.length)
        builder.append("GeneratedJsonAdapter(").append(originalName).append(')')
        return builder.toString()
    }
}
