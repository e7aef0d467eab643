/*
 * Moshi adapter that converts JSON objects to and from ExternalArticleDTO.ImageSize, using the
 * keys "mimeType", "permalink", "width" and "height". fromJson reads the keys in any order and
 * skips unknown ones. It records in a bit mask which of the four constructor parameters it saw.
 * When all four were seen it calls the ordinary constructor; otherwise it uses the Kotlin
 * synthetic defaults constructor, which it finds by reflection and caches in constructorRef.
 * toJson writes the same four names in a fixed order.
 */
package id.kompas.app.refactor.data.remote.dto.detailarticle

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExternalArticleDTO_ImageSizeJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ExternalArticleDTO.ImageSize>() {
    /**
     * The position of each name here is the index that selectName returns, and the when branches
     * in fromJson depend on it: 0 is mimeType, 1 is permalink, 2 is width and 3 is height.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("mimeType", "permalink", "width", "height")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "mimeType")

    private val integerAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "width")

    @Volatile
    private var constructorRef: Constructor<ExternalArticleDTO.ImageSize>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"ExternalArticleDTO.ImageSize"})"

    override fun toJson(writer: JsonWriter, value: ExternalArticleDTO.ImageSize?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("mimeType")
        stringAdapter.toJson(writer, value.mimeType)

        writer.name("permalink")
        stringAdapter.toJson(writer, value.permalink)

        writer.name("width")
        integerAdapter.toJson(writer, value.width)

        writer.name("height")
        integerAdapter.toJson(writer, value.height)

        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): ExternalArticleDTO.ImageSize {
        var mimeType: String? = null
        var permalink: String? = null
        var width: Int? = null
        var height: Int? = null
        // The mask starts with every bit set, and bit i is cleared when parameter i is read. Any
        // bit still set marks a parameter that the synthetic constructor must fill with its
        // default.
        var mask: Int = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values. A repeated known key
                    // overwrites the earlier value, and its bit stays cleared.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    mimeType = stringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    permalink = stringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    width = integerAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }

                3 -> {
                    height = integerAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
            }
        }
        reader.endObject()

        // -16 is -1 with bits 0 to 3 cleared, which means all four keys were present. With only
        // mimeType and permalink, mask is -1 and not 1 and not 2 = -4, so width and height take
        // their defaults on the reflective path.
        if (mask == -16) {
            // All parameters, no defaults. Use the constructor directly.
            return ExternalArticleDTO.ImageSize(mimeType, permalink, width, height)
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            val localConstructor = this.constructorRef
                ?: ExternalArticleDTO.ImageSize::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, Int::class.javaObjectType,
                    Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                    .also { this.constructorRef = it }

            // The trailing null fills the DEFAULT_CONSTRUCTOR_MARKER parameter, which only serves
            // to tell the synthetic constructor apart from the others.
            return localConstructor.newInstance(mimeType, permalink, width, height, mask, null)
        }
    }
}
