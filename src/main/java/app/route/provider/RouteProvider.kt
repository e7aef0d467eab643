package app.route.provider

import app.compose.layout.s_2
import i2.g_2
import contextmenu.c_2

/**
 * Instances are passed to RouteFetcher.fetchRoute as its data source.
 */
interface RouteProvider {
    fun findRoute(destinationCoordinates: s_2): g_2
    fun estimateDuration(destinationCoordinates: s_2): Long
    fun getRouteCache(): c_2
}
