/*
 * Serializes Thumbnail with Moshi, reading its four keys through two shared adapters, one for
 * nullable Int and one for nullable String. Each key read clears its bit in a mask. When all four
 * are present the primary constructor runs; otherwise a reflectively found, cached constructor
 * fills the unread fields with their declared defaults, 0 or "-". toJson writes all four keys in
 * declaration order, under their JSON names.
 */
package id.kompas.app.service.model.detailArticleInfografik

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ThumbnailJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Thumbnail>() {
    private val options: JsonReader.Options = JsonReader.Options.of("height", "mime-type",
            "permalink", "width")

    /**
     * Shared by height and width; javaObjectType requests the boxed Integer, so a JSON null is
     * accepted.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "height")

    /**
     * Shared by mimeType and permalink.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "mimeType")

    @Volatile
    private var constructorRef: Constructor<Thumbnail>? = null

    override fun fromJson(reader: JsonReader): Thumbnail {
        var height: Int? = null
        var mimeType: String? = null
        var permalink: String? = null
        var width: Int? = null
        // Bits 0 to 3 track height, mime-type, permalink and width; once all four are read the
        // mask is 0xfffffff0.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null still clears the bit, so height stays null instead of
                    // taking the default of 0.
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
                    // Example: JSON holding only height and width leaves bits 1 and 2 set
                    // (0xfffffff6), so mimeType and permalink receive "-" from the defaults.
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every field was read: call the primary constructor; otherwise the synthetic one fills in defaults.
        if (mask0 == 0xfffffff0.toInt()) {
            return Thumbnail(
                    height = height,
                    mimeType = mimeType,
                    permalink = permalink,
                    width = width
                    )
        } else {
            // The parameter list is the four boxed properties, then the Int mask, then the marker
            // class.
            val localConstructor: Constructor<Thumbnail> = this.constructorRef ?:
                    Thumbnail::class.java.getDeclaredConstructor(Int::class.javaObjectType,
                    String::class.java, String::class.java, Int::class.javaObjectType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it }
            // The null passed last fills the marker slot.
            return localConstructor.newInstance(
                    height,
                    mimeType,
                    permalink,
                    width,
                    mask0,
                    null)
        }
    }

    /**
     * The names written are the JSON ones, so mimeType goes out as mime-type.
     */
    override fun toJson(writer: JsonWriter, value_: Thumbnail?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("height")
        this.nullableIntAdapter.toJson(writer, value_.height)
        writer.name("mime-type")
        this.nullableStringAdapter.toJson(writer, value_.mimeType)
        writer.name("permalink")
        this.nullableStringAdapter.toJson(writer, value_.permalink)
        writer.name("width")
        this.nullableIntAdapter.toJson(writer, value_.width)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(31) {
            append("GeneratedJsonAdapter(").append("Thumbnail").append(')') }
    }
}
