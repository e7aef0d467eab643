/*
 * Maps ShopThumbnail to and from a JSON object keyed height, mime-type, permalink and width.
 * Reading goes key by key, with the index from the options table choosing which local variable to
 * set through a shared nullable Int or String adapter. Which keys appeared then decides between
 * the plain constructor and a reflected one, kept in constructorRef, that fills the absent fields
 * with defaults. Writing emits the four keys in a fixed order.
 */
package id.kompas.app.service.model.detailArticle

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class ShopThumbnailJsonAdapter(moshi: Moshi) : JsonAdapter<ShopThumbnail>() {

    /**
     * selectName returns a key's position in this list, 0 to 3, and the when branches in fromJson
     * depend on that order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("height", "mime-type",
            "permalink", "width")

    private val nullableIntAdapter : JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "height")

    private val nullableStringAdapter : JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "mimetype")

    /**
     * Stores the constructor found by reflection. Being volatile, a value set by one thread is
     * seen by others, and a race only costs a repeat lookup.
     */
    @Volatile
    private var constructorRef : Constructor<ShopThumbnail>? = null

    /**
     * 35 is exactly 21 for the prefix, 13 for "ShopThumbnail" and 1 for ")".
     */
    override fun toString() : String = buildString(35) {
        append("GeneratedJsonAdapter(").append("ShopThumbnail").append(')')
    }
    /**
     * Declared as returning non-null, since every path either builds an instance or throws from
     * the reader.
     */
    override fun fromJson(reader: JsonReader) : ShopThumbnail {
        var height : Int? = null
        var mimetype : String? = null
        var permalink : String? = null
        var width : Int? = null
        // A set bit marks a parameter that was not read and keeps its default value.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the previous value, and its bit is already clear.
            when (reader.selectName(options)) {
                0 -> {
                    height = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    mimetype = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    permalink = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    width = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                -1 -> {
                    // An unrecognised key yields -1, and both the name and its whole value are
                    // skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff0 is reached only when all four keys were read. If height and permalink are
        // missing, mask0 is 0xfffffffa, so height becomes 0 and permalink becomes "-". An explicit
        // JSON null clears the bit and keeps null.
        return if (mask0 == 0xfffffff0.toInt()) {
            ShopThumbnail(
                    height = height,
                    mimetype = mimetype,
                    permalink = permalink,
                    width = width
            )
        } else {
            // Int::class.javaObjectType stands for the nullable Int fields, and javaPrimitiveType
            // is the int slot for the mask, followed by the marker type.
            val localConstructor = constructorRef ?: ShopThumbnail::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    Int::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // The final null fills the marker parameter, and mask0 tells the constructor which
            // arguments take defaults.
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

    override fun toJson(writer: JsonWriter, value_: ShopThumbnail?) {
        // Null is refused here, and only a nullSafe() wrapper lets null values pass.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The key order is fixed regardless of the order in which the keys were read.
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
}
