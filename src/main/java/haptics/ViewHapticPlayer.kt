/*
 * Turns a HapticFeedbackTypes value into the matching Android HapticFeedbackConstants entry and
 * asks the wrapped View to play it. The incoming value is compared, one branch at a time, against
 * each companion factory's result, so the mapping holds only as long as those factories return
 * distinct values.
 */
package haptics

import android.view.HapticFeedbackConstants
import android.view.View

/**
 * Holds the View it plays feedback on and is the View-backed implementation of HapticPlayer.
 */
internal class ViewHapticPlayer(private val view: View) : HapticPlayer {
    /**
     * Branches are tested top to bottom and the first match wins. If two factories ever returned
     * the same Int, only the earlier branch could fire. A value that matches no branch falls
     * through, and no feedback is played.
     */
    override fun perform(hapticFeedbackType: HapticFeedbackTypes) {
        // with brings the FeedbackTypes companion into scope so confirm() and the rest resolve to
        // its factories. Each comparison calls the factory again rather than using a cached value.
        with(HapticFeedbackTypes) {
            if (hapticFeedbackType == confirm()) {
                // View.performHapticFeedback returns whether feedback was performed; this method
                // discards that result and returns Unit.
                view.performHapticFeedback(
                    HapticFeedbackConstants.CONFIRM
                )
            } else if (hapticFeedbackType == contextClick()) {
                view.performHapticFeedback(
                    HapticFeedbackConstants.CONTEXT_CLICK
                )
            } else if (hapticFeedbackType == gestureEnd()) {
                view.performHapticFeedback(
                    HapticFeedbackConstants.GESTURE_END
                )
            } else if (hapticFeedbackType == gestureThresholdActivate()) {
                view.performHapticFeedback(
                    HapticFeedbackConstants.GESTURE_THRESHOLD_ACTIVATE,
                )
            } else if (hapticFeedbackType == keyboardTap()) {
                view.performHapticFeedback(
                    HapticFeedbackConstants.KEYBOARD_TAP
                )
            } else if (hapticFeedbackType == longPress()) {
                view.performHapticFeedback(
                    HapticFeedbackConstants.LONG_PRESS
                )
            } else if (hapticFeedbackType == reject()) {
                view.performHapticFeedback(
                    HapticFeedbackConstants.REJECT,
                )
            } else if (hapticFeedbackType == segmentFrequentTick()) {
                view.performHapticFeedback(
                    HapticFeedbackConstants.SEGMENT_FREQUENT_TICK,
                )
            } else if (hapticFeedbackType == segmentTick()) {
                view.performHapticFeedback(
                    HapticFeedbackConstants.SEGMENT_TICK,
                )
            } else if (hapticFeedbackType == textHandleMove()) {
                view.performHapticFeedback(
                    HapticFeedbackConstants.TEXT_HANDLE_MOVE,
                )
            } else if (hapticFeedbackType == toggleOff()) {
                view.performHapticFeedback(
                    HapticFeedbackConstants.TOGGLE_OFF,
                )
            } else if (hapticFeedbackType == toggleOn()) {
                view.performHapticFeedback(
                    HapticFeedbackConstants.TOGGLE_ON,
                )
            } else if (hapticFeedbackType == virtualKey()) {
                // This is the last mapped kind; there is no else branch after it.
                view.performHapticFeedback(
                    HapticFeedbackConstants.VIRTUAL_KEY,
                )
            }
        }
    }
}
