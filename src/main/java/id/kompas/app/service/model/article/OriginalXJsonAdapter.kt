/*
 * Reads and writes OriginalX JSON. fromJson walks the object's names, fills locals and a presence
 * mask, and then builds the value. It uses the direct constructor when every key appeared and the
 * reflective defaults constructor otherwise. toJson emits both keys from the instance's
 * properties.
 */
package id.kompas.app.service.model.article

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OriginalXJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OriginalX>() {
    @Volatile
    private var constructorRef: Constructor<OriginalX>? = null

    /**
     * selectName returns 0 for "mime-type", 1 for "permalink" and -1 for anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("mime-type", "permalink")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "mimeType")

    override fun fromJson(reader: JsonReader): OriginalX {
        var mimeType: String? = null
        var permalink: String? = null
        // Starting at -1 sets every bit, which by default means "use the declared default" for
        // each parameter.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value of an unknown key has to be consumed too, or the next
                    // hasNext/selectName would see it instead of a name.
                    reader.skipValue()
                }
                0 -> {
                    mimeType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0XFFFFFFFE.toInt()
                }
                1 -> {
                    permalink = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0XFFFFFFFD.toInt()
                }
            }
        }
        reader.endObject()
        // With both keys present the mask is 0xFFFFFFFC. With an empty object it stays -1, and the
        // reflective path yields mimeType "-" and permalink "-".
        if (mask0 == 0XFFFFFFFC.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return OriginalX(
                    mimeType = mimeType,
                    permalink = permalink
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            var localConstructor: Constructor<OriginalX>? = this.constructorRef
            if (localConstructor == null) {
                localConstructor = OriginalX::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            // The trailing null fills the marker parameter, which exists only to keep this
            // constructor's signature distinct.
            return localConstructor.newInstance(
                    mimeType,
                    permalink,
                    mask0,
                    null
            )
        }
    }

    /**
     * A null instance is refused here. Null properties are passed to the string adapter, and the
     * writer's serializeNulls setting decides whether they appear.
     */
    override fun toJson(writer: JsonWriter, value_: OriginalX?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("mime-type")
        nullableStringAdapter.toJson(writer, value_.mimeType)
        writer.name("permalink")
        nullableStringAdapter.toJson(writer, value_.permalink)
        writer.endObject()
    }

    override fun toString(): String {
        // 31 is the exact length of the resulting text, so the builder never grows.
        return StringBuilder(31)
                .append("GeneratedJsonAdapter(").append("OriginalX").append(')')
                .toString()
    }
}
