/*
 * Reads and writes OtpData, falling back to the class default of zero for either key missing from
 * the JSON. A two-bit mask tracks which keys appeared. With both keys present the plain
 * constructor runs; otherwise a cached reflective defaults constructor receives the mask.
 */
package id.kompas.app.refactor.data.remote.dto.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class OtpDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<OtpData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("countdown", "remainingOtp")

    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "countdown")

    /**
     * Reused after the first partial object is read, and kept Volatile so that other threads see
     * the cached value.
     */
    @Volatile
    private var constructorRef: Constructor<OtpData>? = null

    public override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("OtpData").append(')')
    }

    public override fun fromJson(reader: JsonReader): OtpData {
        var countdown: Int? = null
        var remainingOtp: Int? = null
        // Bit 0 stands for countdown and bit 1 for remainingOtp, and each bit is cleared when its
        // key is read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    countdown = this.integerAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    remainingOtp = this.integerAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with bits 0 and 1 cleared is -4, so both keys were present.
        if (mask0 == -4) {
            return OtpData(
                    countdown = countdown,
                    remainingOtp = remainingOtp
            )
        }
        val localConstructor: Constructor<OtpData> = this.constructorRef
                ?: OtpData::class.java.getDeclaredConstructor(Integer::class.javaObjectType,
                Integer::class.javaObjectType, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
        }
        // For {"countdown":30}, mask0 is -2, so the defaults constructor sets remainingOtp to 0
        // while countdown keeps 30.
        return localConstructor.newInstance(countdown, remainingOtp, mask0, null)
    }

    public override fun toJson(writer: JsonWriter, `value_`: OtpData?) {
        // A null OtpData throws here; callers that want JSON null must use a null-safe wrapper of
        // this adapter.
        if (`value_` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("countdown")
        this.integerAdapter.toJson(writer, `value_`.countdown)
        writer.name("remainingOtp")
        this.integerAdapter.toJson(writer, `value_`.remainingOtp)
        writer.endObject()
    }
}
