/*
 * Converts PurchaseTokenRequest to and from JSON, with separate adapters for the required ints,
 * the strings and the nullable type. fromJson uses a bit mask to track whether the defaulted type
 * key was seen. If it was, fromJson calls the primary constructor. Otherwise it calls Kotlin's
 * default-argument constructor through reflection, looked up once and cached, so that type
 * receives its declared default. toJson emits the properties in declaration order.
 */
package id.kompas.app.refactor.data.remote.request.account.subscription

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.DEFAULT_CONSTRUCTOR_MARKER
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor

class PurchaseTokenRequestJsonAdapter(moshi: Moshi) : JsonAdapter<PurchaseTokenRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("loginType", "packageName", "sku", "token", "type")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(kotlin.Int::class.java, emptySet(), "loginType")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(kotlin.String::class.java, emptySet(), "packageName")

    /**
     * javaObjectType requests the boxed Integer, so this adapter can yield and accept null, which
     * the primitive Int adapter used for loginType rejects.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(kotlin.Int::class.javaObjectType, emptySet(), "type")

    /**
     * Volatile so that a constructor cached by one thread is visible to others. Concurrent first
     * reads may each perform the lookup.
     */
    @Volatile
    private var constructor: Constructor<PurchaseTokenRequest>? = null

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("PurchaseTokenRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): PurchaseTokenRequest {
        var loginType: Int? = null
        var packageName: String? = null
        var sku: String? = null
        var token: String? = null
        var type: Int? = null
        // Every bit starts set, meaning "use the default". Bit 4 (0x10) matches type, the fifth
        // constructor parameter and the only one with a default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    loginType = intAdapter.fromJson(reader) ?: throw unexpectedNull("loginType", "loginType",
                            reader)
                }
                1 -> {
                    packageName = stringAdapter.fromJson(reader) ?: throw unexpectedNull("packageName",
                            "packageName", reader)
                }
                2 -> {
                    sku = stringAdapter.fromJson(reader) ?: throw unexpectedNull("sku", "sku", reader)
                }
                3 -> token = stringAdapter.fromJson(reader) ?: throw unexpectedNull("token", "token",
                        reader)
                4 -> {
                    // Here a JSON null is accepted and kept, so {"type":null} yields a null type,
                    // not the default 1.
                    type = nullableIntAdapter.fromJson(reader)
                    // Clearing bit 4 turns -1 into 0xffffffef, marking type as supplied.
                    mask = mask and 0xffffffef.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The mask equals this value only when type appeared. Every argument is then known, and no
        // reflection is needed.
        if (mask == 0xffffffef.toInt()) {
            return PurchaseTokenRequest(
                    loginType ?: throw missingProperty("loginType", "loginType", reader),
                packageName ?: throw missingProperty("packageName", "packageName", reader),
                sku ?: throw missingProperty("sku", "sku", reader),
                token ?: throw missingProperty("token", "token", reader),
                type
            )
        } else {
            // The lookup matches the five property types, followed by the Int mask and the
            // DefaultConstructorMarker that Kotlin appends to default-argument constructors.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructor
            ?: PurchaseTokenRequest::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                    String::class.java, String::class.java, String::class.java,
                    Int::class.javaObjectType, Int::class.javaPrimitiveType,
                        DEFAULT_CONSTRUCTOR_MARKER).also{this.constructor = it}
            // With type absent, the mask keeps bit 4 set, so passing null for type still produces
            // type = 1. Required fields still throw if missing, and the marker argument is null.
            return localConstructor.newInstance(
                loginType ?: throw missingProperty("loginType", "loginType", reader),
                packageName ?: throw missingProperty("packageName", "packageName", reader),
                sku ?: throw missingProperty("sku", "sku", reader),
                token ?: throw missingProperty("token", "token", reader),
                type,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, struct: PurchaseTokenRequest?) {
        if (struct == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("loginType")
        intAdapter.toJson(writer, struct.loginType)

        writer.name("packageName")
        stringAdapter.toJson(writer, struct.packageName)

        writer.name("sku")
        stringAdapter.toJson(writer, struct.sku)

        writer.name("token")
        stringAdapter.toJson(writer, struct.token)

        writer.name("type")
        nullableIntAdapter.toJson(writer, struct.type)

        writer.endObject()
    }
}
