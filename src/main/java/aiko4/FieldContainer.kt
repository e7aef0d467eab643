/*
 * Draws the Material 3 text field container behind the decoration box with every container and
 * indicator colour set to transparent. In every state, whether focused, unfocused, disabled or
 * error, no fill or underline shows.
 */
package aiko4

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

// Text field container without background and indicator line
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FieldContainer(enabled: Boolean, interactionSource: MutableInteractionSource) {
    // isError is fixed to false, so the error colours never apply; the interaction source still
    // drives the focus state.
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
