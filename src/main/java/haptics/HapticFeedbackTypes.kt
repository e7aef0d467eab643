/*
 * Wraps a single Int so that feedback kinds can be passed around and compared by number. Every
 * companion factory returns whatever HapticFeedbackValues gives. Two instances are therefore equal
 * exactly when their wrapped Int values match, and ViewHapticPlayer relies on that.
 */
package haptics

/**
 * As a JVM inline value class, it is usually represented as a bare Int at runtime, so passing it
 * around does not allocate.
 */
@JvmInline
value class HapticFeedbackTypes(val value: Int) {

    // Each type takes its value from the platform-specific table.
    companion object FeedbackTypes {
        fun confirm(): HapticFeedbackTypes = HapticFeedbackValues.confirm()
        fun contextClick(): HapticFeedbackTypes = HapticFeedbackValues.contextClick()
        fun gestureEnd(): HapticFeedbackTypes = HapticFeedbackValues.gestureEnd()
        fun gestureThresholdActivate(): HapticFeedbackTypes = HapticFeedbackValues.gestureThresholdActivate()
        fun keyboardTap(): HapticFeedbackTypes = HapticFeedbackValues.keyboardTap()
        fun longPress(): HapticFeedbackTypes = HapticFeedbackValues.longPress()
        fun reject(): HapticFeedbackTypes = HapticFeedbackValues.reject()
        fun segmentFrequentTick(): HapticFeedbackTypes = HapticFeedbackValues.segmentFrequentTick()
        fun segmentTick(): HapticFeedbackTypes = HapticFeedbackValues.segmentTick()
        fun textHandleMove(): HapticFeedbackTypes = HapticFeedbackValues.textHandleMove()
        fun toggleOff(): HapticFeedbackTypes = HapticFeedbackValues.toggleOff()
        fun toggleOn(): HapticFeedbackTypes = HapticFeedbackValues.toggleOn()
        fun virtualKey(): HapticFeedbackTypes = HapticFeedbackValues.virtualKey()
    }
}
