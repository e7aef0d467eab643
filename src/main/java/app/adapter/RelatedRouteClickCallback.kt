/*
 * Forwards a related-article route click to the detail adapter's item callback through
 * onRouteOpen.
 */
package app.adapter

import app.route.RelatedArticleRoute

class RelatedRouteClickCallback(private val adapter: DetailArticleAdapter3) : RelatedArticleAdapter.OnItemClickListener {
    override fun onItemClick(route: RelatedArticleRoute) {
        adapter.onItemClickCallback.onRouteOpen(route)
    }
}
