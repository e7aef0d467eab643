/*
 * Base activity for sign-in and sign-up screens: onCreate builds the content view through two
 * abstract hooks, and the class holds the state those screens share and the helpers that show
 * errors, warnings, progress and the offline notice. Subclasses implement createView and
 * onViewCreated. The lateinit fields countdownTimer, viewModelInteraction, viewModelSignUp and
 * viewModelException are never assigned here, so a subclass must set them before reading them or
 * Kotlin throws UninitializedPropertyAccessException.
 */
package app.di.injection

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.provider.Settings
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import app.paywall2.SnackbarHelper
import app.paywall2.hide
import app.paywall2.show
import app.snackbar.ErrorPageHelper
import app.ui.binding.ErrorStateBinding
import app.util3.StringHelper
import com.google.android.material.textfield.TextInputLayout
import id.kompas.app.R
import id.kompas.app.refactor.presentation.view.auth.signup.viewmodel.SignUpViewModel
import id.kompas.app.refactor.presentation.view.auth.viewmodel.SignInViewModel
import id.kompas.app.refactor.presentation.view.paywall.viewmodel.PaywallViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.UserInteractionViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.utility.ExceptionViewModel

abstract class AuthBaseActivity : InjectableFragmentActivity() {

    lateinit var countdownTimer: CountDownTimer
    /**
     * Starts at zero and is neither read nor written in this class.
     */
    var resendTimeMillis: Long = 0L
    var isBusy: Boolean = false
    /**
     * Read by the error page's try-again handler at tap time, not when the page is shown, so
     * setting it later still takes effect.
     */
    var isEnabled: Boolean = false
    /**
     * checkConnection takes its own isConnected parameter that shadows this field, so the method
     * never reads the field.
     */
    var isConnected: Boolean = false
    lateinit var viewModelInteraction: UserInteractionViewModel

    val signInViewModel: SignInViewModel by viewModels()
    lateinit var viewModelSignUp: SignUpViewModel
    /**
     * These status and credential strings start as "-", and currentPasswordHint starts empty.
     */
    var emailStatus: String = "-"
    var passwordStatus: String = "-"
    var generalStatus: String = "-"
    var currentEmail: String = "-"
    var currentPassword: String = "-"
    var currentPasswordHint: String = ""
    var loginType: String = "email"

    lateinit var viewModelException: ExceptionViewModel

    val themeMode: String
        get() {
            // Only the night bits of uiMode are compared, so an undefined night mode falls through
            // to "light".
            return when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                Configuration.UI_MODE_NIGHT_YES -> "dark"
                Configuration.UI_MODE_NIGHT_NO -> "light"
                else -> "light"
            }
        }

    fun clearFieldErrors(tfEmail: TextInputLayout, tfPassword: TextInputLayout) {
        // A single space is non-empty text, so each layout keeps its error state but shows no
        // message.
        tfEmail.error = " "
        tfPassword.error = " "

        // Hide the second child of each layout when present
        if (tfEmail.childCount == 2) {
            tfEmail.getChildAt(1).visibility = View.GONE
        }
        if (tfPassword.childCount == 2) {
            tfPassword.getChildAt(1).visibility = View.GONE
        }
    }

    fun showNetworkErrorPage(
        errorCode: Int?,
        type: String,
        page: ErrorStateBinding,
        action: () -> Unit
    ) {
        // The root is made visible before ErrorPageHelper fills it in.
        page.root.show()
        ErrorPageHelper.showErrorState(
            page = page,
            type = type,
            resources = this.resources,
            code = errorCode,
            listener = object : ErrorPageHelper.ErrorPageListener {
                override fun onTryAgainClick() {
                    // While isEnabled is false, a tap does nothing and the page stays visible.
                    if (isEnabled) {
                        page.root.hide()
                        action()
                    }
                }

                override fun onSettingsClick() {
                    // Opens Wi-Fi settings whatever isEnabled is, and the error page is left
                    // visible.
                    val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
                    startActivity(intent)
                }
            }
        )
    }

    fun checkConnection(v: View, isConnected: Boolean, action: () -> Unit) {
        // When offline, the action is skipped entirely rather than queued; the caller must retry
        // it.
        if (!isConnected) {
            SnackbarHelper.showSnackbar(
                this,
                v,
                getString(R.string.tv_no_connection),
                "error",
                5000
            )
            return
        }
        action()
    }

    fun setProgressVisible(progressBar: Boolean, progress: View) {
        if (progressBar) {
            progress.show()
        } else {
            progress.hide()
        }
    }

    fun showWarning(
        message: String,
        type: String,
        tvWarning: TextView,
        imgWarning: ImageView,
        rlWarning: RelativeLayout,
    ) {
        // The message is treated as HTML and converted before display.
        val plainText = StringHelper.htmlToPlainText(message)

        tvWarning.text = plainText
        // LinkMovementMethod lets clickable spans in the shown text respond to taps.
        tvWarning.movementMethod = LinkMovementMethod.getInstance()
        tvWarning.setLinkTextColor(Color.RED)

        // Any type other than "warning" or "error" sets the text but leaves the icon, background
        // and visibility as they were, so a hidden banner stays hidden.
        if (type == "warning") {
            imgWarning.setImageResource(R.drawable.ic_alert_outlined)
            rlWarning.setBackgroundResource(R.drawable.bg_yellow_rounded_4dp)
            rlWarning.show()
        } else if (type == "error") {
            imgWarning.setImageResource(R.drawable.ic_warning_wrong)
            rlWarning.setBackgroundResource(R.drawable.bg_peach_rounded_4dp)
            rlWarning.show()
        }
    }

    /**
     * viewModels() scopes this to the activity, so the same instance survives configuration
     * changes.
     */
    val dataStoreViewModel: DataStoreViewModel by viewModels()

    /** Sends a stored purchase to the new account (createPurchase) and gives its result. */
    val subscriptionViewModel: PaywallViewModel by viewModels()

    /** True while the account's login is refused for its linked devices. */
    var isLinkedDeviceError: Boolean = false

    /** The signed-in account's "Bearer" authorization. */
    var authToken: String = ""

    /** The stored purchase to attach to the account: its token, product id and package name. */
    var purchaseToken: String = "-"
    /**
     * Like the token, these start as "-" until a stored purchase is loaded.
     */
    var purchaseProductId: String = "-"
    var purchaseOrderId: String = "-"

    /** What a screen opened from here (the social login, the payment) returns goes on to this screen's opener. */
    val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode != RESULT_CANCELED) {
            // A cancelled return leaves this screen open; any other result code is passed on with
            // its data and then this activity closes.
            setResult(result.resultCode, result.data)
            finish()
        }
    }

    abstract fun createView(inflater: LayoutInflater): View

    abstract fun onViewCreated(savedInstanceState: Bundle?, view: View)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The activity's own layoutInflater is passed, so subclasses inflate with this activity's
        // theme.
        val view = createView(layoutInflater)
        setContentView(view)
        // Runs only after setContentView, so views looked up in the hook are already attached to
        // the window.
        onViewCreated(savedInstanceState, view)
    }
}
