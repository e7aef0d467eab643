package navigation

import android.app.Activity
import app.routing.LoginIntents
import id.kompas.app.refactor.presentation.view.auth.login.SubscribedLoginActivity

/** Where a subscribe request goes while the user's subscription is not active. */
object SubscriptionNavigator {

    /** Opens the subscriber's login, with [from] as the flow's "type". */
    fun Activity.openSubscription(isUsedAccount: Boolean, from: String) {
        startActivity(
            LoginIntents.createLoginIntent(
                context = this,
                intent = null,
                isSubscribed = true,
                isUsedAccount = isUsedAccount,
                destinationClass = SubscribedLoginActivity::class.java,
                dataSignUpTrackerParams = null,
                placement = from
            )
        )
    }
}
