/*
 * Builds the side navigation drawer's content: a sectioned menu list, a header with the user's
 * name and subscription status, and a theme row. onViewCreated registers observers tied to the
 * view lifecycle, fills the menu adapter, sets click handlers and adds a drawer listener that
 * onDestroyView removes. Login, premium, unlimited and member id values from the data store are
 * kept in fields. The session's subscription status redraws the header and sets loginState, which
 * header taps then read to choose between the login flow and the dashboard. Subscription check
 * results store a region in AppState, and rubric click tracking reads it back.
 */
package id.kompas.app.refactor.presentation.view.sidenav

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import androidx.lifecycle.ViewModelProvider
import id.kompas.app.R
import id.kompas.app.refactor.domain.entities.sidenav.SidenavMenuEntities
import id.kompas.app.refactor.presentation.view.BaseActivity
import id.kompas.app.refactor.presentation.view.KompasApp
import id.kompas.app.refactor.presentation.view.auth.login.LoginActivityV2
import id.kompas.app.refactor.presentation.view.home.akun.dasbor.DasborActivity
import id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.GeneralViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.NewsListViewModel
import app.subscription.SubscriptionManager
import app.subscription.model.SubscriptionCheckEntities
import app.result.ApiResult
import app.ui.binding.SideNavBinding
import app.util3.DimensionUtils
import app.util3.StringHelper
import extension.IntentExtensions
import app.paywall2.hide
import app.paywall2.setTopMargin
import app.paywall2.show
import app.clicks.setDebouncedClickListener
import app.state.AppState
import app.theme.ThemeBottomSheetFragment
import theme.ThemeResolver
import dialog.SpecialDialogFragment
import app.tracking4.AnalyticsTracker
import analytics4.SideNavClickTrackerParams
import tracker.params.DataSigninTrackerParams
import tracker.params.DataSignupTrackerParams
import sidenav.SectionAdapter
import logging.Logger
import router.LoginFlowLauncher
import kotlinx.coroutines.launch

/**
 * Hilt entry point that also implements the component holder itself, so the view model delegates
 * below are created through Hilt's factory.
 */
@AndroidEntryPoint
class SideNavFragment : Fragment(), GeneratedComponentManagerHolder {

    /**
     * Only replaced when a usable id arrives, so it keeps the last accepted value.
     */
    private var memberId = ""
    private var hasMemberId = false
    private var firstName: String? = null
    private var lastName: String? = null
    private var headerTapped = false
    /**
     * 1 while the header shows the logged-in layout and 0 otherwise. Only showUserState writes it,
     * and onHeaderClicked reads it.
     */
    private var loginState = 0
    private var premium = false
    private var loggedIn = false
    private var unlimited = false
    /**
     * The view lifecycle owner that the user-name observer was last registered with. It stops
     * observeUserName from adding a second observer for the same view.
     */
    private var userNameOwner: LifecycleOwner? = null
    private val tracker = AnalyticsTracker()
    private val dataStoreViewModel: DataStoreViewModel by viewModels()
    private val newsListViewModel: NewsListViewModel by viewModels()
    private val kompasSession: SubscriptionManager get() = KompasApp.kompasSession

    private lateinit var binding: SideNavBinding
    private val generalViewModel: GeneralViewModel by viewModels()

    /**
     * Lazy because requireContext needs an attached fragment. It is first used in setupMenu, after
     * the view exists.
     */
    private val menuAdapter: SectionAdapter by lazy {
        SectionAdapter(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SideNavBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Matches the registration in onViewCreated, so a recreated view does not stack another
        // listener on the activity.
        removeDrawerListener()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers are registered before the adapter is attached. Menu data goes through the lazy
        // adapter, which is created on first use either way.
        observeLiveData()
        setupMenu()
        setupClickListeners()
        addDrawerListener()
    }

    /**
     * Does nothing when the host is not a BaseActivity.
     */
    private fun addDrawerListener() {
        (activity as? BaseActivity)?.addDrawerListener(drawerListener)
    }

    private val drawerListener: DrawerLayout.DrawerListener = object : DrawerLayout.DrawerListener {
        override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
            // Respond when the drawer's position changes
        }

        override fun onDrawerOpened(drawerView: View) {
            // Respond when the drawer is opened
        }

        override fun onDrawerClosed(drawerView: View) {
            // Respond when the drawer is closed
        }

        override fun onDrawerStateChanged(newState: Int) {
            // Respond when the drawer motion state changes
        }
    }

