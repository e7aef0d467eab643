/*
 * Top-level response: a code, a message, a meta value and the result articles, which default to an
 * empty list.
 */
package id.kompas.app.service.model.articleLiveReport.cds

import com.squareup.moshi.JsonClass
import id.kompas.app.service.model.articleLiveReport.Message

@JsonClass(generateAdapter = true)
data class ArticlesLiveReportCds(
    val code: Int? = 0,
    val message: Message? = null,
    val meta: Meta? = null,
    val result: List<Article> = emptyList()
)
