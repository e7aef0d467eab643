package app.subscription

/**
 * The session's user as the trackers report it, read from the subscription manager.
 */
class UserDataStore(private val session: SubscriptionManager) {

    fun userType(): String = session.getStatusDescription()

    fun subscriptionStatus(): String = session.getStatusText()

    fun isGuest(): Boolean = session.isGuest()

    /** The subscription status as a number (0 guest, 1 member, 2 subscriber), which sets the metered balance. */
    fun meteredPaywallBalance(): Int = session.subscriptionStatus

    /** A registered member without a subscription: the metered paywall applies. */
    fun isMemberPremium(): Boolean = session.isMember()

    fun isLoggedIn(): Boolean = session.isLogin()
}