    private fun removeDrawerListener() {
        (activity as? BaseActivity)?.removeDrawerListener(drawerListener)
    }

        private fun setupMenu() {
            binding.rvContent.adapter = menuAdapter
            // Turns off item animations, so changes from submitList appear without animation.
            binding.rvContent.itemAnimator = null
            menuAdapter.setListener(object : SectionAdapter.SectionClickListener {
                override fun onRubricClick(
                    data: SidenavMenuEntities.Section.Rubric,
                    section: String
                ) {
                    // Tracks the rubric title, with an empty string when it is null. Navigation
                    // only happens when the URL is non-null and the host is a BaseActivity.
                    trackRubricClick(section, data.title.orEmpty())
                    data.url?.let {
                        (activity as? BaseActivity)?.openInApp(it, activity as BaseActivity)
                    }
                }

                override fun onSubRubricClick(
                    data: SidenavMenuEntities.Section.Rubric.SubRubric,
                    section: String
                ) {
                    // Tracks the sub-rubric's url, then opens its apiUrl when present.
                    trackRubricClick(section, data.url.orEmpty())
                    data.apiUrl?.let {
                        (activity as? BaseActivity)?.openInApp(it, activity as BaseActivity)
                    }
                }
            })
        }

    private fun setupClickListeners() {
        val fragment = this
        with(binding) {
            // Debounced, so rapid repeat taps on the header or theme button do not start several
            // screens or sheets.
            clHeader.setDebouncedClickListener {
                fragment.onHeaderClicked()
            }
            btnTheme.setDebouncedClickListener {
                fragment.onThemeClicked()
            }
        }
    }

