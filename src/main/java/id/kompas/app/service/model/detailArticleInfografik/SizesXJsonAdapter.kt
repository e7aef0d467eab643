/*
 * Converts SizesX to and from JSON with Moshi. fromJson hands each known key to the adapter for
 * its nested type and skips unknown keys. For each key seen it clears one bit of a mask, and the
 * mask then picks either the primary constructor or a reflectively found default-filling
 * constructor that is cached across calls. toJson writes all three keys in a fixed order.
 */
package id.kompas.app.service.model.detailArticleInfografik

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SizesXJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SizesX>() {
    /**
     * The order of keys here fixes the indices that selectName returns: original is 0, thumbnail
     * is 1 and thumbnail_medium is 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("original", "thumbnail",
            "thumbnail_medium")

    private val nullableOriginalXXAdapter: JsonAdapter<OriginalXX?> =
            moshi.adapter(OriginalXX::class.java, emptySet(), "original")

    private val nullableThumbnailXAdapter: JsonAdapter<ThumbnailX?> =
            moshi.adapter(ThumbnailX::class.java, emptySet(), "thumbnail")

    private val nullableThumbnailMediumXAdapter: JsonAdapter<ThumbnailMediumX?> =
            moshi.adapter(ThumbnailMediumX::class.java, emptySet(), "thumbnailMedium")

    @Volatile
    private var constructorRef: Constructor<SizesX>? = null

    override fun fromJson(reader: JsonReader): SizesX {
        var original: OriginalXX? = null
        var thumbnail: ThumbnailX? = null
        var thumbnailMedium: ThumbnailMediumX? = null
        // Starts with every bit set; bit i is cleared when the key at index i is read, so a
        // cleared bit means the value came from JSON even if that value was null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    original = nullableOriginalXXAdapter.fromJson(reader)
                    // Example: with only original present, mask0 ends as 0xfffffffe rather than
                    // 0xfffffff8, so the default-filling branch runs.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    thumbnail = nullableThumbnailXAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    thumbnailMedium = nullableThumbnailMediumXAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    // A key outside options is consumed together with its whole value, so the
                    // reader stays positioned on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every field was read: call the primary constructor; otherwise the synthetic one fills in defaults.
        if (mask0 == 0xfffffff8.toInt()) {
            return SizesX(
                    original = original,
                    thumbnail = thumbnail,
                    thumbnailMedium = thumbnailMedium
                    )
        } else {
            // The synthetic constructor takes the three values, then the mask, then a marker; each
            // set bit makes it use the declared default for that parameter.
            val localConstructor: Constructor<SizesX> = this.constructorRef ?:
                    SizesX::class.java.getDeclaredConstructor(OriginalXX::class.java, ThumbnailX::class.java,
                    ThumbnailMediumX::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it }
            // The trailing null fills the marker slot, which only serves to give this constructor
            // its distinct signature.
            return localConstructor.newInstance(
                    original,
                    thumbnail,
                    thumbnailMedium,
                    mask0,
                    null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: SizesX?) {
        if (value_ == null) {
            // Only the top-level value must be non-null; wrapping the adapter with nullSafe() lets
            // it write a JSON null instead.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("original")
        this.nullableOriginalXXAdapter.toJson(writer, value_.original)
        writer.name("thumbnail")
        this.nullableThumbnailXAdapter.toJson(writer, value_.thumbnail)
        writer.name("thumbnail_medium")
        this.nullableThumbnailMediumXAdapter.toJson(writer, value_.thumbnailMedium)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(28) {
            append("GeneratedJsonAdapter(").append("SizesX").append(')') }
    }
}
