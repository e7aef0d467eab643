/*
 * Wraps the raw text field in a Material 3 decoration box that supplies padding, the placeholder
 * and a transparent FieldContainer. It serves as the decorationBox of the BasicTextField in
 * ConstraintLayoutContent.
 */
package aiko4

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BasicTextFieldDecorator(
    value: String,
    enabled: Boolean,
    interactionSource: MutableInteractionSource,
    placeholder: String,
    placeholderColor: Color,
    innerTextField: @Composable () -> Unit
) {
    // value is the caller's string, not the field's TextFieldValue text, and the box uses it to
    // decide whether the placeholder shows. singleLine and visualTransformation match the
    // BasicTextField defaults used there.
    TextFieldDefaults.DecorationBox(
        value = value,
        innerTextField = innerTextField,
        enabled = enabled,
        singleLine = false,
        visualTransformation = VisualTransformation.None,
        interactionSource = interactionSource,
        placeholder = { PlaceholderText(placeholder, placeholderColor) },
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp),
        container = { FieldContainer(enabled, interactionSource) }
    )
}
