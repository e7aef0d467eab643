/*
 * Reads and writes Thumbnail with Moshi, mapping the mime-type key to mimeType. fromJson tracks
 * which of the four keys appeared in a bitmask. When all four appeared it calls the constructor
 * directly; otherwise a cached default-arguments constructor fills the absent ones.
 */
package id.kompas.app.service.model.article

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ThumbnailJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Thumbnail>() {

    private val options: JsonReader.Options = JsonReader.Options.of("height", "mime-type", "permalink", "width")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Integer::class.java, emptySet(), "height")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "mimeType")

    @Volatile
    private var constructorRef: Constructor<Thumbnail>? = null

    override fun fromJson(reader: JsonReader): Thumbnail {
        var height: Int? = null
        var mimeType: String? = null
        var permalink: String? = null
        var width: Int? = null
        // Bit 0 is height through bit 3 is width. The input {"height":10} leaves mask 0xfffffffe,
        // so mimeType and permalink get "-" and width gets 0. An explicit "mime-type": null gives
        // null, not "-".
        var mask: Int = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // A key not listed in options returns -1 and is skipped along with its value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    height = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    mimeType = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    permalink = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    width = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }
            }
        }
        reader.endObject()
        // This holds only when all four bits are cleared; the Long literal needs toInt() to
        // compare with the Int mask.
        if (mask == 0xfffffff0.toInt()) {

            return Thumbnail(
                height = height,
                mimeType = mimeType,
                permalink = permalink,
                width = width
            )
        } else {
            val localConstructor: Constructor<Thumbnail>? = constructorRef

            // The lookup result is stored in the volatile cache, so later partial objects skip the
            // reflective search.
            val finalConstructor: Constructor<Thumbnail> =
                localConstructor ?: Thumbnail::class.java.getDeclaredConstructor(
                    Integer::class.java,
                    String::class.java,
                    String::class.java,
                    Integer::class.java,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    constructorRef = it
                }
            // The mask is passed unchanged, and its set bits tell the constructor which parameters
            // get defaults; the trailing null fills the marker slot.
            return finalConstructor.newInstance(
                height,
                mimeType,
                permalink,
                width,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Thumbnail?) {
        // Null input is rejected rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("height")
        nullableIntAdapter.toJson(writer, value_.height)
        writer.name("mime-type")
        nullableStringAdapter.toJson(writer, value_.mimeType)
        writer.name("permalink")
        nullableStringAdapter.toJson(writer, value_.permalink)
        writer.name("width")
        nullableIntAdapter.toJson(writer, value_.width)
        writer.endObject()
    }

    /**
     * The capacity 31 is the exact length of GeneratedJsonAdapter(Thumbnail).
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(")
        append("Thumbnail")
        append(')')
    }
}
