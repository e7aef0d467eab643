/*
 * Holds three untyped print fields, each defaulting to null when absent.
 */
package id.kompas.app.service.model.detailArticleInfografik

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Print(
    val edition: Any? = null,
    val headline: Any? = null,
    val page: Any? = null
)
