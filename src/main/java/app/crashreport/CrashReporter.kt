/*
 * Reports a non-fatal error to Crashlytics, tagging it with a code key that is set before the
 * exception is recorded.
 */
package app.crashreport

import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.google.firebase.crashlytics.setCustomKeys

object CrashReporter {
    fun recordError(message: String, code: String) {
        Firebase.crashlytics.setCustomKeys {
            key("code", code)
        }
        Firebase.crashlytics.recordException(Throwable(message))
    }
}
