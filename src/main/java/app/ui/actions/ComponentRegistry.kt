package app.ui.actions

import androidx.collection.MutableObjectList
import contextmenu.Component
import contextmenu.ErrorStateHelper
import contextmenu.TextContextMenuData

/**
 * Collects menu components and filters, and builds the menu data from them
 */
class ComponentRegistry {
    /**
     * The order of add calls is the menu order. Separators are the shared
     * ErrorStateHelper.separator, matched by identity.
     */
    private val components = MutableObjectList<Component>()
    private val filters = MutableObjectList<(Component) -> Boolean>()

    fun add(component: Component) {
        components.add(component)
    }

    fun addSeparator() {
        components.add(ErrorStateHelper.separator)
    }

    fun addFilter(filter: (Component) -> Boolean) {
        filters.add(filter)
    }

    /**
     * Components are not cleared, so build can run more than once with the same result.
     */
    fun build(): TextContextMenuData {
        val items = MutableObjectList<Component>()
        var atStart = true
        var lastItem: Component? = null

        for (index in 0 until components.size) {
            val item = components[index]

            // Skip separators that come before the first item
            if (atStart && item === ErrorStateHelper.separator) continue
            // This is cleared by the first non-separator even if a filter then drops it, so a
            // separator can still come first.
            atStart = false

            // Skip a separator that directly follows another separator
            if (lastItem.isSeparator() && item.isSeparator()) continue

            // Leave out items rejected by any filter
            var shouldAdd = true
            // Separators bypass filters. An item is kept only if every filter returns true; with
            // no filters, all are kept.
            if (!item.isSeparator()) {
                for (filterIndex in 0 until filters.size) {
                    val filter = filters[filterIndex]
                    if (!filter(item)) {
                        shouldAdd = false
                        break
                    }
                }
            }
            if (!shouldAdd) continue

            items.add(item)
            lastItem = item
        }

        // Remove trailing separator
        if (!items.isEmpty() && items.last().isSeparator()) {
            items.removeAt(items.size - 1)
        }

        return TextContextMenuData(items.asList())
    }
}
