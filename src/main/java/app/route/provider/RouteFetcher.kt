/*
 * Declares a suspending operation that fetches a route through a supplied RouteProvider.
 */
package app.route.provider

interface RouteFetcher {
    suspend fun fetchRoute(dataProvider: RouteProvider)
}
