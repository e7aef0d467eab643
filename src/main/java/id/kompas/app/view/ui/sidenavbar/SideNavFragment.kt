/*
 * Shows the side navigation drawer: an account header, a theme selector row and a menu list filled
 * from SideNavMenuProvider. DataStoreViewModel feeds it through LiveData and flows, which set the
 * fields for subscription, membership, special-user and token state. Each subscription status
 * update calls rebuildMenu, which resets the header, sets loginState and refills the adapter.
 * Tapping the header then reads loginState to choose between the dashboard, the subscription
 * screen and the login flow. The binding is created in onCreateView, and the view models must be
 * obtained there before onViewCreated observes them.
 */
package id.kompas.app.view.ui.sidenavbar

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import app.ui.binding.FragmentSideNavBinding

import special.SpecialUserFragment

import theme.ThemeBottomSheet

import id.kompas.app.view.BaseActivity
import id.kompas.app.view.ui.dasbor.DasborActivity
import id.kompas.app.view.ui.login.LoginActivityV2
import id.kompas.app.viewmodel.account.UserViewModel
import id.kompas.app.viewmodel.datastore.DataStoreViewModel

import subscription.SubscriptionNavigator

import ui.BaseFragment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import extras.IntentExtras
import tracker.SignInDataTracker
import tracker.SignUpDataTracker
import util.DimensionUtil
import util.TextFormatter
import app.paywall2.hide
import app.paywall2.setMargins
import app.paywall2.show
import logging.Logger
import listener.setOnViewClickListener
import adapter.SideNavAdapter
import menu.SideNavMenuProvider
import model.SideNavMenuItem

class SideNavFragment : BaseFragment() {

    /**
     * Scoped to this fragment, while UserViewModel is taken from the hosting activity and shared
     * with it.
     */
    private lateinit var _viewModelDataStore: DataStoreViewModel

    private var firstName: String? = null
    private var lastName: String? = null
    /**
     * Set in onCreateView; it stays null until then.
     */
    var sideNavBinding: FragmentSideNavBinding? = null

    /**
     * Non-null shortcut: any access before onCreateView assigns sideNavBinding throws a
     * NullPointerException.
     */
    private val binding: FragmentSideNavBinding
        get() = sideNavBinding!!

    private lateinit var _adapterSideNav: SideNavAdapter
    private lateinit var userViewModel: UserViewModel

    /**
     * Set to 1 by updateLoginState(true, …) and to 0 by updateLoginState(false, …); the header
     * click handler reads it to choose its route.
     */
    private var loginState = 0

