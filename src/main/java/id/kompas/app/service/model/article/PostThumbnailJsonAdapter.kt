/*
 * Converts PostThumbnail to and from JSON with keys height, mime-type, permalink and width. height
 * is required and non-null: a JSON null fails while reading, and a missing key fails while
 * building. The three optional fields follow the usual mask scheme, with bits 1 to 3, so missing
 * ones take the class defaults through the cached reflective constructor. toJson writes all four
 * keys in options order.
 */
package id.kompas.app.service.model.article

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PostThumbnailJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PostThumbnail>() {
    @Volatile
    private var constructorRef: Constructor<PostThumbnail>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("height", "mime-type", "permalink", "width")

    /**
     * Adapter for the primitive int type. Its null result is turned into an error below, because
     * height cannot be null.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "height")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "mimeType")

    /**
     * Boxed Int adapter, so a JSON null width is accepted and stored as null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "width")

    override fun fromJson(reader: JsonReader): PostThumbnail {
        // Kept nullable so that "never read" can be told apart and reported as a missing property.
        var height: Int? = null
        var mimeType: String? = null
        var permalink: String? = null
        var width: Int? = null
        // Bit 0 belongs to height's position but is never cleared, because height has no default.
        // Bits 1, 2 and 3 track mimeType, permalink and width.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit "height": null fails at once with Moshi's unexpected-null error,
                    // naming both the property and the JSON key as height.
                    height = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("height",
                            "height", reader)
                }
                1 -> {
                    mimeType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0XFFFFFFFD.toInt()
                }
                2 -> {
                    permalink = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0XFFFFFFFB.toInt()
                }
                3 -> {
                    // A null width clears bit 3 and stays null instead of becoming 0.
                    width = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0XFFFFFFF7.toInt()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFF1 has bits 1 to 3 cleared and bit 0 still set, so the test passes exactly when
        // all three optional keys were read.
        if (mask0 == 0XFFFFFFF1.toInt()) {
            return PostThumbnail(
                    height = height ?: throw Util.missingProperty("height", "height", reader),
                    mimeType = mimeType,
                    permalink = permalink,
                    width = width
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            var localConstructor: Constructor<PostThumbnail>? = this.constructorRef
            if (localConstructor == null) {
                // Matches the synthetic signature: primitive int height, two strings, boxed
                // Integer width, the int mask, then the marker.
                localConstructor = PostThumbnail::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                        String::class.java, String::class.java, Int::class.javaObjectType, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            // Example: {"height":100} keeps mask0 at -1, giving height 100, mimeType "-",
            // permalink "-" and width 0. Bit 0 is ignored because height has no default.
            return localConstructor.newInstance(
                    height ?: throw Util.missingProperty("height", "height", reader),
                    mimeType,
                    permalink,
                    width,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: PostThumbnail?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("height")
        // height is a non-null Int, so the primitive adapter always writes a number here.
        intAdapter.toJson(writer, value_.height)
        writer.name("mime-type")
        nullableStringAdapter.toJson(writer, value_.mimeType)
        writer.name("permalink")
        nullableStringAdapter.toJson(writer, value_.permalink)
        writer.name("width")
        nullableIntAdapter.toJson(writer, value_.width)
        writer.endObject()
    }

    override fun toString(): String {
        // 35 matches the length of "GeneratedJsonAdapter(PostThumbnail)".
        return StringBuilder(35)
                .append("GeneratedJsonAdapter(").append("PostThumbnail").append(')')
                .toString()
    }
}
