/*
 * Converts between JSON objects and MetaX values, reading and writing the keys cache, pin, print,
 * type and id. fromJson matches each name against the options table and hands the value to a
 * per-type Moshi adapter. It also records in a bit mask which keys were seen, and that mask picks
 * between the plain constructor and a reflective one that fills unseen fields with MetaX's
 * declared defaults. toJson writes the same five keys back in a fixed order.
 */
package id.kompas.app.service.model.detailArticleInfografik

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MetaXJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MetaX>() {
    /**
     * Key order here fixes the indexes that selectName returns, so it must match the when branches
     * and the mask bits below.
     */
    private val options = JsonReader.Options.of("cache", "pin", "print", "type", "id")

    /**
     * Uses the boxed Boolean type so that a JSON null can be held; cache and pin share this
     * adapter.
     */
    private val nullableBooleanAdapter = moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "cache")

    private val nullablePrintAdapter = moshi.adapter<Print?>(Print::class.java, emptySet(), "print")

    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "type")

    @Volatile
    private var constructorRef: Constructor<MetaX>? = null

    override fun fromJson(reader: JsonReader): MetaX {
        var cache: Boolean? = null
        var pin: Boolean? = null
        var print: Print? = null
        var type: String? = null
        var id: String? = null
        // All bits start set, and each key read clears its own bit, from cache at 0x1 up to id at
        // 0x10. A repeated key just overwrites the value. An explicit JSON null still clears the
        // bit, so that field ends up null rather than defaulted.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    cache = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    pin = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    print = nullablePrintAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                -1 -> {
                    // Names not in options come back as -1 and are consumed together with their
                    // values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every key was present when all five low bits are cleared. Example: input with only cache
        // and id leaves mask 0xffffffee, so the reflective branch runs and pin, print and type
        // take their defaults.
        if (mask == 0xffffffe0.toInt()) {
            return MetaX(cache, pin, print, type, id)
        } else {
            // The constructor lookup happens once and is stored; @Volatile makes the stored
            // reference visible to other threads.
            val localConstructor = constructorRef ?:
                MetaX::class.java.getDeclaredConstructor(
                    Boolean::class.javaObjectType, Boolean::class.javaObjectType,
                    Print::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            return localConstructor.newInstance(cache, pin, print, type, id, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: MetaX?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("cache")
            value_.let { nullableBooleanAdapter.toJson(writer, value_.cache) }
            writer.name("pin")
            value_.let { nullableBooleanAdapter.toJson(writer, value_.pin) }
            writer.name("print")
            value_.let { nullablePrintAdapter.toJson(writer, value_.print) }
            writer.name("type")
            value_.let { nullableStringAdapter.toJson(writer, value_.type) }
            writer.name("id")
            value_.let { nullableStringAdapter.toJson(writer, value_.id) }
            writer.endObject()
        }
    }

    override fun toString() = "GeneratedJsonAdapter(MetaX)"
}
