/*
 * Converts a UserDetail to and from a JSON object with the keys success, code, message, meta and
 * data, handing each value to a nested adapter taken from the Moshi instance. Reading collects the
 * five values and records in a bit mask which keys appeared. It then builds the object through the
 * plain constructor, or, when some key was absent, through a reflected constructor that fills the
 * missing ones with their defaults. Writing always emits all five names in a fixed order. The
 * reflected constructor is kept in a shared field after its first lookup.
 */
package id.kompas.app.service.model.akun

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserDetailJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserDetail>() {

    /**
     * Key order here fixes the index that selectName returns, so success is 0 and data is 4; it
     * must stay in step with the when branches and the mask bits below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "success", "code", "message", "meta", "data"
    )

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType, emptySet(), "success"
    )

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType, emptySet(), "code"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "message"
    )

    private val nullableMetaAdapter: JsonAdapter<Meta?> = moshi.adapter(
        Meta::class.java, emptySet(), "meta"
    )

    private val nullableDataAdapter: JsonAdapter<Data?> = moshi.adapter(
        Data::class.java, emptySet(), "data"
    )

    /**
     * Volatile so a constructor stored by one thread is seen by others; it is looked up on the
     * first read that lacks a key and reused after that.
     */
    @Volatile
    private var constructorRef: Constructor<UserDetail>? = null

    override fun fromJson(reader: JsonReader): UserDetail {
        reader.beginObject()
        // Each property read clears its bit; any bit left set means that property uses its default.
        var mask = -1
        var success: Boolean? = null
        var code: Int? = null
        var message: String? = null
        var meta: Meta? = null
        var data: Data? = null
        while (reader.hasNext()) {
            // Unmatched names give -1 and are skipped along with their value; a repeated key is
            // read again, and the later value replaces the earlier one.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    success = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    code = nullableIntAdapter.fromJson(reader)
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
                    data = nullableDataAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
        // -32 is -1 with its five low bits cleared, meaning every key was present, even if only
        // with JSON null, so no default is needed.
        if (mask == -32) {
            return UserDetail(
                success = success,
                code = code,
                message = message,
                meta = meta,
                data = data
            )
        } else {
            val localConstructor = this.constructorRef ?: UserDetail::class.java.getDeclaredConstructor(
                Boolean::class.javaObjectType, Int::class.javaObjectType,
                String::class.java, Meta::class.java, Data::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            return localConstructor.newInstance(
                success, code, message, meta, data, mask, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: UserDetail?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("success")
        nullableBooleanAdapter.toJson(writer, value_.success)
        writer.name("code")
        nullableIntAdapter.toJson(writer, value_.code)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.name("meta")
        nullableMetaAdapter.toJson(writer, value_.meta)
        writer.name("data")
        nullableDataAdapter.toJson(writer, value_.data)
        writer.endObject()
    }

    override fun toString(): String = StringBuilder(32)
        .append("GeneratedJsonAdapter(")
        .append("UserDetail")
        .append(')')
        .toString()
}
