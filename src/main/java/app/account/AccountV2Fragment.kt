/*
 * Shows the account screen as a RecyclerView of menu rows and a subscription card, and turns taps
 * on those rows into launches of login, sign-up, paywall and other screens. onCreateView must get
 * the view models before setUpViewModel subscribes to them, and onViewCreated then builds the list
 * and the Google and Firebase sign-in clients. Flows from the data store fill isLoggedIn,
 * isSubscribed and guid, which the click handlers and the token refresh read later. Account
 * results go through onDetailAccountChanged into the adapter and the subscription manager. A
 * subscription result that fails with code 401 asks for a token refresh; a refresh that succeeds
 * reloads the account, and one that fails with code 410 signs the user out.
 */
package app.account

import analytics3.AnalyticsTracker as SessionTracker
import analytics3.TrackingCallbacks
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.account.menu.AccountMenuProvider
import app.account2.AccountMapper
import app.analytics7.AccountTracker
import app.analytics7.AnalyticsTracker
import app.analytics7.ScreenType
import logging.Logger
import app.paywall2.ToastUtils
import app.paywall2.hide
import app.paywall2.show
import readlater.ReadLaterFragment
import app.result.ApiResult
import app.snackbar.SnackbarOrigin
import app.state.AppState
import app.subscription.model.SubscriptionCheckEntities
import app.ui.binding.AkunBinding
import app.webview.WebViewHelper
import analytics4.UserPropertiesTrackerParams
import com.facebook.AccessToken
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.HttpMethod
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.auth.FirebaseAuth
import com.pspdfkit.PSPDFKit
import id.kompas.app.R
import id.kompas.app.refactor.data.remote.dto.auth.AuthDTO
import id.kompas.app.refactor.presentation.helper.general.external.customview.linearlayout.LinearLayoutManagerWrapper
import id.kompas.app.refactor.presentation.view.BaseActivity
import id.kompas.app.refactor.presentation.view.auth.login.LoginActivityV2
import id.kompas.app.view.ui.signup.SignUpActivityV2
import id.kompas.app.refactor.presentation.view.auth.viewmodel.SignInViewModel
import id.kompas.app.refactor.presentation.view.compose.ComposeComponentActivity
import id.kompas.app.refactor.presentation.view.home.akun.aboutapp.AboutAppActivity
import id.kompas.app.refactor.presentation.view.home.akun.aboutapp.AboutHarianKompasActivity
import id.kompas.app.refactor.presentation.view.home.akun.contactus.ContactUsActivity
import id.kompas.app.refactor.presentation.view.home.akun.dasbor.DasborActivity
import id.kompas.app.view.ui.help.HelpActivity
import id.kompas.app.refactor.presentation.view.home.akun.setting.SettingActivity
import membership.MembershipInfo
import id.kompas.app.refactor.presentation.view.home.akun.viewmodel.AccessRevokeViewModel
import id.kompas.app.refactor.presentation.view.home.akun.viewmodel.AccountViewModel
import id.kompas.app.refactor.presentation.view.paywall.PaywallLandingActivity
import id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.UserInteractionViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tracker.params.DataSigninTrackerParams
import tracker.params.DataSignupTrackerParams
import cydalix.DataCydaLixParams
import app.routing.LoginIntents.openLogin
import extension.IntentExtensions.putParcelableExtra
import ui.account.list.AccountListAdapter
import app.paywall2.ToastUtils.showLongToastInFragment
import app.account2.AccountMapper.toProfile

/**
 * Meets the AccountTracker and TrackingCallbacks contracts by handing each call to one of two
 * tracker objects held below, so no tracking logic lives in this class.
 */
class AccountV2Fragment : AccountBaseFragment(), AccountTracker, TrackingCallbacks {
    /**
     * Both clients stay null until setupGoogleSignIn runs in onViewCreated, so the ?. sign-out
     * calls in signOutAndClearData do nothing before then.
     */
    private var googleSignInClient: GoogleSignInClient? = null
    private var firebaseAuth: FirebaseAuth? = null
    private var _binding: AkunBinding? = null
    private lateinit var accessRevokeViewModel: AccessRevokeViewModel
    private lateinit var signInViewModel: SignInViewModel
    private lateinit var accountViewModel: AccountViewModel
    private lateinit var dataStoreViewModel: DataStoreViewModel
    private lateinit var userInteractionViewModel: UserInteractionViewModel
    /**
     * isLoggedIn is set from the membership flow and isSubscribed from the used-account flow in
     * setUpViewModel. Both stay false until the first emission, and the click handlers read them
     * to choose between openLogin and starting an activity directly.
     */
    private var isLoggedIn: Boolean = false
    private var isSubscribed: Boolean = false
    private lateinit var clipboardManager: ClipboardManager
    private lateinit var clipData: ClipData
    /**
     * Two separate tracker instances: analytics takes screen events and account properties, and
     * sessionHelper, the aliased analytics3 tracker, takes logout and login properties.
     */
    private val analytics = AnalyticsTracker()
    private val sessionHelper = SessionTracker()

