package app.ui3

import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect

/**
 * Holds registered hit regions and answers whether a point falls inside any of them.
 */
class RegionHitTester {
    /** Registered hit regions by key */
    val regions: SnapshotStateMap<Any, Rect> = mutableStateMapOf()

    /**
     * Checks if a point is contained in any registered region.
     */
    fun containsPoint(point: Offset): Boolean {
        // This is false when no region is registered, and any stops at the first matching region.
        return regions.values.any { isPointInRegion(it, point) }
    }

    private fun isPointInRegion(region: Rect, point: Offset): Boolean = region.contains(point)
}
