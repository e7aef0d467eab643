/*
 * Converts a UserStatus to and from a JSON object with the keys isVerified, phoneVerified and
 * clickDate. Both flags share one Boolean adapter and the date uses a String adapter, all taken
 * from the Moshi instance. Reading tracks in a bit mask which keys appeared. It uses the plain
 * constructor when all three were present, and otherwise a cached reflected constructor that
 * applies the class's defaults to the absent ones.
 */
package id.kompas.app.service.model.akun

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserStatusJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserStatus>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "isVerified", "phoneVerified", "clickDate"
    )

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType, emptySet(), "isVerified"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "clickDate"
    )

    /**
     * Volatile so a constructor cached by one thread is seen by others; it is filled on the first
     * read that misses a key.
     */
    @Volatile
    private var constructorRef: Constructor<UserStatus>? = null

    override fun fromJson(reader: JsonReader): UserStatus {
        reader.beginObject()
        // Each property read clears its bit; any bit left set means that property uses its default.
        var mask = -1
        var isVerified: Boolean? = null
        var phoneVerified: Boolean? = null
        var clickDate: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    isVerified = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    phoneVerified = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    clickDate = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // -8 is -1 with its three low bits cleared. For {"isVerified": true} the mask ends as -2,
        // so the other branch runs and phoneVerified gets its default of false. A key sent as null
        // still clears its bit, so it keeps null instead of the default.
        if (mask == -8) {
            return UserStatus(
                isVerified = isVerified,
                phoneVerified = phoneVerified,
                clickDate = clickDate
            )
        } else {
            val localConstructor = this.constructorRef ?: UserStatus::class.java.getDeclaredConstructor(
                Boolean::class.javaObjectType, Boolean::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            return localConstructor.newInstance(
                isVerified, phoneVerified, clickDate, mask, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: UserStatus?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, with nulls written as nulls; whether those pairs appear in
        // the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("isVerified")
        nullableBooleanAdapter.toJson(writer, value_.isVerified)
        writer.name("phoneVerified")
        nullableBooleanAdapter.toJson(writer, value_.phoneVerified)
        writer.name("clickDate")
        nullableStringAdapter.toJson(writer, value_.clickDate)
        writer.endObject()
    }

    override fun toString(): String = StringBuilder(32)
        .append("GeneratedJsonAdapter(")
        .append("UserStatus")
        .append(')')
        .toString()
}
