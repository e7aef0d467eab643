/*
 * Holder for an article's credit entries, which default to empty.
 */
package relatedarticle

import id.kompas.app.refactor.domain.entities.detail.DetailArticleEntities

class ArticleCredits(
	val credits: List<DetailArticleEntities.CreditEntities> = emptyList()
)
