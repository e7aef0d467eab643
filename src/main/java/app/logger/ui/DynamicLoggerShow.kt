package app.logger.ui

import androidx.compose.runtime.Composable
import loggertab.LoggerTab

/**
 * The debug logger dialog with tabs: each tab is a header item named after the tab, and picking
 * it selects that tab. Entries and filters go to LoggerScreen as they are.
 */
@Composable
fun DynamicLoggerShow(
    visible: Boolean,
    title: String,
    tabLabels: List<LoggerTab>,
    currentTab: LoggerTab,
    onTabSelected: (LoggerTab) -> Unit,
    onDismiss: () -> Unit,
    onClear: () -> Unit,
    entries: List<DynamicLogEntry>,
    filters: List<DynamicLogFilter>
) {
    val tabs = tabLabels.map { tab -> DynamicLogFilter(tab.name, emptyList(), currentTab.name) { onTabSelected(tab) } }
    LoggerScreen(
        visible = visible,
        title = title,
        activeItem = tabs[tabLabels.indexOf(currentTab).coerceAtLeast(0)],
        tabItems = tabs,
        logs = entries,
        headers = filters,
        onSelectItem = { it.onOptionSelected(it.label) },
        onClearLogs = onClear,
        onClose = onDismiss
    )
}
