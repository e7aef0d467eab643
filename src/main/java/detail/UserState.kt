package detail

import id.kompas.app.refactor.presentation.view.KompasApp

/**
 * The reader's membership as a detail screen reads it: a view of the app's subscription manager,
 * whose status follows the subscription check's access level (0 a guest, 1 signed in, 2 a
 * subscriber).
 */
class UserState {

    private val manager get() = KompasApp.subscriptionManager()

    val subscriptionStatus: Int get() = manager.subscriptionStatus

    /** The reader's id for tracking; empty until the screen knows the reader. */
    var userId: String = ""

    /** "S", "R" or "G", as tracking names the reader's kind. */
    val userType: String get() = manager.getStatusDescription()

    /** The reader's group as tracking labels it, from the subscription status. */
    val userGroup: String get() = manager.getStatusText()

    val isGuest: Boolean get() = manager.isGuest()

    val isRegistered: Boolean get() = manager.isMember()

    val isSubscriber: Boolean get() = manager.isPremium()

    val isMember: Boolean get() = manager.isMember()

    fun updateStatus(status: Int) {
        manager.updateStatus(status)
    }

    val statusDescription: String get() = manager.getStatusDescription()

    val statusText: String get() = manager.getStatusText()

    val isTrial: Boolean get() = manager.isTrial()
}
