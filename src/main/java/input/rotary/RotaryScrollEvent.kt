/*
 * Holds one rotary scroll sample and gives it value equality over all four fields, so two events
 * with the same deltas, uptime and device compare equal and hash alike.
 */
package input.rotary

// Rotary scroll event data
class RotaryScrollEvent(
    val verticalScrollPixels: Float,
    val horizontalScrollPixels: Float,
    val uptimeMillis: Long,
    val inputDeviceId: Int
) {
    override fun equals(other: Any?): Boolean {
        if (other is RotaryScrollEvent) {
            // All four fields must match; anything that is not a RotaryScrollEvent, including
            // null, falls through to false.
            if (other.verticalScrollPixels == verticalScrollPixels &&
                other.horizontalScrollPixels == horizontalScrollPixels &&
                other.uptimeMillis == uptimeMillis &&
                other.inputDeviceId == inputDeviceId
            ) {
                return true
            }
        }
        return false
    }

    override fun hashCode(): Int {
        // Folds the fields with the multiplier 31, e.g. zero deltas, uptime 0 and device 5 give
        // ((0*31+0)*31+0)*31+5 = 5.
        return ((verticalScrollPixels.hashCode() * 31 + horizontalScrollPixels.hashCode()) * 31 +
            uptimeMillis.hashCode()) * 31 + inputDeviceId
    }

    override fun toString(): String {
        // In this text the device id is labelled deviceId rather than inputDeviceId.
        return "RotaryScrollEvent(verticalScrollPixels=" + verticalScrollPixels +
            ",horizontalScrollPixels=" + horizontalScrollPixels +
            ",uptimeMillis=" + uptimeMillis +
            ",deviceId=" + inputDeviceId + ")"
    }
}
