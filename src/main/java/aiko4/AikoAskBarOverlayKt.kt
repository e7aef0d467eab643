/*
 * Shows the ask bar as a full-screen dialog while showOverlay is true, and keeps a local
 * TextFieldValue that mirrors the caller's string. Typing updates the local value through
 * TextChangeHandler and reports the text to onValueChange. Changes from the caller come back
 * through a LaunchedEffect that copies them in and keeps the selection in range. A second effect
 * focuses the field and moves the cursor to the end.
 */
package aiko4

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.util.animateBottomImeInsets
import kotlinx.coroutines.yield
import theme.LocalAppColors

/**
 * AikoAskBarOverlay
 *
 * Full-screen dialog in which a question for Aiko is typed, with a close button and a send button.
 * Nothing is shown while [showOverlay] is false.
 */
@Composable
fun AikoAskBarOverlay(
    showOverlay: Boolean,
    value: String,
    onValueChange: (String) -> Unit,
    focusRequester: FocusRequester,
    onDismissRequest: (Boolean) -> Unit,
    onSend: (String) -> Unit,
    placeholder: String,
    enabled: Boolean = true,
    sendButtonPadding: Dp = 16.dp,
    sendButtonSize: Dp = 42.dp,
    textColor: Color = LocalAppColors.current.text.primary,
    placeholderColor: Color = LocalAppColors.current.input.placeholder,
    onFocusChanged: (Boolean) -> Unit = {}
) {
    // Returning before any remember or effect means none of this state stays in composition while
    // the overlay is hidden. The next time it shows, the field starts again from value.
    if (!showOverlay) return

    // animateBottomImeInsets returns a number that is turned into dp here and used as the bottom
    // padding of the layout in AikoAskBarContent.
    val bottomPadding = animateBottomImeInsets().dp

    // External value lives in a saveable TextFieldValue so cursor/text survive recompositions
    val textFieldState = rememberSaveable(stateSaver = TextFieldValue.Saver) {
        // The initial value only seeds the state once; later changes to value reach it through the
        // effect below.
        mutableStateOf(TextFieldValue(text = value))
    }

    // Collapses the selection to a caret after the last character; for text "abcd" this gives
    // TextRange(4).
    val moveCursorToEnd: () -> Unit = {
        textFieldState.value = textFieldState.value.copy(
            selection = TextRange(textFieldState.value.text.length)
        )
    }

    // Sync external value into local TextFieldValue, keeping the selection inside the new text
    LaunchedEffect(value) {
        // When the change came from typing, TextChangeHandler has already stored the same text, so
        // this check skips the copy and keeps the selection the user set.
        if (value != textFieldState.value.text) {
            val selection = textFieldState.value.selection
            // Example: a selection of 5..8 with a new value of length 3 becomes 3..3, a caret at
            // the end, so the range never points past the text.
            val start = selection.min.coerceIn(0, value.length)
            val end = selection.max.coerceIn(0, value.length)
            textFieldState.value = TextFieldValue(text = value, selection = TextRange(start, end))
        }
    }

    // Focus the field once the dialog is laid out, then put the cursor at the end
    LaunchedEffect(focusRequester) {
        // Yielding first gives the focusRequester modifier in ConstraintLayoutContent a chance to
        // attach, because requesting focus on an unattached FocusRequester fails.
        yield()
        focusRequester.requestFocus()
        moveCursorToEnd()
    }

    // Back press and taps outside both report true, the same value the close button sends; within
    // this code, only a successful send reports false.
    Dialog(
        onDismissRequest = { onDismissRequest(true) },
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true,
            usePlatformDefaultWidth = false
        )
    ) {
        Scaffold(
            modifier = Modifier
                .fillMaxSize()
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) { onDismissRequest(true) } // clicking outside the content closes the overlay
        ) { paddingValues ->
            AikoAskBarContent(
                paddingValues = paddingValues,
                bottomPadding = bottomPadding,
                onDismissRequest = onDismissRequest,
                sendButtonPadding = sendButtonPadding,
                sendButtonSize = sendButtonSize,
                value = value,
                onSend = onSend,
                focusRequester = focusRequester,
                moveCursorToEnd = moveCursorToEnd,
                onFocusChanged = onFocusChanged,
                textColor = textColor,
                state = textFieldState,
                onValueChange = onValueChange,
                enabled = enabled,
                placeholder = placeholder,
                placeholderColor = placeholderColor
            )
        }
    }
}
