package crashlytics

import com.google.firebase.Firebase
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Returns the [CrashReporter] instance used by the app.
 */
val Firebase.crashlytics: FirebaseCrashlytics
    get() = FirebaseCrashlytics.getInstance()

/**
 * Runs init on a new builder wrapping this reporter, so each call starts from fresh builder state.
 */
fun FirebaseCrashlytics.configure(init: CrashlyticsBuilder.() -> Unit) =
    CrashlyticsBuilder(this).init()
