/*
 * Builds the Material3 decoration around the raw text field by passing the caller's string, the
 * inner field and the interaction source to TextFieldDefaults.DecorationBox, which shows
 * PlaceholderText when that string is empty. Content padding is 16dp at the sides and 12dp above
 * and below. TextFieldDecoration supplies the container, which draws nothing visible.
 */
package aiko4

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun AskTextFieldContent(
  text: String,
  innerTextField: @Composable () -> Unit,
  enabled: Boolean,
  interactionSource: InteractionSource,
  placeholder: String,
  placeholderColor: Color
) {
  TextFieldDefaults.DecorationBox(
    value = text,
    innerTextField = innerTextField,
    enabled = enabled,
    singleLine = false,
    visualTransformation = VisualTransformation.None,
    interactionSource = interactionSource,
    placeholder = {
      PlaceholderText(placeholder, placeholderColor)
    },
    contentPadding = PaddingValues(
      horizontal = 16.dp,
      vertical = 12.dp
    ),
    container = {
      TextFieldDecoration(enabled, interactionSource)
    }
  )
}
