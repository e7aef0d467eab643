/*
 * Reads and writes the top-level phone-registration response as PhoneRegistered with Moshi.
 * fromJson reads each known key through an adapter for its type, with "data" handed to an adapter
 * for Data from the same Moshi instance, and clears one mask bit per key found. It calls the plain
 * constructor when all five keys were present, or else the default-argument constructor so absent
 * keys take their declared defaults. toJson writes the five keys back in a fixed order.
 */
package id.kompas.app.service.model.phoneRegistered

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import id.kompas.app.refactor.data.remote.dto.shared.Meta
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

internal class PhoneRegisteredJsonAdapter(moshi: Moshi) : JsonAdapter<PhoneRegistered>() {

    /**
     * selectName returns the position in this list, or -1 for any other key; the when branches in
     * fromJson follow the same order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "code", "data",
        "message", "meta",
        "success"
    )

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(), "code"
    )
    /**
     * The JSON key "data" maps to the property mData; fromJson and toJson do this renaming by
     * hand.
     */
    private val nullableDataAdapter: JsonAdapter<Data?> = moshi.adapter(
        Data::class.java,
        emptySet(), "mData"
    )
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "message"
    )
    private val nullableMetaAdapter: JsonAdapter<Meta?> = moshi.adapter(
        Meta::class.java,
        emptySet(), "meta"
    )
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet(), "success"
    )

    /**
     * Looked up on the first parse that misses a key and reused afterwards; volatile so a
     * reference stored by one thread is seen by others.
     */
    @Volatile
    private var constructorRef: Constructor<PhoneRegistered>? = null


    override fun toString(): String {
        return "GeneratedJsonAdapter(PhoneRegistered)"
    }

    override fun fromJson(reader: JsonReader): PhoneRegistered {
        var code: Int? = null
        var data: Data? = null
        var message: String? = null
        var meta: Meta? = null
        var success: Boolean? = null

        // Starts with all bits set; keys clear bit 0 for code through bit 4 for success. An
        // explicit JSON null still clears the bit, so null rather than the default is stored.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    code = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }

                1 -> {
                    data = nullableDataAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }

                2 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }

                3 -> {
                    meta = nullableMetaAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }

                4 -> {
                    success = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }

                -1 -> {
                    // Keys that are not in options are skipped along with their values, so extra
                    // fields do not stop the parse.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All five low bits cleared gives 0xffffffe0. For {"code":200,"success":true} only bits 0
        // and 4 are cleared, leaving 0xffffffee, so the else branch runs.
        if (mask == 0xffffffe0.toInt()) {
            return PhoneRegistered(
                code= code,
                mData= data,
                message= message,
                meta= meta,
                success= success)
        } else {
            // Set mask bits tell this constructor which parameters to default, and the marker
            // argument is null; in the example above mData becomes Data(), message becomes "" and
            // meta becomes Meta().
            val localConstructor: Constructor<PhoneRegistered> =
                this.constructorRef ?: PhoneRegistered::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType,
                    Data::class.java,
                    String::class.java,
                    Meta::class.java,
                    Boolean::class.javaObjectType,
                    Int::class.javaPrimitiveType, 
                    DefaultConstructorMarker::class.java
                ).also { this.constructorRef = it }
            return localConstructor.newInstance(
                code,
                data,
                message,
                meta,
                success,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: PhoneRegistered?) {
        // A null value is rejected here instead of being written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        nullableIntAdapter.toJson(writer, value.code)
        writer.name("data")
        nullableDataAdapter.toJson(writer, value.mData)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)
        writer.name("meta")
        nullableMetaAdapter.toJson(writer, value.meta)
        writer.name("success")
        nullableBooleanAdapter.toJson(writer, value.success)
        writer.endObject()
    }
}
