package aiko4

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import theme.LocalAppColors

/** The send button's fill: the active colour once there is text to send, the inactive one before. */
@Composable
fun sendButtonBackground(enabled: Boolean): Color =
    if (enabled) LocalAppColors.current.button.active else LocalAppColors.current.button.inactive

/** The send icon's tint, white on the active fill. */
@Composable
fun sendIconTint(enabled: Boolean): Color =
    if (enabled) Color.White else LocalAppColors.current.icon.inactive
