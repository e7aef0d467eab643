/*
 * Runs the email sign-up screen: it reads the caller's context from intent extras, rates the
 * password as it is typed, validates the form and the terms checkbox, and submits a
 * RegisterRequest through SignUpViewModel. Results come back through the observers registered in
 * observeLiveData. A successful registration stores the bearer token in currentEmail, then either
 * requests a subscription check directly or, when purchased_anon is set, first creates a purchase
 * whose result leads to the same check. A successful check saves the user and hands off to the
 * paywall logic or to the payment flow in PaymentManager. The input listeners and the submit path
 * share passwordStrength, tncChecked and isEnabled, and createView must run before anything reads
 * _binding.
 */
package id.kompas.app.refactor.presentation.view.auth.signup

import app.subscription.model.SubscriptionCheckEntities
import analytics3.AnalyticsTracker
import analytics3.TrackingCallbacks
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.StyleSpan
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.model2.ArticleDataModel
import app.storage.entity.ArticleAudio
import app.snackbar.AuthResponseHandler
import app.ui.binding.SignUpEmailBinding
import app.device.DeviceInfo
import analytics.event.EbookDataModel
import app.paywall2.SnackbarHelper
import app.paywall2.TextInputHelper
import app.paywall2.TextSpanUtils
import app.paywall2.hide
import app.paywall2.show
import id.kompas.app.R
import id.kompas.app.refactor.data.remote.dto.auth.AuthResult
import id.kompas.app.refactor.data.remote.request.account.subscription.PurchaseTokenRequest
import id.kompas.app.refactor.data.remote.request.auth.RegisterRequest
import id.kompas.app.refactor.presentation.view.auth.signup.viewmodel.SignUpViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.utility.ExceptionViewModel
import id.kompas.app.service.model.auth.raw.Apple
import kotlinx.coroutines.launch
import logging.Logger
import navigation.login.LoginIntentBuilder
import app.account2.AccountMapper
import paywall.doPaywallLogic
import app.di.injection.ActivityComponent
import app.payment.PaymentHandler
import app.payment.PaymentManager
import cydalix.DataCydaLixParams
import privacypolicy.ui.PrivacyPolicyBottomSheetFragment
import analytics4.UserPropertiesTrackerParams
import app.model.RegisterEntities
import app.result.ApiResult
import retrofit2.HttpException
import app.route.RouteData
import app.routing.BackPressHelper
import tracker.params.DataSignupTrackerParams
import session.UserSessionStore
import app.paywall2.TextSpanUtils.setTextColorRes
import app.paywall2.TextInputHelper.showError
import app.paywall2.TextInputHelper.setEndIconState
import navigation.login.LoginIntentBuilder.createLoginIntent
import app.account2.AccountMapper.toTrackingProfile
import tracking.ActivityTracker

/**
 * Implements PaymentHandler by forwarding to a PaymentManager and TrackingCallbacks by forwarding
 * to an AnalyticsTracker, so the screen itself only decides when each call is made.
 */
class SignUpByEmailActivity : SignUpByEmailBase(), PaymentHandler, TrackingCallbacks {

    /**
     * Each extra is read lazily from the launching intent on first access; a missing string extra
     * gives null unless a default or conversion below says otherwise.
     */
    private val bookmarkingId by lazy { intent.getStringExtra("isBookmarkingId") }
    private val analyticsKey by lazy { intent.getStringExtra("for_analytics") }
    private val docReferrer by lazy { intent.getStringExtra("doc_referrer") }
    val email: String? by lazy { intent.getStringExtra("email") }
    private val pilihanku by lazy { intent.getStringExtra("data-pilihanku") }
    /**
     * Defaults when the extra is absent: themeValue 1, subsStatusBefore 0 and purchasedAnon false.
     */
    private val themeValue: Int by lazy { intent.getIntExtra("theme_value", 1) }
    private val subsStatusBefore by lazy { intent.getIntExtra("subsStatusBefore", 0) }
    /**
     * toString on a missing extra yields the text "null" rather than null, so type is never null;
     * an intent without "type" makes type equal "null".
     */
    private val type by lazy { intent.getStringExtra("type").toString() }
    private val paymentSuccess by lazy { intent.getStringExtra("paymentSuccess") }
    /**
     * Chooses the route after registration: true goes through createPurchase and then the payment
     * intent, false goes through the plain subscription check and then the paywall logic.
     */
    private val purchasedAnon: Boolean by lazy {
        intent.getBooleanExtra("purchased_anon", false)
    }

    /**
     * Assigned only in createView; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var _binding: SignUpEmailBinding
    /**
     * 0 until a non-empty password has been rated, then 1 for weak, 2 for medium and 3 for strong;
     * submitRegistration refuses 0 and 1, and onPasswordFocusChanged picks its colour from it.
     */
    private var passwordStrength: Int = 0
    private var articleAudio: ArticleAudio? = null
    private var detailData: ArticleDataModel? = null
    private var paymentDataTracker: DataCydaLixParams? = null
    private var signupDataTracker: DataSignupTrackerParams? = null
    private var ebookData: EbookDataModel? = null
    /**
     * Mirrors the terms checkbox through onTermsCheckedChanged; while it is false, onSubmitClicked
     * stops before validating names or sending anything.
     */
    private var tncChecked = false

    /**
     * Receives every PaymentHandler call this activity overrides.
     */
    private val viewDelegate = PaymentManager()

    /**
     * The membership-check callback handed to setSubscriptionState by handleLoginState; it starts
     * a new subscription check whose result reaches handleSignUpState.
     */
    private fun dismissAfterMembershipCheck(activity: SignUpByEmailActivity, it: String) {
        activity.viewModelSignUp.getSubscriptionCheck()
    }

