/*
 * Converts PhotographerNameX to and from a JSON object keyed meta_key and meta_value. fromJson
 * reads the object once, stores each known value and clears that key's bit in a mask. If both keys
 * were seen, it calls the plain constructor. Otherwise a reflected defaults constructor fills the
 * missing properties with "-". That constructor is looked up once and kept in constructorRef.
 */
package id.kompas.app.service.model.detailArticle

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PhotographerNameXJsonAdapter(moshi: Moshi) : JsonAdapter<PhotographerNameX>() {

    @Volatile
    private var constructorRef: Constructor<PhotographerNameX>? = null

    /**
     * selectName returns 0 for meta_key, 1 for meta_value and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("meta_key", "meta_value")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "meta_key")

    override fun fromJson(reader: JsonReader): PhotographerNameX {
        reader.beginObject()
        var meta_key: String? = null
        var meta_value: String? = null
        // Each bit stays set while the matching property is still missing and must take its default.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A repeated key overwrites the earlier value.
                    meta_key = nullableStringAdapter.fromJson(reader)
                    // A key given as JSON null still clears its bit, so the property becomes null
                    // rather than "-".
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    meta_value = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    // An unknown name is dropped along with its whole value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every property was present, so no defaults are needed.
        if (mask0 == -4) {
            return PhotographerNameX(meta_key, meta_value)
        }
        val localConstructor: Constructor<PhotographerNameX> = this.constructorRef
            ?: PhotographerNameX::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // For example, if only meta_value is present, mask0 becomes -3; bit 0 is still set, so
        // meta_key takes "-".
        return localConstructor.newInstance(meta_key, meta_value, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: PhotographerNameX?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null properties are written as JSON null or left out, depending on the writer's
        // serializeNulls setting.
        writer.beginObject()
        writer.name("meta_key")
        nullableStringAdapter.toJson(writer, value_.meta_key)
        writer.name("meta_value")
        nullableStringAdapter.toJson(writer, value_.meta_value)
        writer.endObject()
    }

    /**
     * 39 is the exact length of the text built here.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("PhotographerNameX").append(')')
    }
}
