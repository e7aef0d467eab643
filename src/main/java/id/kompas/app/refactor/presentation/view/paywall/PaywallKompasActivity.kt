/*
 * Shows a Compose paywall screen and records which entry point opened it, read from an intent
 * extra. It reloads paywall data from the view model on every resume. Link taps go to help, the
 * Play Store or an in-app web view. Help and login start through one result launcher, and a
 * returned code of 100041 closes the paywall with that result. A companion AtomicBoolean lets open
 * launch only one paywall at a time. The flag is cleared by finishWithResult, or by onDestroy when
 * the activity is finishing.
 */
package id.kompas.app.refactor.presentation.view.paywall

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import id.kompas.app.refactor.presentation.view.KompasApp
import id.kompas.app.refactor.presentation.view.auth.login.LoginActivityV2
import id.kompas.app.view.ui.help.HelpActivity
import id.kompas.app.refactor.presentation.view.paywall.viewmodel.PaywallViewModel
import logging.Logger
import app.subscription.SubscriptionManager
import app.intent.util.IntentUtils
import app.webview.WebViewHelper
import app.paywall.di.HiltInjectableActivity
import paywall3.PaywallFrom
import paywall3.PaywalKompasOneScreen
import java.util.concurrent.atomic.AtomicBoolean

class PaywallKompasActivity : HiltInjectableActivity() {

    val viewModel: PaywallViewModel by viewModels()

    private val apppConfig: SubscriptionManager
        get() = KompasApp.subscriptionManager

    /**
     * Registered as a field initializer because result launchers must be registered before the
     * activity is started.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleActivityResult(result)
        }

    /**
     * A missing extra falls back to Detail, but a string matching no PaywallFrom name makes
     * valueOf throw.
     */
    val paywallFrom by lazy {
        intent.getStringExtra("key_paywall_from")?.let {
            PaywallFrom.valueOf(it)
        } ?: PaywallFrom.Detail
    }

    /**
     * Clearing the flag lets a later open call launch again; backing out returns the default code
     * 100012134.
     */
    fun finishWithResult(resultCode: Int = 100012134, data: Intent? = null) {
        setResult(resultCode, data)
        finish()
        paywallOpen.set(false)
    }

    fun refreshPaywall() {
        viewModel.getKompasOnePaywall()
    }

    @Composable
    override fun Content(boxScope: BoxScope) {
        val uiState = viewModel.uiState

        PaywalKompasOneScreen(
            modifier = Modifier,
            paywallFrom = paywallFrom,
            isSubscribed = apppConfig.isSubscribed() || apppConfig.isExpired(),
            state = uiState,
            onBackPressed = { finishWithResult() },
            onUrlClicked = { url -> handleUrl(url) },
            onRetryRequested = { refreshPaywall() },
            onLoginRequested = { openLogin() },
        )
    }

    /**
     * Back presses go through finishWithResult, so the flag is cleared and the default code is
     * set.
     */
    override fun shouldFinishOnBack(): Boolean {
        finishWithResult()
        return false
    }

    private fun handleActivityResult(result: ActivityResult) {
        Logger.log("ActivityResult::PaywallKompasActivity: $result")
        when (result.resultCode) {
            // Only this code closes the paywall; any other result from help or login leaves it
            // open, and onResume reloads it.
            100041 -> {
                finishWithResult(resultCode = result.resultCode, data = result.data)
            }
        }
    }

    fun handleUrl(url: String) {
        // Help links open HelpActivity; otherwise a Play Store open is tried, and the web view is
        // used only when that returns false.
        if (url.startsWith("https://www.kompas.id/bantuan")) {
            openHelp()
        } else if (IntentUtils.openInPlayStore(this, url)) {
            // open google play url...
        } else {
            WebViewHelper.openInWebView(
                context = this,
                title = url,
                url = url,
            )
        }
    }

    fun openHelp() {
        resultLauncher.launch(
            Intent(this, HelpActivity::class.java)
                .also { it.putExtras(intent) },
        )
    }

    fun openLogin() {
        resultLauncher.launch(
            Intent(this, LoginActivityV2::class.java)
                .also { it.putExtras(intent) }
                .also { it.putExtra("type", "akun") },
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // A destroy for a configuration change keeps the flag set, since the activity will be
        // recreated.
        if (this.isFinishing) {
            paywallOpen.set(false)
        }
    }

    override fun onResume() {
        super.onResume()
        refreshPaywall()
    }

    companion object {
        // Guards against opening more than one paywall at a time
        private val paywallOpen = AtomicBoolean(false)

        fun open(
            context: Context?,
            launcher: ActivityResultLauncher<Intent>,
            paywallFrom: PaywallFrom,
        ): Boolean {
            // A null context shows a message and returns false without touching the flag.
            return if (context == null) {
                KompasApp.showMessage("Tidak dapat membuka paywall")
                false
            } else if (paywallOpen.compareAndSet(false, true)) {
                launcher.launch(
                    Intent(context, PaywallKompasActivity::class.java)
                        .addFlags(
                            Intent.FLAG_ACTIVITY_SINGLE_TOP or
                                Intent.FLAG_ACTIVITY_CLEAR_TOP or
                                Intent.FLAG_ACTIVITY_REORDER_TO_FRONT,
                        )
                        .putExtra("key_paywall_from", paywallFrom.name),
                )
                true
            } else {
                true
            }
        }
    }
}
