/*
 * Holds an external article DTO together with a list of content items.
 */
package app.mapper

import id.kompas.app.refactor.data.remote.dto.detailarticle.ExternalArticleDTO

data class DetailArticleResult(
    val dto: ExternalArticleDTO,
    val items: List<ContentItem>
)
