/*
 * Converts a JSON object with the single key photographer-name to and from MetaX, passing the
 * nested object to the PhotographerName adapter. Only one bit of mask0 is used. If it was cleared,
 * the plain constructor runs. If the key was missing, a constructor found by reflection and cached
 * in constructorRef applies MetaX's default of null.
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
class MetaXJsonAdapter(moshi: Moshi) : JsonAdapter<MetaX>() {
    private val options: Options = Options.of("photographer-name")

    private val nullablePhotographerNameAdapter: JsonAdapter<PhotographerName?> =
        moshi.adapter<PhotographerName?>(PhotographerName::class.java, emptySet(), "photographerName")

    @Volatile
    private var constructorRef: Constructor<MetaX>? = null

    override fun toString(): String {
        return buildString(27) {
            append("GeneratedJsonAdapter(").append("MetaX").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): MetaX {
        var mask0 = -1
        var photographerName: PhotographerName? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    photographerName = nullablePhotographerNameAdapter.fromJson(reader)
                    // 0xFFFFFFFE is -2: it clears bit 0 and keeps the rest, just as the single-bit
                    // masks do in the other adapters.
                    mask0 = mask0 and 0xffff_fffe.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Any key other than photographer-name is dropped along with its value.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -2 means the key was read, even with a null value. -1 means it never appeared, and the
        // reflective path then fills in the default.
        return if (mask0 == 0xffff_fffe.toInt()) {
            MetaX(
                photographerName = photographerName,
            )
        } else {
            (constructorRef ?: MetaX::class.java.getDeclaredConstructor(
                PhotographerName::class.java, // photographerName: PhotographerName?
                Int::class.javaPrimitiveType, // mask0: kotlin.Int
                Util.DEFAULT_CONSTRUCTOR_MARKER, // DefaultConstructorMarker
            ).also { constructorRef = it }).newInstance(
                /* p0 = */ photographerName,
                /* p1 = */ mask0,
                /* p2 = */ null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: MetaX?) {
        // A null MetaX throws here. A null photographerName is still named, and the writer's null
        // setting decides whether it is output.
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("photographer-name")
        nullablePhotographerNameAdapter.toJson(writer, value_.photographerName)

        writer.endObject()
    }
}
