/*
 * Starts the paywall landing screen from the activity each time it is invoked.
 */
package id.kompas.app.view

import android.content.Intent
import id.kompas.app.refactor.presentation.view.BaseActivity
import id.kompas.app.refactor.presentation.view.paywall.PaywallLandingActivity

class PaywallDeeplinkLauncher(private val activity: BaseActivity) : () -> Unit {
    override fun invoke() {
        launchPaywall()
    }

    fun launchPaywall() {
        activity.startActivity(
            Intent(activity, PaywallLandingActivity::class.java).apply {
                // Only one extra is attached: the landing screen receives paywallDeeplink under
                // the type key.
                putExtra("type", "paywallDeeplink")
            }
        )
    }
}
