package extensions

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

/** One interaction source shared by a clickable area and the content that must not pass clicks to it. */
@Composable
fun rememberTouchState(): MutableInteractionSource = remember { MutableInteractionSource() }

/** Clickable without a ripple. */
fun Modifier.clickableNoRipple(touchState: MutableInteractionSource, onClick: () -> Unit): Modifier =
    clickable(interactionSource = touchState, indication = null, onClick = onClick)

/** Takes the taps on this area so they do not reach a clickable parent. */
fun Modifier.consumeTouches(touchState: MutableInteractionSource): Modifier =
    clickable(interactionSource = touchState, indication = null, onClick = {})
