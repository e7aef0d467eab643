/*
 * Shows an epaper title above its description in a column and skips each text that is blank, so
 * callers can pass either one alone.
 */
package epaper

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import components.baseText
import theme.LocalAppColors
import theme.LocalAppTypography

/**
 * title and desc are required but may be blank; spaceTitleAndDescription defaults to 3.dp and only
 * matters when both texts are shown.
 */
@Composable
fun EpaperTitle(
    modifier: Modifier = Modifier,
    title: String,
    desc: String,
    spaceTitleAndDescription: Dp = 3.dp,
) {
    // nothing is drawn when both texts are blank
    if (title.isBlank() && desc.isBlank()) return

    // spacedBy puts the gap only between children, so when one text is skipped no extra space
    // appears.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(spaceTitleAndDescription),
        content = {
            if (title.isBlank().not()) {
                // Both texts copy the theme body style and override only color, size and weight,
                // so its other settings carry over; the title uses 16sp SemiBold against 14sp
                // Medium for the description.
                baseText(
                    content = title,
                    fontType = LocalAppTypography.current.body.copy(
                        color = LocalAppColors.current.title.primary,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold,
                    ),
                    modifier = Modifier.fillMaxWidth(),
                    alignment = TextAlign.Start,
                )
            }
            if (desc.isBlank().not()) {
                baseText(
                    content = desc,
                    fontType = LocalAppTypography.current.body.copy(
                        color = LocalAppColors.current.content.secondary,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                    ),
                    modifier = Modifier.fillMaxWidth(),
                    alignment = TextAlign.Start,
                )
            }
        },
    )
}
