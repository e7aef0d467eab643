/*
 * Hosts the main screen: a five-page ViewPager2 that changes page only from code, a Compose bottom
 * bar, and a Play Billing flow that keeps the stored subscription status current. Bottom-bar taps,
 * reselects and requests from UserInteractionViewModel all go through selectMenuItem, which maps a
 * menu id to a page through HomeViewModel and moves the pager. The pager callback then notifies
 * the listener, locks or unlocks the drawer and may clear the activity back stack. While the first
 * page shows and the target menu id is not 10, a confirmation dialog can stop the move if the
 * audio player is visible; its accept button closes audio and retries the stored menu id. Billing
 * updates go to PaywallViewModel, and PurchaseViewModel's states are written to DataStoreViewModel
 * or become purchase or payment-intent calls.
 */
package id.kompas.app.refactor.presentation.view.home

import analytics.event.EbookDataModel
import android.app.Dialog
import base.ResumableFragment
import ui.base.BaseResultFragment
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.model2.ArticleDataModel
import app.payment.PaymentHandler
import app.payment.PaymentManager
import app.epaper.EPaperFragment
import app.state.AppState
import app.state.runWithContext
import app.storage.entity.ArticleAudio
import app.subscription.SubscriptionManager
import app.ui.binding.DialogConfirmAudioBinding
import app.ui.binding.FragmentHomeBinding
import app.ui3.getDimenResDp
import app.ui3.setScreen
import app.update.AppUpdateManagerFactory
import app.util.collectOn
import app.util.findAudioFragmentFromFragment
import app.util.findBaseActivityFromFragment
import app.util3.StringHelper
import aiko.AikoFragment
import base.ActivityResultFragment
import com.android.billingclient.api.PurchasesUpdatedListener
import book.details.BookFragment
import app.ui.BottomBar
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import dagger.hilt.android.AndroidEntryPoint
import id.kompas.app.R
import id.kompas.app.refactor.data.remote.request.account.subscription.PurchaseTokenRequest
import id.kompas.app.refactor.presentation.view.KompasApp
import id.kompas.app.refactor.presentation.view.home.viewmodel.HomeViewModel
import id.kompas.app.refactor.presentation.view.home.viewmodel.PurchaseViewModel
import id.kompas.app.refactor.presentation.view.home.viewmodel.SubscriptionState
import id.kompas.app.refactor.presentation.view.paywall.viewmodel.PaywallViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.GeneralViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.UserInteractionViewModel
import kid.KidFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger
import news.tabs.SimpleFragmentAdapter
import org.greenrobot.eventbus.EventBus
import cydalix.DataCydaLixParams
import paywall.PaywallMapper
import tts.landing.TtsLandingFragment

@AndroidEntryPoint
class HomeFragment : ActivityResultFragment(), PaymentHandler, ResumableFragment {
    /**
     * Receives every billing and payment call this fragment makes as a PaymentHandler, so those
     * overrides only forward to it.
     */
    private val billingDelegate = PaymentManager()
    private lateinit var binding: FragmentHomeBinding
    private val pagerAdapter by lazy { buildPagerAdapter() }
    private val userInteractionViewModel by activityViewModels<UserInteractionViewModel>()
    private val generalViewModel by activityViewModels<GeneralViewModel>()
    private val dataStoreViewModel by viewModels<DataStoreViewModel>()
    private val paywallViewModel by viewModels<PaywallViewModel>()
    private val purchaseViewModel by viewModels<PurchaseViewModel>()
    private val homeViewModel by viewModels<HomeViewModel>()
    private lateinit var audioDialog: Dialog
    /**
     * These start as "-" but become "" once handleTextList runs on a list too short to fill them.
     */
    private var cachedRegion = "-"
    private var cachedUserId = "-"
    private var cachedMembership = "-"
    private var cachedSource = "-"
    private var cachedPlan = "-"
    private var firstItemText = ""
    /**
     * Stays 1 until getDefaultTheme emits; the value is passed to syncBilling as loginType.
     */
    private var selectedMode = 1

