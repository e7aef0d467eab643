/*
 * Provides themed text composables that take their typography from LocalKompasTypography and their
 * default color from LocalKompasColors, then hand every argument to BaseKompasText. BaseKompasText
 * is the one path to Material3 Text: it can parse the string as HTML, flattens it to plain text,
 * and applies style, color, alignment, line limit and overflow. The theme values are read inside
 * default arguments, so each call picks up the locals current at its own call site. Each public
 * wrapper defaults to start alignment, no line limit and ellipsis overflow.
 */
package app.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import androidx.core.text.HtmlCompat
import theme.LocalAppTypography as LocalKompasTypography
import theme.LocalKompasColors

/**
 * Takes bodyMedium and overrides only its line height with 20sp, keeping every other style
 * property. Its default color is text.brief, not primary, and callers cannot swap the style.
 */
@Composable
fun TextTitleBrief(
    text: String,
    modifier: Modifier = Modifier,
    textAlign: TextAlign = TextAlign.Start,
    color: Color = LocalKompasColors.current.text.brief,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    isHtml: Boolean = false,
) = BaseKompasText(
    text = text,
    style = LocalKompasTypography.current.bodyMedium.copy(lineHeight = 20.sp),
    modifier = modifier,
    color = color,
    textAlign = textAlign,
    maxLines = maxLines,
    overflow = overflow,
    isHtml = isHtml,
)

/**
 * Unlike the other wrappers, this one exposes a style parameter. titleLarge is only its default,
 * so a caller can pass any TextStyle and keep the remaining defaults.
 */
@Composable
fun TextTitleLarge(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = LocalKompasTypography.current.titleLarge,
    textAlign: TextAlign = TextAlign.Start,
    color: Color = LocalKompasColors.current.text.primary,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    isHtml: Boolean = false,
) = BaseKompasText(
    text = text,
    style = style,
    modifier = modifier,
    color = color,
    textAlign = textAlign,
    maxLines = maxLines,
    overflow = overflow,
    isHtml = isHtml,
)

/**
 * The style is fixed to titleMedium. Only color, alignment, line limit, overflow and HTML handling
 * can be changed.
 */
@Composable
fun TextTitleMedium(
    text: String,
    modifier: Modifier = Modifier,
    textAlign: TextAlign = TextAlign.Start,
    color: Color = LocalKompasColors.current.text.primary,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    isHtml: Boolean = false,
) = BaseKompasText(
    text = text,
    style = LocalKompasTypography.current.titleMedium,
    modifier = modifier,
    color = color,
    textAlign = textAlign,
    maxLines = maxLines,
    overflow = overflow,
    isHtml = isHtml,
)

/**
 * Style has no default and must always be supplied. A null textAlign leaves alignment to the
 * style, but the wrappers pass Start unless told otherwise. A color other than Color.Unspecified
 * takes precedence over any color inside style.
 */
@Composable
fun BaseKompasText(
    text: String,
    style: TextStyle,
    modifier: Modifier = Modifier,
    color: Color = LocalKompasColors.current.text.primary,
    textAlign: TextAlign? = null,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    isHtml: Boolean = false,
) = Text(
    modifier = modifier,
    text = if (isHtml) {
        // The Spanned result is flattened by toString(), so bold, links and other spans are
        // dropped and only the decoded characters remain. For example, "<b>5 &amp; 6</b>" is shown
        // as "5 & 6" in the plain style. In legacy mode, block elements such as paragraphs are
        // separated by blank lines.
        HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
    } else {
        // Without isHtml, tags and entities are shown literally. toString() on a String returns
        // the same string, so both branches give Text a String.
        text
    }.toString(),
    style = style,
    textAlign = textAlign,
    color = color,
    maxLines = maxLines,
    overflow = overflow,
)

/**
 * The style is fixed to bodyLargeSemiBold. This is one of the two wrappers whose isHtml parameter
 * is written without a trailing comma.
 */
