package id.kompas.app.view

import n10.a_2

object CoachmarkObserver : (Boolean?) -> Unit {
    override fun invoke(visible: Boolean?) {
        // Logs only for true; false and null are ignored.
        if (visible == true) {
            a_2.a.a("sender coachmark observe $visible")
        }
    }
}