    /**
     * Read again on every access, so each purchase sync sees the current subscription status.
     */
    private val appConfig: SubscriptionManager
        get() = KompasApp.subscriptionManager

    /**
     * Null until a host calls setPageChangeListener; page changes are then simply not reported.
     */
    private var pageChangeListener: PageChangeListener? = null

    /**
     * -1 means no page has been selected yet; onPageSelected uses that to tell the first page from
     * a real change.
     */
    private var lastMenuId: Int = -1
    /**
     * Kept as a field so the same listener instance is handed to the billing client when it is
     * built.
     */
    private val billingListener =
        PurchasesUpdatedListener { billingResult, list ->
            handleBillingUpdate(billingResult, list)
        }
    /**
     * Built on first use with requireActivity(), so the first access must come while the fragment
     * is attached.
     */
    private val billingClient by lazy { createBillingClient() }

    /**
     * While true, shouldShowAudioDialog never shows the dialog, so a navigation that comes right
     * after closing audio goes straight through.
     */
    private var audioClosed = false
    /**
     * The last menu id asked for, kept so the dialog's accept button can retry that same
     * navigation.
     */
    private var pendingMenuId: Int = -1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // A dialog still showing after its view is gone would leak its window; the isInitialized
        // check covers a view destroyed before showAudioDialog ran.
        if (::audioDialog.isInitialized) audioDialog.dismiss()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Any exception from ending the connection is swallowed so teardown always finishes.
        runCatching { billingClient.endConnection() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The dialog must exist before the pager is set up, because the pager's first page
        // callback reaches shouldShowAudioDialog, which calls audioDialog.show().
        showAudioDialog()
        setupViewPager()
        setupBottomMenu()
        observeViewModel()
    }

    private fun observeViewModel() {
        // Each theme value also becomes the loginType of the next purchase sync.
        dataStoreViewModel.getDefaultThemeLive().observe(viewLifecycleOwner) {
            handleModeChanged(it)
        }
        // Requests from other screens are collected on the main thread because selectMenuItem
        // touches the pager and can show a dialog.
        userInteractionViewModel.goToRequests.collectOn(
            owner = viewLifecycleOwner,
            dispatcher = Dispatchers.Main
        ) {
            selectMenuItem(it)
        }
        // Only the first string of this list is used.
        dataStoreViewModel.getSuggestedBooksFlow().asLiveData().observe(viewLifecycleOwner) {
            handleFirstItem(it)
        }
        // Positions 0, 2, 3, 4 and 5 of this list are read and position 1 is skipped.
        dataStoreViewModel.getRecommendedBooksFlow().asLiveData().observe(viewLifecycleOwner) {
            handleTextList(it)
        }
        purchaseViewModel.uiState.observe(viewLifecycleOwner) {
            handleBillingState(it)
        }
    }

    private fun handleBillingUpdate(billingResult: BillingResult, list: List<Purchase>?) {
        // A successful result hands the purchases to the paywall; a failure shows its message as
        // an error snackbar.
        handleBillingResult(
            billingResult = billingResult,
            success = { purchaseWithResult(billingResult, list) },
            error = { showMessage(it, true) }
        )
    }

    private fun handleModeChanged(integer: Int) {
        selectedMode = integer
        AppState.displayMode = integer
    }

    private fun handleFirstItem(list: List<String>) {
        // An empty list gives "", otherwise the first entry is run through
        // StringHelper.bearerToken.
        firstItemText = list.firstOrNull()?.let { StringHelper.bearerToken(it) }.orEmpty()
    }

    private fun handleTextList(list: List<String>) {
        // A missing position gives "", so a two-item list keeps the user id, clears region and the
        // three fields after it.
        cachedUserId = list.getOrNull(0) ?: ""
        cachedRegion = list.getOrNull(2) ?: ""
        cachedMembership = list.getOrNull(3) ?: ""
        cachedSource = list.getOrNull(4) ?: ""
        cachedPlan = list.getOrNull(5) ?: ""
    }

