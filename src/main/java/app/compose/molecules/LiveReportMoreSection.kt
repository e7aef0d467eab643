/*
 * Draws a full-width strip with two separate click targets that overlap in one Box. On the left, a
 * label with an optional count badge calls onSecondClick. On the right, a circular more icon calls
 * onFirstClick. Both callbacks default to doing nothing, and paddingEnd sets the inset of both
 * targets.
 */
package app.compose.molecules

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import theme.LocalAppColors
import components.BaseText
import components.MoreIcon
import theme.LocalAppTypography

@Composable
fun LiveReportMoreSection(
    modifier: Modifier = Modifier,
    textMore: String,
    count: Int,
    paddingEnd: Dp = 0.dp,
    onFirstClick: () -> Unit = {},
    onSecondClick: () -> Unit = {}
) {
    // The Row and the icon share this Box and are positioned only by their align modifiers, so
    // their layout does not depend on their order here.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp)
    ) {
        // The 48dp end padding keeps the label clear of the icon, which takes 10dp + 35dp +
        // paddingEnd, or 45dp when paddingEnd is 0. That padding sits before clip and clickable,
        // so the reserved space is not clickable. clip comes before clickable so the ripple has
        // 20dp rounded corners. The last padding sits inside the touch area.
        Row(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(end = 48.dp)
                .clip(RoundedCornerShape(20.dp))
                .clickable { onSecondClick() }
                .padding(horizontal = paddingEnd, vertical = 5.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // Limited to one line with an ellipsis, so a long label is cut off rather than
            // wrapping.
            BaseText(
                text = textMore,
                style = LocalAppTypography.current.moreLabel.copy(
                    fontWeight = FontWeight.Normal
                ),
                modifier = Modifier,
                color = LocalAppColors.current.content.moreText,
                textAlign = TextAlign.Start,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            // Count badge, shown only for a positive count
            if (count > 0) {
                // For example, count = 5 shows "5+". background is applied before padding, so the
                // badge colour also fills the 15dp by 4dp inset.
                BaseText(
                    text = "$count+",
                    style = LocalAppTypography.current.badgeLabel.copy(
                        fontWeight = FontWeight.Black
                    ),
                    modifier = Modifier
                        .background(
                            color = LocalAppColors.current.background.badge,
                            shape = RoundedCornerShape(20.dp)
                        )
                        .padding(
                            horizontal = 15.dp, vertical = 4.dp
                        ),
                    color = LocalAppColors.current.badge.text,
                )
            }
        }
        // Clipping to a circle before clickable keeps the ripple round. The outer padding lies
        // outside the touch target. The 35dp size minus 7dp padding on each side leaves 21dp for
        // the icon.
        MoreIcon(
            modifier = Modifier
                .padding(start = 10.dp, end = paddingEnd)
                .clip(CircleShape)
                .clickable { onFirstClick() }
                .size(35.dp)
                .padding(7.dp)
                .align(Alignment.CenterEnd)
        )
    }
}
