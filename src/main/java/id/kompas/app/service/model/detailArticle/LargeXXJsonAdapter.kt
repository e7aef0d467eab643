/*
 * Serialises LargeXX as a JSON object with the keys "height", "mime-type", "permalink" and
 * "width". fromJson reads keys in any order, clearing mask bit 0 to 3 for each key found, and
 * ignores all other keys. Once the object closes, a full mask of -16 selects the plain
 * constructor. Any other mask goes to Kotlin's defaults-aware constructor, reflected once and
 * cached in constructorRef. toJson writes the four fields back in fixed order.
 */
package id.kompas.app.service.model.detailArticle

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LargeXXJsonAdapter(moshi: Moshi) : JsonAdapter<LargeXX>() {
    /**
     * The indices 0 to 3 returned by selectName for these names drive both the when branches and
     * the mask bits.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("height", "mime-type", "permalink", "width")

    /**
     * The boxed type lets height and width hold null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "height")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "mimetype")

    /**
     * Cached after the first lookup. Volatile so the stored constructor is visible across threads.
     */
    @Volatile
    private var constructorRef: Constructor<LargeXX>? = null

    override fun fromJson(reader: JsonReader): LargeXX {
        var height: Int? = null
        var mimetype: String? = null
        var permalink: String? = null
        var width: Int? = null
        // Every bit starts set. A bit left set after reading marks a missing key whose default
        // should apply.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    height = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and -2
                }

                1 -> {
                    mimetype = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and -3
                }

                2 -> {
                    permalink = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and -5
                }

                3 -> {
                    width = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and -9
                }

                -1 -> {
                    // Skip both the unknown name and its value so the reader stays aligned on the
                    // next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reached only when all four keys appeared. Any that were JSON null remain null.
        if (mask0 == -16) {
            return LargeXX(
                height = height,
                mimetype = mimetype,
                permalink = permalink,
                width = width
            )
        } else {
            // Read once into a local so the check and the use see the same reference.
            var localConstructor = constructorRef
            if (localConstructor == null) {
                localConstructor = LargeXX::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    Int::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                constructorRef = localConstructor
            }
            // For example, JSON with only "mime-type" gives -1 & -3 = -3. Bits 0, 2 and 3 stay
            // set, so height and width become 0 and permalink becomes "-".
            return localConstructor.newInstance(
                height,
                mimetype,
                permalink,
                width,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: LargeXX?) {
        // Null is rejected; wrapping in nullSafe() is the way to write null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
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

    override fun toString(): String =
        buildString(capacity = 29) { append("GeneratedJsonAdapter(").append("LargeXX").append(')') }
}