    private fun handleBillingState(state: SubscriptionState) {
        when (state) {
            is SubscriptionState.Subscribed -> {
                Logger.log("HomeBillingState::Subscribed: $state")
                // A null isAutoLogin counts as false and a null email is stored as "".
                val item = state.data
                AppState.setReferrer(item.email)
                dataStoreViewModel.setIsUsedAccount(item.isAutoLogin == true)
                dataStoreViewModel.setSubscribedEmail(item.email ?: "")
                dataStoreViewModel.setSubscribeValue(true)
                dataStoreViewModel.setSubsPref(
                    productId = state.sku,
                    purchaseToken = state.purchaseToken,
                    packageName = state.packageName,
                    purchaseDate = state.purchaseTime,
                    purchaseValue = cachedSource,
                    purchaseId = state.purchaseId
                )
            }

            SubscriptionState.NotSubscribed -> {
                Logger.log("HomeBillingState::NotSubscribed")
                // Clears the stored transaction id and both flags so nothing from a previous
                // subscription remains.
                dataStoreViewModel.removeTransactionId()
                dataStoreViewModel.setSubscribeValue(false)
                dataStoreViewModel.setIsUsedAccount(false)
            }

            is SubscriptionState.NeedCreatePurchase -> {
                Logger.log("HomeBillingState::NeedCreatePurchase: ${state.purchaseToken}")
                // The purchase token is sent to be registered and nothing is stored here; any
                // later state arrives through uiState again.
                paywallViewModel.createPurchase(
                    body = PurchaseTokenRequest(
                        loginType = state.loginType,
                        packageName = state.packageName,
                        sku = state.sku,
                        token = state.purchaseToken
                    )
                )
            }

            is SubscriptionState.NeedAnonIntent -> {
                Logger.log("HomeBillingState::NeedCreatePurchase: ${state.status}")
                // Parameters not named here take the defaults declared in PaymentHandler.
                doIntentPayment(
                    type = "fromSpecialCase",
                    status = state.status,
                    startForResult = resultLauncher,
                    context = requireContext()
                )
            }

            is SubscriptionState.Error -> {
                Logger.log("HomeBillingState::Error: ${state.message}")
                // An error is stored like a lapsed subscription, except that the transaction id is
                // kept.
                dataStoreViewModel.setSubscribeValue(false)
                dataStoreViewModel.setIsUsedAccount(false)
            }

            SubscriptionState.Loading -> {}

            SubscriptionState.Idle -> {}
        }
    }

    private fun startPurchase(context: Context) {
        // loginType is whatever the theme flow last emitted, or 1 if it has not emitted yet.
        purchaseViewModel.syncBilling(
            billingClient = billingClient,
            defaultSkus = PaywallMapper.getDefaultProducts().map { it.sku },
            subscriptionStatus = appConfig.subscriptionStatus,
            loginType = selectedMode
        )
        // The forced-update configuration is requested on every purchase sync.
        homeViewModel.fetchForceUpdateConfig()
    }

    /**
     * Page positions follow this order, 0 for KidFragment to 4 for BookFragment; HomeViewModel's
     * indexOfMenu and getMenuIdAt must use the same order.
     */
    private fun buildPagerAdapter() =
        SimpleFragmentAdapter(fragment = this).setItemsVarargs(
            KidFragment(),
            EPaperFragment(),
            AikoFragment(),
            TtsLandingFragment(),
            BookFragment()
        )

    interface PageChangeListener {
        fun onPageSelected(menuId: Int)
    }

    /**
     * Replaces any earlier listener; only one is notified at a time.
     */
    fun setPageChangeListener(pageChangeListener: PageChangeListener) {
        this.pageChangeListener = pageChangeListener
    }

