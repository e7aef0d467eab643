package id.kompas.app.service.model.articleLiveReport.cds

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import id.kompas.app.service.model.articleLiveReport.Meta

@JsonClass(generateAdapter = true)
data class Article(
    @Json(name = "excerpt")
    val excerpt: String? = null,
    @Json(name = "permalink")
    val permalink: String? = null,
    @Json(name = "publishedDate")
    val publishedDate: String? = null,
    @Json(name = "thumbnails")
    val thumbnails: Thumbnails? = Thumbnails(),
    @Json(name = "title")
    val title: String? = null,
    @Json(name = "meta")
    val meta: Meta? = Meta()
) {
    /**
     * The arguments bind by position, so their order must match LiveReportArticle's parameter
     * order.
     */
    fun toDomain(): LiveReportArticle {
        return LiveReportArticle(
            excerpt,
            permalink,
            publishedDate,
            thumbnails,
            title,
            meta
        )
    }
}
