/*
 * Converts JSON objects holding up to five nested entries to and from Thumbnails. Each entry is
 * parsed by an adapter that Moshi supplies for its type. fromJson clears one mask bit per key it
 * finds. With all five present it calls the primary constructor; otherwise it calls the cached
 * defaults constructor. toJson writes the five entries back in a fixed order, with thumbnailNedium
 * under the name thumbnail_medium.
 */
package id.kompas.app.service.model.detailArticleInfografik

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ThumbnailsJsonAdapter(moshi: Moshi) : JsonAdapter<Thumbnails>() {

    @Volatile
    private var constructorRef: Constructor<Thumbnails>? = null

    /**
     * The position of each name is the index that selectName returns, and the when branches rely
     * on it. thumbnail_medium is at index 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "meta",
        "original",
        "sizes",
        "thumbnail",
        "thumbnail_medium"
    )

    /**
     * Each nested type gets its own adapter from Moshi, so parsing recurses into these objects
     * through those adapters.
     */
    private val nullableMetaXXAdapter: JsonAdapter<MetaXX?> =
        moshi.adapter(MetaXX::class.java, emptySet(), "meta")

    private val nullableOriginalXAdapter: JsonAdapter<OriginalX?> =
        moshi.adapter(OriginalX::class.java, emptySet(), "original")

    private val nullableSizesXAdapter: JsonAdapter<SizesX?> =
        moshi.adapter(SizesX::class.java, emptySet(), "sizes")

    private val nullableThumbnailXXAdapter: JsonAdapter<ThumbnailXX?> =
        moshi.adapter(ThumbnailXX::class.java, emptySet(), "thumbnail")

    private val nullableThumbnailMediumXXAdapter: JsonAdapter<ThumbnailMediumXX?> =
        moshi.adapter(ThumbnailMediumXX::class.java, emptySet(), "thumbnailNedium")

    
    override fun fromJson(reader: JsonReader): Thumbnails {
        // Five properties use the bits 0x1 to 0x10, so a complete object ends with the mask at
        // 0xFFFFFFE0.
        var localBitField0: Int = -1
        var meta: MetaXX? = null
        var original: OriginalX? = null
        var sizes: SizesX? = null
        var thumbnail: ThumbnailXX? = null
        var thumbnailNedium: ThumbnailMediumXX? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {

                    // A name missing from the options gives -1; both that name and its value are
                    // discarded.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {

                    meta = nullableMetaXXAdapter.fromJson(reader)
                    localBitField0 = localBitField0 and 0x1.inv()
                }
                1 -> {

                    original = nullableOriginalXAdapter.fromJson(reader)
                    localBitField0 = localBitField0 and 0x2.inv()
                }
                2 -> {

                    sizes = nullableSizesXAdapter.fromJson(reader)
                    localBitField0 = localBitField0 and 0x4.inv()
                }
                3 -> {

                    thumbnail = nullableThumbnailXXAdapter.fromJson(reader)
                    localBitField0 = localBitField0 and 0x8.inv()
                }
                4 -> {

                    thumbnailNedium = nullableThumbnailMediumXXAdapter.fromJson(reader)
                    // 0x10 is the fifth bit, which stands for thumbnailNedium, the fifth
                    // constructor parameter.
                    localBitField0 = localBitField0 and 0x10.inv()
                }
            }
        }
        reader.endObject()
        // A bit still set marks a property missing from the JSON; then the defaults constructor fills it in.
        return if (localBitField0 == 0xffffffe0.toInt()) {
            Thumbnails(
                meta = meta,
                original = original,
                sizes = sizes,
                thumbnail = thumbnail,
                thumbnailNedium = thumbnailNedium
            )
        } else {
            // Every default in Thumbnails is null, so an absent key and a key given as JSON null
            // both end up null. For example, {"thumbnail":{}} gives the mask 0xFFFFFFF7, and every
            // property except thumbnail is null.
            val localConstructor: Constructor<Thumbnails> = this.constructorRef ?:
                Thumbnails::class.java.getDeclaredConstructor(MetaXX::class.java,
                OriginalX::class.java, SizesX::class.java, ThumbnailXX::class.java,
                ThumbnailMediumXX::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                // The constructor found by reflection is kept in the volatile field and reused by
                // later calls.
                this.constructorRef = it
            }
            // The argument order must match the parameter types passed to getDeclaredConstructor,
            // followed by the mask and null for the marker.
            localConstructor.newInstance(
                meta,
                original,
                sizes,
                thumbnail,
                thumbnailNedium,
                localBitField0,
                null
            )
        }
    }

    
    override fun toJson(writer: JsonWriter, value_: Thumbnails?) {
        if (value_ == null) {
            // Only non-null values are accepted; to write a nullable Thumbnails, wrap this adapter
            // with nullSafe.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("meta")
        this.nullableMetaXXAdapter.toJson(writer, value_.meta)
        writer.name("original")
        this.nullableOriginalXAdapter.toJson(writer, value_.original)
        writer.name("sizes")
        this.nullableSizesXAdapter.toJson(writer, value_.sizes)
        writer.name("thumbnail")
        this.nullableThumbnailXXAdapter.toJson(writer, value_.thumbnail)
        writer.name("thumbnail_medium")
        this.nullableThumbnailMediumXXAdapter.toJson(writer, value_.thumbnailNedium)
        writer.endObject()
    }

    
    /**
     * The capacity of 32 fits "GeneratedJsonAdapter(Thumbnails)" exactly: 21 + 10 + 1.
     */
    override fun toString(): String = buildString(32) {
            append("GeneratedJsonAdapter(").append("Thumbnails").append(')')
    }
}