    /**
     * Backs every tracking wrapper below; each wrapper passes its arguments through unchanged.
     */
    private val analyticsHelper = AnalyticsTracker()

    fun logAnalyticsEvent(context: Context, eventName: String, data: DataSignupTrackerParams) {
        analyticsHelper.trackSignUpEvent(context, eventName, data)
    }

    /**
     * submitRegistration calls this with "email" as type and the screen's type as dataIntent, and
     * the tracker receives them in that order.
     */
    fun trackArticleAccess(
        context: Context,
        type: String,
        dataIntent: String,
        isBookmarked: String?,
        dataAnalytics: String?,
        articleType: String?,
    ) {
        analyticsHelper.trackRegisterTry(
            context,
            type,
            dataIntent,
            isBookmarked,
            dataAnalytics,
            articleType
        )
    }

    /**
     * The parameter order differs from trackArticleAccess: handleSignUpStateResult passes the
     * screen's type as dataIntent and "email" as type.
     */
    fun trackRegistrationEvent(
        context: Context,
        dataIntent: String,
        type: String,
        isBookmarked: String?,
        dataAnalytics: String?,
        articleType: String?,
    ) {
        analyticsHelper.trackRegisterSuccess(
            context,
            dataIntent,
            type,
            isBookmarked,
            dataAnalytics,
            articleType
        )
    }

    /**
     * Overrides TrackingCallbacks and forwards to the tracker; handleSignUpState calls it with the
     * profile mapped from the subscription check result and the current theme mode.
     */
    override fun setUserPropertiesLogin(
        context: Context,
        guid: String,
        model: UserPropertiesTrackerParams?,
        theme: String?
    ) {
        analyticsHelper.setUserPropertiesLogin(context, guid, model, theme)
    }

    override fun trackLogout(context: Context?) {
        analyticsHelper.trackLogout(context)
    }

    /**
     * onResume calls this with login false each time the screen comes back to the foreground.
     */
    fun trackLoginStatus(context: Context?, login: Boolean, dataIntent: String, isBookmarked: String?, dataAnalytics: String?, articleType: String?) {
        analyticsHelper.trackScreenView(context, login, dataIntent, isBookmarked, dataAnalytics, articleType)
    }

    fun trackGuidEvent(context: Context, guid: String) {
        analyticsHelper.setUserGuid(context, guid)
    }
    /**
     * Passed to setLoginType in observeLiveData, to PurchaseTokenRequest and to the login
     * RouteData; nothing in this class changes it from 1.
     */
    private var subscriptionType: Int = 1

    /**
     * Inflates the binding and stores it in _binding, which every later method reads.
     */
    override fun createView(inflater: LayoutInflater): View {
        _binding = SignUpEmailBinding.inflate(layoutInflater)
        return _binding.root
    }

    override fun onResume() {
        super.onResume()
        Logger.log("Masuk State onResume")
        trackLoginStatus(
            this,
            false,
            type,
            bookmarkingId,
            analyticsKey,
            detailData?.articleType ?: ""
        )
        // Re-enables the button that submitRegistration disables while a request runs, so coming
        // back to this screen, for example from a screen started through resultLauncher, allows
        // another attempt.
        _binding.btSignUp.isEnabled = true
        _binding.btSignUp.isClickable = true
    }

    override fun onViewCreated(savedInstanceState: Bundle?, view: View) {
        Logger.log("Theme ada ? $themeValue $type $docReferrer")

        // The same "detailDataIntent" extra is read both as an article and as an e-book.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 the typed getParcelable overload is used; below it the untyped call plus
            // a safe cast gives null when the stored object has another type.
            articleAudio =
                intent.extras?.getParcelable("articleAudio", ArticleAudio::class.java)
                    ?: null
            detailData =
                intent.extras?.getParcelable("detailDataIntent", ArticleDataModel::class.java)
                    ?: null
            ebookData =
                intent.extras?.getParcelable("detailDataIntent", EbookDataModel::class.java)
                    ?: null
            paymentDataTracker =
                intent.extras?.getParcelable(
                    "paymentDataTracker",
                    DataCydaLixParams::class.java
                ) ?: null
            signupDataTracker = intent.extras?.getParcelable(
                "signupDataTracker",
                DataSignupTrackerParams::class.java
            ) ?: null
        } else {
            articleAudio = intent.extras?.getParcelable<Parcelable>("articleAudio") as? ArticleAudio
            detailData = intent.extras?.getParcelable<Parcelable>("detailDataIntent") as? ArticleDataModel
            ebookData = intent.extras?.getParcelable<Parcelable>("detailDataIntent") as? EbookDataModel
            paymentDataTracker =
                intent.extras?.getParcelable<Parcelable>("paymentDataTracker") as? DataCydaLixParams
            signupDataTracker = intent.extras?.getParcelable<Parcelable>("signupDataTracker") as? DataSignupTrackerParams
        }

        // Must run before observeLiveData, which observes viewModelSignUp and viewModelException.
        initViewModels()
        // The system back action calls trackScreenView, which hands purchasedAnon and type to
        // ActivityComponent.navigateBack, while the on-screen back arrow only finishes the
        // activity.
        BackPressHelper.setBackPressAction(action = {
            trackScreenView()
        }, activity = this)

