/*
 * Holds one optional integer id, which is null when the JSON omits it.
 */
package id.kompas.app.service.model.cds.lanreto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TotalArticleKompas(
    val id: Int? = null
)
