/*
 * Converts between AikoErrorResponseDto and its JSON object with Moshi. fromJson tracks the keys
 * it sees in a bitmask. When all three keys arrived it calls the plain constructor; otherwise it
 * uses the cached reflective default-argument constructor. toJson writes the three keys in fixed
 * order.
 */
package id.kompas.app.refactor.data.remote.dto.aiko.converse

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import id.kompas.app.refactor.data.remote.dto.aiko.AikoQuotaInfo
import java.lang.reflect.Constructor

class AikoErrorResponseDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AikoErrorResponseDto>() {

    /**
     * Index order 0 to 2 here must match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "error",
        "message",
        "quota_info"
    )

    /**
     * Shared by both String properties, error and message.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "error"
    )

    private val quotaInfoAdapter: JsonAdapter<AikoQuotaInfo?> = moshi.adapter(
        AikoQuotaInfo::class.java,
        emptySet(),
        "quotaInfo"
    )

    @Volatile
    private var constructorRef: Constructor<AikoErrorResponseDto>? = null

    override fun fromJson(reader: JsonReader): AikoErrorResponseDto {
        var error: String? = null
        var message: String? = null
        var quotaInfo: AikoQuotaInfo? = null
        // Bits 0x01, 0x02 and 0x04 are cleared as error, message and quota_info are read; unknown
        // keys leave the mask untouched.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    error = stringAdapter.fromJson(reader)
                    mask = mask and 0x01.inv()
                }

                1 -> {
                    message = stringAdapter.fromJson(reader)
                    mask = mask and 0x02.inv()
                }

                2 -> {
                    quotaInfo = quotaInfoAdapter.fromJson(reader)
                    mask = mask and 0x04.inv()
                }
            }
        }
        reader.endObject()
        // Example: a body with only error leaves 0xFFFFFFFE, which fails this check and takes the
        // reflective path with message and quotaInfo defaulted.
        if (mask == 0xfffffff8.toInt()) {
            // Every field was present, call constructor directly
            return AikoErrorResponseDto(
                error,
                message,
                quotaInfo
            )
        } else {
            // Reflection call constructor with default value
            var localConstructor: Constructor<AikoErrorResponseDto>? = this.constructorRef
            if (localConstructor == null) {
                // Kotlin's default-argument constructor takes three values, an int of default
                // bits, then the marker type, which the trailing null below fills.
                localConstructor = AikoErrorResponseDto::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    AikoQuotaInfo::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = localConstructor
            }
            return localConstructor.newInstance(
                error,
                message,
                quotaInfo,
                mask,
                null
            )
        }
    }

    /**
     * Refuses a null DTO and otherwise writes error, message and quota_info in that order.
     */
    override fun toJson(
        writer: JsonWriter,
        value: AikoErrorResponseDto?
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("error")
            this.stringAdapter.toJson(writer, value.error)
            writer.name("message")
            this.stringAdapter.toJson(writer, value.message)
            writer.name("quota_info")
            this.quotaInfoAdapter.toJson(writer, value.quotaInfo)
            writer.endObject()
        }
    }

    /**
     * Debug label only; 42 is just the initial capacity.
     */
    override fun toString(): String {
        val sb = StringBuilder(42)
        sb.append("GeneratedJsonAdapter").append('(').append("AikoErrorResponseDto").append(')')
        return sb.toString()
    }
}
