package subscription

/**
 * A subscription is active only for the subscriber status (2); guests (0), registered readers (1)
 * and expired subscriptions (-1) are not.
 */
fun isSubscriptionActive(status: Int): Boolean = status == 2
