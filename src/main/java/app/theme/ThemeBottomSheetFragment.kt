/*
 * Shows a bottom sheet where the user picks a light, dark or system theme and applies it.
 * onCreateView inflates the binding and obtains the view models. onViewCreated then registers
 * observers that keep the login, auto-login and saved-theme flags and the radio selection current,
 * and wires the apply button. The button either applies the theme at once through
 * applyThemeAndDismiss, or, for subscription status 0 with a non-light choice, launches a login or
 * sign-up activity whose answer arrives in onResult. onStop applies the light theme when the sheet
 * is removed without an apply click, a result or a saved theme.
 */
package app.theme

import android.app.Activity
import analytics3.AnalyticsTracker
import analytics3.TrackingCallbacks
import analytics4.DataThemeTrackerParams
import analytics4.UserPropertiesTrackerParams
import androidx.activity.result.ActivityResult
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import app.account2.AccountMapper.toProfile
import app.result.ApiResult
import app.subscription.model.SubscriptionCheckEntities
import app.ui.binding.ThemeBottomSheetBinding
import extension.IntentExtensions
import id.kompas.app.R
import id.kompas.app.refactor.presentation.view.KompasApp
import id.kompas.app.view.ui.login.AfterPurchaseLoginActivity
import id.kompas.app.refactor.presentation.view.auth.login.AutoLoginActivity
import id.kompas.app.view.ui.signup.SignUpActivityV2
import id.kompas.app.refactor.presentation.view.home.akun.setting.theme.viewmodel.ThemeBottomSheetViewModel
import id.kompas.app.refactor.presentation.view.home.akun.viewmodel.UserViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel
import logging.Logger
import kotlinx.coroutines.launch
import tracking2.ThemeTracker
import ui.base.BaseBottomSheetFragment
import tracker.params.DataSigninTrackerParams
import tracker.params.DataSignupTrackerParams
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder

