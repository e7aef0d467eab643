/*
 * Relays each routed related e-paper article to the detail adapter's item callback through
 * onRouteClick.
 */
package app.adapter

import app.route.RelatedEpaperArticleRoute
import routing.RouteCallbacks

class RouteClickCallback(private val adapter: DetailArticleAdapter3) : RouteCallbacks.RouteListener {
    override fun onRoute(route: RelatedEpaperArticleRoute) {
        adapter.onItemClickCallback.onRouteClick(route)
    }
}