    private var hasAccessToken: Boolean = false
    private var clickedLogin: Boolean = false
    /**
     * Overwritten by the fetchUpdates and fetchMembership flows and by specialLive; click handlers
     * read whatever value arrived last.
     */
    private var subscribed:Boolean = false
    private var premium:Boolean = false
    private var specialUser:Boolean = false
    private var isDarkMode = false
    private var userId: String = ""
    private var accessToken: String = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        sideNavBinding = FragmentSideNavBinding.inflate(inflater, container, false)
        // Must run before onViewCreated, because observeViewModels uses the lateinit view models
        // without checking them.
        initViewModels()
        return binding.root
    }

    private fun initViewModels() {

        userViewModel = ViewModelProvider(requireActivity())[UserViewModel::class.java]
        _viewModelDataStore = ViewModelProvider(this)[DataStoreViewModel::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // LiveData only delivers once the view lifecycle is started, so setupAdapter below runs
        // before any rebuildMenu call touches _adapterSideNav.
        observeViewModels()
        setupAdapter()

        binding.layoutAccount.setOnClickListener {
            // A logged-in header (loginState 1) goes home. Otherwise the click is recorded in
            // clickedLogin and the user goes to the subscription screen when subscribed is true,
            // or to login when it is false. In both of those cases the drawer is closed here;
            // onHomeClicked closes it itself.
            if (loginState == 1){
                onHomeClicked()
            } else {
                clickedLogin = true
                if (subscribed){
                    SubscriptionNavigator.openSubscription(requireActivity(), premium, "flow-main")
                } else {
                    // The inner putExtraData attaches the sign-up tracker and the outer one
                    // attaches the sign-in tracker, so the login intent carries both plus the
                    // "type" extra.
                    startActivity(
                        IntentExtras.putExtraData(
                            IntentExtras.putExtraData(
                                Intent(context, LoginActivityV2::class.java).putExtra(
                                    "type",
                                    "flow-main"
                                ), "signupDataTracker", SignUpDataTracker(cat = "Sidenav", bToGP = "G", bInfluencer = "IA")
                            ), "signinDataTracker", SignInDataTracker(bAuthMethod = "Sidenav")
                        )
                    )
                }
                (activity as BaseActivity).closeSideNav()
            }
        }

        binding.btnTheme.setOnViewClickListener {

            val bundle = Bundle()

            ThemeBottomSheet().apply {
                show(this@SideNavFragment.childFragmentManager, "themebotttomsheet")
                arguments = bundle
            }
            // Marks the side nav as the place the theme sheet was opened from.
            bundle.putString("darkmode_data_loc", "sidenav")
        }

    }

    /**
     * Non-special users open DasborActivity, while special users get the SpecialUserFragment
     * dialog in its place.
     */
    private fun onHomeClicked() {

        if (!specialUser) {
            startActivity(Intent(context, DasborActivity::class.java))
        } else {
            SpecialUserFragment().show(childFragmentManager, "special")
        }
        (activity as BaseActivity).closeSideNav()
    }

    private fun observeViewModels() {
        _viewModelDataStore.pageLive.observe(viewLifecycleOwner, { onThemeChanged(it) })
        _viewModelDataStore.specialLive.observe(viewLifecycleOwner, { specialUser = it })
        // Collected off the main thread inside the view lifecycle scope, so collection stops when
        // the view is destroyed; the results only land in plain fields.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            _viewModelDataStore.fetchUpdates().collect { subscribed = it }
        }
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            _viewModelDataStore.fetchMembership().collect { premium = it }
        }
        // The values "-" and the guest placeholder are ignored. Once a real token is seen,
        // hasAccessToken stays true, because this observer never resets it.
        _viewModelDataStore.dataStoreAccessLive.observe(viewLifecycleOwner, { token ->
            if (token != "-" && token != "GUEST_ACCESS_TOKEN_PLACEHOLDER") {
                hasAccessToken = true
                accessToken = token
            }
        })

        // Status 0 builds the logged-out header and status 1 the logged-in header with the
        // inactive-subscription text; 2 defers to onSubscriptionTap. Any other value only
        // refreshes the name.
        _viewModelDataStore.subscriptionStatusLive.observe(viewLifecycleOwner,{ status ->

            with(binding) {
                when (status) {
                    // not logged in: show login
                    0 -> rebuildMenu(false, id.kompas.app.R.string.title_deactive_subscription)
                    // logged in without an active subscription
                    1 ->  rebuildMenu(true, id.kompas.app.R.string.title_deactive_subscription)
                    // logged in with an active subscription
                    2 -> onSubscriptionTap()
                }
                observeUserName()
            }
        })
    }

    /**
     * Uses whichever specialUser value specialLive last delivered: true shows the
     * unlimited-subscription text and false the active one.
     */
    private fun onSubscriptionTap() {
        if(specialUser) rebuildMenu(true, id.kompas.app.R.string.title_unlimited_subscription)
         else rebuildMenu(true, id.kompas.app.R.string.title_active_subscription)
    }

    /**
     * Appends in a fixed order: primary, secondary, tertiary, then footer. It never clears the
     * adapter, so callers clear it first, as rebuildMenu does.
     */
    private fun refreshAdapterItems() = SideNavMenuProvider.let {
        _adapterSideNav.addItems(it.primaryItems(requireContext()))
        _adapterSideNav.addItems(it.secondaryItems(requireContext()))
        _adapterSideNav.addItems(it.tertiaryItems(requireContext()))
        _adapterSideNav.addItems(it.footerItems(requireContext()))
    }

    /**
     * Maps the stored theme value: 0 follows the system, MODE_NIGHT_NO applies light and
     * MODE_NIGHT_YES applies dark, each also updating the label text, colour and background. Any
     * other value changes nothing.
     */
    private fun onThemeChanged(theme: Int) {

        with(binding) {
            when (theme) {
                // MODE SYSTEM MODE
                0 -> {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                    binding.tvThemeMode.text = getString(id.kompas.app.R.string.title_system_mode)
                    binding.tvThemeMode.setTextColor(ContextCompat.getColor(requireActivity(), id.kompas.app.R.color.mine_shaft_v8))
                    binding.tbTheme.setBackgroundResource(id.kompas.app.R.drawable.bg_label_system_dark)
                }
                // MODE LIGHT
                AppCompatDelegate.MODE_NIGHT_NO -> {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                    binding.tvThemeMode.text = getString(id.kompas.app.R.string.title_light_mode)
                    binding.tvThemeMode.setTextColor(ContextCompat.getColor(requireActivity(), id.kompas.app.R.color.endeavour_v5))
                    binding.tbTheme.setBackgroundResource(id.kompas.app.R.drawable.bg_label_dark)
                }
                // MODE DARK
                AppCompatDelegate.MODE_NIGHT_YES -> {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                    binding.tvThemeMode.text = getString(id.kompas.app.R.string.title_dark_mode)
                    binding.tvThemeMode.setTextColor(ContextCompat.getColor(requireActivity(), id.kompas.app.R.color.endeavour_v5))
                    binding.tbTheme.setBackgroundResource(id.kompas.app.R.drawable.bg_label_dark)
                }
            }
        }
        Logger.log("cek theme state $isDarkMode")
    }

    private fun setupAdapter() {

        _adapterSideNav = SideNavAdapter()
        binding.rvSideNav.setAdapter(_adapterSideNav)

        // Codes 1 to 4 route to the primary, secondary, tertiary and footer handlers in that
        // order; any other code is ignored.
        _adapterSideNav.setOnItemClickListener(object : SideNavAdapter.OnItemClickListener {
            override fun onItemClick(code: Int, menu: SideNavMenuItem) {
                when (code) {
                    1 -> onMenuItemA(menu)
                    2 -> onMenuItemB(menu)
                    3 -> onMenuItemC(menu)
                    4 -> onMenuItemD(menu)
                }
            }
        })
    }

    /**
     * Shows or hides the three theme-row views together, so they never get out of step.
     */
    private fun setThemeRowVisible(visible: Boolean) = with(binding) {
        when (visible) {
            true -> {
                tbTheme.show()
                line.show()
                tvItem.show()
            }
            false -> {
                tbTheme.hide()
                line.hide()
                tvItem.hide()
            }
        }
    }

    /**
     * With true, the logged-in header shows the status text from textRes and line1 gets the 24dp
     * integer resource as its top margin. With false, the login prompt shows, line1 gets 4dp and
     * textRes is not used.
     */
    private fun updateLoginState(visible: Boolean, textRes: Int) {

        with(binding) {
            when (visible) {
                true -> {
                    loginState = 1
                    ivLogo.show()
                    tvEmail.show()
                    tvStatus.show()
                    tvLogin.hide()
                    tvStatus.text = getString(textRes)
                    line1.setMargins(
                        top = DimensionUtil.dpToPx(
                            requireActivity(), resources.getInteger(id.kompas.app.R.integer.set_24dp)
                        )
                    )
                }
                false -> {
                    loginState = 0
                    ivLogo.hide()
                    tvEmail.hide()
                    tvStatus.hide()
                    tvLogin.show()
                    line1.setMargins(
                        top = DimensionUtil.dpToPx(
                            requireActivity(), resources.getInteger(id.kompas.app.R.integer.set_4dp)
                        )
                    )
                }
            }
        }
    }

    /**
     * Order matters: the adapter is cleared before refreshAdapterItems appends again, so a
     * repeated status update does not duplicate entries. The theme row is always re-shown.
     */
    private fun rebuildMenu(visible: Boolean, subscribeMessageId : Int) {
        _adapterSideNav.clearItems()
        setThemeRowVisible(true)
        updateLoginState(visible, subscribeMessageId)
        refreshAdapterItems()
    }

    /**
     * Expects the list to hold the first name at index 0 and the last name at index 1; a shorter
     * list throws. Null names become "" before initials are computed.
     */
    private fun observeUserName() {
        _viewModelDataStore.userNameLive.observe(viewLifecycleOwner, {
            firstName = it[0]
            lastName = it[1]
            with(binding) {
                binding.tvEmail.text = getString(
                    id.kompas.app.R.string.first_last_name,
                    TextFormatter.formatName(firstName),
                    TextFormatter.formatName(lastName)
                )
                binding.tvInitial.text = TextFormatter.initials(firstName ?: "", lastName ?: "")
            }
        })
    }

    /**
     * This handler and the three below cast the host to BaseActivity, so hosting the fragment in
     * any other activity throws a ClassCastException on the first menu tap.
     */
    private fun onMenuItemA(model: SideNavMenuItem) {
        (activity as BaseActivity).openPrimaryMenuItem(model, requireActivity())
    }

    private fun onMenuItemB(model: SideNavMenuItem) {
        (activity as BaseActivity).openSecondaryMenuItem(model, requireActivity())
    }

    private fun onMenuItemC(model: SideNavMenuItem) {
        (activity as BaseActivity).openTertiaryMenuItem(model, requireActivity())
    }

    private fun onMenuItemD(model: SideNavMenuItem) {
        (activity as BaseActivity).openFooterMenuItem(model, requireActivity())
    }

}
