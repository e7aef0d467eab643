/*
 * Converts Thumbnails to and from JSON by handing each of its eight image fields to a nested
 * adapter taken from the Moshi instance when the adapter is built. fromJson reads keys in any
 * order and records which ones it saw in a bitmask. It then calls the plain constructor when all
 * eight appeared, and otherwise calls a reflectively found defaults constructor, cached in
 * constructorRef for later calls. toJson writes all eight keys in a fixed order under their JSON
 * names.
 */
package id.kompas.app.service.model.cds

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import id.kompas.app.service.model.article.Original
import id.kompas.app.service.model.article.ThumbnailX
import id.kompas.app.service.model.cds.article.Large
import id.kompas.app.service.model.cds.article.Medium
import id.kompas.app.service.model.cds.article.MediumLarge
import id.kompas.app.service.model.cds.article.PostThumbnail
import id.kompas.app.service.model.cds.article.Sizes
import id.kompas.app.service.model.cds.article.ThumbnailMedium
import java.io.IOException
import java.lang.reflect.Constructor

public class ThumbnailsJsonAdapter(moshi: Moshi) : JsonAdapter<Thumbnails>() {
    @Volatile
    private var constructorRef: Constructor<Thumbnails>? = null

    /**
     * The index order here fixes the when branches in fromJson, from 0 for "large" to 7 for
     * "thumbnail_medium"; these are the JSON keys, not the Kotlin property names.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("large", "medium", "medium_large",
        "original", "post-thumbnail", "sizes", "thumbnail", "thumbnail_medium")

    private val nullableLargeAdapter: JsonAdapter<Large?> = moshi.adapter<Large?>(Large::class.java,
        emptySet(), "large")

    private val nullableMediumAdapter: JsonAdapter<Medium?> = moshi.adapter<Medium?>(Medium::class.java,
        emptySet(), "medium")

    private val nullableMediumLargeAdapter: JsonAdapter<MediumLarge?> =
        moshi.adapter<MediumLarge?>(MediumLarge::class.java, emptySet(), "mediumLarge")

    private val nullableOriginalAdapter: JsonAdapter<Original?> =
        moshi.adapter<Original?>(Original::class.java, emptySet(), "original")

    private val nullablePostThumbnailAdapter: JsonAdapter<PostThumbnail?> =
        moshi.adapter<PostThumbnail?>(PostThumbnail::class.java, emptySet(), "postThumbnail")

    private val nullableSizesAdapter: JsonAdapter<Sizes?> = moshi.adapter<Sizes?>(Sizes::class.java,
        emptySet(), "sizes")

    private val nullableThumbnailXAdapter: JsonAdapter<ThumbnailX?> =
        moshi.adapter<ThumbnailX?>(ThumbnailX::class.java, emptySet(), "thumbnail")

    private val nullableThumbnailMediumAdapter: JsonAdapter<ThumbnailMedium?> =
        moshi.adapter<ThumbnailMedium?>(ThumbnailMedium::class.java, emptySet(), "thumbnailMedium")

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("Thumbnails").append(')') }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): Thumbnails {
        // Every field starts as null, which matches its default, so a key that is absent ends as
        // null on either constructor path.
        var large: Large? = null
        var medium: Medium? = null
        var mediumLarge: MediumLarge? = null
        var original: Original? = null
        var postThumbnail: PostThumbnail? = null
        var sizes: Sizes? = null
        var thumbnail: ThumbnailX? = null
        var thumbnailMedium: ThumbnailMedium? = null
        // One bit per field; a cleared bit means the field was read from the JSON.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    large = nullableLargeAdapter.fromJson(reader)
                    // Each branch clears bit n for option index n, so bit 0 stands for large. A
                    // key seen twice clears the same bit again, and its later value replaces the
                    // earlier one.
                    mask = mask and 1.inv()
                }
                1 -> {
                    medium = nullableMediumAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    mediumLarge = nullableMediumLargeAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    original = nullableOriginalAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    postThumbnail = nullablePostThumbnailAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    sizes = nullableSizesAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    thumbnail = nullableThumbnailXAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    thumbnailMedium = nullableThumbnailMediumAdapter.fromJson(reader)
                    mask = mask and 0x80.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject expects the loop above to have consumed every name and value of this object.
        reader.endObject()
        // Every field was present: call the primary constructor directly.
        if (mask == -256) {
            return Thumbnails(
                large = large,
                medium = medium,
                mediumLarge = mediumLarge,
                original = original,
                postThumbnail = postThumbnail,
                sizes = sizes,
                thumbnail = thumbnail,
                thumbnailMedium = thumbnailMedium
            )
        }
        // Otherwise let the defaults constructor fill in the missing fields.
        val localConstructor: Constructor<Thumbnails> = this.constructorRef
            ?: Thumbnails::class.java.getDeclaredConstructor(Large::class.java, Medium::class.java,
                MediumLarge::class.java, Original::class.java, PostThumbnail::class.java, Sizes::class.java,
                ThumbnailX::class.java, ThumbnailMedium::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // In the mask, a set bit marks a parameter that takes its default, and the trailing null
        // fills the marker parameter. With -34, every field except large and sizes gets its
        // default null.
        return localConstructor.newInstance(large, medium, mediumLarge, original, postThumbnail, sizes,
            thumbnail, thumbnailMedium, mask, null)
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: Thumbnails?) {
        if (value == null) {
            // A null value is rejected here; a caller that may hold a null Thumbnails must wrap
            // the adapter with nullSafe() so that null is written as JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All eight keys are written in a fixed order even when their values are null; whether
        // null entries reach the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("large")
        nullableLargeAdapter.toJson(writer, value.large)
        writer.name("medium")
        nullableMediumAdapter.toJson(writer, value.medium)
        writer.name("medium_large")
        nullableMediumLargeAdapter.toJson(writer, value.mediumLarge)
        writer.name("original")
        nullableOriginalAdapter.toJson(writer, value.original)
        writer.name("post-thumbnail")
        nullablePostThumbnailAdapter.toJson(writer, value.postThumbnail)
        writer.name("sizes")
        nullableSizesAdapter.toJson(writer, value.sizes)
        writer.name("thumbnail")
        nullableThumbnailXAdapter.toJson(writer, value.thumbnail)
        writer.name("thumbnail_medium")
        nullableThumbnailMediumAdapter.toJson(writer, value.thumbnailMedium)
        writer.endObject()
    }
}
