/*
 * Pairs a boolean flag with a list of related-article entities.
 */
package relatedarticle

import app.article2.RelatedArticleEntities

data class ItemRelatedArticle(
	val key: Boolean = false,
	val items: List<RelatedArticleEntities> = emptyList()
)
