/*
 * Holds three nullable text fields, each defaulting to "-" when absent from JSON.
 */
package id.kompas.app.service.model.articleLiveReport

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LastArticle(

	val content: String? = "-",

	val modifieddate: String? = "-",

	val title: String? = "-"
)
