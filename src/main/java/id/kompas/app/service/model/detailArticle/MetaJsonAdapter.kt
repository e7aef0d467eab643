/*
 * Reads and writes a Meta as a JSON object with eight keys through Moshi. fromJson matches each
 * key against the precomputed options and decodes its value with either the shared String adapter
 * or the PhotographerName adapter, clearing one mask bit per key seen. If every key appeared, it
 * calls the constructor directly. Otherwise it looks up the default-arguments constructor once,
 * keeps it in constructorRef, and passes it the mask so that absent properties take their declared
 * defaults. toJson writes all eight keys in the same order as options.
 */
package id.kompas.app.service.model.detailArticle

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.jvm.Volatile

class MetaJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Meta>() {

    /**
     * Order matters here: selectName returns a key's index in this list, and the when branches and
     * mask bits follow it. So key k clears bit k; for example, "photographer-name" is index 5 and
     * bit 0x20.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("align", "alt", "caption", "class", "height", "photographer-name", "src", "width")

    /**
     * Requested once from moshi and shared by all seven String properties; only photographer-name
     * uses a separate adapter.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "align")

    private val nullablePhotographerNameAdapter: JsonAdapter<PhotographerName?> = moshi.adapter(PhotographerName::class.java, emptySet(), "photographer_name")

    /**
     * The capacity is the exact output length: 21 characters of prefix, 4 for "Meta" and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(").append("Meta").append(')')
    }

    override fun fromJson(reader: JsonReader): Meta {
        reader.beginObject()
        var align: String? = null
        var alt: String? = null
        var caption: String? = null
        var class_: String? = null
        var height: String? = null
        var photographer_name: PhotographerName? = null
        var src: String? = null
        var width: String? = null
        // Each bit still set marks a property that was absent and takes its default
        var mask = -1
        // A key present with a JSON null still clears its bit, so its default is not applied. A
        // repeated key overwrites the earlier value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped along with their values, so extra fields in the
                    // input are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    align = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000001.inv()
                }
                1 -> {
                    alt = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000002.inv()
                }
                2 -> {
                    caption = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000004.inv()
                }
                3 -> {
                    class_ = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000008.inv()
                }
                4 -> {
                    height = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000010.inv()
                }
                5 -> {
                    photographer_name = nullablePhotographerNameAdapter.fromJson(reader)
                    mask = mask and 0x00000020.inv()
                }
                6 -> {
                    src = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000040.inv()
                }
                7 -> {
                    width = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000080.inv()
                }
            }
        }
        reader.endObject()
        // Seeing all eight keys clears the low eight bits and leaves 0xFFFFFF00. If only "src" and
        // "width" were absent, mask is 0xFFFFFFC0 and those two take their defaults.
        return if (mask == 0xFFFFFF00.toInt()) {
            Meta(
                align = align,
                alt = alt,
                caption = caption,
                `class` = class_,
                height = height,
                photographer_name = photographer_name,
                src = src,
                width = width
            )
        } else {
            // Missing properties: use the synthetic defaults constructor with the mask
            val localConstructor = this.constructorRef ?: Meta::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                PhotographerName::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }

            // Arguments follow the declaration order. The mask tells the constructor which of the
            // eight to replace with defaults, and the trailing null fills the marker parameter.
            localConstructor.newInstance(
                align, alt, caption, class_, height, photographer_name, src, width,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Meta?) {
        // A null Meta throws instead of being written as JSON null.
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        // Every key is written, in options order, whatever the property values are.
        writer.beginObject()
        writer.name("align")
        nullableStringAdapter.toJson(writer, value.align)
        writer.name("alt")
        nullableStringAdapter.toJson(writer, value.alt)
        writer.name("caption")
        nullableStringAdapter.toJson(writer, value.caption)
        writer.name("class")
        nullableStringAdapter.toJson(writer, value.`class`)
        writer.name("height")
        nullableStringAdapter.toJson(writer, value.height)
        writer.name("photographer-name")
        nullablePhotographerNameAdapter.toJson(writer, value.photographer_name)
        writer.name("src")
        nullableStringAdapter.toJson(writer, value.src)
        writer.name("width")
        nullableStringAdapter.toJson(writer, value.width)
        writer.endObject()
    }

    @Volatile
    private var constructorRef: Constructor<Meta>? = null
}
