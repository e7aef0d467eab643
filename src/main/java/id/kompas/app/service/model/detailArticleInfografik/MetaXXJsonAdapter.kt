/*
 * Reads and writes MetaXX as a JSON object with the single key photographer-name, whose value of
 * any JSON type goes through Moshi's Any adapter. fromJson records with a one-bit mask whether
 * that key appeared, then builds MetaXX either directly or through the constructor that fills in
 * defaults.
 */
package id.kompas.app.service.model.detailArticleInfografik

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MetaXXJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MetaXX>() {
    private val options = JsonReader.Options.of("photographer-name")

    /**
     * The Any adapter returns whatever shape the JSON holds, such as a string, number, boolean,
     * map or list.
     */
    private val nullableAnyAdapter = moshi.adapter<Any?>(Any::class.java, emptySet(), "photographerName")

    @Volatile
    private var constructorRef: Constructor<MetaXX>? = null

    override fun fromJson(reader: JsonReader): MetaXX {
        var photographerName: Any? = null
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    photographerName = nullableAnyAdapter.fromJson(reader)
                    // There is only one field, so setting the mask outright gives the same result
                    // as clearing bit 0x1 from -1.
                    mask = 0xfffffffe.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (mask == 0xfffffffe.toInt()) {
            return MetaXX(photographerName)
        } else {
            // Runs only when the key is absent. The mask stays -1, so the constructor applies
            // photographerName's default, and the lookup is cached after its first use.
            val localConstructor = constructorRef ?:
                MetaXX::class.java.getDeclaredConstructor(Any::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            return localConstructor.newInstance(photographerName, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: MetaXX?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("photographer-name")
            value_.let { nullableAnyAdapter.toJson(writer, value_.photographerName) }
            writer.endObject()
        }
    }

    override fun toString() = "GeneratedJsonAdapter(MetaXX)"
}
