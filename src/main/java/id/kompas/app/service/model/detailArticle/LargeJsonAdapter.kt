/*
 * Maps Large to and from a JSON object with the keys "height", "mime-type", "permalink" and
 * "width"; "mime-type" is bound to the mimetype property. fromJson clears one mask bit per key it
 * reads. When the object ends, it uses the plain constructor only if all four keys were seen.
 * Otherwise it calls Kotlin's defaults-aware constructor, looked up by reflection once and kept in
 * constructorRef. toJson writes the four fields in the same order.
 */
package id.kompas.app.service.model.detailArticle

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LargeJsonAdapter(moshi: Moshi) : JsonAdapter<Large>() {
    /**
     * Positions 0 to 3 are both the selectName results matched in fromJson and the mask bits those
     * branches clear.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("height", "mime-type", "permalink", "width")

    /**
     * Boxed Integer type, so a JSON null is read as null rather than failing.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "height")

    /**
     * Shared by both string properties, mimetype and permalink.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "mimetype")

    @Volatile
    private var constructorRef: Constructor<Large>? = null

    override fun fromJson(reader: JsonReader): Large {
        var height: Int? = null
        var mimetype: String? = null
        var permalink: String? = null
        var width: Int? = null
        // Starts as all ones. Any bit still set at the end tells the constructor to substitute
        // that property's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    height = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and -2
                }

                1 -> {
                    mimetype = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and -3
                }

                2 -> {
                    permalink = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and -5
                }

                3 -> {
                    width = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and -9
                }

                -1 -> {
                    // Unrecognised keys and their values are skipped. A repeated known key simply
                    // overwrites the earlier value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -16 has bits 0 to 3 cleared, meaning every key appeared, even if some held JSON null.
        if (mask0 == -16) {
            return Large(
                height = height,
                mimetype = mimetype,
                permalink = permalink,
                width = width
            )
        } else {
            // A local copy makes the null check and the call use the same reference.
            var localConstructor = constructorRef
            if (localConstructor == null) {
                localConstructor = Large::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    Int::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                constructorRef = localConstructor
            }
            // For example, JSON with only height and width gives -1 & -2 & -9 = -10. Bits 1 and 2
            // stay set, so mimetype and permalink become "-".
            return localConstructor.newInstance(
                height,
                mimetype,
                permalink,
                width,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Large?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("height")
        nullableIntAdapter.toJson(writer, value_.height)
        // The JSON key differs from the property name, matching the "mime-type" entry in options.
        writer.name("mime-type")
        nullableStringAdapter.toJson(writer, value_.mimetype)
        writer.name("permalink")
        nullableStringAdapter.toJson(writer, value_.permalink)
        writer.name("width")
        nullableIntAdapter.toJson(writer, value_.width)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(capacity = 27) { append("GeneratedJsonAdapter(").append("Large").append(')') }
}