    private fun observeLiveData() {
        // Each observer below uses the view lifecycle owner, so it is removed when the view is
        // destroyed and re-added in the next onViewCreated.
        with (viewLifecycleOwner) {
            newsListViewModel.subscriptionCheckState.observe(this) { result ->
                onSubscriptionChecked(result)
            }
            dataStoreViewModel.themeMode().observe(this) { state ->
                onThemeModeChanged(state)
            }
            dataStoreViewModel.unlimitedFlow().observe(this) { isUnlimited ->
                onUnlimitedChanged(isUnlimited)
            }
            dataStoreViewModel.loggedInLive().asLiveData().observe(this) { isLoggedIn ->
                onLoggedInChanged(isLoggedIn)
            }
            dataStoreViewModel.premiumLive().asLiveData().observe(this) { isPremium ->
                onPremiumChanged(isPremium)
            }
            dataStoreViewModel.memberIdLive().observe(this) { memberIdVal ->
                onMemberIdChanged(memberIdVal)
            }

            // Each status emission also calls observeUserName. Its owner check keeps this from
            // adding duplicate name observers.
            kompasSession.observeStatus(viewLifecycleOwner) { status ->
                onSubscriptionStatusChanged(status)
            }

            viewLifecycleOwner.lifecycleScope.launch {
                // The collectors run only while the view is at least STARTED. They are cancelled
                // on stop and start again from the current flow values on the next start.
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    launch {
                        generalViewModel.sidenavMenu.collect { entity ->
                            entity?.let {
                                // Null menu entities are skipped, so the list keeps its last
                                // sections until a non-null value arrives.
                                menuAdapter.submitList(it.sections)
                            }
                        }
                    }

                    launch {
                        generalViewModel.refreshState.collect { result ->
                            val isLoading = result is ApiResult.ApiLoading
                        }
                    }
                }
            }
        }
    }

    /**
     * Only a success changes state: its membershipTitle becomes the app-wide region, and null is
     * stored as an empty string. Failures, network failures and any other result, such as a
     * loading state, are only logged.
     */
    private fun handleSubscriptionResult(result: ApiResult<SubscriptionCheckEntities>) = when(result) {
        is ApiResult.ApiSuccess -> {
            Logger.debug("onSubscriptionCheckResult: result -> ${result.value}")

            val value = result.value
            val region = value.membershipTitle
            AppState.setRegion(region ?: "")
        }
        is ApiResult.ApiFailed-> {
            Logger.debug("onSubscriptionCheckResult: result api failed")
        }
        is ApiResult.ApiNetworkFailed -> {
            Logger.debug("onSubscriptionCheckResult: result network failed")
        }
        else -> {
            Logger.debug("onSubscriptionCheckResult: unknown error")
        }
    }

    private fun onSubscriptionChecked(result: ApiResult<SubscriptionCheckEntities>) {
        handleSubscriptionResult(result)
    }

    private fun onThemeModeChanged(state: Int) {
        // Applies the resolved dark or light choice app-wide first, then updates this fragment's
        // theme label for the same state.
        AppState.applyDarkMode(ThemeResolver.isDarkMode(resources, state))
        applyThemeMode(state)
    }

    private fun onUnlimitedChanged(isUnlimited: Boolean) {
        unlimited = isUnlimited
    }

    private fun onLoggedInChanged(isLoggedIn: Boolean) {
        loggedIn = isLoggedIn
    }

    private fun onPremiumChanged(isPremium: Boolean) {
        premium = isPremium
    }

    private fun onMemberIdChanged(newMemberId: String) {
        // Values equal to "-" or to the one fixed id are ignored, so an earlier accepted id is not
        // overwritten by them.
        if (newMemberId != "-" && newMemberId != "4c7b9cf0-3a89-404f-8ff8-13aedc17ce8d") {
            hasMemberId = true
            memberId = newMemberId
        }
    }

    private fun onSubscriptionStatusChanged(status: Int) {
        // 0 shows the logged-out header. 1 shows the logged-in header with the
        // inactive-subscription text. 2 shows the logged-in header with active or unlimited text.
        // Any other value leaves the header unchanged.
        when (status) {
            0 -> {
                showSubscriptionState(false, R.string.title_deactive_subscription)
            }
            1 -> {
                showSubscriptionState(true, R.string.title_deactive_subscription)
            }
            2 -> {
                showSubscriptionActive()
            }
            else -> { /* nothing */ }
        }

        observeUserName()
    }

    private fun observeUserName() {
        // Identity check against the current view's owner: after the view is recreated the owner
        // differs, so the observer is registered again for the new view.
        if (userNameOwner === viewLifecycleOwner) return
        userNameOwner = viewLifecycleOwner
        dataStoreViewModel.userNames().observe(viewLifecycleOwner) { names ->
            bindUserName(names)
        }
    }

    private fun showSubscriptionActive() {
        // Uses the cached unlimited flag, so the text follows the latest value from unlimitedFlow
        // that arrived before this status.
        if (unlimited) {
            showSubscriptionState(true, R.string.title_unlimited_subscription)
        } else {
            showSubscriptionState(true, R.string.title_active_subscription)
        }
    }

    private fun onHeaderClicked() {
        // loginState reflects what the header shows, not the loggedIn field. A header showing
        // logged-out goes to login even if the data store says logged in.
        if (loginState != 1) {
            headerTapped = true
            if (loggedIn) {
                // When the data store reports logged in but the header does not, the shared login
                // launcher is used with the premium flag. Otherwise LoginActivityV2 is started
                // directly, carrying signup and signin tracking data marked with the "Sidenav"
                // location.
                LoginFlowLauncher.openLogin(requireActivity(), premium, "flow-main")
            } else {
                val signupData = DataSignupTrackerParams(
                    "Sidenav",
                    userType = kompasSession.getStatusDescription(),
                    subscriptionStatus = kompasSession.getStatusText()
                )
                val signinData = DataSigninTrackerParams(signInLocation = "Sidenav")
                val intent = with(IntentExtensions) {
                    Intent(context, LoginActivityV2::class.java)
                        .putExtra("type", "flow-main")
                        .putParcelableExtra("signupDataTracker", signupData)
                        .putParcelableExtra("signinDataTracker", signinData)
                }
                startActivity(intent)
            }
            // The drawer is closed on both login paths. openDashboard closes it itself.
            closeDrawer()
        } else {
            openDashboard()
        }
    }

    private fun onThemeClicked() {
        val tag = "sidenav"
        // Shown in the child fragment manager, so the sheet's lifetime is bound to this fragment.
        ThemeBottomSheetFragment.showInFragmentManager(childFragmentManager, tag)
    }

    private fun openDashboard() {
        // Unlimited users get the special dialog instead of the dashboard screen.
        if (!unlimited) {
            startActivity(Intent(context, DasborActivity::class.java))
        } else {
            SpecialDialogFragment().show(childFragmentManager, "special")
        }
        closeDrawer()
    }

    private fun closeDrawer() {
        (activity as? BaseActivity)?.closeDrawer()
    }

    private fun bindUserName(names: List<String>) {
        // Expects at least two entries, first name then last name. A shorter list throws
        // IndexOutOfBoundsException.
        firstName = names[0]
        lastName = names[1]
        binding.tvEmail.text = getString(R.string.first_last_name,
            StringHelper.blankToSpace(firstName), StringHelper.blankToSpace(lastName))
        // Initials are built from the two names, with null treated as empty.
        binding.tvAlias.text = StringHelper.initialsOfPair(firstName.orEmpty(), lastName.orEmpty())
    }

    private fun showUserState(loggedIn: Boolean, @StringRes status: Int) = with (binding) {
        if (loggedIn) {
            loginState = 1
            ivLogo.show()
            tvEmail.show()
            tvStatus.show()
            tvLogin.hide()
            tvStatus.text = getString(status)
            // The top margin is converted from dp to rounded pixels here, and inDp = false marks
            // the value as already in pixels. The logged-in layout uses the 24dp resource, the
            // logged-out layout the 4dp one.
            line1.setTopMargin(top = DimensionUtils.dpToPxRounded(requireActivity(), resources.getInteger(R.integer.set_24dp)).toFloat(), inDp = false)
        } else {
            loginState = 0
            ivLogo.hide()
            tvEmail.hide()
            tvStatus.hide()
            tvLogin.show()
            line1.setTopMargin(top = DimensionUtils.dpToPxRounded(requireActivity(), resources.getInteger(R.integer.set_4dp)).toFloat(), inDp = false)
        }
    }

    private fun showSubscriptionState(loggedIn: Boolean, @StringRes status: Int) {
        // Every status path that reaches here shows the theme row. Nothing in this class passes
        // false.
        showThemeRow(true)
        showUserState(loggedIn, status)
    }

    private fun showThemeRow(show: Boolean) = with (binding) {
        if (show) {
            tbTheme.show()
            line.show()
            tvItem.show()
        } else {
            tbTheme.hide()
            line.hide()
            tvItem.hide()
        }
    }

    private fun applyThemeMode(state: Int) {
        // States 1 and 2 share the color and background and differ only in label text. Values
        // other than 0, 1 and 2 leave the label as it was.
        when (state) {
            1 -> {
                binding.tvLabel.text = getString(R.string.title_light_mode)
                binding.tvLabel.setTextColor(ContextCompat.getColor(requireActivity(), R.color.endeavour_v5))
                binding.tbTheme.setBackgroundResource(R.drawable.bg_label_dark)
            }
            2 -> {
                binding.tvLabel.text = getString(R.string.title_dark_mode)
                binding.tvLabel.setTextColor(ContextCompat.getColor(requireActivity(), R.color.endeavour_v5))
                binding.tbTheme.setBackgroundResource(R.drawable.bg_label_dark)
            }
            0 -> {
                binding.tvLabel.text = getString(R.string.title_system_mode)
                binding.tvLabel.setTextColor(ContextCompat.getColor(requireActivity(), R.color.mine_shaft_v8))
                binding.tbTheme.setBackgroundResource(R.drawable.bg_label_system_dark)
            }
        }
    }

    private fun trackRubricClick(section: String, data: String) {
        // Skipped when the fragment is detached, since the tracker needs a context.
        context?.let {
            // The event carries the session's subscription status, the region stored by
            // handleSubscriptionResult (empty until a successful check), the section name, and the
            // clicked item's value.
            trackEvent(
                it,
                "rubric_clicked",
                SideNavClickTrackerParams.create(
                    kompasSession.subscriptionStatus,
                    AppState.getRegion(),
                    section,
                    data
                )
            )
        }
    }


    /**
     * Generic so any parameter type can be passed to the tracker unchanged.
     */
    fun <T> trackEvent(context: Context, eventName: String, data: T) {
        tracker.send(context, eventName, data)
    }
    // What @AndroidEntryPoint's generated base gives: the fragment's component and its view models from it
    private val componentManager by lazy { FragmentComponentManager(this) }

    /**
     * Created lazily on first request and then reused, so every caller gets the same component
     * manager for this fragment.
     */
    override fun componentManager(): FragmentComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)
}