    private fun selectMenuItem(menuId: Int): Boolean {
        // Stored before the dialog check so that a blocked request can be retried later from the
        // dialog.
        pendingMenuId = menuId
        // When the dialog shows, the pager stays where it is and false is returned.
        if (shouldShowAudioDialog()) return false
        val index = homeViewModel.indexOfMenu(menuId)
        // An id that HomeViewModel does not know gives -1, and the pager is left alone.
        return if (index >= 0) {
            homeViewModel.selectMenu(menuId)
            // Without smooth scrolling the pager jumps straight to the page and reports only that
            // page.
            binding.vpContent.setCurrentItem(index, false)
            true
        } else {
            false
        }
    }

    private fun setupBottomMenu() {
        binding.containerBottomNavbar.setScreen {
            // The bar shows menu id 10 as selected until the view model's flow emits.
            val selectedMenu by homeViewModel.selectedMenu.collectAsState(initial = 10)
            BottomBar(
                height = getDimenResDp(R.integer.bottom_navigation_height),
                contentPadding = PaddingValues(horizontal = 7.dp),
                items = homeViewModel.menus,
                selectedMenuId = selectedMenu,
                onItemSelected = { onMenuSelected(it.menuId) },
                onItemReselected = { selectMenuItem(it.menuId) }
            )
        }
    }

    private fun setupViewPager() {
        binding.vpContent.apply {
            adapter = pagerAdapter
            // The pager does not restore its position from saved state, so after recreation it
            // starts on page 0 again.
            isSaveEnabled = false
            // Swiping is off, so pages change only through setCurrentItem in selectMenuItem.
            isUserInputEnabled = false
            // Keeps all five pages alive so a page keeps its state when the user switches away.
            offscreenPageLimit = pagerAdapter.itemCount
        }
        registerPageChangeCallback()
    }

