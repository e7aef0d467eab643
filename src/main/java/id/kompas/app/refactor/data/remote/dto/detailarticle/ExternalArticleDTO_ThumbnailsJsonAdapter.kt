/*
 * Moshi adapter between ExternalArticleDTO.Thumbnails and a JSON object with two keys: "sizes", a
 * string-keyed object whose values are ImageSize objects, and "meta", a ThumbnailMeta object.
 * Nested values are handed to adapters obtained from Moshi, so ImageSize and ThumbnailMeta are
 * decoded by whatever adapters Moshi supplies for those types. fromJson tracks in a mask which of
 * the two keys appeared and then picks either the direct constructor or the reflective defaults
 * constructor. toJson writes sizes first, then meta.
 */
package id.kompas.app.refactor.data.remote.dto.detailarticle

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExternalArticleDTO_ThumbnailsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ExternalArticleDTO.Thumbnails>() {
    private val options: JsonReader.Options = JsonReader.Options.of("sizes", "meta")

    /**
     * The key type is String and the value type is ImageSize. MutableMap and Map are both
     * java.util.Map at runtime, which matches the Map parameter in the reflective signature.
     */
    private val sizesAdapter: JsonAdapter<Map<String, ExternalArticleDTO.ImageSize>> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableMap::class.java,
                String::class.java,
                ExternalArticleDTO.ImageSize::class.java,
            ),
            emptySet(),
            "sizes",
        )

    private val metaAdapter: JsonAdapter<ExternalArticleDTO.Thumbnails.ThumbnailMeta> =
        moshi.adapter(
            ExternalArticleDTO.Thumbnails.ThumbnailMeta::class.java,
            emptySet(),
            "meta",
        )

    /**
     * Filled on the first fromJson call that needs defaults, then reused by later calls.
     */
    @Volatile
    private var constructorRef: Constructor<ExternalArticleDTO.Thumbnails>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"ExternalArticleDTO.Thumbnails"})"

    override fun toJson(writer: JsonWriter, value: ExternalArticleDTO.Thumbnails?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("sizes")
        sizesAdapter.toJson(writer, value.sizes)

        writer.name("meta")
        metaAdapter.toJson(writer, value.meta)

        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): ExternalArticleDTO.Thumbnails {
        var sizes: Map<String, ExternalArticleDTO.ImageSize>? = null
        var meta: ExternalArticleDTO.Thumbnails.ThumbnailMeta? = null
        var mask: Int = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // Unlike the Terms adapter, this branch has no null check, so a null returned
                    // here is stored and still clears bit 0.
                    sizes = sizesAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    meta = metaAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
            }
        }
        reader.endObject()

        // -4 occurs only when both keys were read. An object with only "meta" yields -1 and not 1
        // = -2, so sizes gets its default through reflection.
        if (mask == -4) {
            // All parameters, no defaults. Use the constructor directly.
            return ExternalArticleDTO.Thumbnails(sizes, meta)
        } else {
            // There are one or more default parameters, remember to apply the mask.
            val localConstructor = this.constructorRef
                ?: ExternalArticleDTO.Thumbnails::class.java.getDeclaredConstructor(
                    Map::class.java, ExternalArticleDTO.Thumbnails.ThumbnailMeta::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }

            // The arguments are sizes, meta, the mask as a primitive int, and null for the marker
            // parameter, in the order of the looked-up signature.
            return localConstructor.newInstance(sizes, meta, mask, null)
        }
    }
}
