/*
 * Turns JSON objects into Meta and back, using the keys cache, pin, print, type and id. fromJson
 * reads each known key into a local and clears the matching bit in mask0. If all five keys were
 * seen, it builds Meta directly. Otherwise it goes through a constructor found by reflection,
 * cached in constructorRef, which uses Meta's defaults for the keys left unset. toJson writes the
 * five keys in the same order. One Boolean adapter serves cache and pin, one String adapter serves
 * type and id, and an Any adapter handles print.
 */
package id.kompas.app.service.model.article

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.jvm.Volatile

@Suppress("NAME_SHADOWING", "DEPRECATION", "UNCHECKED_CAST")
class MetaJsonAdapter(moshi: Moshi) : JsonAdapter<Meta>() {
    /**
     * The indexes 0 to 4 that selectName returns follow this order, and the when in fromJson
     * depends on it.
     */
    private val options: Options = Options.of("cache", "pin", "print", "type", "id")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "cache")

    /**
     * Reads print as whatever JSON value is there, which Moshi gives back as a map, list, string,
     * Double, boolean or null.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> =
        moshi.adapter<Any?>(Any::class.java, emptySet(), "print")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "type")

    @Volatile
    private var constructorRef: Constructor<Meta>? = null

    override fun toString(): String {
        return buildString(26) {
            append("GeneratedJsonAdapter(").append("Meta").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): Meta {
        // Every bit starts set. Bits 0 to 4 stand for cache, pin, print, type and id, in that
        // order.
        var mask0 = -1
        var cache: Boolean? = null
        var pin: Boolean? = null
        var print: Any? = null
        var type: String? = null
        var id: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    cache = nullableBooleanAdapter.fromJson(reader)
                    // A JSON null clears the bit as well, so cache becomes null instead of
                    // defaulting to false.
                    mask0 = mask0 and 0x0000_0001.inv()
                }

                1 -> {
                    pin = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0002.inv()
                }

                2 -> {
                    print = nullableAnyAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0004.inv()
                }

                3 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0008.inv()
                }

                4 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0010.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown names are skipped together with their values, however deeply nested.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFE0 means all five bits are cleared. For example, {"type":"x"} clears only bit 3,
        // which gives 0xFFFFFFF7, so the constructor below yields cache=false, pin=false,
        // print=null, type="x" and id="-".
        return if (mask0 == 0xffff_ffe0.toInt()) {
            Meta(
                cache = cache,
                pin = pin,
                print = print,
                type = type,
                id = id,
            )
        } else {
            (constructorRef ?: Meta::class.java.getDeclaredConstructor(
                Boolean::class.javaObjectType, // cache: kotlin.Boolean?
                Boolean::class.javaObjectType, // pin: kotlin.Boolean?
                Any::class.java, // print: kotlin.Any?
                String::class.java, // type: kotlin.String?
                String::class.java, // id: kotlin.String?
                Int::class.javaPrimitiveType, // mask0: kotlin.Int
                Util.DEFAULT_CONSTRUCTOR_MARKER, // DefaultConstructorMarker
            ).also { constructorRef = it }).newInstance(
                /* p0 = */ cache,
                /* p1 = */ pin,
                /* p2 = */ print,
                /* p3 = */ type,
                /* p4 = */ id,
                /* p5 = */ mask0,
                /* p6 = */ null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Meta?) {
        // Passing a null Meta throws, so callers need the nullSafe() wrapper. All five names are
        // written, and null values are kept or dropped according to the writer's null setting.
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("cache")
        nullableBooleanAdapter.toJson(writer, value_.cache)

        writer.name("pin")
        nullableBooleanAdapter.toJson(writer, value_.pin)

        writer.name("print")
        nullableAnyAdapter.toJson(writer, value_.print)

        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)

        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)

        writer.endObject()
    }
}
