/*
 * Turns a JSON object into a MetaBody, and a MetaBody back into a JSON object, using nine known
 * names. Reading matches each name against a fixed option list and decodes its value with one of
 * three shared adapters. Each name it sees clears one bit in a mask. If every name was seen, the
 * plain constructor is called. Otherwise a reflective constructor that takes the mask is looked up
 * once, cached and used, so absent properties keep their declared defaults. Writing ignores the
 * mask and emits all nine names in the same order.
 */
package id.kompas.app.refactor.data.remote.dto.detailarticle

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import id.kompas.app.refactor.data.remote.dto.detailarticle.ExternalArticleDTO.ContentItem.MetaBody
import id.kompas.app.refactor.data.remote.dto.detailarticle.ExternalArticleDTO.ImageSize
import java.lang.reflect.Constructor

class ExternalArticleDTO_ContentItem_MetaBodyJsonAdapter(moshi: Moshi) : JsonAdapter<MetaBody>() {
    /**
     * Each name's position is both the index selectName returns and the bit it clears: "text" is
     * index 0 and bit 1, and "sizes" is index 8 and bit 256.
     */
    private val options: Options = Options.of("text", "src", "alt", "caption", "photographerName",
            "credit", "width", "height", "sizes")

    /**
     * Shared by all six string names, not only "text".
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "text")

    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
            emptySet(), "width")

    private val sizesAdapter: JsonAdapter<Map<String, ImageSize>?> = moshi.adapter<Map<String,
            ImageSize>?>(Types.newParameterizedType(MutableMap::class.java, String::class.java,
            ImageSize::class.java), emptySet(), "sizes")

    @Volatile
    private var constructorRef: Constructor<MetaBody>? = null

    /**
     * Capacity 61 is the exact length of the appended text: 21 + 39 + 1 characters.
     */
    override fun toString(): String = buildString(61) {
            append("GeneratedJsonAdapter(").append("ExternalArticleDTO.ContentItem.MetaBody").append(')')
        }

    override fun fromJson(reader: JsonReader): MetaBody {
        // All bits start set, and any bit still set at the end makes the constructor use that
        // property's default. Example: an object holding only "text" and "width" ends as -1 with
        // bits 1 and 64 cleared, which is -66.
        var mask0 = -1
        var text: String? = null
        var src: String? = null
        var alt: String? = null
        var caption: String? = null
        var photographerName: String? = null
        var credit: String? = null
        var width: Int? = null
        var height: Int? = null
        var sizes: Map<String, ImageSize>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null still clears the bit, so the property becomes null rather than
                    // its default. A repeated name overwrites the earlier value.
                    text = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1).inv()
                }

                1 -> {
                    src = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (2).inv()
                }

                2 -> {
                    alt = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (4).inv()
                }

                3 -> {
                    caption = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (8).inv()
                }

                4 -> {
                    photographerName = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (16).inv()
                }

                5 -> {
                    credit = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (32).inv()
                }

                6 -> {
                    width = integerAdapter.fromJson(reader)
                    mask0 = mask0 and (64).inv()
                }

                7 -> {
                    height = integerAdapter.fromJson(reader)
                    mask0 = mask0 and (128).inv()
                }

                8 -> {
                    sizes = sizesAdapter.fromJson(reader)
                    mask0 = mask0 and (256).inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -512 is -1 with bits 1 through 256 cleared, so every one of the nine names was present.
        if (mask0 == -512) {
            return MetaBody(
                text = text,
                src = src,
                alt = alt,
                caption = caption,
                photographerName = photographerName,
                credit = credit,
                width = width,
                height = height,
                sizes = sizes
            )
        } else {
            // The types must match MetaBody's parameters in order, followed by the int mask and
            // the marker. Any change to those parameters makes this lookup throw
            // NoSuchMethodException.
            val localConstructor: Constructor<MetaBody> = this.constructorRef ?:
            MetaBody::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                Int::class.javaObjectType, Int::class.javaObjectType, MutableMap::class.java,
                Int::class.javaPrimitiveType!!, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            // With the -66 mask from the example, the seven absent properties take their defaults.
            // The final null fills the marker slot.
            return localConstructor.newInstance(text, src, alt, caption, photographerName, credit,
                width, height, sizes, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: MetaBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("text")
        stringAdapter.toJson(writer, value_.text)
        writer.name("src")
        stringAdapter.toJson(writer, value_.src)
        writer.name("alt")
        stringAdapter.toJson(writer, value_.alt)
        writer.name("caption")
        stringAdapter.toJson(writer, value_.caption)
        writer.name("photographerName")
        stringAdapter.toJson(writer, value_.photographerName)
        writer.name("credit")
        stringAdapter.toJson(writer, value_.credit)
        writer.name("width")
        integerAdapter.toJson(writer, value_.width)
        writer.name("height")
        integerAdapter.toJson(writer, value_.height)
        writer.name("sizes")
        sizesAdapter.toJson(writer, value_.sizes)
        writer.endObject()
    }
}
