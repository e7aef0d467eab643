/*
 * Top-level live report response; Moshi fills any absent key with its default, such as code 0 or
 * status "-".
 */
package id.kompas.app.service.model.articleLiveReport

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArticlesLiveReport(
    val code: Int? = 0,
    val message: Message? = null,
    val result: Result? = null,
    val status: String? = "-"
)
