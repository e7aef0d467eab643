/*
 * A Moshi adapter for Sizes that reads and writes six optional rendition objects, each through its
 * own child adapter. fromJson collects the keys it meets in any order and marks in a bitmask which
 * ones appeared. When all six appear it calls the primary constructor; otherwise it passes the
 * mask to Kotlin's synthetic defaults constructor, which is found by reflection once and cached.
 * toJson writes all six keys in a fixed order.
 */
package id.kompas.app.service.model.cds.favorite

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SizesJsonAdapter(moshi: Moshi) : JsonAdapter<Sizes>() {
    /**
     * The indexes 0 to 5 returned by selectName map to mask bits 0x1 to 0x20 in this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "large", "medium", "mediumLarge", "postThumbnail",
        "thumbnail", "thumbnailMedium"
    )
    private val nullableLargeAdapter: JsonAdapter<Large?> =
        moshi.adapter<Large?>(Large::class.java, emptySet(), "large")
    private val nullableMediumAdapter: JsonAdapter<Medium?> =
        moshi.adapter<Medium?>(Medium::class.java, emptySet(), "medium")
    private val nullableMediumLargeAdapter: JsonAdapter<MediumLarge?> =
        moshi.adapter<MediumLarge?>(MediumLarge::class.java, emptySet(), "mediumLarge")
    private val nullablePostThumbnailAdapter: JsonAdapter<PostThumbnail?> =
        moshi.adapter<PostThumbnail?>(PostThumbnail::class.java, emptySet(), "postThumbnail")
    private val nullableThumbnailAdapter: JsonAdapter<Thumbnail?> =
        moshi.adapter<Thumbnail?>(Thumbnail::class.java, emptySet(), "thumbnail")
    private val nullableThumbnailMediumAdapter: JsonAdapter<ThumbnailMedium?> =
        moshi.adapter<ThumbnailMedium?>(ThumbnailMedium::class.java, emptySet(), "thumbnailMedium")

    /**
     * Holds the defaults constructor after the first lookup, so later partial objects skip the
     * reflective search; Volatile publishes the reference across threads.
     */
    @Volatile
    private var constructorRef: Constructor<Sizes>? = null

    override fun fromJson(reader: JsonReader): Sizes {
        reader.beginObject()
        // A cleared bit marks a parameter with a default value that was present in the JSON
        var mask0 = -1
        var large: Large? = null
        var medium: Medium? = null
        var mediumLarge: MediumLarge? = null
        var postThumbnail: PostThumbnail? = null
        var thumbnail: Thumbnail? = null
        var thumbnailMedium: ThumbnailMedium? = null
        // A repeated key replaces the previous value, and its bit is simply cleared again.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is consumed name and value together, so parsing resumes at
                    // the next key.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // With no null check, an explicit JSON null stores null yet still clears the
                    // bit, which gives the same result as omitting the key because every default
                    // is null.
                    large = nullableLargeAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }

                1 -> {
                    medium = nullableMediumAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }

                2 -> {
                    mediumLarge = nullableMediumLargeAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }

                3 -> {
                    postThumbnail = nullablePostThumbnailAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }

                4 -> {
                    thumbnail = nullableThumbnailAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }

                5 -> {
                    thumbnailMedium = nullableThumbnailMediumAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
            }
        }
        reader.endObject()
        // Every defaulted parameter was present, so the primary constructor can be used
        if (mask0 == -64) {
            // -64 is -1 with the low six bits cleared (~0x3F), which happens only when all six
            // keys were present, possibly as nulls.
            return Sizes(
                large = large,
                medium = medium,
                mediumLarge = mediumLarge,
                postThumbnail = postThumbnail,
                thumbnail = thumbnail,
                thumbnailMedium = thumbnailMedium
            )
        }
        // The lookup signature is the six parameter types, the Int mask and then
        // DefaultConstructorMarker, matching what Kotlin emits for a class with defaults.
        val localConstructor: Constructor<Sizes> = this.constructorRef
            ?: Sizes::class.java.getDeclaredConstructor(
                Large::class.java, Medium::class.java, MediumLarge::class.java,
                PostThumbnail::class.java, Thumbnail::class.java, ThumbnailMedium::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // For example, JSON with only "medium" gives mask0 -1 & ~0x2 = -3, so the other five
        // parameters take their null defaults, and the last argument fills the marker slot.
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
     * Each key name is written in options order even when its value is null, leaving the handling
     * of null to the child adapter and the writer.
     */
    override fun toJson(writer: JsonWriter, value: Sizes?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("large")
        nullableLargeAdapter.toJson(writer, value.large)
        writer.name("medium")
        nullableMediumAdapter.toJson(writer, value.medium)
        writer.name("mediumLarge")
        nullableMediumLargeAdapter.toJson(writer, value.mediumLarge)
        writer.name("postThumbnail")
        nullablePostThumbnailAdapter.toJson(writer, value.postThumbnail)
        writer.name("thumbnail")
        nullableThumbnailAdapter.toJson(writer, value.thumbnail)
        writer.name("thumbnailMedium")
        nullableThumbnailMediumAdapter.toJson(writer, value.thumbnailMedium)
        writer.endObject()
    }

    /**
     * Capacity 27 is the exact length: 21 for "GeneratedJsonAdapter(", 5 for "Sizes" and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("Sizes").append(')')
    }
}