@Composable
fun TextBodyLargeSemiBold(
    text: String,
    modifier: Modifier = Modifier,
    textAlign: TextAlign = TextAlign.Start,
    color: Color = LocalKompasColors.current.text.primary,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    isHtml: Boolean = false
) = BaseKompasText(
    text = text,
    style = LocalKompasTypography.current.bodyLargeSemiBold,
    modifier = modifier,
    color = color,
    textAlign = textAlign,
    maxLines = maxLines,
    overflow = overflow,
    isHtml = isHtml,
)

/**
 * The style is fixed to bodyLarge, with primary text color by default.
 */
@Composable
fun TextBodyLarge(
    text: String,
    modifier: Modifier = Modifier,
    textAlign: TextAlign = TextAlign.Start,
    color: Color = LocalKompasColors.current.text.primary,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    isHtml: Boolean = false,
) = BaseKompasText(
    text = text,
    style = LocalKompasTypography.current.bodyLarge,
    modifier = modifier,
    color = color,
    textAlign = textAlign,
    maxLines = maxLines,
    overflow = overflow,
    isHtml = isHtml,
)

/**
 * The style is fixed to bodyMediumLoose. Use TextBodyMedium for the plain bodyMedium style.
 */
@Composable
fun TextBodyMediumLoose(
    text: String,
    modifier: Modifier = Modifier,
    textAlign: TextAlign = TextAlign.Start,
    color: Color = LocalKompasColors.current.text.primary,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    isHtml: Boolean = false,
) = BaseKompasText(
    text = text,
    style = LocalKompasTypography.current.bodyMediumLoose,
    modifier = modifier,
    color = color,
    textAlign = textAlign,
    maxLines = maxLines,
    overflow = overflow,
    isHtml = isHtml,
)

/**
 * Uses bodyMedium unchanged. TextTitleBrief uses the same base style with a 20sp line height and
 * the brief color.
 */
@Composable
fun TextBodyMedium(
    text: String,
    modifier: Modifier = Modifier,
    textAlign: TextAlign = TextAlign.Start,
    color: Color = LocalKompasColors.current.text.primary,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    isHtml: Boolean = false,
) = BaseKompasText(
    text = text,
    style = LocalKompasTypography.current.bodyMedium,
    modifier = modifier,
    color = color,
    textAlign = textAlign,
    maxLines = maxLines,
    overflow = overflow,
    isHtml = isHtml,
)

/**
 * The style is fixed to headlineLarge.
 */
@Composable
fun TextHeadlineLarge(
    text: String,
    modifier: Modifier = Modifier,
    textAlign: TextAlign = TextAlign.Start,
    color: Color = LocalKompasColors.current.text.primary,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    isHtml: Boolean = false,
) = BaseKompasText(
    text = text,
    style = LocalKompasTypography.current.headlineLarge,
    modifier = modifier,
    color = color,
    textAlign = textAlign,
    maxLines = maxLines,
    overflow = overflow,
    isHtml = isHtml,
)

/**
 * The style is fixed to headlineMedium.
 */
@Composable
fun TextHeadlineMedium(
    text: String,
    modifier: Modifier = Modifier,
    textAlign: TextAlign = TextAlign.Start,
    color: Color = LocalKompasColors.current.text.primary,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    isHtml: Boolean = false,
) = BaseKompasText(
    text = text,
    style = LocalKompasTypography.current.headlineMedium,
    modifier = modifier,
    color = color,
    textAlign = textAlign,
    maxLines = maxLines,
    overflow = overflow,
    isHtml = isHtml,
)

/**
 * The style is fixed to headlineSmall. Like the other headline wrappers, it forwards every other
 * argument unchanged.
 */
@Composable
fun TextHeadlineSmall(
    text: String,
    modifier: Modifier = Modifier,
    textAlign: TextAlign = TextAlign.Start,
    color: Color = LocalKompasColors.current.text.primary,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    isHtml: Boolean = false,
) = BaseKompasText(
    text = text,
    style = LocalKompasTypography.current.headlineSmall,
    modifier = modifier,
    color = color,
    textAlign = textAlign,
    maxLines = maxLines,
    overflow = overflow,
    isHtml = isHtml,
)
