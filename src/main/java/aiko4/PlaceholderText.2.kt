package aiko4

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import typography.appTextStyle

@Composable
fun PlaceholderText(text: String, color: Color) {
    // Uses the same 14 sp size and 17.5 sp line height as the field text, so the placeholder lines
    // up with what is typed.
    Text(
        text = text,
        style = appTextStyle(FontWeight.Normal, color, fontSize = 14.sp, lineHeight = 17.5.sp)
    )
}
