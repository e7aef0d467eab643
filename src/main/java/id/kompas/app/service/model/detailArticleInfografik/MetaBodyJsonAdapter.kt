/*
 * Converts JSON objects with the keys length, shortcode and type to and from MetaBody. fromJson
 * reads the keys in any order and clears one mask bit for each key it sees. If all three keys were
 * seen, it calls the primary constructor; otherwise it passes the mask to a cached reflective
 * defaults constructor, which fills in the missing properties. toJson always writes all three keys
 * in the same order through the delegate adapters.
 */
package id.kompas.app.service.model.detailArticleInfografik

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MetaBodyJsonAdapter(moshi: Moshi) : JsonAdapter<MetaBody>() {
    /**
     * Looked up on the first read that lacks a key and reused afterwards; concurrent first reads
     * may each store their own copy.
     */
    @Volatile
    private var constructorRef: Constructor<MetaBody>? = null

    /**
     * The indices 0 to 2 from selectName select the when branches in fromJson, so this order must
     * match them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("length", "shortcode", "type")

    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "length")
    /**
     * The nested object is read and written by whatever adapter Moshi resolves for Shortcode.
     */
    private val nullableShortcodeAdapter: JsonAdapter<Shortcode?> =
            moshi.adapter(Shortcode::class.java, emptySet(), "shortcode")
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "type")

    override fun fromJson(reader: JsonReader): MetaBody? {
        // Bits 0 to 2 stand for length, shortcode and type; all three present gives 0xFFFFFFF8.
        var mask0 = -1
        reader.beginObject()
        var length: Int? = null
        var shortcode: Shortcode? = null
        var type: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    length = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    shortcode = nullableShortcodeAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv())
                }
                2 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (4.inv())
                }
            }
        }
        reader.endObject()
        // Every property was read: call the primary constructor; otherwise the defaults constructor fills in the rest
        return if (mask0 == 0xfffffff8.toInt()) {
            MetaBody(
                    length,
                    shortcode,
                    type
            )
        } else {
            // For example, {"type":"x"} leaves the mask at 0xFFFFFFFB, so length becomes 0 and
            // shortcode becomes null from the class defaults.
            val localConstructor: Constructor<MetaBody> = this.constructorRef ?:
            MetaBody::class.java.getDeclaredConstructor(Int::class.javaObjectType,
                    Shortcode::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            localConstructor.newInstance(
                    length,
                    shortcode,
                    type,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: MetaBody?) {
        // Null is rejected here instead of being written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("length")
        nullableIntAdapter.toJson(writer, value_.length)
        writer.name("shortcode")
        nullableShortcodeAdapter.toJson(writer, value_.shortcode)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(MetaBody)"
    }
}
