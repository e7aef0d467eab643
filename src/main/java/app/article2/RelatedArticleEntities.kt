/*
 * Holds an ads block and an optional related article, which default to AdsDigital.initial and
 * null.
 */
package app.article2

import id.kompas.app.service.model.cds.detail.AdsDigital
import relatedarticle.RelatedArticle

data class RelatedArticleEntities(
    val ads: AdsDigital = AdsDigital.initial,
    val relatedArticle: RelatedArticle? = null
)
