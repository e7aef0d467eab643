package adapteritem

import id.kompas.app.refactor.domain.entities.detail.DetailArticleEntities

/** An info box of an article body that the reader expanded. */
data class InfoItem(val content: DetailArticleEntities.ContentEntities)
