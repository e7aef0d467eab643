/*
 * Moshi adapter for PaywallProductPackage; each list element is handled by the element adapter
 * that moshi resolves. fromJson tracks in mask0 whether "android" appeared. If it did, fromJson
 * calls the normal constructor; if not, it calls a cached reflective constructor that applies the
 * class default. toJson always writes the "android" name, followed by the list or null.
 */
package id.kompas.app.service.model.paywallBanner

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER
import java.lang.reflect.Constructor

class PaywallProductPackageJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PaywallProductPackage>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("android")

    /**
     * Resolved once per adapter instance; a JSON null list is accepted and stored as null.
     */
    private val nullableListOfProductPackageAdapter =
        moshi.adapter<List<PaywallProductPackage.ProductPackage>?>(
            Types.newParameterizedType(List::class.java, PaywallProductPackage.ProductPackage::class.java),
            emptySet(),
            "android",
        )

    /**
     * Holds the reflective constructor after the first lookup; volatile, so that write is visible
     * across threads.
     */
    @Volatile
    private var constructorRef: Constructor<PaywallProductPackage>? = null

    override fun fromJson(reader: JsonReader): PaywallProductPackage {
        var android: List<PaywallProductPackage.ProductPackage>? = null
        // A cleared bit marks a property that was present in the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    android = nullableListOfProductPackageAdapter.fromJson(reader)
                    // Cleared even when the list is JSON null, so an explicit null counts as
                    // present.
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -2 is -1 with bit 0 cleared, meaning the key was seen. An empty object {} leaves mask0
        // at -1 and takes the reflective path. With the current null default, {} and
        // {"android":null} both end with android null.
        if (mask0 == -2) {
            return PaywallProductPackage(
                android = android,
            )
        }
        // The property was absent: use the synthetic constructor so its default applies.
        val localConstructor: Constructor<PaywallProductPackage> =
            this.constructorRef
                ?: PaywallProductPackage::class.java.getDeclaredConstructor(
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
        // The arguments follow the looked-up signature: the list, the mask as the Int that selects
        // defaults, and null for the DEFAULT_CONSTRUCTOR_MARKER slot.
        return localConstructor.newInstance(android, mask0, null)
    }

    override fun toJson(
        writer: JsonWriter,
        value_: PaywallProductPackage?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("android")
        nullableListOfProductPackageAdapter.toJson(writer, value_.android)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PaywallProductPackage)"
}
