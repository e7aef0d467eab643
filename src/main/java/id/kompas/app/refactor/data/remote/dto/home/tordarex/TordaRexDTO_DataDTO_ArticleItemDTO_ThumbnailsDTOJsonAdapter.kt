/*
 * Reads and writes ThumbnailsDTO by handing each of its two members to the adapter Moshi supplies
 * for that member's type. This class only matches names and assembles the result. Both locals
 * start null and stay null when their key is absent or JSON null, so errors can come only from the
 * nested adapters or from a value that is not an object. Writing emits meta, then sizes.
 */
package id.kompas.app.refactor.data.remote.dto.home.tordarex

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Reads and writes an article's thumbnails as a JSON object with "meta" and "sizes". Other members are skipped.
 */
class TordaRexDTO_DataDTO_ArticleItemDTO_ThumbnailsDTOJsonAdapter(moshi: Moshi) : JsonAdapter<TordaRexDTO.DataDTO.ArticleItemDTO.ThumbnailsDTO>() {
    private val options: JsonReader.Options = JsonReader.Options.of("meta", "sizes")

    /**
     * The meta and sizes adapters are looked up from moshi by class once, when this adapter is
     * built. Their shapes are then read by whatever adapters are registered for those types.
     */
    private val nullableThumbnailsMetaDTOAdapter: JsonAdapter<TordaRexDTO.DataDTO.ArticleItemDTO.ThumbnailsDTO.ThumbnailsMetaDTO?> = moshi.adapter(TordaRexDTO.DataDTO.ArticleItemDTO.ThumbnailsDTO.ThumbnailsMetaDTO::class.java, emptySet(), "meta")

    private val nullableSizesDTOAdapter: JsonAdapter<TordaRexDTO.DataDTO.ArticleItemDTO.ThumbnailsDTO.SizesDTO?> = moshi.adapter(TordaRexDTO.DataDTO.ArticleItemDTO.ThumbnailsDTO.SizesDTO::class.java, emptySet(), "sizes")

    override fun toString(): String = "GeneratedJsonAdapter(TordaRexDTO.DataDTO.ArticleItemDTO.ThumbnailsDTO)"

    override fun fromJson(reader: JsonReader): TordaRexDTO.DataDTO.ArticleItemDTO.ThumbnailsDTO {
        var meta: TordaRexDTO.DataDTO.ArticleItemDTO.ThumbnailsDTO.ThumbnailsMetaDTO? = null
        var sizes: TordaRexDTO.DataDTO.ArticleItemDTO.ThumbnailsDTO.SizesDTO? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key replaces the earlier value. skipName followed by skipValue drops an
            // unknown member together with any nested content.
            when (reader.selectName(options)) {
                0 -> meta = nullableThumbnailsMetaDTOAdapter.fromJson(reader)
                1 -> sizes = nullableSizesDTOAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every default is null, so an absent key and a JSON null give the same value.
        return TordaRexDTO.DataDTO.ArticleItemDTO.ThumbnailsDTO(
            meta = meta,
            sizes = sizes
        )
    }

    override fun toJson(writer: JsonWriter, value_: TordaRexDTO.DataDTO.ArticleItemDTO.ThumbnailsDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("meta")
        nullableThumbnailsMetaDTOAdapter.toJson(writer, value_.meta)
        writer.name("sizes")
        nullableSizesDTOAdapter.toJson(writer, value_.sizes)
        writer.endObject()
    }
}
