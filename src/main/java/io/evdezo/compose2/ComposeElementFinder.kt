package io.evdezo.compose2

import android.content.Context
import android.util.Pair
import android.view.View
import io.evdezo.core.json.CoreJSONArray
import io.evdezo.core.json.CoreJSONObject
import io.evdezo.core.logger.HSLLogger
import io.evdezo.core.utils.HSLUtils

/**
 * Turns registered compose rectangles into views and JSON for the module. Every failure is logged
 * and ends in null or an empty result rather than an exception.
 */
internal class ComposeElementFinder {

    /**
     * Finds an element by its tag and returns a pair of the element view and a JSON object containing the anchor point coordinates.
     * @param context The context to use for creating new compose elements.
     * @param registry The registry to use for finding registered elements.
     * @param data The JSON object containing the tag and coordinates of the element to find.
     * @return A pair of the element view and a JSON object containing the anchor point coordinates.
     */
    fun findElement(
        context: Context,
        registry: ComposeRegistry.ElementRegistry?,
        data: CoreJSONObject
    ): Pair<ComposeElementView, CoreJSONObject>? {

        if (registry == null) {
            HSLLogger.e("Compose module is not initialized")
            return null
        }

        try {
            val tag = data.optString("eid")
            // Looks up the eid exactly as given. An unregistered tag falls through to the final
            // null.
            val rect = registry.snapshot()[tag]

            if (rect != null) {

                // Screen size comes from screenW/screenH set by the caller. Missing keys read as
                // 0, which collapses the bounds to the origin. When this returns true, rect is
                // clipped to the screen first.
                val intersects = rect.intersect(
                    0f,
                    0f,
                    data.optInt("screenW").toFloat(),
                    data.optInt("screenH").toFloat()
                )

                val composeElementView = ComposeElementView(context)

                if (intersects) {

                    composeElementView.visibility = View.VISIBLE
                    // Width and height are truncated to whole pixels.
                    composeElementView.updateBounds(
                        rect.left,
                        rect.top,
                        rect.width().toInt(),
                        rect.height().toInt()
                    )

                    return Pair(
                        composeElementView, CoreJSONObject().apply {

                            if (data.optDouble("posX") < 0) {

                                // Anchor at the rect centre, e.g. left 100 and width 200 give
                                // anchorPointX 200.
                                this.put(
                                    "anchorPointX", (rect.left + (rect.width() / 2f))
                                )

                                this.put(
                                    "anchorPointY", (rect.top + (rect.height() / 2f))
                                )

                            } else {

                                this.put(
                                    "anchorPointX",
                                    (rect.left + (rect.width() * data.optDouble("posX") / 100f))
                                )

                                this.put(
                                    "anchorPointY",
                                    (rect.top + (rect.height() * data.optDouble("posY") / 100f))
                                )
                            }
                        })
                } else {

                    // An off-screen element still yields a pair, with a GONE zero-size view and
                    // anchor 0,0, so the caller can tell it from an unknown tag.
                    composeElementView.visibility = View.GONE
                    composeElementView.updateBounds(
                        0f,
                        0f,
                        0,
                        0
                    )

                    return Pair(
                        composeElementView, CoreJSONObject().apply {
                            this.put("anchorPointX", 0)
                            this.put("anchorPointY", 0)
                        })

                }
            }

        } catch (e: Throwable) {
            // Any error gives the same null result as an unknown tag.
            HSLLogger.printStackTraceMin(e, "Error in compose findElement")
        }

        return null

    }

    /**
     * Creates a hierarchy for elements of Compose.
     *
     * @param registry - The registry containing registered Compose elements.
     * @param screenData - The data of the screen for which the hierarchy is being created.
     * @return A JSONObject representing the hierarchy of the Compose elements.
     */

    fun createHierarchy(
        registry: ComposeRegistry.ElementRegistry?,
        screenData: CoreJSONObject
    ): CoreJSONObject {

        // Returned empty when the module is not initialized, and partly filled if building fails
        // midway.
        val root = CoreJSONObject()
        if (registry == null) {
            HSLLogger.e("Compose module is not initialized")
            return root
        }

        try {

            // Create root JSONObject
            val activityName = screenData.optString("activity")
            root.put("attr", screenData.optJSONObject("screen"))
            // The root eid ends with a comma and child eids append the key, e.g. "Main," and
            // "Main,Main+cta". Tracking events later keep only the part after the last comma.
            root.put("eid", "$activityName,")
            root.put("type", "ComposeView")

            // Create children JSON array

            val childrenArray = CoreJSONArray()
            // Iterates a copy, so elements reported during the loop don't affect this hierarchy.
            val rectMap = registry.snapshot()
            HSLLogger.d("All compose tags:")

            rectMap.forEach { (key, rect) ->
                HSLLogger.d("$key -> $rect")
                val childJsonObject = CoreJSONObject()

                // Create attr object for this child
                val attrObject = CoreJSONObject()
                // Registry rects are in pixels and the hierarchy is sent in dp.
                attrObject.put("x", HSLUtils.pxToDp(rect.left))
                attrObject.put("y", HSLUtils.pxToDp(rect.top))
                attrObject.put("w", HSLUtils.pxToDp(rect.width()))
                attrObject.put("h", HSLUtils.pxToDp(rect.height()))
                childJsonObject.put("attr", attrObject)

                // Set eid and type for this child
                val childTag = "$activityName,$key"
                childJsonObject.put("eid", childTag)
                // The registry key doubles as the child type.
                childJsonObject.put("type", key)

                // Add child to the children array
                childrenArray.put(childJsonObject)
            }

            // Add children array to the root JSONObject
            root.put("children", childrenArray)

        } catch (e: Throwable) {
            // Whatever was added before the error is still returned.
            HSLLogger.printStackTraceMin(e, "Error in compose createHierarchy")
        }

        return root

    }

}
