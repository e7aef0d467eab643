/*
 * Keyed store of web views, backed by the size-limited LruWebViewMap.
 */
package app.ui

import id.kompas.app.refactor.presentation.view.component.custom.AutoHeightWebView

class WebViewCache {
    val views = LruWebViewMap()

    /**
     * A hit counts as an access and makes that entry the most recent.
     */
    fun getView(key: String): AutoHeightWebView? = views[key]

    fun putView(key: String, view: AutoHeightWebView) {
        views[key] = view
    }

    fun hasView(key: String): Boolean = views.containsKey(key)

    fun destroyAll() {
        // Clearing the map alone would not destroy the views.
        views.values.forEach { it.destroy() }
        views.clear()
    }
}
