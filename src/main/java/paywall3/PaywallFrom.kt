package paywall3

/**
 * Where the subscription paywall was opened from; travels as its name in the launch intent.
 */
enum class PaywallFrom {
    Detail
}
