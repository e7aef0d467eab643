/*
 * Converts phone-registration JSON objects to and from Data with Moshi. fromJson reads each known
 * key through an adapter for its type and records in a bit mask which constructor parameters
 * appeared. With all four present it calls the plain constructor; otherwise it uses Kotlin's
 * default-argument constructor, so missing keys keep their declared defaults. errorCode is not a
 * constructor parameter, so both paths set it on the built object afterwards. toJson writes all
 * five keys in a fixed order.
 */
package id.kompas.app.service.model.phoneRegistered

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

internal class DataJsonAdapter(moshi: Moshi) : JsonAdapter<Data>() {

    /**
     * selectName returns the position in this list, or -1 for any other key, so the when branches
     * in fromJson must follow this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "registered", "registeredBy",
        "countdown", "remainingOtp", "errorCode"
    )

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet(), "registered"
    )
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "registeredBy"
    )
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(), "remainingOtp"
    )

    /**
     * Looked up on the first parse that lacks a key and reused afterwards; volatile so a reference
     * stored by one thread is seen by others.
     */
    @Volatile
    private var constructorRef: Constructor<Data>? = null


    override fun toString(): String {
        return "GeneratedJsonAdapter(Data)"
    }

    override fun fromJson(reader: JsonReader): Data {
        var registered: Boolean? = null
        var registeredBy: String? = null
        var countdown: String? = null
        var remainingOtp: Int? = null
        var errorCode: String? = null

        // Starts with all bits set, and each known constructor key clears its own bit, from bit 0
        // for registered to bit 3 for remainingOtp. An explicit JSON null still clears the bit, so
        // the object gets null rather than the default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    registered = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }

                1 -> {
                    registeredBy = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }

                2 -> {
                    countdown = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }

                3 -> {
                    remainingOtp = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }

                // errorCode leaves the mask alone; when the key is absent it stays null.
                4 -> errorCode = nullableStringAdapter.fromJson(reader)


                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All four low bits cleared means every parameter was read. For {"registered":true} only
        // bit 0 is cleared, giving 0xfffffffe, so the else branch runs.
        if (mask == 0xfffffff0.toInt()) {
            return Data(
                registered= registered,
                registeredBy= registeredBy,
                countdown= countdown,
                remainingOtp= remainingOtp).also { it.errorCode = errorCode }
        } else {
            // Set mask bits tell this constructor which parameters to default, and the marker
            // argument is passed as null; in the example above registeredBy and countdown become
            // "" and remainingOtp becomes 0.
            val localConstructor: Constructor<Data> = this.constructorRef ?: Data::class.java.getDeclaredConstructor(
                Boolean::class.javaObjectType,
                String::class.java,
                String::class.java,
                Int::class.javaObjectType,
                Int::class.javaPrimitiveType, 
                DefaultConstructorMarker::class.java
            ).also { this.constructorRef = it }
            return localConstructor.newInstance(
                registered,
                registeredBy,
                countdown,
                remainingOtp,
                mask,
                null
            ).also { it.errorCode = errorCode }
        }
    }

    override fun toJson(writer: JsonWriter, value: Data?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("registered")
        nullableBooleanAdapter.toJson(writer, value.registered)
        writer.name("registeredBy")
        nullableStringAdapter.toJson(writer, value.registeredBy)
        writer.name("countdown")
        nullableStringAdapter.toJson(writer, value.countdown)
        writer.name("remainingOtp")
        nullableIntAdapter.toJson(writer, value.remainingOtp)
        writer.name("errorCode")
        nullableStringAdapter.toJson(writer, value.errorCode)
        writer.endObject()
    }
}
