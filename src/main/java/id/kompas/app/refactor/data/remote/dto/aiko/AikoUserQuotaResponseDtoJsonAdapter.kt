/*
 * Converts AikoUserQuotaResponseDto to and from JSON with Moshi. fromJson walks the object once,
 * matches each key against a fixed option table, and hands the value to a delegate adapter for its
 * type, clearing one mask bit for each key seen. Once the object ends, the mask picks the
 * constructor. When all seven keys appeared it calls the direct constructor. Otherwise it uses
 * Kotlin's synthetic defaults constructor, fetched by reflection and cached in constructorRef.
 * toJson writes the seven keys back in table order.
 */
package id.kompas.app.refactor.data.remote.dto.aiko

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AikoUserQuotaResponseDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<AikoUserQuotaResponseDto>() {
    /**
     * Each name's index in this table is the case number in fromJson's when, so reordering names
     * without moving the cases would bind values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("current_usage", "max_quota",
        "quota_exceeded", "quota_period", "remaining", "reset_date", "reset_in_seconds")

    /**
     * One Int delegate serves currentUsage, maxQuota and remaining, and the boxed class is
     * requested so the adapter's type can carry null.
     */
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
        "currentUsage")

    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "quotaExceeded")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "quotaPeriod")

    private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
        emptySet(), "resetInSeconds")

    /**
     * Volatile, so a constructor cached by one thread is visible to the others; concurrent first
     * calls may each look it up, and the last write is kept.
     */
    @Volatile
    private var constructorRef: Constructor<AikoUserQuotaResponseDto>? = null

    override fun fromJson(reader: JsonReader): AikoUserQuotaResponseDto {
        // Starts with every bit set; bit n is cleared when option n is read, so a bit still set
        // marks an absent key.
        var mask = -1
        var currentUsage: Int? = null
        var maxQuota: Int? = null
        var quotaExceeded: Boolean? = null
        var quotaPeriod: String? = null
        var remaining: Int? = null
        var resetDate: String? = null
        var resetInSeconds: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears twice is read twice, and the later value overwrites the earlier
            // one.
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    currentUsage = this.intAdapter.fromJson(reader)
                    // The delegate's result, null included, is stored and the bit is cleared; no
                    // null check is made because the property is nullable.
                    mask = mask and (1 shl 0).inv()
                }

                1 -> {
                    maxQuota = this.intAdapter.fromJson(reader)
                    mask = mask and (1 shl 1).inv()
                }

                2 -> {
                    quotaExceeded = this.booleanAdapter.fromJson(reader)
                    mask = mask and (1 shl 2).inv()
                }

                3 -> {
                    quotaPeriod = this.stringAdapter.fromJson(reader)
                    mask = mask and (1 shl 3).inv()
                }

                4 -> {
                    remaining = this.intAdapter.fromJson(reader)
                    mask = mask and (1 shl 4).inv()
                }

                5 -> {
                    resetDate = this.stringAdapter.fromJson(reader)
                    mask = mask and (1 shl 5).inv()
                }

                6 -> {
                    resetInSeconds = this.longAdapter.fromJson(reader)
                    mask = mask and (1 shl 6).inv()
                }
            }
        }
        reader.endObject()
        // When all seven keys are present, bits 0-6 are cleared, which leaves -1 without its low
        // 0x7F, i.e. 0xffffff80.
        if (mask == 0xffffff80.toInt()) {
            // All parameters match the Kotlin constructor's signature, so use the fast path.
            return AikoUserQuotaResponseDto(
                currentUsage = currentUsage,
                maxQuota = maxQuota,
                quotaExceeded = quotaExceeded,
                quotaPeriod = quotaPeriod,
                remaining = remaining,
                resetDate = resetDate,
                resetInSeconds = resetInSeconds,
            )
        } else {
            // Reflectively fetch the constructor and bind to it.
            val localConstructor = this.constructorRef ?: AikoUserQuotaResponseDto::class.java.getDeclaredConstructor(
                Int::class.javaObjectType, Int::class.javaObjectType, Boolean::class.javaObjectType, String::class.java,
                Int::class.javaObjectType, String::class.java, Long::class.javaObjectType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }

            // The constructor fetched above takes the seven values, the mask and a
            // DefaultConstructorMarker, and the trailing null fills that marker. Each set bit
            // makes it use that property's default, null here. For example, JSON holding only
            // current_usage and remaining gives mask 0xffffffee.
            return localConstructor.newInstance(currentUsage, maxQuota, quotaExceeded, quotaPeriod, remaining, resetDate,
                resetInSeconds, mask, null)
        }
    }

    /**
     * Writes all seven names in table order and passes null values to the delegates rather than
     * skipping them. A null value_ is rejected, so callers that need null must wrap the adapter
     * with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: AikoUserQuotaResponseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("current_usage")
        this.intAdapter.toJson(writer, value_.currentUsage)
        writer.name("max_quota")
        this.intAdapter.toJson(writer, value_.maxQuota)
        writer.name("quota_exceeded")
        this.booleanAdapter.toJson(writer, value_.quotaExceeded)
        writer.name("quota_period")
        this.stringAdapter.toJson(writer, value_.quotaPeriod)
        writer.name("remaining")
        this.intAdapter.toJson(writer, value_.remaining)
        writer.name("reset_date")
        this.stringAdapter.toJson(writer, value_.resetDate)
        writer.name("reset_in_seconds")
        this.longAdapter.toJson(writer, value_.resetInSeconds)
        writer.endObject()
    }

    /**
     * 46 is the exact length of the resulting text and serves as the builder's initial capacity.
     */
    override fun toString(): String {
        return buildString(46) {
            append("GeneratedJsonAdapter(").append("AikoUserQuotaResponseDto").append(')')
        }
    }
}
