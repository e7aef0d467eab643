package helper

/**
 * The free reads left on the metered wall: a guest (status 0) has 3, a registered reader
 * (status 1) 5, and a subscriber none to count. Never below 0.
 */
object QuotaHelper {
    fun remainingQuota(readCount: Int, subscriptionStatus: Int): Int = when (subscriptionStatus) {
        0 -> (3 - readCount).coerceAtLeast(0)
        1 -> (5 - readCount).coerceAtLeast(0)
        else -> 0
    }
}
