/*
 * Converts DeeplinkManagerDTO to and from JSON, delegating each of its two lists to a list adapter
 * obtained from Moshi. Because both properties are optional, fromJson records in a bit mask which
 * keys it actually read. It then chooses between the plain constructor and Kotlin's
 * default-argument constructor. That constructor is looked up by reflection once and cached in a
 * volatile field shared by later reads.
 */
package id.kompas.app.refactor.data.remote.dto.deeplink

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

class DeeplinkManagerDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DeeplinkManagerDTO>() {
    private val options: JsonReader.Options = JsonReader.Options.of("articleDetail", "other")
    private val articleDetailAdapter: JsonAdapter<List<DeeplinkManagerDTO.ArticleDetail>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, DeeplinkManagerDTO.ArticleDetail::class.java), emptySet(), "articleDetail")
    private val otherAdapter: JsonAdapter<List<DeeplinkManagerDTO.Other>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, DeeplinkManagerDTO.Other::class.java), emptySet(), "other")

    /**
     * A race between threads only repeats the lookup, and each thread stores an equivalent
     * constructor.
     */
    @Volatile
    private var constructorCache: Constructor<DeeplinkManagerDTO>? = null

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): DeeplinkManagerDTO {
        var `articleDetail`: List<DeeplinkManagerDTO.ArticleDetail>? = null
        var `other`: List<DeeplinkManagerDTO.Other>? = null
        // All bits start set, meaning "use the default", and reading a key clears its bit: bit 0
        // for articleDetail and bit 1 for other.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null is accepted here and still clears the bit, so the
                    // property is set to null rather than defaulted.
                    `articleDetail` = articleDetailAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    `other` = otherAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: with both keys present, -1 and ~1 and ~2 gives ~3, so the plain constructor is
        // used. With only "other" present the mask is ~2, so bit 0 stays set and articleDetail
        // takes its default.
        if (mask0 == 3.inv()) {
            return DeeplinkManagerDTO(
                articleDetail = `articleDetail`,
                other = `other`
            )
        } else {
            val localConstructor: Constructor<DeeplinkManagerDTO> = this.constructorCache ?:
                    DeeplinkManagerDTO::class.java.getDeclaredConstructor(List::class.java,
                            List::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorCache = it }
            // The trailing null fills the DefaultConstructorMarker slot.
            return localConstructor.newInstance(
                `articleDetail`,
                `other`,
                mask0,
                null
            )
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: DeeplinkManagerDTO?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("articleDetail")
        articleDetailAdapter.toJson(writer, value.articleDetail)
        writer.name("other")
        otherAdapter.toJson(writer, value.other)
        writer.endObject()
    }

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("DeeplinkManagerDTO").append(')')
    }
}
