package text

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.ui.theme.hindFontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** Text in the large body size (16sp), semi-bold, in the app font. */
@Composable
fun textBodyLargeSemiBold(text: String, modifier: Modifier = Modifier, color: Color = Color.Unspecified) =
    Text(text = text, modifier = modifier, style = hindFontStyle(fontWeight = FontWeight.SemiBold, color = color, fontSize = 16.sp, lineHeight = 24.sp))
