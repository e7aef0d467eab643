/*
 * Holds the state of an article detail screen subject to a paywall: content blocks, metadata, an
 * access flag and paywall content. Text fields default to "-" and lists to null. An existing
 * instance can be refreshed in place from another one.
 */
package app.detail

import id.kompas.app.refactor.domain.entities.detail.DetailArticleEntities
import paywall2.PaywallContent

data class DetailArticlePaywall(
    var content: MutableList<DetailArticleEntities.ContentEntities>? = null,
    var status: Int = 0,
    var title: String = "-",
    var description: String = "-",
    var category: String = "-",
    var slug: String = "-",
    var access: Boolean = false,
    var resultContentVideo: DetailArticleEntities? = null,
    var contentInfografik: MutableList<DetailArticleEntities.ContentEntities>? = null,
    var paywallContent : PaywallContent? = null,
    var categories: List<DetailArticleEntities.CategoryEntities>? = null,
    var tags: List<DetailArticleEntities.PostTagEntities>? = null
) {
    /**
     * Overwrites every field with the source's values, assigning the lists by reference, so later
     * changes to content or contentInfografik show in both objects.
     */
    fun copyFrom(data: DetailArticlePaywall) {
        this.content = data.content
        this.status = data.status
        this.title = data.title
        this.description = data.description
        this.category = data.category
        this.slug = data.slug
        this.access = data.access
        this.resultContentVideo = data.resultContentVideo
        this.contentInfografik = data.contentInfografik
        this.paywallContent = data.paywallContent
        this.categories = data.categories
        this.tags = data.tags
    }
}
