/*
 * Converts between a JSON object of named image renditions and MetaBody.ImageSizes, where each of
 * nine keys holds a nested object. Every value goes through a single adapter for
 * MetaBody.ImageSize, fetched from Moshi at construction, so each rendition is nested in that
 * adapter's format. fromJson fills nine locals in one pass and builds the result only after
 * endObject. toJson writes the nine keys in the order of the options table. The item adapters in
 * this package request an adapter for this type to handle their "sizes" key.
 */
package id.kompas.app.service.model.cds.detail.defaults

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MetaBody_ImageSizesJsonAdapter(moshi: Moshi) : JsonAdapter<MetaBody.ImageSizes>() {

    /**
     * This table has nine keys at indexes 0 to 8, for example "postThumbnail" is 4 and "full" is
     * 8. The when branches below use these positions, so reordering the table silently moves
     * values into the wrong fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "original", "large", "medium", "mediumLarge", "postThumbnail", "thumbnail",
            "thumbnailMedium", "thumbnailSquareMedium", "full"
        )

    /**
     * This single adapter handles all nine renditions; "original" only labels the lookup.
     */
    private val nullableImageSizeAdapter: JsonAdapter<MetaBody.ImageSize?> =
        moshi.adapter(MetaBody.ImageSize::class.java, emptySet(), "original")

    override fun fromJson(reader: JsonReader): MetaBody.ImageSizes {
        reader.beginObject()
        var original: MetaBody.ImageSize? = null
        var large: MetaBody.ImageSize? = null
        var medium: MetaBody.ImageSize? = null
        var mediumLarge: MetaBody.ImageSize? = null
        var postThumbnail: MetaBody.ImageSize? = null
        var thumbnail: MetaBody.ImageSize? = null
        var thumbnailMedium: MetaBody.ImageSize? = null
        var thumbnailSquareMedium: MetaBody.ImageSize? = null
        var full: MetaBody.ImageSize? = null
        // Because dispatch goes by name, renditions can arrive in any order. A missing rendition
        // stays null, and for a duplicate the last value wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    original = nullableImageSizeAdapter.fromJson(reader)
                }
                1 -> {
                    large = nullableImageSizeAdapter.fromJson(reader)
                }
                2 -> {
                    medium = nullableImageSizeAdapter.fromJson(reader)
                }
                3 -> {
                    mediumLarge = nullableImageSizeAdapter.fromJson(reader)
                }
                4 -> {
                    postThumbnail = nullableImageSizeAdapter.fromJson(reader)
                }
                5 -> {
                    thumbnail = nullableImageSizeAdapter.fromJson(reader)
                }
                6 -> {
                    thumbnailMedium = nullableImageSizeAdapter.fromJson(reader)
                }
                7 -> {
                    thumbnailSquareMedium = nullableImageSizeAdapter.fromJson(reader)
                }
                8 -> {
                    full = nullableImageSizeAdapter.fromJson(reader)
                }
                -1 -> {
                    // An unlisted rendition name makes selectName return -1, and its whole nested
                    // object is skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The named arguments keep this call independent of the parameter order in
        // MetaBody.ImageSizes.
        return MetaBody.ImageSizes(
            original = original,
            large = large,
            medium = medium,
            mediumLarge = mediumLarge,
            postThumbnail = postThumbnail,
            thumbnail = thumbnail,
            thumbnailMedium = thumbnailMedium,
            thumbnailSquareMedium = thumbnailSquareMedium,
            full = full
        )
    }

    override fun toJson(writer: JsonWriter, value_: MetaBody.ImageSizes?) {
        if (value_ == null) {
            // A null value is rejected; only the fields inside it may be null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each name is written even when its value is null. Whether such null pairs appear in the
        // output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("original")
        nullableImageSizeAdapter.toJson(writer, value_.original)
        writer.name("large")
        nullableImageSizeAdapter.toJson(writer, value_.large)
        writer.name("medium")
        nullableImageSizeAdapter.toJson(writer, value_.medium)
        writer.name("mediumLarge")
        nullableImageSizeAdapter.toJson(writer, value_.mediumLarge)
        writer.name("postThumbnail")
        nullableImageSizeAdapter.toJson(writer, value_.postThumbnail)
        writer.name("thumbnail")
        nullableImageSizeAdapter.toJson(writer, value_.thumbnail)
        writer.name("thumbnailMedium")
        nullableImageSizeAdapter.toJson(writer, value_.thumbnailMedium)
        writer.name("thumbnailSquareMedium")
        nullableImageSizeAdapter.toJson(writer, value_.thumbnailSquareMedium)
        writer.name("full")
        nullableImageSizeAdapter.toJson(writer, value_.full)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 41 is 21 for "GeneratedJsonAdapter(", plus 19 for "MetaBody.ImageSizes",
        // plus 1 for ")".
        return StringBuilder(41).apply {
            append("GeneratedJsonAdapter(")
            append("MetaBody.ImageSizes")
            append(')')
        }.toString()
    }
}