class ThemeBottomSheetFragment(
) : BaseBottomSheetFragment(), TrackingCallbacks, GeneratedComponentManagerHolder
{

    // Set in onCreateView and cleared in onDestroy; getBinding throws outside that window.
    private var binding: ThemeBottomSheetBinding? = null
    private lateinit var _viewModel: ThemeBottomSheetViewModel
    private lateinit var userViewModel: UserViewModel
    private lateinit var _viewModelDataStore: DataStoreViewModel

    // Looked up on every call rather than cached, so each check sees the manager's current
    // subscription status.
    private fun getAppSession() = KompasApp.getSubscriptionManager()

    // Read once on first access; later changes to arguments are not seen.
    private val dataLocationLazy by lazy { arguments?.getString("darkmode_data_loc") }
    fun getDataLocation(): String? = dataLocationLazy

    private var onDismissCallback: (() -> Unit)? = null

    private var isLoggedIn = false
    private var isAutoLogin = false

    // Theme code: 0 means system, 1 light and 2 dark, as written by the radio listener and
    // observeThemeChanges.
    private var selectedTheme = 0
    // Becomes 1 on an apply click; while it stays 0, onStop may apply a fallback, and
    // applyThemeAndDismiss skips tracking.
    private var applyRequested = 0
    // True only after onResult receives result code 14320; it blocks the onStop fallback.
    private var hasResult = false
    // Mirrors getBottomThemeLive, so an earlier saved choice also blocks the onStop fallback.
    private var themeSaved = false
    private var themeLabel = ""
    private var bearerToken = ""
    private var guid = ""
    // Theme name sent with the user properties; for the system option it is resolved from the
    // current night mode.
    private var theme = "light"
    private var userModel = UserPropertiesTrackerParams()

    private val tracker = AnalyticsTracker()
    private val themeHelper = ThemeTracker()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ThemeBottomSheetBinding.inflate(
            inflater,
            container,
            false
        )
        // These two view models are scoped to this fragment, while UserViewModel below is shared
        // through the activity.
        _viewModel = ViewModelProvider(this).get(ThemeBottomSheetViewModel::class.java)
        _viewModelDataStore = ViewModelProvider(this)[DataStoreViewModel::class.java]

        userViewModel = ViewModelProvider(requireActivity()).get(UserViewModel::class.java)

        return getBinding().root
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    // The callback runs before the base dismissal and is then cleared, so a later onDismiss on
    // this instance does not run it again.
    override fun onDismiss(dialog: DialogInterface) {
        onDismissCallback?.invoke()
        super.onDismiss(dialog)
        onDismissCallback = null
    }

    override fun onStop() {
        super.onStop()
        // isRemoving limits this to the sheet actually being removed, not merely stopped; after an
        // apply click applyRequested is 1 and nothing happens here.
        if (applyRequested == 0 && isRemoving) {
            applyRequested = 0
            if(!hasResult && !themeSaved){
                try {
                    // Falls back to code 1 (light); any exception is logged instead of being
                    // rethrown out of onStop.
                    applyThemeAndDismiss(1)
                } catch (e: Exception) {
                    Logger.log("error $e")
                }
            }
            _viewModelDataStore.setBottomTheme(true)
        }
    }

    fun getBinding(): ThemeBottomSheetBinding {
        return binding!!
    }

    // Menetapkan view yang berada di theme bottom sheet
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeThemeChanges()
        setupUserData()

        val binding = getBinding()

        // Keeps themeSaved current for the check in onStop.
        _viewModelDataStore.getBottomThemeLive().observe(viewLifecycleOwner) { isThemed ->
            themeSaved = isThemed
        }

        val userState = _viewModelDataStore.getMembershipFlow()
        val userStateLiveData = userState.asLiveData()
        userStateLiveData.observe(viewLifecycleOwner) {
            isLoggedIn = it
        }

        val autoLoginState = _viewModelDataStore.getUsedAccountFlow()
        val autoLoginStateLiveData = autoLoginState.asLiveData()
        autoLoginStateLiveData.observe(viewLifecycleOwner) {
            isAutoLogin = it
        }

        binding.rgTheme.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_light -> {
                    selectedTheme = 1
                    theme = "light"
                    themeLabel = "light"
                }
                R.id.rb_dark -> {
                    selectedTheme = 2
                    theme = "dark"
                    themeLabel = "dark"
                }
                R.id.rb_system -> {
                    selectedTheme = 0
                    themeLabel = "by system"
                    // Masking keeps only the night bits of uiMode; an undefined night mode leaves
                    // the previous theme string unchanged.
                    val currentNightMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
                    theme = when (currentNightMode) {
                        Configuration.UI_MODE_NIGHT_NO -> "light"
                        Configuration.UI_MODE_NIGHT_YES -> "dark"
                        else -> theme
                    }
                }
            }
        }

        binding.btnApply.setOnClickListener {
            applyRequested = 1
            // Example: status 0 and selectedTheme 2, logged in but not auto-login, opens
            // AfterPurchaseLoginActivity; choosing light (1) always applies directly.
            if (getAppSession().subscriptionStatus == 0 && selectedTheme != 1) {
                val intent = Intent(context, if (isLoggedIn) {
                    when (isAutoLogin) {
                        true -> AutoLoginActivity::class.java
                        false -> AfterPurchaseLoginActivity::class.java
                    }
                } else SignUpActivityV2::class.java)
                intent.putExtra("type", "flow_theme")
                // onResult reads the same "theme_value" key from the returned data.
                intent.putExtra("theme_value", selectedTheme)
                with(IntentExtensions) { intent.putParcelableExtra("signupDataTracker", DataSignupTrackerParams(signUpTrigger = "Dark Mode", userType = getAppSession().getStatusDescription(), subscriptionStatus = getAppSession().getStatusText())) }
                with(IntentExtensions) { intent.putParcelableExtra("signinDataTracker", DataSigninTrackerParams(signInLocation = "Dark Mode")) }
                resultLauncher().launch(intent)
            } else {
                applyThemeAndDismiss(selectedTheme)
            }
        }
    }

    fun observeThemeChanges() {
        _viewModelDataStore.getMembershipStatusLive().observe(viewLifecycleOwner) { theme ->
            selectedTheme = theme ?: 1
            when (selectedTheme) {
                1 -> getBinding().rgTheme.check(R.id.rb_light)
                0 -> getBinding().rgTheme.check(R.id.rb_system)
                2 -> getBinding().rgTheme.check(R.id.rb_dark)
            }
        }
    }

    // The parameter shadows the selectedTheme field, while theme and themeLabel still come from
    // the fields set by the radio listener.
    fun applyThemeAndDismiss(selectedTheme: Int) {
        _viewModelDataStore.setTheme(selectedTheme)
        val extras = Bundle()
        extras.putBoolean("isOpen", true)
        // Sends the resolved theme name along with the guid and profile that setupUserData fills
        // in; before they arrive, the empty and default values are sent.
        setUserPropertiesLogin(requireContext(), guid, userModel, theme)

        val location = getDataLocation()
        applyThemeToApp(selectedTheme, location ?: "", requireActivity())

        // Only an explicit apply click is tracked and marks the bottom theme as set; the onStop
        // fallback sets that flag itself afterwards.
        if (applyRequested == 1){
            trackEvent(requireContext(), DataThemeTrackerParams(
                themeModeLocation = getScreenName(getDataLocation() ?: ""),
                themeModeType = themeLabel,
                userType = getAppSession().getStatusDescription()
            ))

            observeThemeChanges()
            _viewModelDataStore.setBottomTheme(true)
        }
        dismiss()
    }

    // Example: "sidenav" gives "Side Nav"; null, "" or the default "darkmode_data_loc" from show
    // all give "Settings".
    fun getScreenName(location: String?) : String {
        return when (location) {
            "firstopen" -> "First Install"
            "sidenav" -> "Side Nav"
            else -> "Settings"
        }
    }

    fun applyThemeToApp(selectedTheme: Int, loc: String, context: Context) {
        themeHelper.trackDarkModeClick(selectedTheme,loc,context)
    }

    fun trackEvent(context: Context, data: DataThemeTrackerParams){
        themeHelper.trackThemeApplied(context, data)
    }

    override fun trackLogout(context: Context?) {
        tracker.trackLogout(context)
    }

    override fun setUserPropertiesLogin(
        context: Context,
        guid: String,
        user: UserPropertiesTrackerParams?,
        theme: String?
    ) {
        tracker.setUserPropertiesLogin(context, guid, user, theme)
    }

    override fun onResult(result: ActivityResult) {
        // Any other result code only dismisses, leaving the stored theme as it was.
        if (result.resultCode == 14320) {
            hasResult = true
            // Missing data or extras, or a missing key, all yield 1 (light).
            this.selectedTheme = result.data?.extras?.getInt("theme_value", 1) ?: 1

            _viewModelDataStore.setTheme(selectedTheme)
            _viewModelDataStore.setBottomTheme(true)
            trackEvent(requireContext(), DataThemeTrackerParams(
                themeModeLocation = getScreenName(getDataLocation() ?: ""),
                themeModeType = themeLabel,
                userType = getAppSession().getStatusDescription()
            ))
        }
        dismiss()
    }

    fun setupUserData() {

        // Collects for as long as the view lives; each emission rebuilds the token and guid from
        // the first two entries and starts a new subscription check, so the list must hold at
        // least two entries.
        viewLifecycleOwner.lifecycleScope.launch {
            _viewModelDataStore.getSuggestedBooksFlow().collect { value: List<String> ->
                bearerToken = "Bearer ${value[0]}"
                guid = value[1]
                _viewModel.getSubscriptionCheck()
            }

        }

        // Observed with the fragment itself as owner, so this observer lasts until the fragment is
        // destroyed rather than until its view is.
        _viewModel.getSubscriptionState().observe(this) { state ->
            when (state) {
                is ApiResult.ApiSuccess -> {
                    // A successful check becomes the profile that applyThemeAndDismiss passes to
                    // setUserPropertiesLogin.
                    val user = (state.value as SubscriptionCheckEntities).toProfile()
                    userModel = user
                }
                is ApiResult.ApiFailed -> {
                    Logger.log("Result Api Failed")
                }
                is ApiResult.ApiNetworkFailed -> {
                    Logger.log("Result Network Failed")
                }
                else -> {
                    Logger.log("Result Not Found")
                }
            }
        }
    }

    companion object {
        fun show(
            activity: Activity?,
            from: String = "darkmode_data_loc",
            onDismiss: () -> Unit = {}
        ) {
            // Any other activity, including null, shows nothing and never invokes onDismiss.
            if (activity is FragmentActivity) {
                showInFragmentManager(
                    activity.supportFragmentManager,
                    from,
                    onDismiss = onDismiss
                )
            }
        }

        fun showInFragmentManager(
            fragmentManager: FragmentManager,
            from: String = "darkmode_data_loc",
            onDismiss: () -> Unit = {}
        ) {
            // Showing after the state is saved would commit a transaction that FragmentManager
            // rejects, so the sheet is simply not shown.
            if (!fragmentManager.isStateSaved) {
                val bundle = Bundle().apply {
                    putString("darkmode_data_loc", from)
                }
                val fragment =
                    ThemeBottomSheetFragment()

                fragment.arguments = bundle
                // Kept in a field rather than in the arguments bundle, so a recreated instance has
                // no callback.
                fragment.onDismissCallback = onDismiss
                fragment.show(fragmentManager, "theme-bottom-sheet")
            }
        }
    }

    // What Hilt's generated fragment base gives: the fragment's component and its view models from it
    private val componentManager by lazy { FragmentComponentManager(this) }

    override fun componentManager(): FragmentComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    // Wraps the base factory with Hilt's, so the ViewModelProvider(this) calls in onCreateView
    // create view models through Hilt.
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)
}
