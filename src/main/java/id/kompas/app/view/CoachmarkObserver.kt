/*
 * Logs a debug message only when the flag is true; false and null are ignored.
 */
package id.kompas.app.view

import timber.log.Timber

object CoachmarkObserver : (Boolean?) -> Unit {
    override fun invoke(visible: Boolean?) {
        if (visible == true) {
            Timber.d("sender coachmark observe $visible")
        }
    }
}
