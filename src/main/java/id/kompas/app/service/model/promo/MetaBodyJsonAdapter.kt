/*
 * Maps MetaBody to and from a JSON object with the keys length, shortcode and type. Each key is
 * handled by its own adapter from the supplied Moshi, and the nested Shortcode is passed entirely
 * to its adapter. fromJson walks the keys once and clears one mask bit for each key it recognises.
 * It then picks the direct constructor or the cached defaults constructor. toJson writes the three
 * keys in the order length, shortcode, type.
 */
package id.kompas.app.service.model.promo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * ADAPTER MODEL:
 * Model / template adapter ini berfungsi untuk parsing / mapping data JSON.
 */
internal class MetaBodyJsonAdapter(moshi: Moshi) : JsonAdapter<MetaBody>() {

    /**
     * Positions 0, 1 and 2 select the when branches below and map to the mask bits 0x1, 0x2 and
     * 0x4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "length",
        "shortcode",
        "type"
    )
    /**
     * The boxed Integer type lets a JSON null reach length, where a primitive int adapter would
     * reject it.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "length")
    private val nullableShortcodeAdapter: JsonAdapter<Shortcode?> =
        moshi.adapter(Shortcode::class.java, emptySet(), "shortcode")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "type")

    /**
     * This field is empty until a read lacks at least one key. The reflective lookup then runs and
     * its result is stored here for later reads.
     */
    @Volatile
    private var constructorRef: Constructor<MetaBody>? = null

    /**
     * The capacity 30 is the exact length of GeneratedJsonAdapter(MetaBody).
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("MetaBody").append(')')
    }

    override fun fromJson(reader: JsonReader): MetaBody {
        var length: Int? = null
        var shortcode: Shortcode? = null
        var type: String? = null

        // A cleared bit means the parsed value, including null, overrides that parameter's
        // default.
        var `mask$iv` = -1
        with(reader) {
            beginObject()
            while (hasNext()) {
                when (selectName(options)) {
                    -1 -> {
                        skipName()
                        skipValue()
                    }

                    0 -> {
                        length = nullableIntAdapter.fromJson(this)
                        `mask$iv` = `mask$iv` and 0x00000001.inv()
                    }

                    1 -> {
                        shortcode = nullableShortcodeAdapter.fromJson(this)
                        `mask$iv` = `mask$iv` and 0x00000002.inv()
                    }

                    2 -> {
                        type = nullableStringAdapter.fromJson(this)
                        `mask$iv` = `mask$iv` and 0x00000004.inv()
                    }
                }
            }
            endObject()
        }

        // 0xfffffff8 means bits 0 to 2 were all cleared. For {"type":"x"} the mask is 0xfffffffb,
        // so the fallback sets length to its default 0 and shortcode to its default null.
        return if (`mask$iv` == 0xfffffff8.toInt()) {
            return MetaBody(
                length,
                shortcode,
                type
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<MetaBody> =
                this.constructorRef ?: MetaBody::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType,
                    Shortcode::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                    .also { this.constructorRef = it }
            // The null at the end fills the marker slot. Only the mask tells the constructor which
            // parameters take defaults.
            localConstructor.newInstance(
                length,
                shortcode,
                type,
                `mask$iv`,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: MetaBody?) {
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
}
