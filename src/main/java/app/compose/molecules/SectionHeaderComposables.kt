/*
 * Holds two reusable RowScope slot lambdas for section headers. The leading one draws a 4×18 dp
 * bar in the theme marker colour, followed by a 12 dp gap. The trailing one uses a weighted spacer
 * to push a 24 dp tinted icon to the row's end. Both read LocalAppColors.current when invoked, so
 * the colours follow whichever theme is provided at the call site.
 */
package app.compose.molecules

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import components.TrailingIcon
import theme.LocalAppColors

object SectionHeaderComposables {
    val leadingMarker: @Composable RowScope.() -> Unit = {
        Box(
            Modifier
                .size(4.dp, 18.dp)
                .clip(RectangleShape)
                .background(LocalAppColors.current.marker.background)
        )
        Spacer(Modifier.width(12.dp))
    }

    /**
     * If the row has other weighted children, they share the leftover width with this spacer, and
     * the icon may not sit flush at the end.
     */
    val trailingIcon: @Composable RowScope.() -> Unit = {
        Spacer(Modifier.weight(1f))
        TrailingIcon(Modifier.size(24.dp), ColorFilter.tint(LocalAppColors.current.icon.tint))
    }
}
