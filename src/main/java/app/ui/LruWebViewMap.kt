/*
 * Access-ordered map that keeps at most five web views; adding a sixth destroys and evicts the
 * least recently used one.
 */
package app.ui

import id.kompas.app.refactor.presentation.view.component.custom.AutoHeightWebView

class LruWebViewMap : LinkedHashMap<String, AutoHeightWebView>(5, 0.75f, true) {

    public override fun removeEldestEntry(eldest: Map.Entry<String, AutoHeightWebView>?): Boolean {
        if (size > 5) {
            eldest?.value?.destroy()
            return true
        }
        return false
    }
}
