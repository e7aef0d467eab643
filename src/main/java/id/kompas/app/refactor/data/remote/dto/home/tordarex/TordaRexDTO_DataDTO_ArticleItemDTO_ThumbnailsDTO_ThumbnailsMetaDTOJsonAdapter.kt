/*
 * The adapter reads one JSON object and keeps the last photographerName it meets, and toJson
 * writes only that key back, so reading and then writing the object drops every other member.
 */
package id.kompas.app.refactor.data.remote.dto.home.tordarex

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Reads and writes a thumbnail's meta, its photographer name. Other members are skipped.
 */
class TordaRexDTO_DataDTO_ArticleItemDTO_ThumbnailsDTO_ThumbnailsMetaDTOJsonAdapter(moshi: Moshi) : JsonAdapter<TordaRexDTO.DataDTO.ArticleItemDTO.ThumbnailsDTO.ThumbnailsMetaDTO>() {
    /**
     * selectName returns 0 for photographerName and -1 for any other key, and the branches in
     * fromJson rely on that index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("photographerName")

    /**
     * The adapter is nullable, so a JSON null for photographerName is read as null rather than
     * rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "photographerName")

    override fun toString(): String = "GeneratedJsonAdapter(TordaRexDTO.DataDTO.ArticleItemDTO.ThumbnailsDTO.ThumbnailsMetaDTO)"

    override fun fromJson(reader: JsonReader): TordaRexDTO.DataDTO.ArticleItemDTO.ThumbnailsDTO.ThumbnailsMetaDTO {
        var photographerName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> photographerName = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // skipName followed by skipValue consumes an unknown key together with its
                    // whole value, nested objects included, which keeps the reader in step for the
                    // next hasNext.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every default is null, so an absent key and a JSON null give the same value.
        return TordaRexDTO.DataDTO.ArticleItemDTO.ThumbnailsDTO.ThumbnailsMetaDTO(
            photographerName = photographerName
        )
    }

    override fun toJson(writer: JsonWriter, value_: TordaRexDTO.DataDTO.ArticleItemDTO.ThumbnailsDTO.ThumbnailsMetaDTO?) {
        if (value_ == null) {
            // A null item is refused here; an adapter wrapped with nullSafe() writes JSON null for
            // it instead.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("photographerName")
        nullableStringAdapter.toJson(writer, value_.photographerName)
        writer.endObject()
    }
}
