/*
 * Converts between JSON objects and Print values with Moshi. fromJson reads each known name into a
 * local and clears that field's bit in a mask, skipping unknown names. When every field was seen
 * it calls the plain constructor; otherwise it calls the cached default-argument constructor.
 * toJson writes all three names in fixed order through one shared adapter for Any.
 */
package id.kompas.app.service.model.detailArticleInfografik

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PrintJsonAdapter(moshi: Moshi) : JsonAdapter<Print>() {
    /**
     * The order of these names fixes the indices that selectName returns: edition 0, headline 1,
     * page 2, and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("edition", "headline", "page")
    /**
     * One adapter for Any serves all three fields, so each value comes back as whatever plain JSON
     * type it held, such as a map, list, string, boolean or number.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi
        .adapter(Any::class.java, emptySet(), "edition")

    @Volatile
    private var constructorRef: Constructor<Print>? = null

    override fun fromJson(reader: JsonReader): Print {
        var edition: Any? = null
        var headline: Any? = null
        var page: Any? = null
        // Bits left set mark absent fields, which the synthetic constructor fills with their defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated name overwrites the earlier value, and clearing an already-cleared bit
            // changes nothing.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    edition = nullableAnyAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    headline = nullableAnyAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    page = nullableAnyAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
            }
        }
        reader.endObject()
        // Clearing bits 1, 2 and 4 from -1 gives -8, so this path runs only when all three names
        // appeared; with only edition read the mask is -2 and the code falls through.
        if (mask0 == -8) {
            return Print(
                edition = edition,
                headline = headline,
                page = page
            )
        }
        val localConstructor: Constructor<Print> = this.constructorRef
            ?: Print::class.java.getDeclaredConstructor(Any::class.java, Any::class.java, Any::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
        // The mask tells Kotlin's synthetic constructor which arguments to replace with defaults,
        // and the trailing null fills its marker parameter.
        return localConstructor.newInstance(edition, headline, page, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: Print?) {
        if (value_ == null) {
            throw kotlin.NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("edition")
        nullableAnyAdapter.toJson(writer, value_.edition)
        writer.name("headline")
        nullableAnyAdapter.toJson(writer, value_.headline)
        writer.name("page")
        nullableAnyAdapter.toJson(writer, value_.page)
        writer.endObject()
    }

    /**
     * 27 is the exact length of the text built.
     */
    override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("Print").append(')') }
}
