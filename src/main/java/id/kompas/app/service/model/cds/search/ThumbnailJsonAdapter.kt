/*
 * Reads and writes Thumbnail as a JSON object with the keys height, mimeType, permalink and width,
 * skipping any other key. fromJson records in mask0 which keys appeared and uses the public
 * constructor only when all four did; otherwise a cached reflective constructor applies the class
 * defaults to the missing ones. toJson writes all four keys in a fixed order.
 */
package id.kompas.app.service.model.cds.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ThumbnailJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Thumbnail>() {
    
    private val options: JsonReader.Options = JsonReader.Options.of("height", "mimeType",
            "permalink", "width")
    
    /**
     * Uses the boxed Integer type so a JSON null can be held. This one adapter serves both height
     * and width, just as nullableStringAdapter serves both mimeType and permalink.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "height")
    
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "mimeType")
    
    @Volatile
    private var constructorRef: Constructor<Thumbnail>? = null
    
    override fun fromJson(reader: JsonReader): Thumbnail {
        reader.beginObject()
        var height: Int? = null
        var mimeType: String? = null
        var permalink: String? = null
        var width: Int? = null
        // Reading a key clears its bit even when the value is null, so a null height stays null
        // while a missing height becomes the default 0.
        var mask0 = -1
        while (reader.hasNext()) {
            
            when (reader.selectName(options)) {
                0 -> {
                    height = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    mimeType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    permalink = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    width = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff0 means bits 0 to 3 are all cleared. For example, {"permalink":"p"} leaves
        // 0xfffffffb, so the reflective path returns height 0, width 0, mimeType null and
        // permalink "p".
        return if (mask0 == 0xfffffff0.toInt()) {
            Thumbnail(
                    height = height,
                    mimeType = mimeType,
                    permalink = permalink,
                    width = width
            )
        } else {
            // Missing fields take their defaults through the synthetic constructor.
            val localConstructor: Constructor<Thumbnail> = this.constructorRef
                    ?: Thumbnail::class.java.getDeclaredConstructor(Int::class.javaObjectType, String::class.java,
                            String::class.java, Int::class.javaObjectType, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The Int mask marks which parameters take their defaults, and the trailing null fills
            // the DefaultConstructorMarker parameter that distinguishes this synthetic constructor
            // from the public one.
            localConstructor.newInstance(height, mimeType, permalink, width,
                mask0, null)
        }
    }
    
    /**
     * Writes height, mimeType, permalink and width in the same order as options; a null Thumbnail
     * throws before anything is written.
     */
    override fun toJson(writer: JsonWriter, value_: Thumbnail?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("height")
        nullableIntAdapter.toJson(writer, value_.height)
        writer.name("mimeType")
        nullableStringAdapter.toJson(writer, value_.mimeType)
        writer.name("permalink")
        nullableStringAdapter.toJson(writer, value_.permalink)
        writer.name("width")
        nullableIntAdapter.toJson(writer, value_.width)
        writer.endObject()
    }
    
    /**
     * A capacity of 31 is the exact length: 21 characters for the prefix, 9 for "Thumbnail" and 1
     * for the closing parenthesis.
     */
    override fun toString(): String {
        return buildString(31) {
            append("GeneratedJsonAdapter(").append("Thumbnail").append(')')
        }
    }
}
