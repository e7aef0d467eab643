/*
 * Renders a chat-style ask bar: a divider, a bordered multi-line text field with a send button and
 * a full screen button, and a helper line beneath. The field keeps its own TextFieldValue so
 * cursor and selection survive, while the caller owns the plain string. Edits flow out through
 * onValueChange, and caller changes flow back in through a LaunchedEffect. Text layout reports the
 * line count, which toggles the full screen button, and focus events drive the border color and
 * onKeyboardChange. A resume that follows a pause re-applies the keyboard visibility, and the
 * column lifts itself above the keyboard by an animated inset.
 */
package aiko4

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.coerceAtLeast
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import app.util.InsetsDp
import extensions.applyInsets
import id.kompas.app.R
import app.util.animateImeKeyboardInsets
import theme.LocalAppColors
import app.ui.theme.hindFontStyle as primaryTextStyle
import app.ui.theme.hindFontStyle as secondaryTextStyle

/**
 * In this layout horizontalPadding sets the border width, iconSize the corner radius of border and
 * clip, cornerRadius the send button size, and elevation the horizontal inset. backgroundColor
 * colors the typed text, textColor the placeholder and placeholderColor the helper text.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun AikoAskBar(
  value: String,
  onValueChange: (String) -> Unit,
  onSend: (String) -> Unit,
  onFullScreen: (String) -> Unit,
  modifier: Modifier = Modifier,
  focusRequester: FocusRequester,
  placeholder: String,
  isEnabled: Boolean = true,
  isSendEnabled: Boolean = true,
  helperText: String,
  horizontalPadding: Dp = 1.dp,
  verticalPadding: Dp = 5.dp,
  iconSize: Dp = 25.dp,
  cornerRadius: Dp = 42.dp,
  elevation: Dp = 16.dp,
  cornerPadding: Dp = 16.dp,
  insets: InsetsDp = InsetsDp(),
  backgroundColor: Color = LocalAppColors.current.content.primary,
  textColor: Color = LocalAppColors.current.text.placeholder,
  placeholderColor: Color = LocalAppColors.current.text.helper,
  onKeyboardChange: (Boolean) -> Unit = {}
) {
  // Read during composition; the ON_RESUME handler uses it to choose between showing and hiding
  // the keyboard.
  val isImeVisible = WindowInsets.isImeVisible
  // Can be null, in which case setKeyboardVisible does nothing.
  val ctrl = LocalSoftwareKeyboardController.current
  // True between ON_PAUSE and the next ON_RESUME, so the first resume after composition does
  // nothing and only a resume that follows a pause touches the keyboard.
  val hidden = rememberSaveable { mutableStateOf(false) }
  // Written only by FocusStateListener and read for the border color; saved so the border keeps
  // its state after recreation.
  val isFocused = rememberSaveable { mutableStateOf(false) }
  // Written by TextLayoutResultListener on each layout; it starts at 1 so the full screen button
  // stays hidden before the first layout.
  val lineCount = rememberSaveable { mutableIntStateOf(1) }
  // Drives the bottom padding of the column below; in this function isSendEnabled is passed only
  // here and does not gate the send button.
  val bottomInset = animateImeKeyboardInsets(isSendEnabled).dp
  // Holds text, selection and composition, saved with TextFieldValue.Saver so the cursor position
  // survives recreation; value seeds it only on first composition.
  val text = rememberSaveable(stateSaver = TextFieldValue.Saver) {
    mutableStateOf(TextFieldValue(value))
  }

  fun setKeyboardVisible(visible: Boolean) {
    if (visible) {
      ctrl?.show()
    } else {
      ctrl?.hide()
    }
  }

  // Collapses the selection to the end, so "abc" gives TextRange(3); FocusStateListener calls it
  // each time the field gains focus.
  val moveCursorToEnd = {
    text.value = text.value.copy(selection = TextRange(text.value.text.length))
  }

  // Keeps the field in sync when the caller changes the value, clamping the old selection
  LaunchedEffect(value) {
    // Equal text, such as after an edit made in this field, leaves the local selection alone, and
    // only other changes replace it. Example: a selection of 5..8 with a new value "hi" becomes
    // 2..2.
    if (value != text.value.text) {
      val selection = text.value.selection
      text.value = TextFieldValue(
        text = value,
        selection = TextRange(
          selection.start.coerceIn(0, value.length),
          selection.end.coerceIn(0, value.length)
        )
      )
    }
  }

  // Restores the keyboard state once the screen comes back after a pause
  LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
    // Shows or hides the keyboard to match isImeVisible, then clears the flag so later resumes
    // without a pause do nothing.
    if (hidden.value) {
      setKeyboardVisible(isImeVisible)
    }
    hidden.value = false
  }

  LifecycleEventEffect(Lifecycle.Event.ON_PAUSE) {
    hidden.value = true
  }

  // Bottom padding is the animated inset minus 60dp, never negative: an inset of 300dp gives
  // 240dp, and one of 40dp gives 0dp.
  Column(
    modifier = modifier.padding(bottom = (bottomInset - 60.dp).coerceAtLeast(0.dp))
  ) {
    HorizontalDivider(
      modifier = Modifier.fillMaxWidth(),
      thickness = 0.7.dp,
      color = LocalAppColors.current.outline.divider.copy(alpha = 0.5f)
    )
    // Padding comes before border and clip, so the outline sits inside the padded area, and clip
    // uses the same RoundedCornerShape(iconSize) so content is cut to the drawn border. Minimum
    // height is cornerRadius plus twice verticalPadding, 42 + 2 × 5 = 52dp by default, which is
    // the send button with its padding.
    ConstraintLayout(
      modifier = Modifier
        .applyInsets(insets)
        .padding(horizontal = elevation)
        .padding(top = cornerPadding)
        .defaultMinSize(minHeight = cornerRadius + verticalPadding * 2)
        .border(
          BorderStroke(horizontalPadding, aikoBorderColor(isFocused.value)),
          RoundedCornerShape(iconSize)
        )
        .clip(RoundedCornerShape(iconSize))
        .fillMaxWidth()
    ) {
      val (fullscreenRef, sendRef, textRef) = createRefs()
      // Remembered across recompositions and shared by the decoration box and its container.
      val interactionSource = remember { MutableInteractionSource() }

      // Spans from the parent start to the send button's start, filling that width and centered
      // vertically by its constraints.
      Box(
        modifier = Modifier.constrainAs(textRef, LabelConstraints(sendRef)),
        contentAlignment = Alignment.CenterStart
      ) {
        // Each edit goes to TextValueListener, which stores the full TextFieldValue before passing
        // the plain text up; the field grows to at most 10 lines.
        BasicTextField(
          value = text.value,
          onValueChange = TextValueListener(onValueChange, text),
          modifier = Modifier
            .fillMaxWidth()
            .focusRequester(focusRequester)
            .onFocusChanged(
              FocusStateListener(isEnabled, moveCursorToEnd, onKeyboardChange, isFocused)
            ),
          enabled = isEnabled,
          textStyle = primaryTextStyle(
            fontWeight = FontWeight.Normal,
            color = backgroundColor,
            fontSize = 14.sp,
            lineHeight = 17.5.sp
          ),
          maxLines = 10,
          onTextLayout = TextLayoutResultListener(lineCount),
          cursorBrush = SolidColor(LocalAppColors.current.text.cursor),
          decorationBox = { innerTextField ->
            AskTextFieldContent(
              text = value,
              innerTextField = innerTextField,
              enabled = isEnabled,
              interactionSource = interactionSource,
              placeholder = placeholder,
              placeholderColor = textColor
            )
          }
        )
      }

      // The full screen button only shows once the input grows to four lines
      val showFullScreen = lineCount.intValue >= 4
      // Sits at the top of the bar across the send button's horizontal span, growing from 35%
      // scale on entry and shrinking back to 35% on exit.
      androidx.compose.animation.AnimatedVisibility(
        visible = showFullScreen,
        modifier = Modifier
          .padding(verticalPadding)
          .constrainAs(fullscreenRef, SendButtonConstraints(sendRef)),
        enter = fadeIn() + scaleIn(initialScale = 0.35f),
        exit = fadeOut() + scaleOut(targetScale = 0.35f)
      ) {
        // showFullScreen is false during the exit animation, so the button stops taking clicks
        // while it fades out; it passes the caller's value from this composition.
        FullscreenAnimatedContent(showFullScreen, onFullScreen, value)
      }

      // A circle of size cornerRadius pinned to the bottom end. The background, the icon tint and
      // SubmitClickAction all use the same non-blank check, so a blank value shows inactive colors
      // and a click does nothing.
      Box(
        modifier = Modifier
          .padding(verticalPadding)
          .size(cornerRadius)
          .clip(CircleShape)
          .background(aikoSubmitButtonColor(!value.isBlank()))
          .clickable(onClick = SubmitClickAction(value, onSend))
          .constrainAs(sendRef, IconConstraints),
        contentAlignment = Alignment.Center
      ) {
        Icon(
          painter = painterResource(R.drawable.ic_arrow_upward),
          contentDescription = "Kirim",
          modifier = Modifier.size(20.dp),
          tint = aikoIconSubmitColor(!value.isBlank())
        )
      }
    }
    // Helper line under the bordered field, with the same horizontal inset as the field and
    // cornerPadding below.
    Text(
      text = helperText,
      modifier = Modifier
        .padding(horizontal = elevation)
        .padding(top = 8.dp, bottom = cornerPadding),
      textAlign = TextAlign.Start,
      style = secondaryTextStyle(
        fontWeight = FontWeight.Normal,
        color = placeholderColor,
        fontSize = 12.sp,
        lineHeight = 15.sp
      )
    )
  }
}

/**
 * The focused flag comes from the isFocused state that FocusStateListener writes.
 */
@Composable
fun aikoBorderColor(isFocused: Boolean): Color =
  if (isFocused) {
    LocalAppColors.current.border.focused
  } else {
    LocalAppColors.current.border.unfocused
  }

/**
 * Active means the caller's value has a non-blank character, the same rule SubmitClickAction
 * applies before sending.
 */
@Composable
fun aikoIconSubmitColor(isActive: Boolean): Color =
  if (isActive) {
    LocalAppColors.current.icon.active
  } else {
    LocalAppColors.current.icon.inactive
  }

/**
 * Send button background, switched by the same non-blank rule as its icon tint.
 */
@Composable
fun aikoSubmitButtonColor(isActive: Boolean): Color =
  if (isActive) {
    LocalAppColors.current.button.active
  } else {
    LocalAppColors.current.button.inactive
  }
