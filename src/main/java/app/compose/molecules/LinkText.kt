/*
 * Renders a string in which the first occurrence of cta can be tapped to pass link to onOpenLink.
 * It builds an annotated string from up to three pieces: the text before cta, cta itself, and the
 * text after it. The cta piece becomes a clickable link annotation when link can be used;
 * otherwise it is only styled, or left plain. A single Text then draws the result with the given
 * style and alignment.
 */
package app.compose.molecules

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import theme.LocalAppTypography

@Composable
fun LinkText(
    modifier: Modifier = Modifier,
    text: String,
    cta: String,
    link: String?,
    style: TextStyle = LocalAppTypography.current.body.copy(
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal
    ),
    linkStyles: SpanStyle? = null,
    textAlignment: TextAlign = TextAlign.Start,
    onOpenLink: (String) -> Unit
) {
    // An empty cta is found at index 0, so the whole text then goes into the trailing piece.
    val firstCtaIndex = text.indexOf(cta)

    val annotatedString = buildAnnotatedString {
        if (firstCtaIndex < 0) {
            append(text)
        } else {
            if (firstCtaIndex > 0) {
                append(text.substring(0, firstCtaIndex))
            }

            // Only the first occurrence of cta becomes clickable, and only when a link is given
            if (!link.isNullOrBlank() && cta.isBlank().not()) {
                // The tag joins cta and link with a hyphen. Taps reach onOpenLink through the
                // listener, not through the tag.
                withLink(
                    LinkAnnotation.Clickable(
                        tag = cta + "-" + link,
                        styles = TextLinkStyles(style = linkStyles),
                        linkInteractionListener = {
                            onOpenLink(link)
                        }
                    )
                ) {
                    append(cta)
                }
            } else if (linkStyles != null) {
                withStyle(linkStyles) {
                    append(cta)
                }
            } else {
                append(cta)
            }

            // For text "Read terms now" and cta "terms", firstCtaIndex is 5 and this is 10, so "
            // now" is appended after the link.
            val afterLastCtaIndex = firstCtaIndex + cta.length
            if (afterLastCtaIndex < text.length) {
                append(text.substring(afterLastCtaIndex))
            }
        }
    }

    Text(
        text = annotatedString,
        modifier = modifier,
        textAlign = textAlignment,
        style = style
    )
}
