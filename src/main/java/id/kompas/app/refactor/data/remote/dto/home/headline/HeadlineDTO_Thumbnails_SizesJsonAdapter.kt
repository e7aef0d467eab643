/*
 * Maps a JSON object of up to eight named image sizes to HeadlineDTO.Thumbnails.Sizes and back. A
 * single ImageSize adapter from Moshi serves every key, so each size has the same JSON shape.
 * fromJson keeps each value in a local and marks its key as seen by clearing one bit of an int
 * mask. At the end it calls the constructor directly when all eight keys were seen, or otherwise
 * passes the mask to the Kotlin default-arguments constructor so absent sizes take their defaults.
 * toJson writes all eight keys in the same order as the options list.
 */
package id.kompas.app.refactor.data.remote.dto.home.headline

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import id.kompas.app.refactor.data.remote.dto.home.headline.HeadlineDTO.Thumbnails.Sizes
import id.kompas.app.refactor.data.remote.dto.home.headline.HeadlineDTO.Thumbnails.Sizes.ImageSize
import java.lang.reflect.Constructor

class HeadlineDTO_Thumbnails_SizesJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<HeadlineDTO.Thumbnails.Sizes>() {
    /**
     * The position of each name here is both the index selectName returns and the bit fromJson
     * clears: "large" is index 0 and bit 0, and "thumbnailSquareMedium" is index 7 and bit 7.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("large",
        "medium",
        "mediumLarge",
        "original",
        "postThumbnail",
        "thumbnail",
        "thumbnailMedium",
        "thumbnailSquareMedium")

    /**
     * This one adapter instance reads and writes all eight keys, in both fromJson and toJson, even
     * though it was requested with the field name "large".
     */
    private val imageSizeAdapter: JsonAdapter<HeadlineDTO.Thumbnails.Sizes.ImageSize> =
        moshi.adapter(ImageSize::class.java, emptySet(), "large")

    @Volatile
    private var constructorCache: Constructor<HeadlineDTO.Thumbnails.Sizes>? = null

    override fun fromJson(reader: JsonReader): HeadlineDTO.Thumbnails.Sizes {
        var large: HeadlineDTO.Thumbnails.Sizes.ImageSize? = null
        var medium: HeadlineDTO.Thumbnails.Sizes.ImageSize? = null
        var mediumLarge: HeadlineDTO.Thumbnails.Sizes.ImageSize? = null
        var original: HeadlineDTO.Thumbnails.Sizes.ImageSize? = null
        var postThumbnail: HeadlineDTO.Thumbnails.Sizes.ImageSize? = null
        var thumbnail: HeadlineDTO.Thumbnails.Sizes.ImageSize? = null
        var thumbnailMedium: HeadlineDTO.Thumbnails.Sizes.ImageSize? = null
        var thumbnailSquareMedium: HeadlineDTO.Thumbnails.Sizes.ImageSize? = null
        // Bits 0 to 7 track the eight keys. All of them start set, and the 24 high bits stay set
        // throughout.
        var mask0 = -1

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A null result is stored without error because every size is nullable here. A
                    // repeated key overwrites the earlier value, and its bit stays cleared.
                    large = imageSizeAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    medium = imageSizeAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    mediumLarge = imageSizeAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    original = imageSizeAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                4 -> {
                    postThumbnail = imageSizeAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }

                5 -> {
                    thumbnail = imageSizeAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }

                6 -> {
                    thumbnailMedium = imageSizeAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }

                7 -> {
                    thumbnailSquareMedium = imageSizeAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
            }
        }

        reader.endObject()

        // Clearing bits 0 to 7 of 0xffffffff gives 0xffffff00, so this path runs only when every
        // key was present, even if some of them held null.
        return if (mask0 == 0xffffff00.toInt()) {
            HeadlineDTO.Thumbnails.Sizes(
                large = large,
                medium = medium,
                mediumLarge = mediumLarge,
                original = original,
                postThumbnail = postThumbnail,
                thumbnail = thumbnail,
                thumbnailMedium = thumbnailMedium,
                thumbnailSquareMedium = thumbnailSquareMedium)
        } else {
            // For example, if only "large" and "thumbnail" arrived, bits 0 and 5 are cleared and
            // the mask is 0xffffffde. The constructor then uses defaults for the other six
            // parameters. The lookup happens only while constructorCache is null.
            val localConstructor: Constructor<HeadlineDTO.Thumbnails.Sizes> =
                constructorCache ?: Sizes::class.java.getDeclaredConstructor(
                    ImageSize::class.java,
                    ImageSize::class.java,
                    ImageSize::class.java,
                    ImageSize::class.java,
                    ImageSize::class.java,
                    ImageSize::class.java,
                    ImageSize::class.java,
                    ImageSize::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorCache = it }

            // The argument order must match the parameter types above: eight ImageSize values,
            // then the mask, then null for the marker parameter.
            localConstructor.newInstance(large,
                medium,
                mediumLarge,
                original,
                postThumbnail,
                thumbnail,
                thumbnailMedium,
                thumbnailSquareMedium,
                mask0,
                null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: HeadlineDTO.Thumbnails.Sizes?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written in option order, and a null size is still passed to
        // imageSizeAdapter after its name.
        writer.beginObject()
        writer.name("large")
        imageSizeAdapter.toJson(writer, value_.large)
        writer.name("medium")
        imageSizeAdapter.toJson(writer, value_.medium)
        writer.name("mediumLarge")
        imageSizeAdapter.toJson(writer, value_.mediumLarge)
        writer.name("original")
        imageSizeAdapter.toJson(writer, value_.original)
        writer.name("postThumbnail")
        imageSizeAdapter.toJson(writer, value_.postThumbnail)
        writer.name("thumbnail")
        imageSizeAdapter.toJson(writer, value_.thumbnail)
        writer.name("thumbnailMedium")
        imageSizeAdapter.toJson(writer, value_.thumbnailMedium)
        writer.name("thumbnailSquareMedium")
        imageSizeAdapter.toJson(writer, value_.thumbnailSquareMedium)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(HeadlineDTO.Thumbnails.Sizes)"
}
