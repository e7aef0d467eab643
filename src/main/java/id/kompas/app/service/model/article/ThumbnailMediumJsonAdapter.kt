/*
 * Converts ThumbnailMedium to and from JSON with Moshi. Each key read clears a mask bit; the mask
 * then chooses between the direct constructor and a reflectively found default-arguments
 * constructor that supplies the missing values. toJson writes all four keys, including mime-type,
 * in fixed order.
 */
package id.kompas.app.service.model.article

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ThumbnailMediumJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ThumbnailMedium>() {

    /**
     * The position of each name is the branch index in fromJson and the bit it clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("height", "mime-type", "permalink", "width")

    /**
     * This adapter is for boxed Integer so that both height and width can come back null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Integer::class.java, emptySet(), "height")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "mimeType")

    @Volatile
    private var constructorRef: Constructor<ThumbnailMedium>? = null

    override fun fromJson(reader: JsonReader): ThumbnailMedium {
        var height: Int? = null
        var mimeType: String? = null
        var permalink: String? = null
        var width: Int? = null
        // Starting from -1, the input {"permalink":"p","width":5} clears bits 2 and 3, leaving
        // 0xfffffff3; height then defaults to 0 and mimeType to "-".
        var mask: Int = -1

        reader.beginObject()
        while (reader.hasNext()) {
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
        // This equals -1 with the low four bits cleared, so it holds only when every key was read.
        if (mask == 0xfffffff0.toInt()) {

            return ThumbnailMedium(
                height = height,
                mimeType = mimeType,
                permalink = permalink,
                width = width
            )
        } else {
            val localConstructor: Constructor<ThumbnailMedium>? = constructorRef

            // The constructor signature is four properties, the Int mask, then the marker type; a
            // mismatch would make getDeclaredConstructor throw.
            val finalConstructor: Constructor<ThumbnailMedium> =
                localConstructor ?: ThumbnailMedium::class.java.getDeclaredConstructor(
                    Integer::class.java,
                    String::class.java,
                    String::class.java,
                    Integer::class.java,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    constructorRef = it
                }
            // The trailing null fills the marker parameter.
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

    override fun toJson(writer: JsonWriter, value_: ThumbnailMedium?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // A property that is null is still handed to the nested adapter after its name is written.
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
     * The capacity 37 is the length of GeneratedJsonAdapter(ThumbnailMedium).
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(")
        append("ThumbnailMedium")
        append(')')
    }
}
