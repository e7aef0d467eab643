/*
 * Converts PostThumbnail to and from a JSON object with four keys, renaming "mime-type" to and
 * from mimetype. fromJson reads the object once, stores each known value and clears that key's bit
 * in a mask. When all four keys were seen, it calls the plain constructor. Otherwise a reflected
 * defaults constructor gives each missing property its declared default. That constructor is
 * cached in constructorRef. toJson writes the same four names in a fixed order.
 */
package id.kompas.app.service.model.detailArticle

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PostThumbnailJsonAdapter(moshi: Moshi) : JsonAdapter<PostThumbnail>() {

    @Volatile
    private var constructorRef: Constructor<PostThumbnail>? = null

    /**
     * The index of each name here is the selectName result matched below, and its bit is 1 shifted
     * by that index.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("height", "mime-type", "permalink", "width")

    /**
     * The boxed Integer type lets JSON null become a null Int; a number that is not an int makes
     * the read fail.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "height")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "mimetype")

    override fun fromJson(reader: JsonReader): PostThumbnail {
        reader.beginObject()
        var height: Int? = null
        var mimetype: String? = null
        var permalink: String? = null
        var width: Int? = null
        // Each bit stays set while the matching property is still missing and must take its default.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A key given as JSON null still clears its bit, so height becomes null rather
                    // than 0.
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
                    // An unknown name is dropped along with its whole value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every property was present, so no defaults are needed.
        if (mask0 == -16) {
            return PostThumbnail(height, mimetype, permalink, width)
        }
        // The constructor takes the four properties, then an int mask whose set bits select
        // defaults, then a marker argument passed as null.
        val localConstructor: Constructor<PostThumbnail> = this.constructorRef
            ?: PostThumbnail::class.java.getDeclaredConstructor(
                Int::class.javaObjectType,
                String::class.java,
                String::class.java,
                Int::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // For example, if only height and width are present, mask0 is -10; bits 1 and 2 stay set,
        // so mimetype and permalink become "-".
        return localConstructor.newInstance(height, mimetype, permalink, width, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: PostThumbnail?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null properties are written as JSON null or left out, depending on the writer's
        // serializeNulls setting.
        writer.beginObject()
        writer.name("height")
        nullableIntAdapter.toJson(writer, value_.height)
        writer.name("mime-type")
        nullableStringAdapter.toJson(writer, value_.mimetype)
        writer.name("permalink")
        nullableStringAdapter.toJson(writer, value_.permalink)
        writer.name("width")
        nullableIntAdapter.toJson(writer, value_.width)
        writer.endObject()
    }

    /**
     * 35 is the exact length of the text built here.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("PostThumbnail").append(')')
    }
}
