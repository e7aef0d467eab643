/*
 * Converts PostTag to and from a JSON object with name and slug keys. fromJson parses both keys
 * with one shared nullable string adapter, ignores any other keys and tracks in mask0 which of the
 * two were present. A complete object goes through the plain constructor; a partial one goes
 * through the cached defaults constructor, so missing fields become empty strings. toJson always
 * writes both keys, name first.
 */
package id.kompas.app.service.model.cds.detail.defaults

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class PostTagJsonAdapter(moshi: Moshi) : JsonAdapter<PostTag>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("name", "slug")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "name")

            @Volatile
    private var constructorRef: Constructor<PostTag>? = null

    
    override fun fromJson(reader: JsonReader): PostTag {
        var name: String? = null
        var slug: String? = null
        reader.beginObject()
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    name = nullableStringAdapter.fromJson(reader) 
                    // Clears bit 0; the slug branch clears bit 1, so reading both keys leaves -1
                    // and -2 and -3, which is -4.
                    mask0 = mask0 and -2
                }
                1 -> {
                    slug = nullableStringAdapter.fromJson(reader) 
                    mask0 = mask0 and -3
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"name":"a"} leaves mask0 at -2, not -4, so the else branch passes mask bit 1
        // still set and slug becomes "".
        if (mask0 == 0xfffffffc.toInt()) {
            
            return PostTag(
                name = name,
                slug = slug
            )
        } else {
            val localConstructor = constructorRef ?:
                PostTag::class.java.getDeclaredConstructor(String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            return localConstructor.newInstance(
                name,
                slug,
                mask0,
                null 
            )
        }
    }

    
    override fun toJson(writer: JsonWriter, value_: PostTag?) {
        if (value_ == null) {
            // A null value is rejected here; wrapping the adapter with nullSafe() handles null
            // before this point.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("slug")
        nullableStringAdapter.toJson(writer, value_.slug)
        writer.endObject()
    }

    
    override fun toString(): String {
        return buildString(29) {
            append("GeneratedJsonAdapter(").append("PostTag").append(')')
        }
    }
}
