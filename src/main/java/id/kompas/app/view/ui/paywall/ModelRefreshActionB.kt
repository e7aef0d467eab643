/*
 * Each invocation, whatever string it receives, calls refresh on the activity's paywall view
 * model.
 */
package id.kompas.app.view.ui.paywall

class ModelRefreshActionB(private val activity: PaywallLandingActivity) : Function1<String, Unit> {
    override fun invoke(it: String) {
        invokeImpl(it)
    }

    fun invokeImpl(it: String) {
        PaywallLandingActivity.getPaywallViewModel(activity).refresh()
    }
}