    /**
     * Passes straight through to analytics; onCreateView uses it to record one LANDING screen view
     * each time the view is created.
     */
    fun trackScreenEvent(eventName: String, type: ScreenType) = analytics.trackScreenEvent(eventName, type)
    override fun trackLogout(context: Context?) {
        sessionHelper.trackLogout(context)
    }

    override fun shouldShowToolbar(): Boolean = true

    override fun setUserPropertiesAccount(context: Context, guid:String, model: UserPropertiesTrackerParams?, label: String?) {
        analytics.setUserPropertiesAccount(context, guid, model, label)
    }
    override fun setUserPropertiesLogin(context: Context, guid: String, model: UserPropertiesTrackerParams?, label: String?) {
        sessionHelper.setUserPropertiesLogin(context, guid, model, label)
    }
    /**
     * Throws a NullPointerException outside the span between onCreateView and onDestroyView, so
     * callbacks that can run after the view is gone read _binding instead.
     */
    val binding: AkunBinding get() = _binding!!
    /**
     * Built once per fragment instance, so the same adapter and its items outlive a view
     * recreation and are attached again by setupRecyclerView.
     */
    val adapter: AccountListAdapter by lazy { AccountListAdapter() }
    /**
     * Holds the latest value from getRefreshTokenFlow and is passed to requestRefreshToken when a
     * 401 arrives.
     */
    private var guid: String = ""

    /**
     * Runs only when the subscription manager reports neither expired nor subscribed; otherwise
     * the call does nothing at all. When it runs it signs out of Google and Firebase, asks the
     * Graph API to delete the Facebook permissions, resets the list, revokes stored data, switches
     * the sign-in state to guest and clears the PDF caches.
     */
    fun signOutAndClearData() {
        if (!subscriptionManager.isExpired() && !subscriptionManager.isSubscribed()) {
            googleSignInClient?.signOut()
            firebaseAuth?.signOut()

            val accessToken = AccessToken.getCurrentAccessToken()
            if (accessToken != null) {
                // The DELETE runs asynchronously, so the lines after this block run without
                // waiting for it, and the Facebook token is cleared only later in
                // onLogoutResponse. Without a current access token no request is sent and that
                // cleanup never runs.
                GraphRequest(accessToken, "/me/permissions/", null, HttpMethod.DELETE, {
                    onLogoutResponse(it)
                }).executeAsync()
            }
            // Called with no argument, so the adapter gets an empty SubscriptionCheckEntities and
            // the menu chosen from the current subscription state.
            renderUserData()
            accessRevokeViewModel.revokeData()
            signInViewModel.userGuest()
            PSPDFKit.clearCaches(requireContext(), false)
        }
    }

    /**
     * The response is not inspected: the Facebook token and login session are cleared whether the
     * permission delete succeeded or not.
     */
    private fun onLogoutResponse(response: GraphResponse) {
        AccessToken.setCurrentAccessToken(null)
        LoginManager.getInstance().logOut()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = AkunBinding.inflate(inflater, container, false)
        // Must come before setUpViewModel, which reads the lateinit view models; swapping the two
        // throws UninitializedPropertyAccessException.
        initViewModels()
        setUpViewModel()
        trackScreenEvent("screen_view", ScreenType.LANDING)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so the destroyed view hierarchy is not kept alive by the fragment,
        // which can outlive its view.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        userInteractionViewModel.setSnackbarOrigin(SnackbarOrigin.DETAIL)

        setupGoogleSignIn()
        setupRecyclerView()

        // Kept in a lateinit field because onDeviceIdClicked uses it on later taps; it is set here
        // before any tap listener can fire.
        clipboardManager = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

        userInteractionViewModel.pageSelection.observe(viewLifecycleOwner, Observer(::onScrollTrigger))

        with (binding) {
            // Counts title taps for this view; every seventh tap copies the device id
            var clickCount = 0
            // The prefix increment passes 1 on the first tap, so the seventh tap passes 7. The
            // counter is local to this call and starts again at zero each time the view is
            // recreated.
            tvTitle.setOnClickListener { onDeviceIdClicked(++clickCount) }
            srlContent.setOnRefreshListener(::onRefreshRequested)
            ivBack.setOnClickListener(::onAccountButtonClicked)
        }
    }

