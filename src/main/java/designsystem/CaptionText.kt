package designsystem

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import components.BaseText
import theme.LocalAppTypography

/** Small caption text (an article's date) in the app's caption style. */
@Composable
fun CaptionText(text: String, color: Color = Color.Unspecified, modifier: Modifier = Modifier) =
    BaseText(text = text, style = LocalAppTypography.current.caption, modifier = modifier, color = color)
