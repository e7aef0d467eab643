/*
 * Builds one annotated string from a primary text and an optional trailing link, then renders it
 * in a single Material3 Text. The string is kept with remember and rebuilt only when one of its
 * keyed inputs changes. The link span carries a click listener that hands the link text back to
 * the caller.
 */
package app.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle

/**
 * A text decorated with a clickable link.
 *
 * Used to display captions, titles, etc., with a link.
 *
 * Example:
 * ```text
 * Photo Credit · Link Text
 * ^^^^^^^^^^^^   ^^^^^^^^^
 *  general text    link
 * ```
 *
 * @param primaryText Primary text.
 * @param linkText Link text.
 */
@Composable
public fun TextLinkAnnotation(
    primaryText: String,
    modifier: Modifier = Modifier,
    linkText: String? = null,
    separator: String = " · ",
    textStyle: TextStyle = TextStyle.Default,
    textColor: Color = Color.LightGray,
    linkColor: Color = Color.DarkGray,
    fontWeight: FontWeight = textStyle.fontWeight ?: FontWeight.Normal,
    maxLines: Int = 2,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    onClick: ((String) -> Unit)? = null
) {
    // A null or empty link text both count as no link, so neither the separator nor the link span
    // is appended.
    val hasLink = !linkText.isNullOrEmpty()

    // textStyle is not a key itself, but the default fontWeight is derived from it, so a style
    // weight change still rebuilds the string through the fontWeight key.
    val annotated = remember(primaryText, linkText, separator, textColor, linkColor, fontWeight, onClick) {
        buildAnnotatedString {
            withStyle(SpanStyle(color = textColor)) {
                append(primaryText)
            }

            // The explicit null check smart-casts linkText to String for the listener below; the
            // local hasLink alone would not allow that.
            if (hasLink && linkText != null) {
                withStyle(SpanStyle(color = textColor)) {
                    append(separator)
                }

                // A click passes linkText to onClick; when onClick is null, the span still reacts
                // to clicks but nothing happens.
                withLink(
                    LinkAnnotation.Clickable(
                        tag = "SPAN_CLICK",
                        linkInteractionListener = { onClick?.invoke(linkText) }
                    )
                ) {
                    withStyle(SpanStyle(color = linkColor, fontWeight = fontWeight)) {
                        append(linkText)
                    }
                }
            }
        }
    }

    // Colors and the link weight live in span styles, which take precedence over textStyle for the
    // spans they cover.
    Text(
        text = annotated,
        modifier = modifier,
        overflow = overflow,
        maxLines = maxLines,
        style = textStyle
    )
}
