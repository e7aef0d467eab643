/*
 * Backs a debug log viewer: the selected tab picks one of DebugLogger's lists, and three optional
 * filters (source, type and keyword) narrow it. The tab and the filters are held in Compose state,
 * so anything reading them sees updates. getSourceNames, getTitles and getContents build the
 * choices for each filter, each one narrowed only by the filters before it. getFilteredEntries
 * applies all three filters and sorts the result newest first. Switching tab or clearing logs
 * resets every filter.
 */
package id.kompas.app.refactor.presentation.view.logger

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import app.analytics.debug.DebugLog
import app.analytics.debug.DebugLogger
import loggertab.LoggerTab

class LoggerViewModel : ViewModel() {
    private val tabs: List<LoggerTab> = listOf(
        LoggerTab.LOG,
        LoggerTab.TRACKER,
        LoggerTab.CRASH
    )

    private val selectedTab: MutableState<LoggerTab> = mutableStateOf(LoggerTab.LOG)
    /**
     * A null filter means no constraint, and a non-null filter must equal the entry's field
     * exactly.
     */
    private val typeFilter: MutableState<String?> = mutableStateOf(null)
    private val keywordFilter: MutableState<String?> = mutableStateOf(null)
    private val sourceFilter: MutableState<String?> = mutableStateOf(null)

    fun getTypeFilter(): String? {
        return this.typeFilter.value
    }

    fun getKeywordFilter(): String? {
        return this.keywordFilter.value
    }

    fun getSourceFilter(): String? {
        return this.sourceFilter.value
    }

    fun getFilteredEntries(): List<DebugLog> {
        val entries = getEntriesForTab()
        val matching = ArrayList<DebugLog>()
        for (entry in entries) {
            // An entry is kept only if every non-null filter equals its field: source against
            // tracker, type against eventType and keyword against event. The keyword is compared
            // for equality, not as a substring; for example, source "A" with the other filters
            // null keeps only entries whose tracker is "A".
            if (!(
                        (getSourceFilter() == null || entry.tracker == getSourceFilter()) &&
                                (getTypeFilter() == null || entry.eventType == getTypeFilter()) &&
                                (getKeywordFilter() == null || entry.event == getKeywordFilter())
                        )
            ) {
                continue
            }
            matching.add(entry)
        }
        // sortedWith returns a new list, so the DebugLogger list itself is not reordered.
        return matching.sortedWith(DescendingKeyComparator())
    }

    fun getSelectedTab(): LoggerTab {
        return this.selectedTab.value
    }

    fun getTabs(): List<LoggerTab> {
        return this.tabs
    }

    fun getEntriesForTab(): List<DebugLog> {
        // Each tab maps to its own DebugLogger list; the CRASH tab reads rawLogs.
        return when (getSelectedTab()) {
            LoggerTab.TRACKER -> DebugLogger.trackerLogs
            LoggerTab.LOG -> DebugLogger.eventLogs
            LoggerTab.CRASH -> DebugLogger.rawLogs
        }
    }

    fun getSourceNames(): List<String> {
        val entries = getEntriesForTab()
        val sources = ArrayList<String>(entries.size)
        for (element in entries) {
            sources.add(element.tracker)
        }
        // distinct keeps the first occurrence of each tracker, so names appear in log order, and
        // no filter applies, giving the full set of source choices.
        return sources.distinct().toList()
    }

    fun getContents(): List<String> {
        val entries = getEntriesForTab()
        val matching = ArrayList<DebugLog>()
        for (entry in entries) {
            // Only the source and type filters apply, so the keyword choices do not shrink to the
            // keyword already chosen.
            if ((getSourceFilter() == null || entry.tracker == getSourceFilter()) &&
                (getTypeFilter() == null || entry.eventType == getTypeFilter())
            ) {
                matching.add(entry)
            }
        }
        val withEvent = ArrayList<DebugLog>()
        for (element in matching) {
            // Entries with an empty event are dropped so that no blank keyword choice appears.
            if (element.event.length > 0) {
                withEvent.add(element)
            }
        }
        val types = ArrayList<String>(withEvent.size)
        for (element in withEvent) {
            types.add(element.event)
        }
        return types.distinct().toList()
    }

    fun getTitles(): List<String> {
        val entries = getEntriesForTab()
        // Only the source filter applies, so type choices stay available whatever type or keyword
        // is currently set.
        val filtered = if (getSourceFilter() != null) {
            val fromSource = ArrayList<DebugLog>()
            for (element in entries) {
                if (element.tracker == getSourceFilter()) {
                    fromSource.add(element)
                }
            }
            fromSource
        } else {
            entries
        }
        val withEventType = ArrayList<DebugLog>()
        for (element in filtered) {
            // Entries with an empty eventType are skipped so that no blank type choice appears.
            if (element.eventType.length > 0) {
                withEventType.add(element)
            }
        }
        val types = ArrayList<String>(withEventType.size)
        for (element in withEventType) {
            types.add(element.eventType)
        }
        return types.distinct().toList()
    }

    fun selectTab(tab: LoggerTab) {
        setSelectedTab(tab)
        // Filters hold values taken from the old tab's entries and could match nothing in the new
        // tab, so they are reset.
        clearFilters()
    }

    // Clears the stored logs of the selected tab and resets all filters.
    fun reloadLogs() {
        when (getSelectedTab()) {
            LoggerTab.TRACKER -> DebugLogger.clearTrackerLogs()
            LoggerTab.LOG -> DebugLogger.clearEventLogs()
            LoggerTab.CRASH -> DebugLogger.clearRawLogs()
        }
        // The cleared entries were where the filter values came from, so the filters are reset
        // along with them.
        clearFilters()
    }

    fun setSourceFilter(source: String?) {
        this.sourceFilter.value = source
    }

    fun setTypeFilter(type: String?) {
        this.typeFilter.value = type
    }

    fun setKeywordFilter(query: String?) {
        this.keywordFilter.value = query
    }

    fun setSelectedTab(tab: LoggerTab) {
        this.selectedTab.value = tab
    }

    fun clearFilters() {
        setSourceFilter(null)
        setTypeFilter(null)
        setKeywordFilter(null)
    }

    /**
     * Swaps the argument order to sort by timestamp descending: for timestamps 5 and 9,
     * compareValues(9, 5) is positive, so the entry with 9 sorts first.
     */
    private class DescendingKeyComparator<T> : Comparator<T> {
        override fun compare(a: T, b: T): Int {
            return compareValues(
                (b as DebugLog).timestamp,
                (a as DebugLog).timestamp
            )
        }
    }

}
