/*
 * Converts Sponsors to and from a JSON object with Moshi, reading all three fields through one
 * nullable String adapter. fromJson tracks in a bit mask which keys appeared, so a missing key and
 * an explicit JSON null end differently: a missing key gets the empty-string default, while an
 * explicit null is stored as null. toJson always writes all three names, nulls included.
 */
package id.kompas.app.service.model.cds.detail.defaults

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SponsorsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Sponsors>() {
    private val options: JsonReader.Options = JsonReader.Options.of("logo",
            "name",
            "url")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "logo")


    @Volatile
    private var constructorRef: Constructor<Sponsors>? = null

    override fun toString(): String = buildString(30) {
            append("GeneratedJsonAdapter(").append("Sponsors").append(')') }

    override fun fromJson(reader: JsonReader): Sponsors {
        var logo: String? = null
        var name: String? = null
        var url: String? = null
        // Each read clears one bit. For example, {"name":"A"} clears only 0x2, leaving -3, which
        // is not -8, so logo and url take their empty-string defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    logo = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    url = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -8 is -1 with the low three bits cleared, meaning logo, name and url were all present.
        if (mask0 == -8) {
            return Sponsors(
                    logo = logo,
                    name = name,
                    url = url
            )
        } else {
            // The reflective constructor is looked up once and cached; it takes the three strings,
            // the mask and a marker, and fills in defaults where mask bits are still set.
            val localConstructor: Constructor<Sponsors> = this.constructorRef ?:
                    Sponsors::class.java.getDeclaredConstructor(String::class.java,
                            String::class.java, String::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also {
                        this.constructorRef = it
                    }
            return localConstructor.newInstance(
                    logo, name, url, mask0,
                    /* DefaultConstructorMarker */null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Sponsors?) {
        // Null is rejected rather than written; wrap the adapter with nullSafe() to allow it.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("logo")
        nullableStringAdapter.toJson(writer, value_.logo)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }
}
