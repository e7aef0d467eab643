/*
 * Takes each emitted list as a token, saved SKU and pending SKU for the activity. It then toggles
 * the login prompt on the main thread and loads user data.
 */
package id.kompas.app.view.ui.paywall

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import app.paywall2.hide
import app.paywall2.show

class TokenCollector(private val activity: PaywallLandingActivity) : FlowCollector<List<String>> {
    override suspend fun emit(value: List<String>) {
        emitImpl(value)
    }

    suspend fun emitImpl(value: List<String>) {
        // The list needs at least three entries or indexing throws. For example, a first entry
        // "abc" is stored as "Bearer abc".
        PaywallLandingActivity.setToken(activity, "Bearer ${value[0]}")
        PaywallLandingActivity.setSavedSku(activity, value[1])
        PaywallLandingActivity.setPendingSku(activity, value[2])
        withContext(Dispatchers.Main){
            PaywallLandingActivity.getSavedSku(activity)
                .let { sku ->
                    val binding = PaywallLandingActivity
                        .getBinding(activity)
                    // the login prompt stays visible for an empty, placeholder or default id
                    if (sku.isNotEmpty() &&
                        sku != "4c7b9cf0-3a89-404f-8ff8-13aedc17ce8d" &&
                        sku != "-" && sku != ""
                    )
                        binding.tvLogin.hide()
                    else
                        binding.tvLogin.show()
                }
        }
        // This runs only after the main-thread block finishes, because withContext suspends until
        // then.
        PaywallLandingActivity
            .getPaywallViewModel(activity)
            .loadUserData()
    }
}
