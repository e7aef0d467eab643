/*
 * Converts Sizes to and from JSON with Moshi, using one ImageInfo delegate for all six keys.
 * fromJson clears one bit of mask0 for each key it finds. When all six were present it builds
 * Sizes directly; otherwise it calls the reflective defaults constructor, which it caches in
 * constructorRef. toJson emits the six keys in the same order as options.
 */
package id.kompas.app.service.model.cds.detail.defaults

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SizesJsonAdapter(moshi: Moshi) : JsonAdapter<Sizes>() {

    /**
     * Each name's index is also its bit in mask0, so the when branches and constructor arguments
     * must follow this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "large",
        "medium",
        "mediumLarge",
        "postThumbnail",
        "thumbnail",
        "thumbnailMedium"
    )

    /**
     * One delegate reads all six properties. "large" is only the field name used in error
     * messages.
     */
    private val nullableImageInfoAdapter: JsonAdapter<ImageInfo?> =
        moshi.adapter(
            ImageInfo::class.java, emptySet(), "large"
        )

    /**
     * Cached after the first lookup. The lookup's parameter list must match Sizes' defaults
     * constructor: six ImageInfo types, a primitive Int mask and the marker type.
     */
    @Volatile
    private var constructorRef: Constructor<Sizes>? = null

    /**
     * Capacity 27 equals the length of "GeneratedJsonAdapter(Sizes)": 21 characters of prefix, 5
     * for the name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("Sizes").append(')')
    }

    override fun fromJson(reader: JsonReader): Sizes {
        reader.beginObject()
        // Starts with every bit set, meaning absent. A key present with a JSON null still clears
        // its bit, so null overrides the default.
        var mask0 = -1
        var large: ImageInfo? = null
        var medium: ImageInfo? = null
        var mediumLarge: ImageInfo? = null
        var postThumbnail: ImageInfo? = null
        var thumbnail: ImageInfo? = null
        var thumbnailMedium: ImageInfo? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Discards an unrecognised name together with its whole value, so extra keys
                    // are tolerated.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    large = nullableImageInfoAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 0).inv()
                }

                1 -> {
                    medium = nullableImageInfoAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }

                2 -> {
                    mediumLarge = nullableImageInfoAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }

                3 -> {
                    postThumbnail = nullableImageInfoAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }

                4 -> {
                    thumbnail = nullableImageInfoAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }

                5 -> {
                    thumbnailMedium = nullableImageInfoAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }
            }
        }
        reader.endObject()

        // 0xFFFFFFC0 is -1 with bits 0 to 5 cleared (0x3F), which means all six keys were seen;
        // bits 6 to 31 are never touched.
        if (mask0 == 0xffffffc0.toInt()) {
            return Sizes(
                large = large,
                medium = medium,
                mediumLarge = mediumLarge,
                postThumbnail = postThumbnail,
                thumbnail = thumbnail,
                thumbnailMedium = thumbnailMedium
            )
        }

        // Some fields were absent: the synthetic constructor applies their defaults based on the mask
        val localConstructor: Constructor<Sizes> = this.constructorRef
            ?: Sizes::class.java.getDeclaredConstructor(
                ImageInfo::class.java,
                ImageInfo::class.java,
                ImageInfo::class.java,
                ImageInfo::class.java,
                ImageInfo::class.java,
                ImageInfo::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }

        // Passes the six values, then mask0, then null for the marker. For example, if only large
        // and medium were present, mask0 is 0xFFFFFFFC, so mediumLarge through thumbnailMedium
        // take their defaults.
        return localConstructor.newInstance(
            large,
            medium,
            mediumLarge,
            postThumbnail,
            thumbnail,
            thumbnailMedium,
            mask0,
            null
        )
    }

    /**
     * Rejects a null Sizes. Otherwise it writes all six names in options order, each value through
     * the shared ImageInfo delegate.
     */
    override fun toJson(writer: JsonWriter, value_: Sizes?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("large")
        nullableImageInfoAdapter.toJson(writer, value_.large)

        writer.name("medium")
        nullableImageInfoAdapter.toJson(writer, value_.medium)

        writer.name("mediumLarge")
        nullableImageInfoAdapter.toJson(writer, value_.mediumLarge)

        writer.name("postThumbnail")
        nullableImageInfoAdapter.toJson(writer, value_.postThumbnail)

        writer.name("thumbnail")
        nullableImageInfoAdapter.toJson(writer, value_.thumbnail)

        writer.name("thumbnailMedium")
        nullableImageInfoAdapter.toJson(writer, value_.thumbnailMedium)

        writer.endObject()
    }
}
