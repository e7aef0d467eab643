/*
 * Converts between JSON objects holding seven quota keys and AikoQuotaInfo for Moshi. fromJson
 * stores each recognised value in a nullable local and clears one bit of an int mask for each key
 * seen. When every key was present, it calls the constructor directly. Otherwise it passes the
 * mask to Kotlin's synthetic default-argument constructor, which is looked up once by reflection
 * and cached. toJson writes all seven keys in declaration order through the same boxed-type
 * adapters.
 */
package id.kompas.app.refactor.data.remote.dto.aiko

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AikoQuotaInfoJsonAdapter(moshi: Moshi) : JsonAdapter<AikoQuotaInfo>() {
    /**
     * The index order here must match the when branches and the mask bits: index n clears bit 1
     * shl n, so current_usage is 0x01 and reset_in_seconds is 0x40.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "current_usage",
        "max_quota",
        "quota_exceeded",
        "quota_period",
        "remaining",
        "reset_date",
        "reset_in_seconds",
    )
    /**
     * Uses the boxed class so the adapter can yield null; this one instance serves current_usage,
     * max_quota and remaining.
     */
    private val nullableIntAdapter = moshi.adapter<Int>(
        Int::class.javaObjectType,
        emptySet(),
        "currentUsage",
    )
    private val nullableBooleanAdapter = moshi.adapter<Boolean>(
        Boolean::class.javaObjectType,
        emptySet(),
        "quotaExceeded",
    )
    private val nullableStringAdapter = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "quotaPeriod",
    )
    private val nullableLongAdapter = moshi.adapter<Long>(
        Long::class.javaObjectType,
        emptySet(),
        "resetInSeconds",
    )

    /**
     * Holds the reflective constructor after the first call that needs it; calls that race before
     * it is stored each do the lookup themselves.
     */
    @Volatile
    private var cachedConstructor: Constructor<AikoQuotaInfo>? = null

    override fun fromJson(reader: JsonReader): AikoQuotaInfo {
        var currentUsage: Int? = null
        var maxQuota: Int? = null
        var quotaExceeded: Boolean? = null
        var quotaPeriod: String? = null
        var remaining: Int? = null
        var resetDate: String? = null
        var resetInSeconds: Long? = null
        // Each property read clears its bit; all seven read gives -0x80
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null is accepted and still clears the bit, so the property
                // counts as given and stays null rather than taking its default.
                0 -> {
                    currentUsage = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x01.inv()
                }
                1 -> {
                    maxQuota = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x02.inv()
                }
                2 -> {
                    quotaExceeded = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0x04.inv()
                }
                3 -> {
                    quotaPeriod = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x08.inv()
                }
                4 -> {
                    remaining = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    resetDate = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    resetInSeconds = nullableLongAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // For a body with only current_usage and remaining, the mask is -1 with 0x01 and 0x10
        // cleared, which is -18. This check then fails and the reflective path below runs.
        if (mask == -0x80) {
            return AikoQuotaInfo(
                currentUsage = currentUsage,
                maxQuota = maxQuota,
                quotaExceeded = quotaExceeded,
                quotaPeriod = quotaPeriod,
                remaining = remaining,
                resetDate = resetDate,
                resetInSeconds = resetInSeconds,
            )
        }

        // Seven boxed property types, a primitive int for the mask and the marker type select the
        // synthetic constructor. Parameters whose bits remain set receive their declared defaults,
        // so the -18 example gives null for the other five properties.
        val localConstructor = cachedConstructor ?: AikoQuotaInfo::class.java.getDeclaredConstructor(
            Int::class.javaObjectType,
            Int::class.javaObjectType,
            Boolean::class.javaObjectType,
            String::class.java,
            Int::class.javaObjectType,
            String::class.java,
            Long::class.javaObjectType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { cachedConstructor = it }

        // The trailing null fills the marker slot.
        return localConstructor.newInstance(
            currentUsage,
            maxQuota,
            quotaExceeded,
            quotaPeriod,
            remaining,
            resetDate,
            resetInSeconds,
            mask,
            null,
        )
    }

    /**
     * Every property goes through its adapter, null or not, in the same key order that options
     * uses.
     */
    override fun toJson(writer: JsonWriter, value: AikoQuotaInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("current_usage")
        nullableIntAdapter.toJson(writer, value.currentUsage)
        writer.name("max_quota")
        nullableIntAdapter.toJson(writer, value.maxQuota)
        writer.name("quota_exceeded")
        nullableBooleanAdapter.toJson(writer, value.quotaExceeded)
        writer.name("quota_period")
        nullableStringAdapter.toJson(writer, value.quotaPeriod)
        writer.name("remaining")
        nullableIntAdapter.toJson(writer, value.remaining)
        writer.name("reset_date")
        nullableStringAdapter.toJson(writer, value.resetDate)
        writer.name("reset_in_seconds")
        nullableLongAdapter.toJson(writer, value.resetInSeconds)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AikoQuotaInfo)"
}
