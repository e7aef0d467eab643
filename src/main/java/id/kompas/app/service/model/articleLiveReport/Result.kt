/*
 * Pairs the article list with its MetaX metadata; either stays null when its key is absent.
 */
package id.kompas.app.service.model.articleLiveReport

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Result(
    val articles: List<Article>? = null,
    val meta: MetaX? = null
)
