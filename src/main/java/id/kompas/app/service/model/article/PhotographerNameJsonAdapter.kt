/*
 * Maps JSON objects keyed "meta_key" and "meta_value" onto PhotographerName and back. fromJson
 * accumulates both strings plus a mask of which keys it saw, then picks a constructor from that
 * mask. The reflective defaults constructor is looked up once and reused through a volatile field.
 * toJson writes the two keys in the same order as the options table.
 */
package id.kompas.app.service.model.article

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PhotographerNameJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PhotographerName>() {
    @Volatile
    private var constructorRef: Constructor<PhotographerName>? = null

    /**
     * The order here fixes the branch numbers in fromJson: 0 is meta_key and 1 is meta_value.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("meta_key", "meta_value")

    /**
     * One nullable string adapter serves both properties, since both are String?.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "metaKey")

    override fun fromJson(reader: JsonReader): PhotographerName {
        var metaKey: String? = null
        var metaValue: String? = null
        // Each key read clears its own low bit (bit 0 for metaKey, bit 1 for metaValue). The final
        // mask tells the defaults constructor which parameters were never supplied.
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
                    metaKey = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0XFFFFFFFE.toInt()
                }
                1 -> {
                    metaValue = nullableStringAdapter.fromJson(reader)
                    // {"meta_value": null} clears bit 1 and stores null, so metaValue ends up
                    // null, not "-".
                    mask0 = mask0 and 0XFFFFFFFD.toInt()
                }
            }
        }
        reader.endObject()
        // If only meta_key was read, mask0 is 0xFFFFFFFE. Bit 1 stays set, so metaValue becomes
        // "-" via the else branch.
        if (mask0 == 0XFFFFFFFC.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return PhotographerName(
                    metaKey = metaKey,
                    metaValue = metaValue
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            var localConstructor: Constructor<PhotographerName>? = this.constructorRef
            if (localConstructor == null) {
                // Parameter types and order must match the synthetic constructor, or
                // getDeclaredConstructor throws NoSuchMethodException.
                localConstructor = PhotographerName::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            return localConstructor.newInstance(
                    metaKey,
                    metaValue,
                    mask0,
                    null
            )
        }
    }

    /**
     * Passing null throws. Wrapping this adapter with nullSafe() is what lets null instances be
     * written.
     */
    override fun toJson(writer: JsonWriter, value_: PhotographerName?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("meta_key")
        nullableStringAdapter.toJson(writer, value_.metaKey)
        writer.name("meta_value")
        nullableStringAdapter.toJson(writer, value_.metaValue)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 38 equals the length of "GeneratedJsonAdapter(PhotographerName)".
        return StringBuilder(38)
                .append("GeneratedJsonAdapter(").append("PhotographerName").append(')')
                .toString()
    }
}
