/*
 * Computes where a popup sits relative to its anchor. Horizontally it starts at the anchor's left
 * or right edge, and vertically at the anchor's top. Both are shifted by fixed pixel offsets and
 * then clamped into the window.
 */
package app.ui

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupPositionProvider

class AnchoredPopupPositionProvider(
    private val alignEnd: Boolean,
    private val offsetXPx: Int,
    private val offsetYPx: Int
) : PopupPositionProvider {
    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize
    ): IntOffset {
        val popupWidth = popupContentSize.width
        val popupHeight = popupContentSize.height

        // The x offset is added to whichever branch is chosen. For example, anchor right 300,
        // popup width 100 and offset 8 give 208, which a 250-wide window clamps down to 150.
        val x = if (alignEnd) {
            anchorBounds.right - popupWidth
        } else {
            anchorBounds.left
        } + offsetXPx
        val y = anchorBounds.top + offsetYPx

        // Keep the popup inside the window, falling back to 0 when it is larger than the window
        return IntOffset(
            x = x.coerceAtMost(windowSize.width - popupWidth).coerceAtLeast(0),
            y = y.coerceAtMost(windowSize.height - popupHeight).coerceAtLeast(0)
        )
    }
}