    private fun onScrollTrigger(integer: Int?) {
        // Only the value 16 scrolls the list back to the first row; null and every other value are
        // ignored.
        if (integer == 16) binding.rvAkun.smoothScrollToPosition(0)
    }

    private fun onDeviceIdClicked(clickCount: Int) {
        // With taps 7 and 14 the remainder is zero and the copy runs; taps 1 to 6 and 8 to 13 fall
        // through. The id is read from Settings.Secure.ANDROID_ID, put on the clipboard under the
        // label device_id and shown in a long toast.
        if (clickCount % 7 == 0) {
            val deviceId = Settings.Secure.getString(
                requireContext().contentResolver,
                Settings.Secure.ANDROID_ID
            )
            clipData = ClipData.newPlainText("device_id", deviceId)
            clipboardManager.setPrimaryClip(clipData)
            this.showLongToastInFragment("Device ID $deviceId berhasil di salin")
        }
    }

    private fun onRefreshRequested() {
        refreshAccount()
    }

    private fun onAccountButtonClicked(view: View) {
        navigateBack()
    }

    private fun setupGoogleSignIn() {
        // The same web client id string is passed both for the ID token and for the server auth
        // code request, and the email scope is added as well.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getString(R.string.default_web_client_id))
            .requestServerAuthCode(getString(R.string.default_web_client_id))
            .requestEmail()
            .build()
        googleSignInClient = GoogleSignIn.getClient(requireActivity(), gso)
        firebaseAuth = FirebaseAuth.getInstance()
    }

    private fun refreshAccount() {
        // A network reload happens only when the subscription manager reports neither subscribed
        // nor expired.
        if (!subscriptionManager.isSubscribed() && !subscriptionManager.isExpired()) {
            accountViewModel.getAccountInformation()
        } else {
            // In every other case no request is made, so the swipe spinner has to be stopped here;
            // _binding is used because the view may already be gone.
            _binding?.srlContent?.isRefreshing = false
        }
    }

    override fun onScreenResumed() {
        super.onScreenResumed()
        // Reloads from the local copy on each resume rather than from the network; the result
        // reaches onDetailAccountChanged through the same userInfo observer.
        accountViewModel.getAccountInformationLocal()
    }

    private fun initViewModels() {
        // These two view models are scoped to this fragment and go away with it.
        accessRevokeViewModel = ViewModelProvider(this).get(AccessRevokeViewModel::class.java)
        signInViewModel = ViewModelProvider(this).get(SignInViewModel::class.java)
        // These three are scoped to the activity, so other fragments in the same activity share
        // the same instances and their state, such as pageSelection.
        accountViewModel = ViewModelProvider(requireActivity()).get(AccountViewModel::class.java)
        dataStoreViewModel = ViewModelProvider(requireActivity()).get(DataStoreViewModel::class.java)
        userInteractionViewModel = ViewModelProvider(requireActivity()).get(UserInteractionViewModel::class.java)
    }

