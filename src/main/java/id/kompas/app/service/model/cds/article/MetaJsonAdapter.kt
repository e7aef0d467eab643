/*
 * Converts a Meta to and from JSON with four optional keys, next, site, total and version, each of
 * which may be null. fromJson clears one bit of mask per key it finds. When all four keys appear
 * it calls the constructor directly; otherwise it passes mask to Kotlin's default-argument
 * constructor, which fills the absent parameters with their declared defaults. That constructor is
 * found by reflection and kept in constructorRef.
 */
package id.kompas.app.service.model.cds.article

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MetaJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Meta>() {
    private val options: JsonReader.Options = JsonReader.Options.of("next", "site", "total", "version")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "next")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "site")

    @Volatile
    private var constructorRef: Constructor<Meta>? = null

    public override fun fromJson(reader: JsonReader): Meta {
        var next: Int? = null
        var site: String? = null
        var total: Int? = null
        var version: Int? = null
        // Starts with every bit set; bit 0 is next, bit 1 site, bit 2 total and bit 3 version, and
        // a set bit means use the default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null is stored as null and still clears the bit, so it overrides the
                    // default instead of falling back to it.
                    next = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    site = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    total = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    version = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }
            }
        }
        reader.endObject()
        // Example: if only site is present, mask is -1 and ~2 = 0xfffffffd, not 0xfffffff0, so the
        // reflective path runs and next, total and version take their defaults.
        if (mask == 0xfffffff0.toInt()) {
            return Meta(
                next = next,
                site = site,
                total = total,
                version = version
            )
        }
        // Threads may race and look this up twice, but each finds the same constructor; the types
        // must match Meta's fields plus the int mask and the marker.
        val localConstructor: Constructor<Meta> = this.constructorRef ?:
        Meta::class.java.getDeclaredConstructor(
                Int::class.javaObjectType,
                String::class.java,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            next,
            site,
            total,
            version,
            mask,
            null
        )
    }

    public override fun toJson(writer: JsonWriter, value_: Meta?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("next")
        nullableIntAdapter.toJson(writer, value_.next)
        writer.name("site")
        nullableStringAdapter.toJson(writer, value_.site)
        writer.name("total")
        nullableIntAdapter.toJson(writer, value_.total)
        writer.name("version")
        nullableIntAdapter.toJson(writer, value_.version)
        writer.endObject()
    }

    public override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(").append("Meta").append(')')
    }
}
