/*
 * Callback contract that lets a coach mark tour report whether the user confirmed or skipped it.
 */
package app.coachmark2

interface CoachMarkListener {
    fun onConfirm()
    fun onSkip()
}
