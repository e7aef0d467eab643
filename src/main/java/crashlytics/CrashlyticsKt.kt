package crashlytics

import app.crashreporting.CrashReporter
import app.extensions.AppContextHolder

/**
 * Returns the [CrashReporter] instance used by the app.
 */
val AppContextHolder.crashlytics: CrashReporter
    get() = CrashReporter.getInstance()

/**
 * Runs init on a new builder wrapping this reporter, so each call starts from fresh builder state.
 */
fun CrashReporter.configure(init: CrashlyticsBuilder.() -> Unit) =
    CrashlyticsBuilder(this).init()
