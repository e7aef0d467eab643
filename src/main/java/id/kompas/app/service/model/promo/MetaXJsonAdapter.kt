/*
 * Converts MetaX objects to and from JSON objects with eight keys, mapping "class" to htmlClass
 * and "photographer-name" to photographerName. fromJson reads keys in any order, skips unknown
 * ones and records in a bitmask which of the eight were seen. It then builds MetaX with the plain
 * constructor or with a cached reflective constructor that fills the unseen parameters from
 * defaults. toJson writes all eight keys in a fixed order, with string values going through one
 * shared String adapter and the nested object through the PhotographerName adapter.
 */
package id.kompas.app.service.model.promo

import java.io.IOException
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MetaXJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MetaX>() {
    /**
     * Position in this list is the index selectName returns, so the when branches in fromJson must
     * stay in the same order; a name not listed yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "align",
        "alt",
        "caption",
        "class",
        "height",
        "photographer-name",
        "src",
        "width"
    )
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "align")
    /**
     * Nested "photographer-name" objects are read and written through whatever adapter Moshi
     * supplies for PhotographerName.
     */
    private val nullablePhotographerNameAdapter: JsonAdapter<PhotographerName?> =
        moshi.adapter(PhotographerName::class.java, emptySet(), "photographerName")

    /**
     * Filled on the first read that lacks a key; threads racing here may each do the lookup, which
     * only repeats the same reflection.
     */
    @Volatile
    private var constructorRef: Constructor<MetaX>? = null

    override fun toString(): String = "GeneratedJsonAdapter(MetaX)"

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): MetaX {
        var align: String? = null
        var alt: String? = null
        var caption: String? = null
        var htmlClass: String? = null
        var height: String? = null
        var photographerName: PhotographerName? = null
        var src: String? = null
        var width: String? = null
        // Starts with all bits set, and each key read clears its bit (bit 0 for "align" up to bit
        // 7 for "width"). A JSON null still counts as present, so that field stays null instead of
        // taking a default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Skipping both the name and the value leaves the reader at the next key.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    align = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }

                1 -> {
                    alt = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }

                2 -> {
                    caption = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }

                3 -> {
                    htmlClass = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }

                4 -> {
                    height = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }

                5 -> {
                    photographerName = nullablePhotographerNameAdapter.fromJson(reader)
                    mask = mask and 0xffffffdf.toInt()
                }

                6 -> {
                    src = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffbf.toInt()
                }

                7 -> {
                    width = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffff7f.toInt()
                }
            }
        }
        reader.endObject()
        // Only when all eight low bits are cleared, meaning every key appeared, does the plain
        // constructor suffice. Example: a body missing only "width" leaves bit 7 set, giving
        // 0xffffff80, so it takes the reflective path.
        if (mask == 0xffffff00.toInt()) {
            return MetaX(
                align,
                alt,
                caption,
                htmlClass,
                height,
                photographerName,
                src,
                width
            )
        }
        // Kotlin's defaults constructor takes the eight values plus the int mask and a marker, and
        // replaces each parameter whose bit is still set with its declared default.
        val constructorRef =
            this.constructorRef ?: MetaX::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                PhotographerName::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        return constructorRef.newInstance(
            align,
            alt,
            caption,
            htmlClass,
            height,
            photographerName,
            src,
            width,
            mask,
            null,
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: MetaX?) {
        // Null is rejected rather than written; wrapping with nullSafe makes the adapter emit JSON
        // null instead.
        val value = value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // Every key is written even when its value is null; whether nulls reach the output depends
        // on the writer's serializeNulls setting.
        writer.name("align")
        nullableStringAdapter.toJson(writer, value.align)
        writer.name("alt")
        nullableStringAdapter.toJson(writer, value.alt)
        writer.name("caption")
        nullableStringAdapter.toJson(writer, value.caption)
        writer.name("class")
        nullableStringAdapter.toJson(writer, value.htmlClass)
        writer.name("height")
        nullableStringAdapter.toJson(writer, value.height)
        writer.name("photographer-name")
        nullablePhotographerNameAdapter.toJson(writer, value.photographerName)
        writer.name("src")
        nullableStringAdapter.toJson(writer, value.src)
        writer.name("width")
        nullableStringAdapter.toJson(writer, value.width)
        writer.endObject()
    }
}
