/*
 * Maps the seven size keys of a thumbnail to SizesDTO. A single ImageSizeDTO adapter, fetched
 * once, reads and writes all seven slots, so a change to how one size is parsed affects every
 * slot. Reading leaves a slot null when its key is absent or null and skips names outside the
 * seven. Writing emits all seven in the fixed order of the options.
 */
package id.kompas.app.refactor.data.remote.dto.home.tordarex

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import id.kompas.app.refactor.data.remote.dto.home.tordarex.TordaRexDTO.DataDTO.ArticleItemDTO.ThumbnailsDTO.SizesDTO.ImageSizeDTO

/**
 * Reads and writes the seven image sizes of a thumbnail. Other members are skipped.
 */
class TordaRexDTO_DataDTO_ArticleItemDTO_ThumbnailsDTO_SizesDTOJsonAdapter(moshi: Moshi) : JsonAdapter<TordaRexDTO.DataDTO.ArticleItemDTO.ThumbnailsDTO.SizesDTO>() {
    /**
     * A name's position in this list is the index selectName returns, so this order and the when
     * branches below must change together. For example, inserting a name before "thumbnail" would
     * move it from 4 to 5.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("large", "medium", "mediumLarge", "postThumbnail", "thumbnail", "thumbnailMedium", "thumbnailSquareMedium")

    /**
     * The "large" name is only a label for this lookup; the same adapter serves all seven keys.
     */
    private val nullableImageSizeDTOAdapter: JsonAdapter<ImageSizeDTO?> = moshi.adapter(ImageSizeDTO::class.java, emptySet(), "large")

    override fun toString(): String = "GeneratedJsonAdapter(TordaRexDTO.DataDTO.ArticleItemDTO.ThumbnailsDTO.SizesDTO)"

    override fun fromJson(reader: JsonReader): TordaRexDTO.DataDTO.ArticleItemDTO.ThumbnailsDTO.SizesDTO {
        var large: ImageSizeDTO? = null
        var medium: ImageSizeDTO? = null
        var mediumLarge: ImageSizeDTO? = null
        var postThumbnail: ImageSizeDTO? = null
        var thumbnail: ImageSizeDTO? = null
        var thumbnailMedium: ImageSizeDTO? = null
        var thumbnailSquareMedium: ImageSizeDTO? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName matches the next name against the prepared options and returns its index,
            // or -1 when the name is not among the seven.
            when (reader.selectName(options)) {
                0 -> large = nullableImageSizeDTOAdapter.fromJson(reader)
                1 -> medium = nullableImageSizeDTOAdapter.fromJson(reader)
                2 -> mediumLarge = nullableImageSizeDTOAdapter.fromJson(reader)
                3 -> postThumbnail = nullableImageSizeDTOAdapter.fromJson(reader)
                4 -> thumbnail = nullableImageSizeDTOAdapter.fromJson(reader)
                5 -> thumbnailMedium = nullableImageSizeDTOAdapter.fromJson(reader)
                6 -> thumbnailSquareMedium = nullableImageSizeDTOAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every default is null, so an absent key and a JSON null give the same value.
        return TordaRexDTO.DataDTO.ArticleItemDTO.ThumbnailsDTO.SizesDTO(
            large = large,
            medium = medium,
            mediumLarge = mediumLarge,
            postThumbnail = postThumbnail,
            thumbnail = thumbnail,
            thumbnailMedium = thumbnailMedium,
            thumbnailSquareMedium = thumbnailSquareMedium
        )
    }

    override fun toJson(writer: JsonWriter, value_: TordaRexDTO.DataDTO.ArticleItemDTO.ThumbnailsDTO.SizesDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // A null slot becomes a JSON null, which the writer drops together with its name unless it
        // serializes nulls. The output can therefore hold fewer than seven keys.
        writer.beginObject()
        writer.name("large")
        nullableImageSizeDTOAdapter.toJson(writer, value_.large)
        writer.name("medium")
        nullableImageSizeDTOAdapter.toJson(writer, value_.medium)
        writer.name("mediumLarge")
        nullableImageSizeDTOAdapter.toJson(writer, value_.mediumLarge)
        writer.name("postThumbnail")
        nullableImageSizeDTOAdapter.toJson(writer, value_.postThumbnail)
        writer.name("thumbnail")
        nullableImageSizeDTOAdapter.toJson(writer, value_.thumbnail)
        writer.name("thumbnailMedium")
        nullableImageSizeDTOAdapter.toJson(writer, value_.thumbnailMedium)
        writer.name("thumbnailSquareMedium")
        nullableImageSizeDTOAdapter.toJson(writer, value_.thumbnailSquareMedium)
        writer.endObject()
    }
}
