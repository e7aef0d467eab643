package id.kompas.app.view.ui.login

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import app.payment.PaymentManager
import id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel
import id.kompas.app.viewmodel.paywall.PaywallViewModel

/**
 * Base of the older sign-in screens: the data-store and paywall view models the subclasses
 * assign, the launcher whose child results close the screen with the same result, the loading
 * view toggle and the membership step after a purchase check.
 */
abstract class BaseLoginActivity : AppCompatActivity() {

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
