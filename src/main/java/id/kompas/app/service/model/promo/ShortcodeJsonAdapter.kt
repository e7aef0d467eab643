/*
 * Reads and writes Shortcode as a JSON object with the keys meta and sizes, both nullable and each
 * with its own mask bit. Unknown keys are skipped. When either key is missing, the object is built
 * through the cached reflective defaults constructor so that the missing property takes its
 * declared default.
 */
package id.kompas.app.service.model.promo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ShortcodeJsonAdapter(moshi: Moshi) : JsonAdapter<Shortcode>() {

    private val options: JsonReader.Options = JsonReader.Options.of("meta", "sizes")

    private val nullableMetaXAdapter: JsonAdapter<MetaX?> =
        moshi.adapter(MetaX::class.java, emptySet(), "meta")

    /**
     * sizes is read with Moshi's adapter for Any, which yields maps, lists, strings, doubles,
     * booleans or null depending on the JSON.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> =
        moshi.adapter(Any::class.java, emptySet(), "sizes")

    @Volatile
    private var constructorRef: Constructor<Shortcode>? = null

    override fun toString(): String = "GeneratedJsonAdapter(Shortcode)"

    override fun fromJson(reader: JsonReader): Shortcode {
        reader.beginObject()
        // Bit 0 marks meta and bit 1 marks sizes. Each bit is cleared once its key is read, even
        // when the value is null.
        var mask = -1
        var meta: MetaX? = null
        var sizes: Any? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    meta = nullableMetaXAdapter.fromJson(reader)
                    mask = mask and 0xfffffffE.toInt()
                }
                1 -> {
                    sizes = nullableAnyAdapter.fromJson(reader)
                    mask = mask and 0xfffffffD.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, when only meta is present the mask is 0xfffffffd with bit 1 still set, so
        // sizes takes its default. When both keys are present the mask is 0xfffffffc and the
        // direct call is used.
        if (mask == 0xfffffffC.toInt()) return Shortcode(meta, sizes)

        val constructorLocalVar = constructorRef
            ?: Shortcode::class.java.getDeclaredConstructor(
                MetaX::class.java, Any::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).apply { this@ShortcodeJsonAdapter.constructorRef = this }
        return constructorLocalVar.newInstance(
            meta,
            sizes,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: Shortcode?) {
        // Null properties are passed on to the writer, and whether they appear in the output
        // depends on its serializeNulls setting.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("meta")
        nullableMetaXAdapter.toJson(writer, value_.meta)
        writer.name("sizes")
        nullableAnyAdapter.toJson(writer, value_.sizes)
        writer.endObject()
    }
}
