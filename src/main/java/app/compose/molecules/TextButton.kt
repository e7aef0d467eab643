/*
 * Shows text as a click target in the caller's colour. When isPrimary is true it uses button text
 * style with an underline; otherwise it uses caption style.
 */
package app.compose.molecules

import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextDecoration
import components.BaseText
import theme.LocalAppTypography

@Composable
fun TextButton(
    text: String,
    isPrimary: Boolean = false,
    color: Color,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    // copy keeps every other buttonText property and only adds the underline.
    val styleText =
        if (isPrimary) LocalAppTypography.current.buttonText.copy(textDecoration = TextDecoration.Underline)
        else LocalAppTypography.current.caption

    BaseText(
        text = text,
        style = styleText,
        modifier = modifier.clickable {
            onClick()
        },
        color = color
    )
}
