/*
 * Converts a thumbnails JSON object holding a "meta" object and a "sizes" object to and from
 * HeadlineDTO.Thumbnails, handing each child value to adapters obtained from the Moshi instance at
 * construction. fromJson records which of the two keys it saw in a bit mask. It uses that mask to
 * choose between the plain constructor and a reflective call to the Kotlin default-arguments
 * constructor, which is looked up once and kept in constructorCache. toJson writes both keys in a
 * fixed order.
 */
package id.kompas.app.refactor.data.remote.dto.home.headline

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import id.kompas.app.refactor.data.remote.dto.home.headline.HeadlineDTO.Thumbnails
import id.kompas.app.refactor.data.remote.dto.home.headline.HeadlineDTO.Thumbnails.Meta
import id.kompas.app.refactor.data.remote.dto.home.headline.HeadlineDTO.Thumbnails.Sizes
import java.lang.reflect.Constructor

class HeadlineDTO_ThumbnailsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<HeadlineDTO.Thumbnails>() {
    /**
     * selectName returns 0 for "meta", 1 for "sizes" and -1 for any other key, so the indexes in
     * fromJson's when branches must follow this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("meta", "sizes")

    private val metaAdapter: JsonAdapter<HeadlineDTO.Thumbnails.Meta> =
        moshi.adapter(Meta::class.java, emptySet(), "meta")

    private val sizesAdapter: JsonAdapter<HeadlineDTO.Thumbnails.Sizes> =
        moshi.adapter(Sizes::class.java, emptySet(), "sizes")

    @Volatile
    private var constructorCache: Constructor<HeadlineDTO.Thumbnails>? = null

    override fun fromJson(reader: JsonReader): HeadlineDTO.Thumbnails {
        var meta: HeadlineDTO.Thumbnails.Meta? = null
        var sizes: HeadlineDTO.Thumbnails.Sizes? = null
        // Bit 0 stands for meta and bit 1 for sizes, and a bit still set at the end means that key
        // was absent. Starting from -1 sets every bit, so the unused high bits stay set.
        var mask0 = -1

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null here throws instead of being stored. A repeated key overwrites
                    // the earlier value.
                    meta = metaAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "meta", "meta", reader
                    )
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    sizes = sizesAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "sizes", "sizes", reader
                    )
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }

        reader.endObject()

        // Clearing bits 0 and 1 of 0xffffffff leaves 0xfffffffc, so this branch runs only when
        // both keys appeared.
        return if (mask0 == 0xfffffffc.toInt()) {
            HeadlineDTO.Thumbnails(
                meta = meta as HeadlineDTO.Thumbnails.Meta, sizes = sizes as HeadlineDTO.Thumbnails.Sizes
            )
        } else {
            // Otherwise the mask is passed on, and a set bit makes the constructor use that
            // parameter's default. For example, a missing "sizes" leaves the mask at 0xfffffffe.
            val localConstructor: Constructor<HeadlineDTO.Thumbnails> =
                constructorCache ?: Thumbnails::class.java.getDeclaredConstructor(
                    Meta::class.java, Sizes::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorCache = it }

            localConstructor.newInstance(
                meta, sizes, mask0, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: HeadlineDTO.Thumbnails?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("meta")
        metaAdapter.toJson(writer, value_.meta)
        writer.name("sizes")
        sizesAdapter.toJson(writer, value_.sizes)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(HeadlineDTO.Thumbnails)"
}
