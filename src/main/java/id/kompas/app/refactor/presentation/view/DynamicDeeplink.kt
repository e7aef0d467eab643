package id.kompas.app.refactor.presentation.view

import android.content.Intent

/**
 * Reads the parameters of the link an intent opens the dashboard with.
 */
class DynamicDeeplink {
    /**
     * The link's query parameters by name; empty when the intent carries no link.
     */
    fun invokeDeeplink(intent: Intent): Map<String, String> {
        val uri = intent.data ?: return emptyMap()
        if (uri.isOpaque) return emptyMap()
        return uri.queryParameterNames.associateWith { uri.getQueryParameter(it).orEmpty() }
    }
}
