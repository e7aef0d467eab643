/*
 * Turns secondary-button (right-click) presses inside a Compose pointer-input block into callbacks
 * carrying the press position. The private helper waits until a right-button down arrives, and the
 * public extension runs that wait once per gesture. It consumes both the down and the matching up
 * so other handlers in the same block do not react to them.
 */
package app.text.contextmenu

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.changedToDown
import androidx.compose.ui.input.pointer.isSecondaryPressed

/**
 * Loops over pointer events until one has the secondary button held and every change in that event
 * is a fresh down, so moves or drags with the button held are skipped.
 */
private suspend fun AwaitPointerEventScope.awaitFirstRightClickDown(): PointerInputChange {
    while (true) {
        val event = awaitPointerEvent()
        if (
            event.buttons.isSecondaryPressed &&
            event.changes.all { it.changedToDown() }
        ) {
            // Only the first change is returned, so its position is the one reported.
            return event.changes.first()
        }
    }
}

suspend fun PointerInputScope.onRightClickDown(
    onClick: (Offset) -> Unit,
) {
    // Each gesture fires onClick once, before the button is released, and then waits out the rest
    // of that gesture.
    awaitEachGesture {
        // Wait for the down event
        val downEvent = awaitFirstRightClickDown()
        // Consume it
        downEvent.consume()

        // Trigger the click callback
        onClick(downEvent.position)

        // Wait for the up event to finish the gesture
        waitForUpOrCancellation()?.consume()
    }
}
