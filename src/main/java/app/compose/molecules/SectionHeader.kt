/*
 * Draws a full-width row of optional leading content, a title and optional trailing content, and
 * makes the whole row a button only when onClick is given. The defaults of leadingContent and
 * trailingContent are computed from enabled and onClick. Kotlin evaluates those parameters earlier
 * in the list, so an 8dp spacer leads when enabled is true and a right arrow trails when there is
 * a click handler.
 */
package app.compose.molecules

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import components.TitleText
import theme.LocalAppColors

@Composable
fun SectionHeader(
    title: String,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    enabled: Boolean = true,
    leadingContent: (@Composable RowScope.() -> Unit)? = if (enabled) {
        { Spacer(modifier = Modifier.width(8.dp)) }
    } else {
        null
    },
    trailingContent: (@Composable RowScope.() -> Unit)? = if (onClick != null) {
        { Icon(imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null) }
    } else {
        null
    }
) {
    val colors = LocalAppColors.current
    // The title color uses the same onClick test as the click behaviour: bahamaBlue secondary when
    // clickable, mineShaft primary otherwise.
    val titleColor = if (onClick != null) {
        colors.bahamaBlue.secondary
    } else {
        colors.mineShaft.primary
    }

    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(
                enabled = onClick != null,
                role = if (onClick != null) Role.Button else null,
                onClick = { onClick?.invoke() }
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        if (leadingContent != null) {
            leadingContent()
        }
        TitleText(
            text = title,
            color = titleColor
        )

        if (trailingContent != null) {
            trailingContent()
        }
    }
}
