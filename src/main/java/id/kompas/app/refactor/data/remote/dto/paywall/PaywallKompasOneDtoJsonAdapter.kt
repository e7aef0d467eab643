/*
 * Converts between JSON and PaywallKompasOneDto, reading isClickedAOS and subscriptions through
 * list adapters taken from the Moshi instance at construction. fromJson records in a bit mask
 * which keys appeared. When both appeared it calls the primary constructor; otherwise it uses the
 * defaults-aware constructor, found by reflection and cached in constructorRef, so that missing
 * lists become empty. toJson always writes both keys.
 */
package id.kompas.app.refactor.data.remote.dto.paywall

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PaywallKompasOneDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PaywallKompasOneDto>() {
    /**
     * Index order here must match the when branches in fromJson: 0 is isClickedAOS, 1 is
     * subscriptions.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("isClickedAOS", "subscriptions")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "isClickedAOS"
        )

    private val subscriptionListAdapter: JsonAdapter<List<PaywallKompasOneDto.SubscriptionDTO>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, PaywallKompasOneDto.SubscriptionDTO::class.java),
            emptySet(),
            "subscriptions"
        )

    @Volatile
    private var constructorRef: Constructor<PaywallKompasOneDto>? = null

    override fun fromJson(reader: JsonReader): PaywallKompasOneDto {
        reader.beginObject()
        var isClickedAOS: List<String>? = null
        var subscriptions: List<PaywallKompasOneDto.SubscriptionDTO>? = null
        // One bit per defaulted property, cleared when the property is read; -4 means both were present.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null is rejected here instead of falling back to the empty
                    // default; only an absent key gets the default.
                    isClickedAOS = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isClickedAOS", "isClickedAOS", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    subscriptions = subscriptionListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subscriptions", "subscriptions", reader)
                    mask = mask and 2.inv()
                }
                -1 -> {
                    // selectName returns -1 without consuming an unknown name, so both the name
                    // and the value must be skipped to keep the reader in step.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Worked bits: -1 and not 1 gives -2, then and not 2 gives -4; with only subscriptions
        // present the mask ends at -3 and falls through to the reflective path.
        if (mask == -4) {
            return PaywallKompasOneDto(
                isClickedAOS as List<String>,
                subscriptions as List<PaywallKompasOneDto.SubscriptionDTO>
            )
        }
        val ctor = constructorRef
            ?: (
                PaywallKompasOneDto::class.java.getDeclaredConstructor(
                    List::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
                )
        // Set bits in mask tell the constructor which parameters to replace with their defaults,
        // so a null passed for a missing list becomes emptyList().
        return ctor.newInstance(isClickedAOS, subscriptions, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: PaywallKompasOneDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isClickedAOS")
        listOfStringAdapter.toJson(writer, value_.isClickedAOS)
        writer.name("subscriptions")
        subscriptionListAdapter.toJson(writer, value_.subscriptions)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(41)
            .append("GeneratedJsonAdapter(").append("PaywallKompasOneDto").append(')')
            .toString()
    }
}
