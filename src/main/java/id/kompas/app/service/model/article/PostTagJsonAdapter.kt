/*
 * Serializes PostTag as a JSON object with "name" and "slug". On reading, each recognised key
 * updates a local and clears a bit in mask0, and unknown keys are skipped. After endObject the
 * mask decides between a direct constructor call and the reflective defaults constructor. On
 * writing, both keys are emitted every time.
 */
package id.kompas.app.service.model.article

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PostTagJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PostTag>() {
    /**
     * Volatile so a constructor cached by one thread becomes visible to others. A missed read only
     * costs a repeat lookup.
     */
    @Volatile
    private var constructorRef: Constructor<PostTag>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("name", "slug")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "name")

    override fun fromJson(reader: JsonReader): PostTag {
        var name: String? = null
        var slug: String? = null
        // Bit 0 tracks name and bit 1 tracks slug. A cleared bit means the JSON supplied that
        // value, possibly null.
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
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0XFFFFFFFE.toInt()
                }
                1 -> {
                    slug = nullableStringAdapter.fromJson(reader)
                    // A key seen twice simply overwrites the earlier value; the bit is already
                    // cleared.
                    mask0 = mask0 and 0XFFFFFFFD.toInt()
                }
            }
        }
        reader.endObject()
        // Example: {"name":"x"} leaves mask0 at 0xFFFFFFFD, so the else branch builds PostTag("x",
        // "-").
        if (mask0 == 0XFFFFFFFC.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return PostTag(
                    name = name,
                    slug = slug
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            var localConstructor: Constructor<PostTag>? = this.constructorRef
            if (localConstructor == null) {
                localConstructor = PostTag::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            // The mask is passed as the int parameter, and null goes into the marker slot.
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
        // 29 is the exact length of "GeneratedJsonAdapter(PostTag)".
        return StringBuilder(29)
                .append("GeneratedJsonAdapter(").append("PostTag").append(')')
                .toString()
    }
}