    private fun registerPageChangeCallback() {
        binding.vpContent.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                this@HomeFragment.onPageSelected(position)
            }
        })
    }

    private fun onPageSelected(position: Int) {
        if (position < 0) return
        val menuId = homeViewModel.getMenuIdAt(position) ?: return
        // The pager's first page (lastMenuId still -1) is no change: a screen a link opened on top stays.
        val changed = lastMenuId != -1
        // The listener hears each menu id once per change, not on repeated callbacks for the same
        // page.
        if (menuId != lastMenuId) {
            pageChangeListener?.onPageSelected(menuId)
            lastMenuId = menuId
        }
        // Keeps the view model and pendingMenuId in step with the page shown; from page 0 with a
        // menu id other than 10 this can also bring up the audio dialog.
        selectMenuItem(menuId)
        // The drawer opens only on menu id 10 and is locked on every other page.
        findBaseActivityFromFragment()?.setDrawerLock(menuId != 10)
        when (menuId) {
            10 -> userInteractionViewModel.setPromptBadge(false)
            11 -> EventBus.getDefault().post("coachMarkEPaper")
        }
        // Any later page change clears the screens stacked above the home screen.
        if (changed) popBackStack()
    }

    private fun popBackStack() {
        runCatching {
            // A null name with POP_BACK_STACK_INCLUSIVE pops every entry; an exception such as one
            // thrown after the activity saved its state is swallowed.
            activity?.supportFragmentManager?.popBackStack(
                null,
                FragmentManager.POP_BACK_STACK_INCLUSIVE
            )
        }
    }

    private fun closeAudio() {
        audioClosed = true
        EventBus.getDefault().post("closeAudio")
        // Allow the audio dialog again after one second
        lifecycleScope.launch(Dispatchers.Main) {
            delay(1000)
            audioClosed = false
        }
    }

    private fun onMenuSelected(menuId: Int) {
        // A blocked or unknown menu id is handed to UserInteractionViewModel as a page selection
        // instead.
        val handled = selectMenuItem(menuId)
        if (!handled) userInteractionViewModel.setPageSelection(menuId)
    }

    fun onMovePageClick(view: View) {
        // Closing audio first sets audioClosed, so the retried selectMenuItem passes the dialog
        // check and moves the pager.
        closeAudio()
        // Retries the id stored when the dialog was shown, not one passed in from the button.
        selectMenuItem(pendingMenuId)
        audioDialog.dismiss()
    }

    fun onCancelClick(view: View) {
        audioDialog.dismiss()
    }

    // After an automatic sign-in the pages reload what depends on the account.
    override fun onResumed(afterLogin: Boolean) {
        // afterLogin is not used; every child that is a BaseResultFragment is asked to reload.
        childFragmentManager.fragments.filterIsInstance<BaseResultFragment>().forEach { it.onResumed() }
    }

    override fun onResultReturned(result: ActivityResult) {
        // Only this result code reloads the paywall; any other result is ignored.
        if (result.resultCode == 2007221249) paywallViewModel.getKompasOnePaywall()
    }

    fun launchPurchaseFlow() {
        // runWithContext supplies the context that startPurchase receives.
        runWithContext {
            startPurchase(it)
        }
    }

    private fun purchaseWithResult(billingResult: BillingResult, list: List<Purchase>?) {
        // The user id is the one last read from position 0 of the recommended-books list, or "-"
        // if none came yet.
        paywallViewModel.getPaywallHandled(billingResult, billingClient, list, cachedUserId)
    }

    private fun showMessage(message: String, isError: Boolean) {
        // Does nothing when no base activity is found; isError only picks the snackbar style.
        findBaseActivityFromFragment()?.showSnackbar(message, if (isError) "error" else "success")
    }

    private fun createBillingClient() =
        AppUpdateManagerFactory.createAppUpdateManager(requireActivity(), billingListener)

    /**
     * Public so callers outside the fragment can run a billing result through the same delegate.
     */
    fun handleBillingResult(
        billingResult: BillingResult,
        success: () -> Unit,
        error: (String) -> Unit,
    ) {
        billingDelegate.handleBillingResult(billingResult, success, error)
    }

    override fun setSubscriptionState(
        token: String, isFailed: Boolean, dataStoreVm: DataStoreViewModel, getMembership: (String) -> Unit
    ) {
        billingDelegate.setSubscriptionState(token, isFailed, dataStoreVm, getMembership)
    }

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
        billingDelegate.doIntentPayment(type, status, startForResult, audioData, articleData, ebookData, dataPayment, isAuthFlow, docRefferer, context)
    }

    private fun shouldShowAudioDialog(): Boolean {
        // True only while page 0 shows and the target is not menu id 10; with page 0 showing and a
        // target of 12 this is true.
        val isToRecommendation = binding.vpContent.currentItem == 0 && pendingMenuId != 10
        // Also needs audio not closed in the last second and the audio fragment visible; if all
        // hold, the dialog is shown as a side effect.
        val shouldShow = isToRecommendation && !audioClosed && isFragmentVisible
        if (shouldShow) audioDialog.show()
        return shouldShow
    }

    private fun showAudioDialog() {
        val dialogBinding = DialogConfirmAudioBinding.inflate(this.layoutInflater)
        // A new dialog is built for each view, and onDestroyView dismisses the old one.
        audioDialog = Dialog(requireContext()).apply {
            // Not cancelable, so only the two buttons can close it.
            setCancelable(false)
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(dialogBinding.root)
            // Sets the width to the full screen width and the height to fit the content.
            window?.setLayout(resources.displayMetrics.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        dialogBinding.apply {
            tvDeleteDataTitle.text = this@HomeFragment.getString(R.string.dialog_tittle_pindah_halaman)
            tvDeleteDataContent.text = this@HomeFragment.getString(R.string.dialog_pindah_halaman)
            btCancel.text = this@HomeFragment.getString(R.string.dialog_btn_nanti)
            btAccept.text = this@HomeFragment.getString(R.string.dialog_btn_pindah_halaman)
            btAccept.setBackgroundResource(R.drawable.bg_button_blue_rounded_4dp)
            btAccept.setOnClickListener { onMovePageClick(it) }
            btCancel.setOnClickListener { onCancelClick(it) }
        }
    }

    /**
     * False when no audio fragment is found, not only when it is hidden.
     */
    private val isFragmentVisible: Boolean
        get() = findAudioFragmentFromFragment()?.isVisible == true

}
