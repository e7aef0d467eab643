/*
 * Places the three children of the ask-bar ConstraintLayout: a multi-line text field above the
 * send button, a close button at the top whose end lines up with the send button's end, and a
 * circular send button pinned to the bottom-end corner. Each constraint and each click or change
 * handler is a small function object built under remember and keyed on the values it captures, so
 * it is rebuilt only when one of those changes. The field shows state, while the buttons and
 * placeholder read value.
 */
package aiko4

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import id.kompas.app.R
import theme.LocalAppColors
import app.ui.theme.hindFontStyle as appTextStyle

/**
 * This must be called inside a ConstraintLayout content lambda, as AikoAskBarContent does, because
 * it extends ConstraintLayoutScope to use createRefs and constrainAs.
 */
@Composable
fun ConstraintLayoutScope.ConstraintLayoutContent(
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
    interactionSource: MutableInteractionSource,
    placeholder: String,
    placeholderColor: Color
) {
    // sendRef anchors both other children, so the field's bottom and the close button's end follow
    // wherever the send button is placed.
    val (closeRef, sendRef, textFieldRef) = createRefs()

    // Text field fills the space above the send button
    Box(
        modifier = Modifier
            .padding(top = 40.dp)
            .constrainAs(textFieldRef, remember(sendRef) { TopConstraint(sendRef) })
    ) {
        // The field edits the local TextFieldValue in state, keeping cursor and selection.
        // TextChangeHandler writes each edit there and passes only the text to onValueChange.
        BasicTextField(
            value = state.value,
            onValueChange = remember(state, onValueChange) { TextChangeHandler(onValueChange, state) },
            modifier = Modifier
                .fillMaxSize()
                .focusRequester(focusRequester)
                .onFocusChanged(remember(moveCursorToEnd, onFocusChanged) {
                    // Gaining focus moves the cursor to the end before onFocusChanged(true) is
                    // reported; losing focus only reports false.
                    FocusChangeHandler(moveCursorToEnd, onFocusChanged)
                }),
            enabled = enabled,
            textStyle = appTextStyle(FontWeight.Normal, textColor, fontSize = 14.sp, lineHeight = 17.5.sp),
            cursorBrush = SolidColor(LocalAppColors.current.input.cursor),
            decorationBox = { innerTextField ->
                BasicTextFieldDecorator(
                    value = value,
                    enabled = enabled,
                    interactionSource = interactionSource,
                    placeholder = placeholder,
                    placeholderColor = placeholderColor,
                    innerTextField = innerTextField
                )
            }
        )
    }

    // Close button
    Box(
        modifier = Modifier
            .padding(top = 11.dp, end = 9.dp)
            .constrainAs(closeRef, remember(sendRef) { TrailingIconConstraint(sendRef) })
            .size(35.dp)
            .clip(CircleShape)
            .clickable(onClick = remember(onDismissRequest) { DismissAction(onDismissRequest) }),
        contentAlignment = Alignment.Center
    ) {
        // Tapping the 35 dp clipped circle around this icon calls onDismissRequest(true) through
        // DismissAction.
        Icon(
            painter = painterResource(R.drawable.ic_fullscreen_exit_ai),
            contentDescription = "Close",
            modifier = Modifier.size(24.dp),
            tint = LocalAppColors.current.text.secondary
        )
    }

    // Send button
    Box(
        modifier = Modifier
            .padding(top = 3.dp, end = sendButtonPadding, bottom = sendButtonPadding)
            .size(sendButtonSize)
            .clip(CircleShape)
            .background(sendButtonBackground(value.isNotBlank()))
            .clickable(onClick = remember(value, onSend, onDismissRequest) {
                // Keyed on value so the action always holds the current text. With a blank value,
                // such as only spaces, the tap does nothing, and the same isNotBlank test picks
                // the background and icon tint.
                SendAction(value, onSend, onDismissRequest)
            })
            .constrainAs(sendRef, remember { CenterConstraint.INSTANCE }),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_arrow_upward),
            contentDescription = "Kirim",
            modifier = Modifier.size(20.dp),
            tint = sendIconTint(value.isNotBlank())
        )
    }
}