    private fun setupRecyclerView() {
        binding.rvAkun.layoutManager = LinearLayoutManagerWrapper(requireActivity(), RecyclerView.VERTICAL, false)
        // A null animator turns off the change and move animations when replaceItems or
        // addSubscriptionCheck refresh the rows.
        binding.rvAkun.itemAnimator = null
        binding.rvAkun.adapter = adapter
        adapter.setOnItemClickCallback(object : AccountListAdapter.AccountCallback {

            override fun onSubscribeClick() {
                // The sign-in and sign-up tracker params are built fresh on each tap, so the
                // status description and text match the subscription manager at that moment.
                val signinDataTracker = DataSigninTrackerParams(signInLocation = "Akun Saya Page")
                val signupDataTracker = DataSignupTrackerParams(
                "Akun Saya Page",
                  userType = subscriptionManager.getStatusDescription(),
                subscriptionStatus = subscriptionManager.getStatusText()
            )
                // When isLoggedIn is true both trackers go to openLogin; otherwise the login
                // screen is started directly with type akun and the same trackers as parcelable
                // extras.
                if (isLoggedIn) {
                    requireActivity().openLogin(
                        isSubscribed,
                        "akun",
                        signInDataTracker = signinDataTracker,
                        signUpDataTracker = signupDataTracker,
                    )
                } else {
                    requireContext().startActivity(
                        Intent(requireContext(), LoginActivityV2::class.java)
                            .putExtra("type", "akun")
                            .putParcelableExtra("signupDataTracker", signupDataTracker)
                            .putParcelableExtra("signinDataTracker", signinDataTracker)
                    )
                }
            }

            override fun onDetailClick() {
                val signinDataTracker = DataSigninTrackerParams(signInLocation = "Akun Saya Page")
                val signupDataTracker = DataSignupTrackerParams(
                "Akun Saya Page",
                  userType = subscriptionManager.getStatusDescription(),
                subscriptionStatus = subscriptionManager.getStatusText()
            )
                if (isLoggedIn) {
                    requireActivity().openLogin(
                        isSubscribed,
                        "akun",
                        signInDataTracker = signinDataTracker,
                        signUpDataTracker = signupDataTracker,
                    )
                } else {
                    // Differs from onSubscribeClick only in the fallback target: sign-up instead
                    // of login when isLoggedIn is false.
                    requireContext().startActivity(
                        Intent(requireContext(), SignUpActivityV2::class.java)
                            .putExtra("type", "akun")
                            .putParcelableExtra("signupDataTracker", signupDataTracker)
                            .putParcelableExtra("signinDataTracker", signinDataTracker)
                    )
                }
            }

            override fun onBenefitClick() {
                val intent = Intent(requireContext(), PaywallLandingActivity::class.java)
                val paymentDataTracker = DataCydaLixParams(
                 "Berlangganan Menu In Akun Page",
                    userType = subscriptionManager.getStatusDescription(),
                subscriptionStatus = subscriptionManager.getStatusText()
            )
                // The type extra subsFromAkun and the payment tracker travel with the intent to
                // PaywallLandingActivity.
                intent.putExtra("type", "subsFromAkun")
                    .putParcelableExtra("paymentDataTracker", paymentDataTracker)
                startActivity(intent)
            }

            override fun onAccountItemClick(route: String, title: String) {
                // location is used only by the sign-up trackers of the /read_later and /register
                // routes. For example, title Baca Nanti gives Baca Nanti Page, Dasbor gives Akun
                // Saya Page and any other title gives Pengaturan Page.
                val location =
                    when (title) {
                        "Baca Nanti" -> "Baca Nanti Page"
                        "Daftar", "Dasbor" -> "Akun Saya Page"
                        else -> "Pengaturan Page"
                    }

                // Routes are matched by exact string, and a route not listed here does nothing.
                when(route){
                    "/settings" -> requireContext().startActivity(Intent(requireContext(), SettingActivity::class.java))
                    "/about-apps" -> requireContext().startActivity(Intent(requireContext(), AboutAppActivity::class.java))
                    "/reward" -> {
                        // Turns the account menu bar flag off in the shared data store before the
                        // reward page opens in a web view.
                        dataStoreViewModel.setAccountMenuBarActive(false)
                        WebViewHelper.openInWebView(requireContext(), "https://reward.torrevo.example/", "Reward Program")
                    }
                    "/qna" -> requireContext().startActivity(Intent(requireContext(), HelpActivity::class.java))
                    "/contact-us" -> requireContext().startActivity(Intent(requireContext(), ContactUsActivity::class.java))
                    "/compose-component" -> requireContext().startActivity(Intent(requireContext(), ComposeComponentActivity::class.java))
                    "/about-harian-kompas" -> requireContext().startActivity(Intent(requireContext(), AboutHarianKompasActivity::class.java))
                    "/kelola_akun" -> requireContext().startActivity(Intent(requireContext(), DasborActivity::class.java))
                    "/paywall" -> if (isLoggedIn && !subscriptionManager.isTrial()) {
                            // The paywall row goes to openLogin only when isLoggedIn is true and
                            // the user is not on trial.
                            requireActivity().openLogin(
                                isSubscribed,
                                "subsFromAkun",
                            )
                        } else {
                            // Otherwise, for example on trial, the paywall landing screen opens
                            // with its own payment tracker.
                            val intent = Intent(requireContext(), PaywallLandingActivity::class.java)
                            val dataModel = DataCydaLixParams(
                                "Berlangganan Menu In Akun Page",
                                userType = subscriptionManager.getStatusDescription(),
                                subscriptionStatus = subscriptionManager.getStatusText(),
                            )
                            intent.putExtra("type", "subsFromAkun").putParcelableExtra("paymentDataTracker", dataModel)
                            startActivity(intent)
                        }
                    "/read_later" -> {
                        // A subscriptionStatus of 0 sends the user to login or sign-up; any other
                        // value opens the read-later list in place.
                        if (subscriptionManager.subscriptionStatus == 0) {
                            if (isLoggedIn) {
                                requireActivity().openLogin(
                                    isSubscribed,
                                    "akun",
                                )
                            } else {
                                requireContext().startActivity(
                                    Intent(requireContext(), SignUpActivityV2::class.java)
                                        .putExtra("type", "akun")
                                        .putParcelableExtra("signupDataTracker", DataSignupTrackerParams(
                                            location,
                                            userType = subscriptionManager.getStatusDescription(),
                                            subscriptionStatus = subscriptionManager.getStatusText(),
                                        ))
                                        .putParcelableExtra("signinDataTracker", DataSigninTrackerParams(signInLocation = "Akun Saya Page"))
                                )
                            }
                        } else {
                            val readLaterFragment = ReadLaterFragment()
                            // The cast requires the host activity to be a BaseActivity; any other
                            // host throws a ClassCastException here.
                            val activity = activity as BaseActivity
                            activity.addFragment(readLaterFragment, ReadLaterFragment::class.java.simpleName)
                        }
                    }
                    "/register" -> if (isLoggedIn) {
                        requireActivity().openLogin(
                            isSubscribed,
                            "akun",
                        )
                    } else {
                        requireContext().startActivity(
                            Intent(requireContext(), SignUpActivityV2::class.java)
                                .putExtra("type", "akun")
                                .putParcelableExtra("signupDataTracker", DataSignupTrackerParams(
                                    location,
                                    userType = subscriptionManager.getStatusDescription(),
                                    subscriptionStatus = subscriptionManager.getStatusText(),
                                ))
                                .putParcelableExtra("signinDataTracker", DataSigninTrackerParams(signInLocation = "Akun Saya Page"))
                        )
                    }
                }
            }
        })
    }

