/*
 * Parses and writes ThumbnailXX JSON objects with the keys height, mime-type, permalink and width.
 * fromJson reads each known key through one of two shared adapters and clears that key's bit in
 * mask0. A full mask means the plain constructor can be used; otherwise a cached reflective
 * constructor fills the missing fields from ThumbnailXX's defaults. toJson emits the same four
 * keys in the same order.
 */
package id.kompas.app.service.model.detailArticle

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class ThumbnailXXJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ThumbnailXX>() {

    /**
     * The position in this list is what selectName returns, and it must line up with branches 0 to
     * 3 below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("height", "mime-type",
        "permalink", "width")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType, emptySet(),
        "height"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(),
        "mimetype"
    )

    @Volatile
    private var constructorRef: Constructor<ThumbnailXX>? = null

    /**
     * 33 matches the output length: 21 prefix characters, 11 for the name and 1 closing
     * parenthesis.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("ThumbnailXX").append(')')
    }

    override fun fromJson(reader: JsonReader): ThumbnailXX {
        var height: Int? = null
        var mimetype: String? = null
        var permalink: String? = null
        var width: Int? = null
        // Bit 0 stands for height, bit 1 for mimetype, bit 2 for permalink and bit 3 for width. An
        // explicit JSON null clears the bit too, so the field stays null rather than 0 or "-".
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    height = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    mimetype = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    permalink = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    width = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                -1 -> {
                    // Names outside options are dropped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A bit still set in mask0 marks a property missing from the JSON, so the defaults constructor is used
        return if (mask0 == 0xFFFFFFF0.toInt()) {
            // A mask of 0xFFFFFFF0 means every key was read, so no defaults are needed.
            @Suppress("UNCHECKED_CAST")
            ThumbnailXX(
                height = height,
                mimetype = mimetype,
                permalink = permalink,
                width = width
            )
        } else {
            // Example: {"height":5} leaves mask0 at 0xFFFFFFFE. Bits 1 to 3 stay set, so this
            // constructor gives mimetype "-", permalink "-" and width 0.
            val localConstructor = this.constructorRef
                ?: ThumbnailXX::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    Int::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    DefaultConstructorMarker::class.java
                ).also { this.constructorRef = it }
            // The trailing null fills the DefaultConstructorMarker slot.
            localConstructor.newInstance(
                height,
                mimetype,
                permalink,
                width,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ThumbnailXX?) {
        // Nullable input is only accepted through nullSafe(), which handles null before this
        // method.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("height")
        nullableIntAdapter.toJson(writer, value.height)
        writer.name("mime-type")
        nullableStringAdapter.toJson(writer, value.mimetype)
        writer.name("permalink")
        nullableStringAdapter.toJson(writer, value.permalink)
        writer.name("width")
        nullableIntAdapter.toJson(writer, value.width)
        writer.endObject()
    }
}
