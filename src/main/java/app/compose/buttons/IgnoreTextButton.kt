/*
 * Wraps Material3's OutlinedButton so that every style value is passed in. The corner radius
 * becomes a rounded shape, and the border becomes a stroke. The background and content colours go
 * into the button colours, leaving the disabled colours at the Material defaults.
 */
package app.compose.buttons

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

/** An outlined text button in the given colours, border, corners, padding and font. */
@Composable
fun ignoreTextButton(
    text: String,
    onClick: () -> Unit,
    backgroundColor: Color,
    contentColor: Color,
    borderColor: Color,
    borderWidth: Dp,
    cornerRadius: Dp,
    contentPadding: PaddingValues,
    fontSize: TextUnit,
    fontWeight: FontWeight,
    fontFamily: FontFamily,
    modifier: Modifier = Modifier,
) = OutlinedButton(
    onClick = onClick,
    modifier = modifier,
    shape = RoundedCornerShape(cornerRadius),
    colors = ButtonDefaults.outlinedButtonColors(containerColor = backgroundColor, contentColor = contentColor),
    border = BorderStroke(borderWidth, borderColor),
    contentPadding = contentPadding,
) {
    // No colour is set here: the text takes the content colour that OutlinedButton provides from
    // contentColor, while size, weight and family come from the parameters.
    Text(text = text, fontSize = fontSize, fontWeight = fontWeight, fontFamily = fontFamily)
}
