/*
 * Converts Result to and from JSON and keeps the quota defaults of 1 and 3 when their keys are
 * absent. fromJson records which quota keys it read in a bit mask. android has no default, so it
 * is tracked only by nullness and must be present and non-null. After the object closes, the
 * adapter calls the plain constructor when both quotas were seen, or else a cached defaults
 * constructor that receives the mask.
 */
package id.kompas.app.refactor.data.remote.dto.general

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ResultJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Result>() {
    private val options: JsonReader.Options = JsonReader.Options.of("mrw_quota_anon", "mrw_quota_regon", "android")

    /**
     * Boxed Integer type, so JSON null is accepted for either quota and kept as null.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "mrwQuotaAnon")

    private val androidAdapter: JsonAdapter<Android> = moshi.adapter(Android::class.java, emptySet(), "android")

    @Volatile
    private var constructorRef: Constructor<Result>? = null

    override fun toString(): String = buildString(28) { append("GeneratedJsonAdapter(").append("Result").append(')') }

    override fun fromJson(reader: JsonReader): Result {
        var mrwQuotaAnon: Int? = null
        var mrwQuotaRegon: Int? = null
        var android: Android? = null
        // Bit 0 is mrw_quota_anon and bit 1 is mrw_quota_regon, and android gets no bit. A quota
        // given as JSON null clears its bit, so the property ends up null instead of taking its
        // default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    mrwQuotaAnon = integerAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    mrwQuotaRegon = integerAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    android = androidAdapter.fromJson(reader) ?: throw Util.unexpectedNull("android", "android", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both quota properties present: call the primary constructor directly.
        if (mask0 == 0xfffffffc.toInt()) {
            return Result(
                android = android ?: throw Util.missingProperty("android", "android", reader),
                mrwQuotaAnon = mrwQuotaAnon,
                mrwQuotaRegon = mrwQuotaRegon,
            )
        } else {
            // Example: JSON with only mrw_quota_anon and android leaves mask 0xfffffffe. Bit 1 is
            // still set, so Kotlin's defaults constructor uses 3 for mrwQuotaRegon, while
            // mrwQuotaAnon keeps the parsed value. The constructor is looked up once and cached in
            // constructorRef.
            val localConstructor: Constructor<Result> =
                this.constructorRef ?: Result::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType, Int::class.javaObjectType,
                    Android::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            return localConstructor.newInstance(
                mrwQuotaAnon,
                mrwQuotaRegon,
                android ?: throw Util.missingProperty("android", "android", reader),
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Result?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("mrw_quota_anon")
        integerAdapter.toJson(writer, value.mrwQuotaAnon)
        writer.name("mrw_quota_regon")
        integerAdapter.toJson(writer, value.mrwQuotaRegon)
        writer.name("android")
        androidAdapter.toJson(writer, value.android)
        writer.endObject()
    }
}
