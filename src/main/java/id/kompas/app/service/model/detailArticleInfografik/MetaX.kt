/*
 * Holds display flags and identifiers; cache and pin default to false, type and id to "-", and
 * print to null.
 */
package id.kompas.app.service.model.detailArticleInfografik

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MetaX(
        val cache: Boolean? = false,
        val pin: Boolean? = false,
        val print: Print? = null,
        val type: String? = "-",
        val id: String? = "-",
)
