package components

import androidx.compose.foundation.Image
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.style.TextAlign
import theme.LocalAppColors
import theme.LocalAppTypography

/** A large headline in the theme's headlineLarge style. */
@Composable
fun textHeadlineLarge(text: String, modifier: Modifier = Modifier, textAlign: TextAlign? = null) =
    BaseText(text = text, style = LocalAppTypography.current.headlineLarge, modifier = modifier, textAlign = textAlign)

/** The title under the brief's logo, in the theme's title style and colour. */
@Composable
fun textTitleBrief(text: String, modifier: Modifier = Modifier) =
    BaseText(text = text, style = LocalAppTypography.current.title, modifier = modifier, color = LocalAppColors.current.title.primary)

/** The hint that a row can be swiped to the right. */
@Composable
fun SwipeRightIcon(modifier: Modifier = Modifier, colorFilter: ColorFilter? = null) =
    Image(Icons.AutoMirrored.Filled.ArrowForward, contentDescription = null, modifier = modifier, colorFilter = colorFilter)
