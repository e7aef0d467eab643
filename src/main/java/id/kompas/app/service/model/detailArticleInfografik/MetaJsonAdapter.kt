/*
 * Converts JSON objects with eight image keys, including the hyphenated photographer-name and the
 * keyword class, to and from Meta. fromJson walks the object once and stores each known key in a
 * local variable, clearing that key's bit in mask0, while unknown keys are skipped. When all eight
 * keys appeared, the primary constructor is used; otherwise the mask goes to a cached reflective
 * defaults constructor, so absent keys take Meta's declared defaults. toJson writes all eight keys
 * back under their JSON names.
 */
package id.kompas.app.service.model.detailArticleInfografik

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MetaJsonAdapter(moshi: Moshi) : JsonAdapter<Meta>() {
    /**
     * The position in this list is the index that selectName returns and that the when branches
     * use; the JSON names differ from the Kotlin names for photographer-name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("align", "alt", "caption", "class",
            "height", "photographer-name", "src", "width")
    /**
     * A single String adapter serves all seven String properties; the "align" name is only a label
     * for it.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "align")
    /**
     * Moshi's adapter for Any yields maps, lists, strings, booleans, numbers as Double, or null,
     * depending on the JSON value.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> =
            moshi.adapter(Any::class.java, emptySet(), "photographerName")

    /**
     * Cached reflective handle to the defaults constructor, set on the first read that lacks any
     * key.
     */
    @Volatile
    private var constructorRef: Constructor<Meta>? = null

    override fun fromJson(reader: JsonReader): Meta? {
        // Eight bits track the eight keys; reading all of them clears the low byte and leaves
        // 0xFFFFFF00.
        var mask0 = -1
        reader.beginObject()
        var align: String? = null
        var alt: String? = null
        var caption: String? = null
        var `class`: String? = null
        var height: String? = null
        var photographerName: Any? = null
        var src: String? = null
        var width: String? = null
        while (reader.hasNext()) {
            // Duplicate keys overwrite the earlier value, and their bit is simply cleared again.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    align = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    alt = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv())
                }
                2 -> {
                    caption = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (4.inv())
                }
                3 -> {
                    `class` = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (8.inv())
                }
                4 -> {
                    height = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x10.inv())
                }
                5 -> {
                    // This can be any JSON shape, so consumers must check the runtime type.
                    photographerName = nullableAnyAdapter.fromJson(reader)
                    mask0 = mask0 and (0x20.inv())
                }
                6 -> {
                    src = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x40.inv())
                }
                7 -> {
                    width = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x80.inv())
                }
            }
        }
        reader.endObject()
        // Every property was read: call the primary constructor; otherwise the defaults constructor fills in the rest
        return if (mask0 == 0xffffff00.toInt()) {
            Meta(
                    align = align,
                    alt = alt,
                    caption = caption,
                    `class` = `class`,
                    height = height,
                    photographerName = photographerName,
                    src = src,
                    width = width
            )
        } else {
            // For example, {"align":"left","src":"a.png"} leaves mask 0xFFFFFFBE, so alt, caption,
            // class, height and width become "-" and photographerName becomes null.
            val localConstructor: Constructor<Meta> = this.constructorRef ?:
            Meta::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Any::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            localConstructor.newInstance(
                    align,
                    alt,
                    caption,
                    `class`,
                    height,
                    photographerName,
                    src,
                    width,
                    mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: Meta?) {
        // Null is rejected, so callers that need nulls must use nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("align")
        nullableStringAdapter.toJson(writer, value_.align)
        writer.name("alt")
        nullableStringAdapter.toJson(writer, value_.alt)
        writer.name("caption")
        nullableStringAdapter.toJson(writer, value_.caption)
        // The backticked property is written under the plain JSON key class.
        writer.name("class")
        nullableStringAdapter.toJson(writer, value_.`class`)
        writer.name("height")
        nullableStringAdapter.toJson(writer, value_.height)
        writer.name("photographer-name")
        // A null property is passed on as null, and whether its name is kept depends on the
        // writer's serializeNulls setting.
        nullableAnyAdapter.toJson(writer, value_.photographerName)
        writer.name("src")
        nullableStringAdapter.toJson(writer, value_.src)
        writer.name("width")
        nullableStringAdapter.toJson(writer, value_.width)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Meta)"
    }
}
