package io.evdezo.compose2

import android.graphics.RectF
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize
import java.util.concurrent.ConcurrentHashMap

/**
 * Utility class to manage the registry of compose elements.
 *
 * This registry holds the mapping by storing the rectangle associated with each element,
 * identified by its tag.
 *
 * When the client requests component details, this registry serves as an easily accessible memory
 * for the coordinates.
 */
object ComposeRegistry {

    /**
     * Shared by every ElementRegistry instance. ConcurrentHashMap lets reporting, snapshotting and
     * clearing run concurrently without external locking.
     */
    private val elementRects = ConcurrentHashMap<String, RectF>(64)

    /**
     * Reference to the ComposeModule instance.
     * Set during module initialization.
     */

    internal var module: ComposeModuleApi? = null


    /**
     * ElementRegistry has no state of its own and only exposes elementRects, so clearing it clears
     * every report.
     */
    val registry: ElementRegistry = ElementRegistry()

    /**
     * Reports the position and size of a compose element to the registry.
     *
     * This function should be called when an element is hidden, laid out, or rendered to update its
     * location and dimensions. It calculates the element's rectangle and notifies the module of the
     * change.
     *
     * @param tag The unique identifier for the element.
     * @param offset The top-left coordinate of the element, used as its absolute position.
     * @param size The width and height of the element.
     */
    fun reportElement(tag: String, offset: Offset, size: IntSize) {
        val rect = RectF(
            offset.x,
            offset.y,
            offset.x + size.width,
            offset.y + size.height
        )

        // Reports made before a module is attached are dropped, not queued.
        val module = this.module ?: return
        // Without known screen bounds the visibility check can't run, so the report is ignored.
        val screenProps = module.getScreenProps() ?: return
        val screenBounds = RectF(0f, 0f, screenProps.getWidth().toFloat(), screenProps.getHeight().toFloat())

        // Does view intersect with the screen bounds ?
        val intersects = rect.intersect(screenBounds)

        // When it returns true, RectF.intersect has clipped rect to the screen, so the stored and
        // forwarded rect is the on-screen part. When it returns false, rect keeps its full bounds.
        if (intersects) {
            // View intersects with the screen
            elementRects[tag] = rect
        } else {
            // View completely outside of the screen
            if (!elementRects.containsKey(tag)) return
            // Only tags stored earlier get an off-screen callback. A tag that never appeared on
            // screen returns above.
            elementRects.remove(tag)
        }

        module.repositionNudge(tag, rect, intersects)
    }

    /**
     * Hides or removes a compose element from the registry.
     *
     * This function informs the module that an element should no longer be displayed, typically
     * because it is no longer on the screen.
     *
     * @param screenName The name of the screen where the element resides.
     * @param tag The unique identifier of the element to hide.
     * @param isVisible A boolean flag indicating whether the element is currently visible.
     */
    fun hideElement(screenName: String, tag: String, isVisible: Boolean) {
        val module = this.module ?: return
        // Keys removed here have the form screenName+tag, e.g. "Home+cta". An entry stored under
        // any other key is left in place.
        val fullTag = "$screenName+$tag"
        // A visible element is not touched here; its bounds come only from reportElement.
        if (!isVisible) {
            if (!elementRects.containsKey(fullTag)) return
            elementRects.remove(fullTag)
            module.repositionNudge(fullTag, RectF(), false)
        }
    }

    class ElementRegistry {

        fun clear() {
            elementRects.clear()
        }

        /**
         * Copies the current mapping, so callers can iterate while elements keep being reported.
         */
        fun snapshot(): Map<String, RectF> = elementRects.toMap()

    }
}
