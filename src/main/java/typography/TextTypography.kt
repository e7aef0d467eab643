/*
 * Composable text helpers that pass the text to BaseText with a style from LocalAppTypography.
 * Inside AppTheme they use the typography it provides, and elsewhere the default appTypography.
 */
package typography

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import components.BaseText
import theme.LocalAppTypography

/** Texts in the theme's titleLarge, headlineMedium and titleMedium styles. */
@Composable
fun textTitleLarge(text: String, modifier: Modifier = Modifier, textAlign: TextAlign? = null) =
    BaseText(text = text, style = LocalAppTypography.current.titleLarge, modifier = modifier, textAlign = textAlign)

@Composable
fun textHeadlineMedium(text: String, modifier: Modifier = Modifier, textAlign: TextAlign? = null) =
    BaseText(text = text, style = LocalAppTypography.current.headlineMedium, modifier = modifier, textAlign = textAlign)

/**
 * Unlike the two above, this one takes a color rather than textAlign.
 */
@Composable
fun textTitleMedium(text: String, modifier: Modifier = Modifier, color: Color = Color.Unspecified) =
    BaseText(text = text, style = LocalAppTypography.current.titleMedium, modifier = modifier, color = color)