    fun setUpViewModel() {
        // Each collector runs in the view's lifecycle scope, so it is cancelled in onDestroyView
        // and started again with the next view; the three fields just hold the latest emitted
        // value.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            dataStoreViewModel.getMembershipFlow().collect {
                isLoggedIn = it
            }
        }

        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            dataStoreViewModel.getUsedAccountFlow().collect {
                isSubscribed = it
            }
        }

        // The logged-in LiveData only toggles the reward dot in the adapter; it does not change
        // isLoggedIn.
        dataStoreViewModel.getLoggedInLive().observe(viewLifecycleOwner) {
            onAccountMenuDotsChanged(it)
        }

        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            dataStoreViewModel.getRefreshTokenFlow().collect {
                guid = it
            }
        }

        // The isLoading observer drives both the progress bar and the swipe spinner through
        // setLoading.
        accountViewModel.isLoading.observe(viewLifecycleOwner, Observer(::onLoadingChanged))
        accountViewModel.userInfo.observe(viewLifecycleOwner, Observer(::onDetailAccountChanged))
        // Results of the subscription list request are checked only for code 401.
        accountViewModel.subscriptionListState.observe(viewLifecycleOwner, Observer(::onRefreshTokenChanged))
        signInViewModel.refreshTokenResult.observe(viewLifecycleOwner, Observer(::onRefreshTokenResult))
    }

    private fun onRefreshTokenChanged(result: ApiResult<*>) {
        Logger.log("AccountV2Fragment: observe need refresh token -> $result")
        // Any other failure code, and every success, is only logged.
        if (result is ApiResult.ApiFailed && result.code == 401) {
            // The refresh uses the refresh token last collected from the data store.
            signInViewModel.requestRefreshToken(guid)
        }
    }

    private fun onRefreshTokenResult(result: ApiResult<*>) {
        Logger.log("AccountV2Fragment: observe refresh token -> $result")
        // On success the result value must be an AuthDTO, or the cast throws. A non-null access
        // token is stored, and refreshAccount then reloads the account if the subscription state
        // allows it.
        if (result is ApiResult.ApiSuccess) {
                val authDTO = result.value as AuthDTO
                val accessToken = authDTO.data?.accessToken
            accessToken?.let { dataStoreViewModel.setAccessTokenPref(it) }
            refreshAccount()
        } else if (result is ApiResult.ApiFailed) {
            // A failure with code 410 clears the session through signOutAndClearData; other
            // failure codes are ignored.
            if (result.code == 410) signOutAndClearData()
        } else {
            Logger.log("Unknown Error")
        }
    }

    private fun onAccountMenuDotsChanged(showDot: Boolean) {
        Logger.log("AccountV2Fragment: observe accountMenuDots -> $showDot")
        adapter.setShowRewardDot(showDot)
    }

    private fun onLoadingChanged(isLoading: Boolean) {
        Logger.log("AccountV2Fragment: observe loading -> $isLoading")
        setLoading(isLoading)
    }

    private fun onDetailAccountChanged(it: Map<String, ApiResult<*>>) {
        Logger.log("AccountV2Fragment: observe detail account -> $it")
        // The map is keyed by request name; keys other than membership_status and user_name are
        // skipped, and failed entries are only logged.
        it.forEach { (key, result) ->
            when (key) {
                "membership_status" -> {
                    when (result) {
                        is ApiResult.ApiSuccess -> {
                            (result.value as? SubscriptionCheckEntities)?.let { userData ->
                                Logger.log("MembershipStatus: userData -> $userData")
                                // A success whose value is not a SubscriptionCheckEntities is
                                // skipped silently by the as? cast. Otherwise the same entity sets
                                // the user properties, redraws the list, updates the subscription
                                // manager, and becomes the reader config and page check config in
                                // AppState.
                                openUserProfile(userData)
                                renderUserData(userData)
                                subscriptionManager.updateSubscriptionData(userData)
                                subscriptionManager.updateStatus(userData.accessLevel)
                                AppState.StateFlows.readerConfig.value = userData
                                AppState.pageCheckConfig = userData
                            }
                        }
                        else -> {
                            Logger.log("accountInformation $result")
                        }
                    }
                }
                "user_name" -> {
                    when (result) {
                        is ApiResult.ApiSuccess -> {
                            // A hard cast: a successful user_name result must carry a
                            // MembershipInfo, or a ClassCastException is thrown.
                            adapter.setMembershipInfo(result.value as MembershipInfo)
                        }
                        else -> {
                            Logger.log("accountInformation $result")
                        }
                    }
                }
            }
        }
    }

    fun openUserProfile(it: SubscriptionCheckEntities) {
        // A null guid is sent as an empty string, the label is empty, and the profile params come
        // from the AccountMapper toProfile extension.
        setUserPropertiesAccount(requireActivity().applicationContext, it.guid.orEmpty(), it.toProfile(), "")
    }

    /**
     * The default empty entity lets signOutAndClearData reset the card with no data while still
     * rebuilding the menu.
     */
    private fun renderUserData(data: SubscriptionCheckEntities = SubscriptionCheckEntities()) {
        updateMenuList()
        adapter.addSubscriptionCheck(data)
    }

    fun updateMenuList() {
        // Trial is checked before premium, so a state that reports both gets the standard menu; a
        // state that is neither gets the full menu.
        val menuItem = when {
            subscriptionManager.isTrial() -> AccountMenuProvider.getStandardMenu()
            subscriptionManager.isPremium() -> AccountMenuProvider.getCompactMenu()
            else -> AccountMenuProvider.getFullMenu()
        }
        adapter.replaceItems(menuItem)
    }

    private fun setLoading(isLoading: Boolean) {
        // LiveData can deliver after the view is gone, so a missing binding ends the call here
        // instead of throwing.
        val currentBinding = _binding ?: return
        // While the swipe spinner is already showing, a new loading start does not also show the
        // progress bar, so only one indicator is visible.
        if (currentBinding.srlContent.isRefreshing && isLoading) return
        if (isLoading) {
            currentBinding.pbContent.show()
        } else {
            // When loading ends, both indicators are stopped, whichever one was started.
            currentBinding.srlContent.isRefreshing = false
            currentBinding.pbContent.hide()
        }
    }
}
