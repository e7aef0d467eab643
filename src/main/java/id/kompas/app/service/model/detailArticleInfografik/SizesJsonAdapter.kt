/*
 * Converts between Sizes and JSON, handing each of the five nested values to the adapter Moshi
 * supplies for its type. fromJson records every recognized name in a bitmask while skipping
 * unknown ones. It then builds the object either directly or through a cached reflective
 * constructor that fills omitted fields with their null defaults. toJson always emits the five
 * names, using the snake_case spellings for mediumLarge and thumbnailMedium.
 */
package id.kompas.app.service.model.detailArticleInfografik

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SizesJsonAdapter(moshi: Moshi) : JsonAdapter<Sizes>() {
    /**
     * selectName maps medium to 0 through thumbnail_medium to 4 in this order; the when below
     * relies on the same numbering.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("medium", "medium_large", "original",
            "thumbnail", "thumbnail_medium")
    private val nullableMediumAdapter: JsonAdapter<Medium?> = moshi.adapter(Medium::class.java,
            emptySet(), "medium")
    /**
     * The third argument is the property name, which Moshi uses in error messages for this lookup.
     */
    private val nullableMediumLargeAdapter: JsonAdapter<MediumLarge?> =
            moshi.adapter(MediumLarge::class.java, emptySet(), "mediumLarge")
    private val nullableOriginalAdapter: JsonAdapter<Original?> = moshi.adapter(Original::class.java,
            emptySet(), "original")
    private val nullableThumbnailAdapter: JsonAdapter<Thumbnail?> =
            moshi.adapter(Thumbnail::class.java, emptySet(), "thumbnail")
    private val nullableThumbnailMediumAdapter: JsonAdapter<ThumbnailMedium?> =
            moshi.adapter(ThumbnailMedium::class.java, emptySet(), "thumbnailMedium")

    @Volatile
    private var constructorRef: Constructor<Sizes>? = null

    override fun fromJson(reader: JsonReader): Sizes {
        var medium: Medium? = null
        var mediumLarge: MediumLarge? = null
        var original: Original? = null
        var thumbnail: Thumbnail? = null
        var thumbnailMedium: ThumbnailMedium? = null
        // Bits left set mark absent fields, which the synthetic constructor fills with their defaults.
        var mask0 = -1
        // beginObject throws if the next token is not an object, so a JSON null or array here
        // fails instead of yielding an empty Sizes.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A repeated name replaces the earlier value, and the mask stays as it was.
                    medium = nullableMediumAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    mediumLarge = nullableMediumLargeAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    original = nullableOriginalAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    thumbnail = nullableThumbnailAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    thumbnailMedium = nullableThumbnailMediumAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
            }
        }
        reader.endObject()
        // Clearing bits 1, 2, 4, 8 and 16 from -1 gives -32, which is reached only when all five
        // names were read, even if some of their values were null.
        if (mask0 == -32) {
            return Sizes(
                medium = medium,
                mediumLarge = mediumLarge,
                original = original,
                thumbnail = thumbnail,
                thumbnailMedium = thumbnailMedium
            )
        }
        val localConstructor: Constructor<Sizes> = this.constructorRef
            ?: Sizes::class.java.getDeclaredConstructor(Medium::class.java, MediumLarge::class.java,
                Original::class.java, Thumbnail::class.java, ThumbnailMedium::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
        // Example: an object holding only thumbnail leaves mask -9, so the constructor applies the
        // null default to the other four; since every default is null, the result matches the
        // direct path's.
        return localConstructor.newInstance(medium, mediumLarge, original, thumbnail, thumbnailMedium, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: Sizes?) {
        if (value_ == null) {
            // Null input throws here; nullSafe() wraps the adapter for callers that need to write
            // a null Sizes.
            throw kotlin.NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("medium")
        nullableMediumAdapter.toJson(writer, value_.medium)
        writer.name("medium_large")
        nullableMediumLargeAdapter.toJson(writer, value_.mediumLarge)
        writer.name("original")
        nullableOriginalAdapter.toJson(writer, value_.original)
        writer.name("thumbnail")
        nullableThumbnailAdapter.toJson(writer, value_.thumbnail)
        writer.name("thumbnail_medium")
        nullableThumbnailMediumAdapter.toJson(writer, value_.thumbnailMedium)
        writer.endObject()
    }

    /**
     * 27 matches the length of GeneratedJsonAdapter(Sizes).
     */
    override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("Sizes").append(')') }
}
