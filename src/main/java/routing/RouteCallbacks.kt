package routing

import app.route.RelatedEpaperArticleRoute

/** Callbacks for taps on related e-paper article routes. */
class RouteCallbacks {
    interface RouteListener {
        fun onRoute(route: RelatedEpaperArticleRoute)
    }
}