        // Prefills the email passed by the caller; when the extra is missing, setText receives
        // null and the field shows no text.
        _binding.etEmail.setText(email)
        with(TextSpanUtils) {
            // Only the clickable phrase opens the privacy sheet; closing that sheet ticks the
            // checkbox (see showPrivacyPolicySheet).
            _binding.tvTermsConditions.setClickablePhrase(
                fullText = getString(R.string.tv_syarat_ketentuan),
                clickablePhrase = getString(R.string.tv_syarat_ketentuan_clickable),
                shouldUnderlinePhrase = false,
                shouldBoldPhrase = true,
                phraseColor = ContextCompat.getColor(this@SignUpByEmailActivity, R.color.bahama_blue_v5),
                clickCallback = { showPrivacyPolicySheet(it) }
            )
        }
        // The password field starts with its end icon off; updatePasswordStrength turns it on once
        // there is text.
        _binding.tfPassword.setEndIconState(false)
        _binding.btSignUp.setOnClickListener { onSubmitClicked(_binding, it) }

        // onTextChanged and afterTextChanged both call the rating, so each edit rates the password
        // twice and posts two delayed colour updates with the same result.
        _binding.etPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) =
                updatePasswordFromWatcher(this@SignUpByEmailActivity, s.toString())

            override fun afterTextChanged(s: Editable?) =
                updatePasswordFromWatcher(this@SignUpByEmailActivity, s.toString())
        })

        // Recolours the condition text when focus changes, using the strength stored by the last
        // rating.
        _binding.etPassword.setOnFocusChangeListener { v, hasFocus ->
            onPasswordFocusChanged(_binding, v, hasFocus)
        }

        _binding.ivBack.setOnClickListener { onBackClicked(it) }
        // The method reference fits OnCheckedChangeListener, whose second argument is the new
        // checked state.
        _binding.cbTnc.setOnCheckedChangeListener(::onTermsCheckedChanged)
        // Registered last, after the view models exist and every listener is in place.
        observeLiveData()
    }

    /**
     * Both view models are scoped to this activity through ViewModelProvider, so they and their
     * LiveData survive configuration changes.
     */
    private fun initViewModels() {
        viewModelSignUp = ViewModelProvider(this)[SignUpViewModel::class.java]
        viewModelException = ViewModelProvider(this)[ExceptionViewModel::class.java]
    }

    private fun updatePasswordFromWatcher(activity: SignUpByEmailActivity, password: String) {
        activity.updatePasswordStrength(password)
    }


    /**
     * Only strength 0 depends on focus: focused gives the blue colour and unfocused the grey one.
     * Strengths 1, 2 and 3 always show the weak, medium and strong colours, and any other value
     * leaves the colour unchanged.
     */
    private fun onPasswordFocusChanged(
        binding: SignUpEmailBinding,
        v: View,
        hasFocus: Boolean
    ) {
        when (passwordStrength) {
            0 -> {
                if (hasFocus) {
                    binding.tvCondition.setTextColorRes(R.color.bahama_blue_v5)
                } else {
                    binding.tvCondition.setTextColorRes(R.color.dusty_gray_v2)
                }
            }

            1 -> {
                binding.tvCondition.setTextColorRes(R.color.monza)
            }

            2 -> {
                binding.tvCondition.setTextColorRes(R.color.tango)
            }

            3 -> {
                binding.tvCondition.setTextColorRes(R.color.lima)
            }

        }
    }

    /**
     * isError true swaps in the error drawable; false restores the normal selector. The submit
     * path sets the error, and any check change or sheet close clears it.
     */
    fun setDrawableStateClickableColor(checkBox: CheckBox, isError: Boolean) {
        checkBox.setButtonDrawable(
            if (isError) {
                ContextCompat.getDrawable(checkBox.context, R.drawable.ic_checkbox_unchecked_error_40)
            } else {
                ContextCompat.getDrawable(checkBox.context, R.drawable.selector_checkbox_blue)
            }
        )
    }

    /**
     * Captures the current binding and posts the colour update to the main looper 100 ms later.
     * The bar and text colours therefore change after the hint text and passwordStrength, which
     * showBoldPasswordHint sets at once.
     */
    private fun runAfterDelay(colour: Int, state: () -> Unit = {}) {
        val binding = _binding
        Handler(Looper.getMainLooper()).postDelayed({
            applyPasswordStrengthColor(state, binding, this, colour)
        }, 100)
    }

    /**
     * Gives the segmented bar background and the condition text the same resolved colour.
     */
    private fun applyPasswordStrengthColor(
        state: () -> Unit = {},
        binding: SignUpEmailBinding,
        activity: SignUpByEmailActivity,
        colour: Int
    ) {
        // The caller's bar setup (show, clear or reset and position) runs before the colour is
        // applied.
        state()
        binding.spb.setSegmentBackgroundColor(
            ContextCompat.getColor(activity.applicationContext, colour)
        )
        binding.tvCondition.setTextColor(
            ContextCompat.getColor(activity.applicationContext, colour)
        )
    }

    /**
     * Shows the condition text, then rates the password and updates the hint, the strength bar and
     * passwordStrength together.
     */
    private fun updatePasswordStrength(passwordText: String) {
        _binding.tvCondition.show()
        // Empty text hides the bar and turns the end icon off, but passwordStrength keeps its
        // previous value.
        if (passwordText.length == 0) {
            _binding.tfPassword.setEndIconState(false)
            _binding.spb.hide()
            return
        }
        _binding.tfPassword.setEndIconState(true)
        // Worked examples with calculatePasswordStrength: "Abcdef1!" scores 5 (strong), "Abcdef12"
        // scores 4 (medium), "abcdef1" scores 2 (weak) and "Ab1!" scores 0 because it is shorter
        // than 6 characters.
        val score = calculatePasswordStrength(passwordText)
        when {
            // Only a score of 5 counts as strong, which needs all four character classes and at
            // least 8 characters; this branch calls clear on the bar instead of setting a
            // position.
            score == 5 -> {
                runAfterDelay(R.color.lima) {
                    _binding.spb.apply {
                        show()
                        clear()
                    }
                }
                // The end values 16, 7 and 17 bound the bold span inside each string resource; the
                // resource text must be at least that long or setSpan throws
                // IndexOutOfBoundsException.
                showBoldPasswordHint(getString(R.string.txt_password_kuat), end = 16) {
                    passwordStrength = 3
                    _binding.tfPassword.isErrorEnabled = false
                }
            }

            // Scores 3 and 4 put the bar at position 2; everything below 3, including the 0 given
            // to short passwords, falls through to the weak branch at position 1.
            score in 3..4 -> {
                runAfterDelay(R.color.tango) {
                    _binding.spb.apply {
                        show()
                        reset()
                        setPosition(2)
                        update()
                    }
                }
                showBoldPasswordHint(getString(R.string.txt_password_medium), end = 7) {
                    passwordStrength = 2
                    _binding.tfPassword.isErrorEnabled = false
                }
            }

            else -> {
                runAfterDelay(R.color.monza) {
                    _binding.spb.apply {
                        show()
                        reset()
                        setPosition(1)
                        update()
                    }
                }
                showBoldPasswordHint(getString(R.string.txt_password_lemah), end = 17) {
                    passwordStrength = 1
                    // A single-space error turns on the error state without readable text; when
                    // the layout has exactly two children, the second one is hidden as well.
                    _binding.tfPassword.error = " "
                    if (_binding.tfPassword.childCount == 2) {
                        _binding.tfPassword.getChildAt(1).hide()
                    }
                }
            }
        }
    }

    /**
     * Bolds text from start to end, shows it, then runs state synchronously, so passwordStrength
     * is updated before updatePasswordStrength returns.
     */
    private fun showBoldPasswordHint(
        text: String,
        start: Int = 0,
        end: Int,
        state: () -> Unit,
    ) {
        val spannable = SpannableString(text)
        spannable.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        _binding.tvCondition.text = spannable
        state()
    }

    // One point each for a digit, a lower-case letter, an upper-case letter and a symbol,
    // one more for 8+ characters; anything shorter than 6 characters scores 0.
    private fun calculatePasswordStrength(password: String): Int {
        var result = 0
        // Each pattern must match the whole string, so the leading and trailing .* turn it into a
        // "contains" test. \W counts any character outside ASCII letters, digits and underscore,
        // so a space or an accented letter counts as a symbol and an underscore does not.
        if (Regex(".*\\d.*").matches(password)) result++
        if (Regex(".*[a-z].*").matches(password)) result++
        if (Regex(".*[A-Z].*").matches(password)) result++
        if (Regex(".*\\W.*").matches(password)) result++
        if (password.length >= 8) result++ else if (password.length < 6) result = 0
        // The result ranges from 0 to 5; passwords of 6 or 7 characters keep their character-class
        // points but get no length point.
        return result
    }

    /**
     * The on-screen back arrow finishes directly, without the navigateBack call used for the
     * system back action.
     */
    private fun onBackClicked(view: View) {
        finish()
    }

    /**
     * Any change, checked or not, clears the error drawable and the terms error text; only
     * onSubmitClicked shows them again.
     */
    private fun onTermsCheckedChanged(view: CompoundButton, isModalShown: Boolean) {
        setDrawableStateClickableColor(_binding.cbTnc, false)
        _binding.tvTermsConditionsError.hide()
        tncChecked = isModalShown
    }

    /**
     * Forwards unchanged to PaymentManager; every getMembership callback passed in by
     * handleLoginState ends in a new subscription check.
     */
    override fun setSubscriptionState(
        token: String,
        isFailed: Boolean,
        dataStoreVm: DataStoreViewModel,
        getMembership: (String) -> Unit
    ) {
        viewDelegate.setSubscriptionState(token, isFailed, dataStoreVm, getMembership)
    }

    /**
     * Forwards unchanged to PaymentManager; handleSignUpState calls it with isAuthFlow true and
     * supplies empty objects when the article, tracker or referrer extras were absent.
     */
    override fun doIntentPayment(
        type: String,
        status: Int,
        startForResult: ActivityResultLauncher<Intent>,
        audioData: ArticleAudio?,
        articleData: ArticleDataModel?,
        ebookData: EbookDataModel?,
        dataPayment: DataCydaLixParams?,
        isAuthFlow: Boolean?,
        docRefferer: String?,
        context: Context
    ) {
        viewDelegate.doIntentPayment(
            type,
            status,
            startForResult,
            audioData,
            articleData,
            ebookData,
            dataPayment,
            isAuthFlow,
            docRefferer,
            context
        )

    }

    private fun trackScreenView() {
        ActivityComponent.navigateBack(this, false, purchasedAnon, type = type)
    }

    /**
     * Shows errors for every field in one pass, then stops at the terms check; the names are
     * validated and the request built only after that check passes.
     */
    private fun onSubmitClicked(binding: SignUpEmailBinding, view: View) {
        // Hide Blocking TnC Error
        _binding.tvTermsConditionsError.hide()
        // isEnabled follows viewModelException.errorState through applyLoadingState. While it is
        // false, nothing is validated and only the no-connection snackbar appears.
        if (!this@SignUpByEmailActivity.isEnabled) {
            with(SnackbarHelper) {
                showSnackbar(
                    _binding.snackbarContent,
                    getString(R.string.tv_no_connection),
                    "error",
                    5000
                )
            }
        } else {
            // The values are read untrimmed; submitRegistration trims the names and the email
            // before building the request.
            val email = binding.etEmail.text.toString()
            val lastName = binding.etLastName.text.toString()
            val firstName = binding.etFirstName.text.toString()
            val password = binding.etPassword.text.toString()

            if (firstName == "") {
                binding.tfFirstName.showError("Nama depan harus diisi.", this)
            } else {
                binding.tfFirstName.isErrorEnabled = false
            }

            // An empty email and a malformed one get different messages; the payload condition
            // below repeats the same pattern check.
            if (email != "" && Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                binding.tfEmail.isErrorEnabled = false
            } else {
                binding.tfEmail.showError(if (email == "") "Email harus diisi." else "Masukkan format email dengan benar dan valid.", this)
            }

            if (password == "") {
                binding.tfPassword.setEndIconState(false)
                binding.tfPassword.showError("Kata sandi harus diisi.", this)
            } else {
                val isPasswordLengthEightPlus = password.length
                // A non-empty password is rated again here, so passwordStrength matches the
                // submitted text before submitRegistration checks it.
                updatePasswordStrength(password)
                if (isPasswordLengthEightPlus == 0) {
                    binding.tfPassword.setEndIconState(true)
                    binding.tfPassword.isErrorEnabled = true
                }
            }

            // Checking TnC
            if (!tncChecked) {
                _binding.tvTermsConditionsError.show()
                setDrawableStateClickableColor(_binding.cbTnc, true)
                return
            }

            // Any exception from the name check counts as a failed check instead of escaping the
            // click handler.
            val isNameAndAssumptionsFulfilled = try {
                validateNameInputs(firstName, lastName)
            } catch (e: Exception) {
                Logger.log("Check Exception")
                false
            }

            /** Conditional Payload **/
            if (
                firstName != "" &&
                email != "" &&
                password != "" &&
                Patterns.EMAIL_ADDRESS.matcher(email).matches() &&
                isNameAndAssumptionsFulfilled
            ) {
                // The field checks are repeated because the error displays above do not stop the
                // flow; submitRegistration still refuses weak passwords.
                submitRegistration(firstName, lastName, email, password)
            }
            // Runs on every pass that gets past the terms check, whether or not a request was
            // sent.
            ActivityTracker.track(this@SignUpByEmailActivity)
        }
    }

    /**
     * Returns true only when the first name is non-empty and both names contain only allowed
     * characters; each field's error state is updated even when the other field fails.
     */
    private fun validateNameInputs(
        firstName: String,
        lastName: String,
        binding: SignUpEmailBinding = _binding
    ): Boolean {
        // Because of the ^ and $ anchors, containsMatchIn acts as a whole-string match over ASCII
        // letters, whitespace and apostrophes. "O'Neil" passes, "Anne-Marie" and "José" fail, and
        // an empty last name passes because * allows zero characters.
        val quotationRegex = Regex("^[A-Za-z\\s']*$")
        val quotationRegexMessage = getString(R.string.error_quotation_marks)

        val isFristNameComply = if (firstName != "" && quotationRegex.containsMatchIn(firstName)) {
            binding.tfFirstName.isErrorEnabled = false
            true
        } else {
            binding.tfFirstName.isErrorEnabled = true
            binding.tfFirstName.error = if (firstName == "") {
                "Nama depan harus diisi."
            } else {
                quotationRegexMessage
            }
            // When the layout has exactly two children the second one is shown, the reverse of
            // what the weak-password branch does.
            if (binding.tfFirstName.childCount == 2) {
                binding.tfFirstName.getChildAt(1).show()
            }

            false
        }

        // The last name is optional; only characters outside the pattern make it fail.
        if (!quotationRegex.containsMatchIn(lastName)) {
            binding.tfLastName.isErrorEnabled = true
            binding.tfLastName.error = quotationRegexMessage
            return false
        }
        binding.tfLastName.isErrorEnabled = false

        return isFristNameComply
    }

    /**
     * Closing the sheet ticks cbTnc, which fires onTermsCheckedChanged and sets tncChecked. If the
     * box was already ticked no event fires, and tncChecked is already true.
     */
    private fun showPrivacyPolicySheet(view: View) {
        val sheet = PrivacyPolicyBottomSheetFragment()

        sheet.setListener(object : PrivacyPolicyBottomSheetFragment.PrivacyPolicyListener {
            override fun onClose() {
                setDrawableStateClickableColor(_binding.cbTnc, false)
                _binding.cbTnc.isChecked = true
            }
        })
        sheet.show(supportFragmentManager, "PrivacyPolicyBottomSheetFragment")
    }

    /**
     * Wires every asynchronous result to its handler: the sign-up, purchase and subscription-check
     * LiveData, the error state and a DataStore flow.
     */
    private fun observeLiveData() {
        lifecycleScope.launch {
            // Collected for as long as the activity's lifecycleScope lives; each emission replaces
            // the three values that are later sent in PurchaseTokenRequest.
            dataStoreViewModel.getRecommendedBooksFlow().collect { recommendedBooks ->
                saveSessionData(recommendedBooks)
            }
        }
        dataStoreViewModel.setLoginType(subscriptionType)
        // With the activity as LifecycleOwner, these observers deliver only while it is at least
        // started and are removed on destroy.
        viewModelSignUp.signUpV2Result.observe(this) { state -> handleSignUpStateResult(state) }
        subscriptionViewModel.paymentCheckedData.observe(this) { state -> handleLoginState(state) }
        viewModelSignUp.subscriptionCheckResult.observe(this) { state ->
            handleSignUpState(state)
        }

        viewModelException.getErrorState().observe(this, ::applyLoadingState)
    }

    /**
     * Expects at least three elements, otherwise indexing throws IndexOutOfBoundsException inside
     * the collector; indices 0, 1 and 2 go to generalStatus, emailStatus and passwordStatus.
     */
    private fun saveSessionData(recommendedBooks: List<String>) {
        generalStatus = recommendedBooks[0]
        emailStatus = recommendedBooks[1]
        passwordStatus = recommendedBooks[2]
    }

    /**
     * Only an explicit true enables submission; false and null both set isEnabled to false, and
     * onSubmitClicked then shows the no-connection snackbar.
     */
    private fun applyLoadingState(isConnected: Boolean?) {
        isEnabled = isConnected == true
    }

    /**
     * The last step of both sign-up routes: it receives the subscription check started right after
     * registration or after the purchase result.
     */
    private fun handleSignUpState(apiState: ApiResult<*>) {
        when (apiState) {
            is ApiResult.ApiSuccess<*> -> {
                // The cast assumes the success value is SubscriptionCheckEntities; any other type
                // throws ClassCastException.
                val data: SubscriptionCheckEntities =
                    apiState.value as SubscriptionCheckEntities
                trackGuidEvent(this, data.guid ?: "")
                Logger.log("Intent nya apa? 1 $purchasedAnon")
                // Both branches report the user properties and save the user. They differ in when
                // progress is hidden and in the next step: paywall logic for a normal sign-up, or
                // the payment intent when purchasedAnon is true.
                if (!purchasedAnon) {
                    setProgressVisible(false, _binding.clLoading.root)
                    setUserPropertiesLogin(
                        this,
                        data.guid ?: "",
                        data.toTrackingProfile(),
                        themeMode
                    )
                    UserSessionStore.saveUser(
                        data.guid,
                        Pair(data.firstName, data.lastName),
                        data.email
                    )
                    // currentEmail here holds the bearer string set in handleSignUpStateResult,
                    // not an address.
                    doPaywallLogic(
                        data.displayName,
                        type,
                        this,
                        this,
                        currentEmail,
                        data.guid ?: "",
                        bookmarkingId,
                        articleAudio,
                        detailData?.slugAudio ?: "",
                        pilihanku,
                        themeValue = themeValue
                    )
                } else {
                    Logger.log("Intent nya apa? 3 $purchasedAnon $type")
                    setUserPropertiesLogin(
                        this,
                        data.guid ?: "",
                        data.toTrackingProfile(),
                        themeMode
                    )
                    UserSessionStore.saveUser(
                        data.guid,
                        Pair(data.firstName, data.lastName),
                        data.email
                    )
                    setProgressVisible(false, _binding.clLoading.root)
                    // subsStatusBefore comes from the intent (0 when absent); new empty
                    // ArticleDataModel and DataCydaLixParams objects are passed when those extras
                    // were missing.
                    doIntentPayment(
                        type,
                        subsStatusBefore,
                        resultLauncher,
                        articleAudio,
                        detailData ?: ArticleDataModel(),
                        ebookData,
                        paymentDataTracker ?: DataCydaLixParams(),
                        true,
                        docReferrer ?: "",
                        this
                    )
                }
            }

            is ApiResult.ApiFailed -> {
                // A failed check requests another one, and its result comes back to this same
                // handler.
                viewModelSignUp.getSubscriptionCheck()
            }

            is ApiResult.ApiNetworkFailed -> {
                // A network failure shows the timeout snackbar and does nothing else.
                with(SnackbarHelper) {
                    showSnackbar(
                        _binding.snackbarContent,
                        getString(R.string.txt_api_failed_connection_timeout),
                        "error",
                        5000
                    )
                }
            }

            else -> {
                setProgressVisible(false, _binding.clLoading.root)
                Logger.log("Unknown Error")
            }
        }
    }

    /**
     * Handles the purchase result, which only the purchasedAnon route produces; every branch that
     * calls setSubscriptionState ends in a new subscription check through one of the dismiss
     * helpers.
     */
    private fun handleLoginState(it: ApiResult<*>) {
        when (it) {
            is ApiResult.ApiSuccess<*> -> {
                // isFailed false reports the purchase as successful; dismissAfterMembershipCheck
                // then starts the subscription check.
                setSubscriptionState(currentEmail, false, dataStoreViewModel) {
                    dismissAfterMembershipCheck(this, it)
                }
            }

            is ApiResult.ApiFailed -> {
                setProgressVisible(false, _binding.clLoading.root)
                // Only HttpException failures get a snackbar and a subscription state; any other
                // throwable only hides the progress view.
                val throwable = it.throwable
                if (throwable is HttpException) {

                    with(SnackbarHelper) {
                        showSnackbar(
                            _binding.snackbarContent,
                            getString(R.string.txt_api_failed_connection_timeout),
                            "error",
                            5000
                        )
                    }

                    when (throwable.code()) {
                        // 400 and 500 differ from other codes only in the log call: every HTTP
                        // failure passes isFailed true and then requests the subscription check.
                        400, 500 -> {
                            setSubscriptionState(currentEmail, true, dataStoreViewModel) {
                                dismissAfterSessionRetry(it)
                            }
                        }

                        else -> {
                            Logger.log(it.message ?: "Unknown Error")
                            setSubscriptionState(currentEmail, true, dataStoreViewModel) {
                                dismissAfterSessionFailure(it)
                            }
                        }
                    }
                }
            }

            is ApiResult.ApiNetworkFailed -> {
                setProgressVisible(false, _binding.clLoading.root)
                setSubscriptionState(currentEmail, true, dataStoreViewModel) {
                    dismissAfterUnknownError(it)
                }
                with(SnackbarHelper) {
                    showSnackbar(
                        _binding.snackbarContent,
                        getString(R.string.txt_api_failed_connection_timeout),
                        "error",
                        5000
                    )
                }
                Logger.log("Unknown Error")
            }

            else -> {
                Logger.log("Unknown Error")
            }
        }
    }

    /**
     * The three dismiss helpers share one body that requests a subscription check; they differ
     * only in which branch of handleLoginState passes them.
     */
    private fun dismissAfterSessionFailure(it: String) {
        viewModelSignUp.getSubscriptionCheck()
    }

    private fun dismissAfterSessionRetry(it: String) {
        viewModelSignUp.getSubscriptionCheck()
    }

    private fun dismissAfterUnknownError(it: String) {
        viewModelSignUp.getSubscriptionCheck()
    }


    /**
     * Handles the registration request itself; ApiLoading shows the progress overlay that the
     * later handlers hide.
     */
    private fun handleSignUpStateResult(state: ApiResult<*>) {
        when (state) {
            is ApiResult.ApiLoading -> {
                setProgressVisible(true, _binding.clLoading.root)
            }

            is ApiResult.ApiSuccess<*> -> {
                // The cast assumes the success value is RegisterEntities; any other type throws
                // ClassCastException.
                val response = state.value as RegisterEntities

                dataStoreViewModel.setVerifiedStatus("done-registration", "")

                trackRegistrationEvent(
                    this,
                    type,
                    "email",
                    bookmarkingId,
                    analyticsKey,
                    detailData?.articleType ?: ""
                )

                // Builds a bearer value, so token "abc" gives "Bearer abc"; setSubscriptionState
                // and doPaywallLogic later receive it as currentEmail.
                val token = response.authToken.accessToken
                currentEmail = "Bearer ${token ?: ""}"

                // purchasedAnon picks the route: create the purchase with the three values saved
                // from the DataStore flow, or go straight to the subscription check.
                if (purchasedAnon) {
                    subscriptionViewModel.createPurchase(
                        PurchaseTokenRequest(
                            subscriptionType,
                            passwordStatus,
                            generalStatus,
                            emailStatus
                        )
                    )
                } else {
                    viewModelSignUp.getSubscriptionCheck()
                }

                // Logged after the next request has started; the fields come from the
                // signupDataTracker extra, and pageDomain falls back to the default of a new
                // DataSignupTrackerParams.
                logAnalyticsEvent(
                    this,
                    "sign_up_completed",
                    DataSignupTrackerParams(
                        signUpTrigger = signupDataTracker?.signUpTrigger,
                        signUpMethod = "Email",
                        contentId = signupDataTracker?.contentId,
                        contentTitle = signupDataTracker?.contentTitle,
                        contentCategory = signupDataTracker?.contentCategory,
                        contentType = signupDataTracker?.contentType,
                        userType = signupDataTracker?.userType,
                        subscriptionStatus = signupDataTracker?.subscriptionStatus,
                        ebookIsbn = signupDataTracker?.ebookIsbn,
                        ebookTitle = signupDataTracker?.ebookTitle,
                        pageDomain = signupDataTracker?.pageDomain ?: DataSignupTrackerParams().pageDomain,
                        epaperType = signupDataTracker?.epaperType,
                        epaperPublisher = signupDataTracker?.epaperPublisher,
                        epaperEdition = signupDataTracker?.epaperEdition,
                    )
                )
            }

            is ApiResult.ApiFailed -> {
                setProgressVisible(false, _binding.clLoading.root)
                // Progress is hidden for every code; codes other than 401, 400, 409, 500 and 599
                // show nothing further.
                when (state.code) {
                    401 -> {
                        Logger.log("request unauthorized")
                    }

                    // AuthResponseHandler takes two callbacks: parsed errors go to
                    // handleRegisterError, and the other callback shows the timeout snackbar.
                    400, 409 -> {
                        AuthResponseHandler.handleAuthNetworkResult(
                            state,
                            { code, message, data ->
                                handleRegisterError(code, message, data)
                            },
                            {
                                with(SnackbarHelper) {
                                    showSnackbar(
                                        _binding.snackbarContent,
                                        getString(R.string.txt_api_failed_connection_timeout),
                                        "error",
                                        5000
                                    )
                                }
                            },
                            "SignUpByEmailActivity"
                        )
                    }

                    // 500 and 599 show the same error page with different keys; its action makes
                    // boxSignUp visible again.
                    500 -> {
                        showNetworkErrorPage(
                            state.code,
                            "request-failed",
                            _binding.fragmentErrorState
                        ) {
                            _binding.boxSignUp.show()
                        }
                    }

                    599 -> {
                        showNetworkErrorPage(
                            state.code,
                            "maintenace",
                            _binding.fragmentErrorState
                        ) {
                            _binding.boxSignUp.show()
                        }
                    }
                }
            }

            is ApiResult.ApiNetworkFailed -> {
                setProgressVisible(false, _binding.clLoading.root)
                with(SnackbarHelper) {
                    showSnackbar(
                        _binding.snackbarContent,
                        getString(R.string.txt_api_failed_connection_timeout),
                        "error",
                        5000
                    )
                }
                Logger.log("Network Failed")
            }

            else -> {
                Logger.log("Unknown error")
            }
        }
    }

    /**
     * Maps the server's validation response onto the form; codes other than 400 and 409 change
     * nothing.
     */
    private fun handleRegisterError(
        code: Int,
        message: String,
        data: AuthResult
    ) {
        with(_binding) {
            when (code) {
                400 -> {
                    // Matches the exact server message text; any other 400 message marks first
                    // name, email and password as required all at once.
                    when (message) {
                        "Nama Depan wajib diisi." -> {
                            tfFirstName.showError(getString(R.string.txt_name_important), this@SignUpByEmailActivity)
                        }
                        "Email wajib diisi." -> {
                            tfEmail.showError(getString(R.string.required_email), this@SignUpByEmailActivity)
                        }
                        "Password wajib diisi." -> {
                            tfPassword.showError(getString(R.string.txt_pass_important), this@SignUpByEmailActivity)
                        }
                        "panjang minimal Kata Sandi adalah 6 karakter." -> {
                            tfPassword.showError(getString(R.string.txt_password_lemah), this@SignUpByEmailActivity)
                        }
                        else -> {
                            tfFirstName.showError(getString(R.string.txt_name_important), this@SignUpByEmailActivity)
                            tfEmail.showError(getString(R.string.required_email), this@SignUpByEmailActivity)
                            tfPassword.showError(getString(R.string.txt_pass_important), this@SignUpByEmailActivity)
                        }
                    }
                }
                409 -> {
                    // When social providers are listed for the address, the login screen opens
                    // with that list and the full sign-up context; otherwise the email field shows
                    // the already-registered error.
                    if (data.social?.isNotEmpty() == true) {
                        // The cast requires social to be an ArrayList at runtime; any other List
                        // implementation throws ClassCastException.
                        resultLauncher.launch(
                            this@SignUpByEmailActivity.createLoginIntent(
                                listAuthProvider = data.social as ArrayList<String>,
                                type = this@SignUpByEmailActivity.type,
                                data = RouteData(
                                    intentType = this@SignUpByEmailActivity.type,
                                    detailData = detailData ?: ArticleDataModel(),
                                    ebookData = ebookData,
                                    articleAudio = articleAudio,
                                    isBookmarking = bookmarkingId,
                                    purchasedAnon = purchasedAnon,
                                    notifPaymentSuccess = paymentSuccess,
                                    email = etEmail.text.toString(),
                                    loginType = subscriptionType
                                ),
                                fromLogin = false,
                                data_pilihanku = pilihanku ?: "",
                                theme = themeValue
                            )
                        )
                    } else {
                        tfEmail.showError("Email sudah terdaftar. Silakan gunakan email lain.", this@SignUpByEmailActivity)
                    }
                }
            }
        }
    }

    /**
     * Stores the values in the private fields, then sends the request only when passwordStrength
     * is 2 or 3; with 0 or 1 it only logs, and the button stays enabled.
     */
    private fun submitRegistration(
        firstName: String,
        lastName: String,
        email: String,
        password: String
    ) {
        trackArticleAccess(
            this@SignUpByEmailActivity,
            "email",
            type,
            bookmarkingId,
            analyticsKey,
            detailData?.articleType ?: ""
        )

        currentPassword = email
        this@SignUpByEmailActivity.firstName = firstName
        this@SignUpByEmailActivity.lastName = lastName
        this@SignUpByEmailActivity.password = password
        val isLoginCanNotAccess = passwordStrength == 0 || passwordStrength == 1
        if (isLoginCanNotAccess) {
            Logger.log("tidak bisa login")
        } else {
            // Disabled so repeated taps cannot send more requests while this one runs; onResume
            // turns it back on.
            _binding.btSignUp.setEnabled(false)
            _binding.btSignUp.setClickable(false)
            // The names and the email are trimmed; the password is sent exactly as typed.
            val request = createRegisterRequest(
                this@SignUpByEmailActivity.firstName.trim(),
                email.trim(),
                this@SignUpByEmailActivity.lastName.trim(),
                this@SignUpByEmailActivity.password,
                docReferrer
            )
            // The result arrives through signUpV2Result in handleSignUpStateResult.
            viewModelSignUp.signUpV2(request)
            logAnalyticsEvent(
                this@SignUpByEmailActivity,
                "account_data_submitted",
                DataSignupTrackerParams(
                    signUpTrigger = signupDataTracker?.signUpTrigger,
                    signUpMethod = "Email",
                    contentId = signupDataTracker?.contentId,
                    contentTitle = signupDataTracker?.contentTitle,
                    contentCategory = signupDataTracker?.contentCategory,
                    contentType = signupDataTracker?.contentType,
                    userType = signupDataTracker?.userType,
                    subscriptionStatus = signupDataTracker?.subscriptionStatus,
                    ebookIsbn = signupDataTracker?.ebookIsbn,
                    ebookTitle = signupDataTracker?.ebookTitle,
                    pageDomain = signupDataTracker?.pageDomain ?: DataSignupTrackerParams().pageDomain,
                    epaperType = signupDataTracker?.epaperType,
                    epaperPublisher = signupDataTracker?.epaperPublisher,
                    epaperEdition = signupDataTracker?.epaperEdition,
                )
            )
        }
    }

    /**
     * The social fields are left empty and deviceType is fixed to "smartphone"; DeviceInfo
     * supplies the device description.
     */
    private fun createRegisterRequest(
        firstName: String,
        email: String,
        lastName: String,
        password: String,
        analytics: String?
    ): RegisterRequest {
        // toString turns a null referrer into the text "null", so docReferrer is never null.
        val analyticsId = analytics.toString()
        return RegisterRequest(
            apple = Apple("", ""),
            docReferrer = analyticsId,
            email = email,
            facebook = "",
            google = "",
            lastName = lastName,
            firstName = firstName,
            password = password,
            device = DeviceInfo.describeDevice(),
            deviceType = "smartphone"
        )
    }

    /**
     * Private copies of the last submitted first name, last name and password; they hold "-" until
     * submitRegistration first runs.
     */
    private var firstName = "-"

    private var lastName = "-"

    private var password = "-"

}
