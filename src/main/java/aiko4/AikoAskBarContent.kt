/*
 * Lays out the body of the ask-bar dialog: a full-size, overlay-coloured box holding a
 * ConstraintLayout with the text field, close button and send button. Every parameter except
 * paddingValues and bottomPadding goes straight through to ConstraintLayoutContent, which places
 * the three pieces.
 */
package aiko4

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstraintLayout
import logging.Logger
import theme.LocalAppColors

@Composable
fun AikoAskBarContent(
    paddingValues: PaddingValues,
    bottomPadding: Dp,
    onDismissRequest: (Boolean) -> Unit,
    sendButtonPadding: Dp,
    sendButtonSize: Dp,
    value: String,
    onSend: (String) -> Unit,
    focusRequester: FocusRequester,
    moveCursorToEnd: () -> Unit,
    onFocusChanged: (Boolean) -> Unit,
    textColor: Color,
    state: MutableState<TextFieldValue>,
    onValueChange: (String) -> Unit,
    enabled: Boolean,
    placeholder: String,
    placeholderColor: Color
) {
    // paddingValues come from the Scaffold in AikoAskBarOverlay and are applied first, so the
    // overlay background and tap catcher cover only the Scaffold's content area.
    Box(
        modifier = Modifier
            .padding(paddingValues)
            .fillMaxSize()
            .background(LocalAppColors.current.background.overlay)
            // Consumes taps so they don't reach the dismissing Scaffold behind it
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) {},
        contentAlignment = Alignment.BottomCenter
    ) {
        // One interaction source is remembered here and handed down, so the decoration box and its
        // FieldContainer share the same focus and press state across recompositions.
        val interactionSource = remember { MutableInteractionSource() }
        // This runs on every recomposition of the box, so it logs each time bottomPadding changes
        // and this content is redrawn.
        Logger.debug("AikoAskBarOverlay::bottomPadding: $bottomPadding")
        // The bottom padding lifts the whole layout by bottomPadding, and with it the send button
        // pinned to the bottom edge. With zero padding the button sits at the bottom of the
        // Scaffold's content area.
        ConstraintLayout(
            modifier = Modifier
                .padding(bottom = bottomPadding)
                .fillMaxSize()
        ) {
            ConstraintLayoutContent(
                onDismissRequest = onDismissRequest,
                sendButtonPadding = sendButtonPadding,
                sendButtonSize = sendButtonSize,
                value = value,
                onSend = onSend,
                focusRequester = focusRequester,
                moveCursorToEnd = moveCursorToEnd,
                onFocusChanged = onFocusChanged,
                textColor = textColor,
                state = state,
                onValueChange = onValueChange,
                enabled = enabled,
                interactionSource = interactionSource,
                placeholder = placeholder,
                placeholderColor = placeholderColor
            )
        }
    }
}
