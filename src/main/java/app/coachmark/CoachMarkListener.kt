/*
 * Declares the single callback raised when the download coach mark is tapped.
 */
package app.coachmark

interface CoachMarkListener {
    fun onDismiss()
}
