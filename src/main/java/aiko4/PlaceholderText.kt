/*
 * Placeholder line for the ask field, using the same font, 14sp size and 17.5sp line height as the
 * typed text so the two line up.
 */
package aiko4

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.ui.theme.hindFontStyle as primaryTextStyle

@Composable
internal fun PlaceholderText(
  text: String,
  color: Color
) {
  Text(
    text = text,
    style = primaryTextStyle(
      fontWeight = FontWeight.Normal,
      color = color,
      fontSize = 14.sp,
      lineHeight = 17.5.sp
    )
  )
}
