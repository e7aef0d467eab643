/*
 * Supplies the container for the ask field's decoration box. Every container and indicator color
 * is transparent, so the container draws no fill and no underline in any state, including disabled
 * and error. The visible outline comes from the border the ask bar draws around the field.
 */
package aiko4

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

// Container without background or indicator line
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun TextFieldDecoration(
  enabled: Boolean,
  interactionSource: InteractionSource
) {
  TextFieldDefaults.Container(
    enabled = enabled,
    isError = false,
    interactionSource = interactionSource,
    colors = TextFieldDefaults.colors(
      focusedContainerColor = Color.Transparent,
      unfocusedContainerColor = Color.Transparent,
      disabledContainerColor = Color.Transparent,
      focusedIndicatorColor = Color.Transparent,
      unfocusedIndicatorColor = Color.Transparent,
      disabledIndicatorColor = Color.Transparent,
      errorIndicatorColor = Color.Transparent
    )
  )
}
