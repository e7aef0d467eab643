/*
 * Models deeplink descriptions in two groups: article-detail entries, each with its own Deeplink
 * list, and a flat list of Other items carrying the same descriptive fields. Every property is
 * nullable with a null default, so JSON lacking any key still decodes. Moshi locates these
 * classes' adapters through the @JsonClass mark.
 */
package id.kompas.app.refactor.domain.entities.deeplink

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeeplinkManagerEntities(
    val articleDetail: List<ArticleDetail>? = null,
    val other: List<Other>? = null
) {
    @JsonClass(generateAdapter = true)
    data class ArticleDetail(
        val deeplink: List<Deeplink>? = null,
        val desc: String? = null,
        val title: String? = null
    ) {
        @JsonClass(generateAdapter = true)
        data class Deeplink(
            val description: String? = null,
            val destinationAOS: String? = null,
            val exampleUrl: String? = null,
            val flag: String? = null,
            val typeFlag: String? = null
        )
    }

    @JsonClass(generateAdapter = true)
    data class Other(
        val desc: String? = null,
        val destinationAOS: String? = null,
        val exampleUrl: String? = null,
        val flag: String? = null,
        val title: String? = null,
        val typeFlag: String? = null
    )
}
