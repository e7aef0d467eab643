/*
 * Draws the log viewer's header as one row. On the left, a strip of tab labels scrolls sideways
 * and takes all the width that is left over. On the right come the log count and the clear button.
 * The header holds no state of its own: the caller supplies the active tab and the count, and the
 * two callbacks report a tab tap or a clear tap back to the caller.
 */
package header

import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.logger.ui.DynamicLogFilter
import app.ui.theme.appFontFamily

/**
 * The logger's tab row: one label per tab (the active one bold and underlined by colour), the
 * number of logs shown and a button that clears them.
 */
@Composable
fun LoggerHeader(
    modifier: Modifier = Modifier,
    horizontalPadding: Dp,
    activeItem: DynamicLogFilter,
    tabItems: List<DynamicLogFilter>,
    logCount: Int,
    clearLabel: String,
    onSelectItem: (DynamicLogFilter) -> Unit,
    onClearLogs: () -> Unit
) {
    Row(
        modifier = modifier.fillMaxWidth().padding(horizontal = horizontalPadding),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the tabs only the width that the count and the button leave, and the
        // horizontal scroll reaches any labels that do not fit.
        Row(
            modifier = Modifier.weight(1f).horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // A tab counts as active when its label equals the active item's label, so filters are
            // compared by label and two filters with the same label would both look active.
            tabItems.forEach { item ->
                val active = item.label == activeItem.label
                Text(
                    text = item.label,
                    modifier = Modifier.clickable { onSelectItem(item) }.padding(vertical = 8.dp),
                    color = if (active) Color(0xFF1565C0) else Color.DarkGray,
                    fontWeight = if (active) FontWeight.Bold else FontWeight.Normal,
                    fontSize = 13.sp,
                    fontFamily = appFontFamily()
                )
            }
        }
        Text("$logCount logs", color = Color.DarkGray, fontSize = 11.sp, fontFamily = appFontFamily())
        // Disabled while the count is zero, so an empty log can't be cleared.
        TextButton(onClick = onClearLogs, enabled = logCount > 0) {
            Text(clearLabel, fontFamily = appFontFamily())
        }
    }
}
