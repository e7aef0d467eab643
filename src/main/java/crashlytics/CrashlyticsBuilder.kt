package crashlytics

import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Configures specific properties of the [CrashReporter].
 */
class CrashlyticsBuilder(val crashlytics: FirebaseCrashlytics) {

    /**
     * Sets a custom [key] [value] pair on the [CrashReporter].
     */
    fun setCustomKey(key: String, value: String) {
        // Forwards straight to the reporter; the builder stores nothing itself.
        crashlytics.setCustomKey(key, value)
    }
}
