/*
 * Runs the first step of email-or-phone sign-in and sign-up. onCreate calls createContentView,
 * setContentView and then onViewCreated, in that order. The input is classified by detectInputType
 * or normalizeInput and checked by validatePhone or validateEmail. It is stored in private fields,
 * and several public methods are plain aliases of one another. startAuthFlow packs the input and
 * the login context into an Intent for OtpActivity, SignUpByEmailActivity or LoginByEmailActivity.
 * The Intent is launched through nextStepLauncher, so a non-cancelled result closes this screen as
 * well. The country code follows a spinner whose entries arrive through setCountryCodes, and the
 * confirmation dialog is built lazily from the content binding.
 */
package app.di.injection

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import analytics.event.EbookDataModel
import app.model.CountryCodeEntities
import app.model2.ArticleDataModel
import app.paywall2.TextInputHelper.showError
import app.paywall2.hide
import app.paywall2.show
import app.storage.entity.ArticleAudio
import app.ui.binding.DialogConfirmationBinding2
import app.ui.binding.ErrorStateBinding
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputLayout
import cydalix.DataCydaLixParams
import id.kompas.app.R
import id.kompas.app.refactor.presentation.view.auth.login.LoginByEmailActivity
import id.kompas.app.refactor.presentation.view.auth.signup.SignUpByEmailActivity
import id.kompas.app.refactor.presentation.view.auth.viewmodel.AuthPhoneViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.utility.ExceptionViewModel
import id.kompas.app.view.ui.otpverification.OtpActivity
import otp.model.OTPData
import tracker.params.DataSigninTrackerParams
import tracker.params.DataSignupTrackerParams

/**
 * Base of the sign-in and sign-up screens that take an email or a phone number: the subclass
 * inflates its content in createContentView, which becomes the activity's content, and sets it
 * up in onViewCreated. It keeps what the user typed (its kind, value and country code), whether
 * the number is registered and the connection state, and opens the next step of the flow.
 */
abstract class ViewComponent : InjectionBaseActivity() {

    /**
     * These are created on first access and scoped to the activity, using the default factory that
     * InjectionBaseActivity wraps with Hilt's activity factory.
     */
    private val authViewModel: AuthPhoneViewModel by viewModels()
    private val networkViewModel: ExceptionViewModel by viewModels()
    private val dataStoreViewModel: DataStoreViewModel by viewModels()

