/*
 * Converts LargeX to and from a JSON object keyed "height", "mime-type", "permalink" and "width".
 * While reading, it fills four locals and clears one bit of mask0 per key found. At the end it
 * picks the direct constructor if every key was seen. If not, it uses Kotlin's defaults-aware
 * constructor, found by reflection on first need and cached in constructorRef. Writing emits all
 * four fields in a fixed order.
 */
package id.kompas.app.service.model.detailArticle

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LargeXJsonAdapter(moshi: Moshi) : JsonAdapter<LargeX>() {
    /**
     * Order here fixes the branch indices in fromJson and the mask bit cleared for each key.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("height", "mime-type", "permalink", "width")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "height")

    /**
     * Used for both mimetype and permalink.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "mimetype")

    /**
     * Volatile cache of the reflective constructor, set once by whichever call first needs it.
     */
    @Volatile
    private var constructorRef: Constructor<LargeX>? = null

    override fun fromJson(reader: JsonReader): LargeX {
        var height: Int? = null
        var mimetype: String? = null
        var permalink: String? = null
        var width: Int? = null
        // Bit n set means property n was not read and should take its declared default.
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
                    // Keys outside options are skipped along with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -16 means the low four bits are clear, so all keys were read. A JSON null is passed
        // through as null, not replaced by a default.
        if (mask0 == -16) {
            return LargeX(
                height = height,
                mimetype = mimetype,
                permalink = permalink,
                width = width
            )
        } else {
            var localConstructor = constructorRef
            if (localConstructor == null) {
                localConstructor = LargeX::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    Int::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                constructorRef = localConstructor
            }
            // For example, JSON with only permalink gives -1 & -5 = -5. Bits 0, 1 and 3 stay set,
            // so height and width become 0 and mimetype becomes "-". The final null fills the
            // marker argument.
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

    override fun toJson(writer: JsonWriter, value_: LargeX?) {
        // A null value throws; callers needing null output must use nullSafe().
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
        buildString(capacity = 28) { append("GeneratedJsonAdapter(").append("LargeX").append(')') }
}
