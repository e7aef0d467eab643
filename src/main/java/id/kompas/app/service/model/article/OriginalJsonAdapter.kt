/*
 * Converts JSON objects with "mime-type" and "permalink" keys to and from Original. fromJson reads
 * the keys in any order and records in a bit mask which ones appeared. It then calls the plain
 * constructor, or the cached reflective defaults constructor so that absent keys take Original's
 * own defaults. toJson writes both keys in a fixed order.
 */
package id.kompas.app.service.model.article

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OriginalJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Original>() {
    /**
     * Filled in lazily on the first read that lacks a key. Threads that race may each look it up;
     * the last write is the one kept.
     */
    @Volatile
    private var constructorRef: Constructor<Original>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("mime-type", "permalink")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "mimeType")

    override fun fromJson(reader: JsonReader): Original {
        var mimeType: String? = null
        var permalink: String? = null
        // All bits start set. Bit 0 is cleared when mime-type is read and bit 1 when permalink is
        // read, so a bit still set means that parameter takes its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    mimeType = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the JSON value is null, so an explicit null is
                    // kept rather than replaced by the default. A repeated key just overwrites the
                    // earlier value.
                    mask0 = mask0 and 0XFFFFFFFE.toInt()
                }
                1 -> {
                    permalink = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0XFFFFFFFD.toInt()
                }
            }
        }
        reader.endObject()
        // For example, a body holding only permalink leaves mask0 at 0xFFFFFFFD, and its set bit 0
        // makes the reflective path default mimeType.
        if (mask0 == 0XFFFFFFFC.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return Original(
                    mimeType = mimeType,
                    permalink = permalink
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            var localConstructor: Constructor<Original>? = this.constructorRef
            if (localConstructor == null) {
                // The lookup must list exactly the synthetic constructor's parameters: both
                // properties, the int mask, then the marker type.
                localConstructor = Original::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            return localConstructor.newInstance(
                    mimeType,
                    permalink,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Original?) {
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
        return StringBuilder(30)
                .append("GeneratedJsonAdapter(").append("Original").append(')')
                .toString()
    }
}
