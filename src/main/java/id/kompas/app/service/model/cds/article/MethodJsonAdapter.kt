/*
 * Converts a Method to and from a JSON object whose single key, method, may be missing or null.
 * fromJson records in bit 0 of mask whether the key appeared. If it did, the constructor gets the
 * value that was read, even null. If not, Kotlin's default-argument constructor, found by
 * reflection and cached in constructorRef, supplies the declared default.
 */
package id.kompas.app.service.model.cds.article

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MethodJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Method>() {
    private val options: JsonReader.Options = JsonReader.Options.of("method")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "method")

    @Volatile
    private var constructorRef: Constructor<Method>? = null

    public override fun fromJson(reader: JsonReader): Method {
        var method: String? = null
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    method = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }
            }
        }
        reader.endObject()
        // Example: {"method":null} clears bit 0, mask becomes -2 (0xfffffffe) and Method(null) is
        // built; {} leaves mask at -1, so the default "-" is used.
        if (mask == 0xfffffffe.toInt()) {
            return Method(
                method = method
            )
        }
        // The parameter types must follow Method's constructor plus the int mask and the marker,
        // or the lookup fails at run time.
        val localConstructor: Constructor<Method> = this.constructorRef ?:
        Method::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            method,
            mask,
            null
        )
    }

    public override fun toJson(writer: JsonWriter, value_: Method?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("method")
        nullableStringAdapter.toJson(writer, value_.method)
        writer.endObject()
    }

    public override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Method").append(')')
    }
}