    /**
     * Until a subclass sets it, the input counts as an email login.
     */
    private var inputType = InputType.LOGIN_EMAIL
    private var inputValue = ""
    /**
     * Stays "+62" until the spinner selects another country.
     */
    private var countryCode = "+62"
    private var registered = false
    /**
     * Starts true. A null status passed to setNetworkAvailable keeps the previous value.
     */
    private var networkAvailable = true
    /**
     * Index i here is spinner position i, because setCountryCodes builds the adapter from this
     * list in the same order.
     */
    private var countryCodes: List<CountryCodeEntities> = emptyList()
    private var countryCodeSpinner: Spinner? = null
    /**
     * Calling getContentBinding or getConfirmationDialog before setContentBinding throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var contentBinding: DialogConfirmationBinding2
    private var confirmationDialog: Dialog? = null

    /** A finished sign-in or sign-up in the next step goes on to this screen's opener, and this screen closes. */
    private val nextStepLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode != RESULT_CANCELED) {
            // The result is handed on before finish, so a finished sign-in or sign-up reaches this
            // screen's opener. A cancelled result keeps this screen open.
            setResult(result.resultCode, result.data)
            finish()
        }
    }

    @JvmName("authViewModel")
    fun getAuthViewModel() = authViewModel

    /** Its status is true while the device has a connection. */
    @JvmName("networkViewModel")
    fun getNetworkViewModel() = networkViewModel

    @JvmName("dataStoreViewModel")
    fun getDataStoreViewModel() = dataStoreViewModel

    /**
     * Called once in onCreate. The returned view becomes the activity's whole content.
     */
    abstract fun createContentView(inflater: LayoutInflater): View

    abstract fun onViewCreated(savedInstanceState: Bundle?, view: View)

    /**
     * super.onCreate runs first. onViewCreated runs after setContentView, so views can be looked
     * up from the window by then.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = createContentView(layoutInflater)
        setContentView(view)
        onViewCreated(savedInstanceState, view)
    }

    /** Shows or hides the given loading view. */
    fun showLoading(show: Boolean, view: View) {
        view.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun setLoading(isLoading: Boolean, loadingLayout: View) = showLoading(isLoading, loadingLayout)

    fun getInputType() = inputType
    fun setInputType(type: InputType) { inputType = type }
    fun currentInputType() = inputType
    /**
     * getInputType, currentInputType, setInputType and applyInput all read or write the one
     * inputType field.
     */
    fun applyInput(type: InputType) = setInputType(type)

    fun getInputValue() = inputValue
    fun setInputValue(value: String) { inputValue = value }
    /**
     * Returns inputValue whatever its kind, so it is an email when the input was an email.
     */
    fun phoneNumber() = inputValue
    fun saveInput(value: String) = setInputValue(value)

    /** The selected country's calling code with its "+", e.g. "+62". */
    fun getCountryCode() = countryCode
    fun countryCode() = countryCode

    fun isRegistered() = registered
    fun setRegistered(isRegistered: Boolean) { registered = isRegistered }
    fun setRegisteredState(isRegistered: Boolean) = setRegistered(isRegistered)

    fun isNetworkAvailable() = networkAvailable
    /**
     * A null status leaves the current value, for example true stays true.
     */
    fun setNetworkAvailable(isAvailable: Boolean?) { networkAvailable = isAvailable ?: networkAvailable }

    /** Digits alone (a leading "+" allowed) are a phone number; anything else is an email. */
    fun detectInputType(value: String, isSignUp: Boolean): InputType {
        // Only one leading "+" is removed. "+62812" becomes "62812", which is all digits, so it
        // counts as a phone. "+" alone leaves an empty string and counts as an email. "0812-3" has
        // a dash, so it is an email type.
        val digits = value.removePrefix("+")
        return when {
            digits.isNotEmpty() && digits.all { it.isDigit() } -> InputType.OTP_VIEW
            isSignUp -> InputType.SIGNUP_EMAIL
            else -> InputType.LOGIN_EMAIL
        }
    }

    /**
     * The input is always classified as sign-up, so the result is only OTP_VIEW or SIGNUP_EMAIL,
     * never LOGIN_EMAIL. With allowPhone false, "0812" turns from OTP_VIEW into SIGNUP_EMAIL.
     */
    fun normalizeInput(value: String, allowPhone: Boolean): InputType =
        detectInputType(value, true).takeIf { allowPhone || it != InputType.OTP_VIEW } ?: InputType.SIGNUP_EMAIL

    /** The country picker: its selection becomes the country code. */
    fun setCountryCodeSpinner(spinner: Spinner) {
        // The spinner is kept so that setCountryCodes can fill it. The list only reaches the
        // picker when setCountryCodes is called after this method.
        countryCodeSpinner = spinner
        // Replaces any listener the spinner already had.
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // A position past the list's end is ignored. Otherwise the code becomes "+" plus
                // the entry's value, so a value of 62 gives "+62".
                countryCodes.getOrNull(position)?.let { countryCode = "+${it.value}" }
            }

            // With nothing selected, the previous code stays.
            override fun onNothingSelected(parent: AdapterView<*>?) = Unit
        }
    }

    fun setupCountrySpinner(spinner: Spinner) = setCountryCodeSpinner(spinner)

    /** Fills the country picker with the countries the server lists, keeping the current code selected. */
    fun setCountryCodes(codes: List<*>) {
        // Elements that are not CountryCodeEntities, nulls among them, are dropped. Spinner
        // positions count only the entries that remain.
        countryCodes = codes.filterIsInstance<CountryCodeEntities>()
        // Without a spinner the list is still stored, so later selections can look entries up in
        // it.
        val spinner = countryCodeSpinner ?: return
        spinner.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, countryCodes.map { it.text }).apply {
            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        }
        // The entry whose "+value" equals the current code is selected. With "+62" and the entry
        // with value 62 at index 3, position 3 is selected. If nothing matches, the selection is
        // left alone.
        val selected = countryCodes.indexOfFirst { "+${it.value}" == countryCode }
        if (selected >= 0) spinner.setSelection(selected)
    }

    fun populateCountryCodes(codes: List<*>) = setCountryCodes(codes)

    /** The confirmation dialog's content, set before the dialog is first shown. */
    fun setContentBinding(binding: DialogConfirmationBinding2) {
        contentBinding = binding
        // Dropping the cached dialog makes the next getConfirmationDialog build one from the new
        // binding.
        confirmationDialog = null
    }

    fun getContentBinding() = contentBinding
    fun setDialogBinding(binding: DialogConfirmationBinding2) = setContentBinding(binding)
    fun dialogBinding() = contentBinding

    /**
     * Builds at most one dialog per binding and reuses it until setContentBinding is called again.
     */
    fun getConfirmationDialog(): Dialog =
        confirmationDialog ?: Dialog(this).apply { setContentView(contentBinding.root) }.also { confirmationDialog = it }

    fun dialog() = getConfirmationDialog()

    /** Keeps the keyboard closed until the user taps the input. */
    fun setupInputLayout() {
        // The keyboard stays hidden when the window first shows. Tapping the input still opens it.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
    }

    fun setupViews() = setupInputLayout()

    /** Back leaves the login: to the dashboard after an anonymous purchase, else to the screen below. */
    fun handleBackNavigation(purchasedAnon: Boolean, type: String) =
        ActivityComponent.navigateBack(this, false, purchasedAnon, type = type)

    /**
     * Only forwards to handleBackNavigation.
     */
    fun refreshData(purchasedAnon: Boolean, type: String) = handleBackNavigation(purchasedAnon, type)

    fun showResultSnackbar(
        view: View,
        message: String = "",
        type: SnackbarType,
        isSticky: Boolean = false,
        description: CharSequence? = null,
        onAction: (() -> Unit)? = null
    ) {
        // A non-null description replaces message. A sticky snackbar stays up until it is
        // dismissed.
        val snackbar = Snackbar.make(
            view,
            description ?: message,
            if (isSticky) Snackbar.LENGTH_INDEFINITE else Snackbar.LENGTH_LONG
        )
        // Only NO_CONNECTION gets the monza tint. CHECK_EMAIL keeps the default colour.
        if (type == SnackbarType.NO_CONNECTION) snackbar.setBackgroundTint(getColor(R.color.monza))
        // The action label is always "Buka Email", whatever the type, as long as onAction is
        // given.
        if (onAction != null) snackbar.setAction("Buka Email") { onAction() }
        snackbar.show()
    }

    /**
     * No action is added, and the snackbar shows for the long duration.
     */
    fun showSnackbarMessage(view: View, message: String, type: SnackbarType) = showResultSnackbar(view, message, type)

    /** Shows [information] (and [warningInformation] after it) in the warning box in place of the hint. */
    fun showWarning(
        context: Context,
        tvInformation: TextView,
        imageView: ImageView,
        textView: TextView,
        layout: View,
        information: String,
        warningInformation: String,
        isWarning: Boolean
    ) {
        tvInformation.hide()
        // Joins the two texts with ". ". "A" and "B" give "A. B", while an empty
        // warningInformation shows "A" alone.
        textView.text = if (warningInformation.isEmpty()) information else "$information. $warningInformation"
        // A warning gets the alert icon on yellow. Otherwise the wrong icon is shown on peach.
        imageView.setImageResource(if (isWarning) R.drawable.ic_alert_outlined else R.drawable.ic_warning_wrong)
        layout.setBackgroundResource(if (isWarning) R.drawable.bg_yellow_rounded_4dp else R.drawable.bg_peach_rounded_4dp)
        layout.show()
    }

    fun showWarning(
        type: WarningType,
        context: Context,
        tvExample: TextView,
        tvWarning: TextView,
        imgWarning: ImageView,
        rlWarning: View
    ) {
        // OTP_LIMIT and LOGIN_15X share the 30-minute message. Only OTP_INVALID is shown as an
        // error and gets "Coba metode lain" after its text.
        val (message, isWarning) = when (type) {
            WarningType.OTP_DELAY -> getString(R.string.wait_otp_1_minute) to true
            WarningType.OTP_LIMIT, WarningType.LOGIN_15X -> getString(R.string.title_error_wait_30_minute) to true
            WarningType.OTP_INVALID -> getString(R.string.title_verifikasi_otp_send_failed) to false
        }
        // tvExample is passed as the hint to hide and tvWarning as the text to fill, in that
        // order.
        showWarning(context, tvExample, imgWarning, tvWarning, rlWarning, message, if (isWarning) "" else "Coba metode lain", isWarning)
    }

    /** Shows the error page for [type] ("request-failed" or "maintenace"); its retry hides it and runs [onRetry]. */
    fun showErrorState(code: Int, type: String, errorState: ErrorStateBinding, onRetry: () -> Unit) {
        errorState.root.show()
        // Works like the other showErrorState: only the exact string "maintenace" picks the
        // maintenance page, and only the request-failed page gets a retry handler.
        if (type == "maintenace") {
            errorState.maintenance.root.show()
            errorState.requestFailed.root.hide()
        } else {
            errorState.maintenance.root.hide()
            errorState.requestFailed.root.show()
            errorState.requestFailed.codeText.text = code.toString()
            errorState.requestFailed.tryAgainButton.setOnClickListener {
                errorState.root.hide()
                onRetry()
            }
        }
    }

    /** Returns the number, or "" after showing why it is not one. */
    fun validatePhone(input: String, tvExample: TextView, inputLayout: TextInputLayout): String {
        // Only the text before the first space is checked, but a valid input is returned whole.
        // More than 13 digits gives txt_limit_13. Six or fewer digits, or any non-digit such as a
        // leading "+", gives txt_format_true. Between 7 and 13 digits passes, so "08123456789" is
        // returned as it is.
        val digits = input.substringBefore(" ")
        val error = when {
            digits.length > 13 && digits.all { it.isDigit() } -> R.string.txt_limit_13
            digits.length <= 6 || !digits.all { it.isDigit() } -> R.string.txt_format_true
            else -> return input
        }
        tvExample.hide()
        inputLayout.showError(getString(error), this)
        return ""
    }

    /** Returns the email, or "" after showing that it is not one. */
    fun validateEmail(input: String, tvExample: TextView, inputLayout: TextInputLayout): String {
        // The whole string must match the platform's email pattern, so surrounding spaces make it
        // fail.
        if (Patterns.EMAIL_ADDRESS.matcher(input).matches()) return input
        tvExample.hide()
        inputLayout.showError("Format email tidak sesuai.", this)
        return ""
    }

    /**
     * Opens the next step: the OTP screen for a phone number ([otpData]), else the email sign-in or
     * sign-up screen with the email, each with the context the login started from.
     */
    fun startAuthFlow(
        subsStatusBefore: Int,
        inputType: InputType,
        paymentSuccess: String?,
        purchasedAnon: Boolean,
        type: String,
        bookmarkingId: String?,
        forAnalytics: String?,
        detailData: ArticleDataModel?,
        detailInfo: EbookDataModel?,
        articleAudio: ArticleAudio?,
        paymentDataTracker: DataCydaLixParams?,
        signinDataTracker: DataSigninTrackerParams? = null,
        signupDataTracker: DataSignupTrackerParams? = null,
        docReferrer: String?,
        dataPilihanku: String?,
        email: String? = null,
        otpData: OTPData? = null,
        themeValue: Int
    ) {
        // A non-null otpData always opens the OTP screen. Without it, SIGNUP_EMAIL opens sign-up,
        // and LOGIN_EMAIL or OTP_VIEW opens the email login.
        val target = when {
            otpData != null -> OtpActivity::class.java
            inputType == InputType.SIGNUP_EMAIL -> SignUpByEmailActivity::class.java
            else -> LoginByEmailActivity::class.java
        }
        // The next screen is launched through nextStepLauncher, so its non-cancelled result closes
        // this screen too. "detailDataIntent" carries the article when there is one, else the
        // ebook. "phone" is true only for OTP data that came from sign-in, and false when otpData
        // is null.
        nextStepLauncher.launch(
            Intent(this, target)
                .putExtra("subsStatusBefore", subsStatusBefore)
                .putExtra("paymentSuccess", paymentSuccess)
                .putExtra("purchased_anon", purchasedAnon)
                .putExtra("type", type)
                .putExtra("isBookmarkingId", bookmarkingId)
                .putExtra("for_analytics", forAnalytics)
                .putExtra("detailDataIntent", detailData ?: detailInfo)
                .putExtra("articleAudio", articleAudio)
                .putExtra("paymentDataTracker", paymentDataTracker)
                .putExtra("signinDataTracker", signinDataTracker)
                .putExtra("signupDataTracker", signupDataTracker)
                .putExtra("doc_referrer", docReferrer)
                .putExtra("data-pilihanku", dataPilihanku)
                .putExtra("email", email)
                .putExtra("otp_data", otpData)
                .putExtra("phone", otpData?.intentFrom == OtpActivity.OtpIntentSource.SIGNIN)
                .putExtra("theme_value", themeValue)
        )
    }

    /**
     * Sends phoneNumber under the "email" extra and leaves signinDataTracker null. forAnType
     * becomes "for_analytics".
     */
    fun injectSignUp(
        subsStatusBefore: Int,
        inputType: InputType,
        paymentSuccess: String?,
        purchasedAnon: Boolean,
        type: String,
        bookmarkingId: String?,
        forAnType: String?,
        detailData: ArticleDataModel?,
        detailDataTracker: EbookDataModel?,
        articleAudio: ArticleAudio?,
        paymentDataTracker: DataCydaLixParams?,
        signupDataTracker: DataSignupTrackerParams?,
        docReferrer: String?,
        dataPilihanku: String?,
        phoneNumber: String? = null,
        otpData: OTPData? = null,
        themeValue: Int
    ) = startAuthFlow(
        subsStatusBefore, inputType, paymentSuccess, purchasedAnon, type, bookmarkingId, forAnType,
        detailData, detailDataTracker, articleAudio, paymentDataTracker,
        signupDataTracker = signupDataTracker, docReferrer = docReferrer, dataPilihanku = dataPilihanku,
        email = phoneNumber, otpData = otpData, themeValue = themeValue
    )
}
