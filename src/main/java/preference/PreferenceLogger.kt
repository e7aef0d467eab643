package preference

import timber.log.Timber

object PreferenceLogger {
    /**
     * Logs the theme setting the start-up applies (0 system, 1 light, 2 dark).
     */
    fun logUiMode(uiMode: Int?) {
        Timber.d("theme setting: $uiMode")
    }
}
