package components

import androidx.compose.foundation.Image
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import id.kompas.app.R
import theme.LocalAppColors

/** The app's plain text: material3 Text with the given style; an unset colour keeps the style's. */
@Composable
fun BaseText(
    text: String,
    style: TextStyle,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    textAlign: TextAlign? = null,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip,
) = Text(
    text = text,
    modifier = modifier,
    color = color,
    textAlign = textAlign,
    maxLines = maxLines,
    overflow = overflow,
    style = style,
)

@Composable
fun baseText(
    text: String,
    style: TextStyle,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
) = BaseText(text = text, style = style, modifier = modifier, color = color)

/** The same text under the names other screens pass: content, fontType and alignment. */
@Composable
fun baseText(
    content: String,
    fontType: TextStyle,
    modifier: Modifier = Modifier,
    alignment: TextAlign? = null,
) = BaseText(text = content, style = fontType, modifier = modifier, textAlign = alignment)

/** A section title: 18sp bold in the given colour. */
@Composable
fun TitleText(
    text: String, color: Color = LocalAppColors.current.title.primary, modifier: Modifier = Modifier,
    style: TextStyle = TextStyle(fontSize = 18.sp, lineHeight = 24.sp, fontWeight = androidx.compose.ui.text.font.FontWeight.Bold),
    maxLines: Int = Int.MAX_VALUE,
) = BaseText(text = text, style = style, modifier = modifier, color = color, maxLines = maxLines)

/** The chevron at the end of a section header. */
@Composable
fun TrailingIcon(modifier: Modifier = Modifier, colorFilter: ColorFilter? = null) =
    Image(painterResource(R.drawable.chevron_right_24px), contentDescription = null, modifier = modifier, colorFilter = colorFilter)

/** The "more" button's icon. */
@Composable
fun MoreIcon(modifier: Modifier = Modifier) = Image(
    painterResource(R.drawable.ic_more_horizontal),
    contentDescription = "More",
    modifier = modifier,
    colorFilter = ColorFilter.tint(LocalAppColors.current.icon.primary),
)
