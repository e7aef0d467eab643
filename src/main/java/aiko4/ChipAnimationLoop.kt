package aiko4

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.input.pointer.AwaitPointerEventScope

// Keeps awaiting pointer events until the bar is fully shown again
internal suspend fun AwaitPointerEventScope.awaitPointerEventsWhileCollapsed(
    visibility: Animatable<Float, AnimationVector1D>
) {
    // The value is checked again only after each event, and the loop returns at once if the bar is
    // already fully shown.
    while (visibility.value < 1f) {
        awaitPointerEvent()
    }
}
