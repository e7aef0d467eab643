/*
 * Defines the queries a route source answers for a destination's layout coordinates: a bounding
 * Rect, a Long duration estimate and a cached TextContextMenuData.
 */
package app.route.provider

import androidx.compose.foundation.text.contextmenu.data.TextContextMenuData
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates

interface RouteProvider {
    fun findRoute(destinationCoordinates: LayoutCoordinates): Rect
    fun estimateDuration(destinationCoordinates: LayoutCoordinates): Long
    fun getRouteCache(): TextContextMenuData
}
