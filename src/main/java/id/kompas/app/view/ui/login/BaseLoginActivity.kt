package id.kompas.app.view.ui.login

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.payment.PaymentManager
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel
import id.kompas.app.viewmodel.paywall.PaywallViewModel

/**
 * Base of the older sign-in screens: the data-store and paywall view models the subclasses
 * assign, the launcher whose child results close the screen with the same result, the loading
 * view toggle and the membership step after a purchase check. Its view models come from the app
 * component's view-model map, as the other login screens get theirs.
 */
abstract class BaseLoginActivity : AppCompatActivity(), GeneratedComponentManagerHolder {

    private val componentManager by lazy { ActivityComponentManager(this) }

    override fun componentManager() = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    lateinit var dataStoreViewModel: DataStoreViewModel
    lateinit var paywallViewModel: PaywallViewModel

    val startForResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode != Activity.RESULT_CANCELED) {
                setResult(result.resultCode, result.data)
                finish()
            }
        }

    fun showLoading(isLoading: Boolean, loadingView: View) {
        loadingView.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    /**
     * Stores the purchase's outcome as PaymentManager does; a verified purchase (isFailed false)
     * goes on to load the membership of the token.
     */
    fun loadMembershipData(
        token: String,
        isFailed: Boolean,
        dataStoreVm: DataStoreViewModel,
        getMembership: (String) -> Unit
    ) {
        PaymentManager().setSubscriptionState(token, isFailed, dataStoreVm, getMembership)
    }
}
