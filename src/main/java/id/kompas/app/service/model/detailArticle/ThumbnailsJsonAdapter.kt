/*
 * Converts between JSON objects and Thumbnails with Moshi, handing each of the nine keys to a
 * nested adapter taken from the Moshi instance at construction. fromJson reads keys in any order
 * and records in a bit mask which ones appeared. If any key was absent, it builds the result
 * through the Kotlin default-argument constructor, found by reflection and cached in
 * constructorRef; otherwise it calls the primary constructor. toJson writes the same nine keys in
 * the order of the options list. After construction, constructorRef is the only state that
 * changes.
 */
package id.kompas.app.service.model.detailArticle

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ThumbnailsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Thumbnails>() {
    /**
     * The index of each name here is what selectName returns, so the when branches 0 to 8 must
     * follow this order; the post thumbnail key is matched in its hyphenated form.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "large", "medium", "medium_large", "meta", "original", "post-thumbnail",
        "sizes", "thumbnail", "thumbnail_medium"
    )

    /**
     * The third argument only labels the adapter in Moshi's messages; the JSON key that is matched
     * while reading comes from options.
     */
    private val nullableLargeXAdapter: JsonAdapter<LargeX?> = moshi.adapter(
        LargeX::class.java, emptySet(), "large"
    )
    private val nullableMediumXAdapter: JsonAdapter<MediumX?> = moshi.adapter(
        MediumX::class.java, emptySet(), "medium"
    )
    private val nullableMediumLargeXAdapter: JsonAdapter<MediumLargeX?> = moshi.adapter(
        MediumLargeX::class.java, emptySet(), "medium_large"
    )
    private val nullableMetaXXAdapter: JsonAdapter<MetaXX?> = moshi.adapter(
        MetaXX::class.java, emptySet(), "meta"
    )
    private val nullableOriginalXAdapter: JsonAdapter<OriginalX?> = moshi.adapter(
        OriginalX::class.java, emptySet(), "original"
    )
    private val nullablePostThumbnailXAdapter: JsonAdapter<PostThumbnailX?> = moshi.adapter(
        PostThumbnailX::class.java, emptySet(), "post_thumbnail"
    )
    private val nullableSizesXAdapter: JsonAdapter<SizesX?> = moshi.adapter(
        SizesX::class.java, emptySet(), "sizes"
    )
    private val nullableThumbnailXXAdapter: JsonAdapter<ThumbnailXX?> = moshi.adapter(
        ThumbnailXX::class.java, emptySet(), "thumbnail"
    )
    private val nullableThumbnailMediumXXAdapter: JsonAdapter<ThumbnailMediumXX?> = moshi.adapter(
        ThumbnailMediumXX::class.java, emptySet(), "thumbnail_medium"
    )
    @Volatile
    private var constructorRef: Constructor<Thumbnails>? = null

    override fun fromJson(reader: JsonReader): Thumbnails? {
        var large: LargeX? = null
        var medium: MediumX? = null
        var mediumLarge: MediumLargeX? = null
        var meta: MetaXX? = null
        var original: OriginalX? = null
        var postThumbnail: PostThumbnailX? = null
        var sizes: SizesX? = null
        var thumbnail: ThumbnailXX? = null
        var thumbnailMedium: ThumbnailMediumXX? = null
        // All 32 bits start set, and reading a key clears that key's bit, so any bit among the low
        // nine still set after the loop marks a parameter that should take its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys outside the nine are consumed and dropped, so extra server fields never
                    // fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A key whose value is JSON null still clears its bit, so the field stays null
                    // rather than getting its default; a repeated key overwrites the earlier
                    // value.
                    large = nullableLargeXAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }

                1 -> {
                    medium = nullableMediumXAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }

                2 -> {
                    mediumLarge = nullableMediumLargeXAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }

                3 -> {
                    meta = nullableMetaXXAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }

                4 -> {
                    original = nullableOriginalXAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }

                5 -> {
                    postThumbnail = nullablePostThumbnailXAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }

                6 -> {
                    sizes = nullableSizesXAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }

                7 -> {
                    thumbnail = nullableThumbnailXXAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }

                8 -> {
                    thumbnailMedium = nullableThumbnailMediumXXAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
            }
        }
        reader.endObject()
        // All nine fields were present: no defaults are needed
        if (mask0 == 0xFFFFFE00.toInt()) {
            return Thumbnails(
                large, medium, mediumLarge, meta, original, postThumbnail, sizes, thumbnail, thumbnailMedium
            )
        }
        // Reached when any of the low nine bits is still set. For example, if only large and sizes
        // were read, 0x1 and 0x40 are cleared, mask0 is 0xFFFFFFBE, and the other seven parameters
        // take their declared defaults.
        val constructorLocal = this.constructorRef
            ?: Thumbnails::class.java.getDeclaredConstructor(
                LargeX::class.java,
                MediumX::class.java,
                MediumLargeX::class.java,
                MetaXX::class.java,
                OriginalX::class.java,
                PostThumbnailX::class.java,
                SizesX::class.java,
                ThumbnailXX::class.java,
                ThumbnailMediumXX::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // mask0 tells the synthetic constructor which arguments to replace with defaults, and the
        // trailing null fills its marker parameter.
        return constructorLocal.newInstance(
            large,
            medium,
            mediumLarge,
            meta,
            original,
            postThumbnail,
            sizes,
            thumbnail,
            thumbnailMedium,
            mask0,
            null
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: Thumbnails?
    ): Unit {
        // A null input is rejected here; a caller that needs nulls wraps this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is passed to the writer on each call under the same names that options
        // matches, so the output reads back through fromJson.
        writer.beginObject()
        writer.name("large")
        nullableLargeXAdapter.toJson(writer, value_.large)
        writer.name("medium")
        nullableMediumXAdapter.toJson(writer, value_.medium)
        writer.name("medium_large")
        nullableMediumLargeXAdapter.toJson(writer, value_.medium_large)
        writer.name("meta")
        nullableMetaXXAdapter.toJson(writer, value_.meta)
        writer.name("original")
        nullableOriginalXAdapter.toJson(writer, value_.original)
        writer.name("post-thumbnail")
        nullablePostThumbnailXAdapter.toJson(writer, value_.post_thumbnail)
        writer.name("sizes")
        nullableSizesXAdapter.toJson(writer, value_.sizes)
        writer.name("thumbnail")
        nullableThumbnailXXAdapter.toJson(writer, value_.thumbnail)
        writer.name("thumbnail_medium")
        nullableThumbnailMediumXXAdapter.toJson(writer, value_.thumbnail_medium)
        writer.endObject()
    }

    /**
     * Gives the adapter a name for debugging; 32 is only the builder's starting capacity.
     */
    override fun toString(): String {
        return buildString(32) {
            append("GeneratedJsonAdapter(")
            append("Thumbnails")
            append(')')
        }
    }
}
