/*
 * Runs the wrapped action when the coach mark is confirmed; skipping does nothing.
 */
package id.kompas.app.refactor.presentation.view.home.epaper

import app.coachmark2.CoachMarkListener

class ActionCallback(private val action: () -> Unit) : CoachMarkListener {

    override fun onConfirm() {
        action()
    }

    override fun onSkip() {
    }
}
