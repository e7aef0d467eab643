/*
 * Shows the signed-in user's subscriptions, runs Play Billing purchases from this screen, and lets
 * the user resend a found purchase token to the backend by hand. onViewCreated wires everything in
 * a fixed order: it builds the billing client before loadSubscriptionData, because that call
 * passes billingClient on. The subscriptionList and subscriptionDetail flows and several LiveData
 * sources then drive the UI. The fragment reacts to each paywallViewModel stream in turn: the
 * check result, the product details that launch the billing flow, the acknowledgement, and the
 * backend result that reloads the list. hasPurchase and lastPurchase are shared state set from
 * checkedLive and read by the action button, the sync link and the manual-submit actions.
 */
package app.subscriptionlist

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.analytics2.EventTracker
import analytics4.AkunSayaTrackerParams
import analytics4.UserPropertiesTrackerParams
import app.analytics7.AccountTracker
import app.analytics7.AnalyticsTracker
import app.clicks.setSafeClickListener
import app.connectivity.NetworkStatusLiveData
import app.paywall2.SnackbarHelper
import app.paywall2.hide
import app.paywall2.show
import app.result.ApiResult
import app.result.Outcome.Error as OutcomeError
import app.result.Outcome.Success as OutcomeSuccess
import app.snackbar.ErrorPageHelper
import app.state.AppState
import app.state.runWithContext as withContext
import app.ui.binding.FragmentSubscriptionListBinding
import app.webview.WebViewHelper
import app.update.AppUpdateManagerFactory as BillingClientFactory
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import subscription.adapter.SubscriptionInfoAdapter
import subscription.adapter.SubscriptionListAdapter
import app.subscription.model.SubscriptionUser
import cydalix.DataCydaLixParams
import myaccount.MyAccountFragment
import logging.Logger
import helper.PaymentCallback
import helper.SubscriptionNavigator
import helper.SubscriptionTextHelper
import bottomsheet.SubscriptionInfoSheet
import subscription.adapter.model.SectionGracePeriod as UpgradeSubscriptionItem
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import id.kompas.app.R
import id.kompas.app.refactor.data.remote.request.account.subscription.PurchaseTokenRequest
import id.kompas.app.refactor.presentation.view.BaseActivity
import id.kompas.app.refactor.presentation.view.KompasApp
import id.kompas.app.refactor.presentation.view.home.akun.contactus.ContactUsActivity
import id.kompas.app.refactor.presentation.view.home.akun.dasbor.subscriptionlist.viewmodel.SubscriptionListViewModel
import id.kompas.app.view.ui.help.HelpActivity
import id.kompas.app.refactor.presentation.view.paywall.viewmodel.PaywallViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.UserInteractionViewModel

/**
 * The BaseSubscriptionFragment and AccountTracker hooks are implemented at the end of the class by
 * forwarding each one to the navigator, analyticsTracker or screenLauncher helper.
 */
class SubscriptionListFragment : BaseSubscriptionFragment(), AccountTracker {
    /**
     * Assigned in onCreateView and read by nearly every method, so none of them may run before the
     * view has been inflated.
     */
    private lateinit var binding: FragmentSubscriptionListBinding
    /**
     * Created in setupAdapter, which onViewCreated runs before observeData, observeViewModels and
     * setupListeners, the first code that renders into it or sets its listener.
     */
    private lateinit var adapter: SubscriptionListAdapter
    /**
     * Replaced with a new sheet on every onShowAccessClicked; the listener closures read this
     * field, so they dismiss whichever sheet was built last.
     */
    private lateinit var bottomSheet: SubscriptionInfoSheet
    /**
     * Assigned in setupBillingClient; purchaseListener and the paywall observers read it later and
     * depend on that having run first.
     */
    private lateinit var billingClient: BillingClient
    /**
     * True only when the latest checkedLive result is a success with at least one purchase; any
     * other outcome sets it back to false.
     */
    private var hasPurchase = false
    /**
     * First purchase from the latest successful check; it feeds the sync link, the manual-submit
     * row and the trial-user manual-submit panel.
     */
    private var lastPurchase: Purchase? = null
    /**
     * Read from the arguments once, on first use; a missing bundle or key gives an empty string,
     * which is then sent to the screen-view tracker.
     */
    private val openFrom: String by lazy { arguments?.getString("open_from") ?: "" }

    /**
     * A getter rather than a stored value, so each use reads KompasApp.sessionManager as it is at
     * that moment.
     */
    private val sessionManager
        get() = KompasApp.sessionManager

    private val analyticsTracker = EventTracker()
    private val navigator = SubscriptionNavigator()
    private val screenLauncher = AnalyticsTracker()
    private val subscriptionViewModel: SubscriptionListViewModel by viewModels()
    /**
     * Scoped to the activity, unlike the three fragment-scoped view models, so the
     * paywallRouteLive it exposes is shared with other fragments of the same activity.
     */
    private val userInteractionViewModel: UserInteractionViewModel by activityViewModels()
    private val paywallViewModel: PaywallViewModel by viewModels()
    private val dataStoreViewModel: DataStoreViewModel by viewModels()
    /**
     * Handed to the billing client when it is created; each purchase update first goes through
     * processBillingResult, which picks onSuccess or onError. billingClient is read only when the
     * callback runs, so it relies on setupBillingClient having assigned it.
     */
    private val purchaseListener = PurchasesUpdatedListener { billingResult, list ->
        processBillingResult(billingResult, object : PaymentCallback {
            override fun onSuccess() {
                withContext {
                    // Passes the raw billing result, the client, the purchase list and the current
                    // product id on; the outcome is not handled in this callback.
                    paywallViewModel.getPaywallHandled(
                        billingResult,
                        billingClient,
                        list,
                        getProductId()
                    )
                }
            }

            override fun onError(message: String) {
                // Shows the message from processBillingResult as an error snackbar, without the
                // close button that showSnackbar adds.
                SnackbarHelper.showSnackbarForFragment(
                    this@SubscriptionListFragment,
                    binding.snackbarContent,
                    message,
                    "error",
                    0
                )
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentSubscriptionListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tracks the screen before anything loads, so the view is logged even if loading later
        // fails.
        trackScreenView()
        // Must come before loadSubscriptionData, which passes billingClient to getPaymentChecked
        // and would fail on an unassigned lateinit.
        setupBillingClient()
        loadSubscriptionData()
        setupSyncSection()
        // Must come before setupListeners, which calls adapter.setListener, and before any list
        // result is rendered.
        setupAdapter()
        observeData()
        observeViewModels()
        setupListeners()
    }

    private fun trackScreenView() {
        // Reports MyAccountFragment's class name, not this fragment's, together with the session
        // status fields and the open_from argument.
        openScreen(
            AkunSayaTrackerParams(
                userType = sessionManager.statusDescription,
                subscriptionStatus = sessionManager.statusText,
                subscriptionPackage = AppState.region,
                pageTitle = "Status Langganan Page",
                openFrom = openFrom
            ), MyAccountFragment::class.java.name, requireActivity().applicationContext
        )
    }

    private fun showSnackbar(
        message: String,
        type: String = "error"
    ) {
        // Every snackbar sent through this helper uses the same duration value and a close button
        // labelled from R.string.btn_close.
        SnackbarHelper.showSnackbarForFragment(
            this,
            binding.snackbarContent,
            message,
            type,
            5000,
            false,
            getString(R.string.btn_close)
        )
    }

    private fun setupListeners() {
        binding.btActionSubscription.setSafeClickListener {
            // Comparing with true means any value other than true, including null if isConnected
            // returns one, is treated as offline.
            if (subscriptionViewModel.isConnected() == true) {
                // With a purchase already known, the button starts no new purchase; it only gives
                // ensureNetworkThen a callback that shows the unknown-error snackbar.
                if (hasPurchase) {
                    ensureNetworkThen(requireContext()) {
                        showSnackbar(getString(R.string.error_unknown))
                    }
                } else {
                    // With no known purchase, onSubscribeClicked chooses between the update sheet
                    // and the subscription page.
                    onSubscribeClicked()
                }
            } else {
                showSnackbar(getString(R.string.error_network_connection))
            }
        }
        adapter.setListener(object : SubscriptionListAdapter.SubscriptionListener {
            override fun onGracePeriodClicked() {
                // HelpActivity gets the grace-period question text under the "help" extra.
                val intent = Intent(requireContext(), HelpActivity::class.java)
                intent.putExtra(
                    "help", getString(R.string.tv_question_grace_period)
                )
                startActivity(intent)
            }

            override fun onManualSubmitClicked() {
                // Does nothing when no purchase has been found; a purchase with no products sends
                // an empty sku.
                lastPurchase?.let {
                    paywallViewModel.createPurchase(
                        PurchaseTokenRequest(
                            loginType = sessionManager.subscriptionStatus,
                            packageName = it.packageName,
                            sku = it.products.firstOrNull() ?: "",
                            token = it.purchaseToken
                        )
                    )
                }
            }

            override fun onShowAccessClicked(data: SubscriptionUser) {
                // A fresh sheet per tap, set up with the status and membership slug of the row
                // that was tapped.
                bottomSheet = SubscriptionInfoSheet()
                bottomSheet.setStatusType(statusType = data.status)
                bottomSheet.setSlug(slug = data.membershipSlug)
                bottomSheet.setInfoListener(object : SubscriptionInfoAdapter.InfoListener {
                    override fun onActionClicked() {
                        // The sheet is dismissed before HelpActivity starts, so the user does not
                        // come back to it.
                        bottomSheet.dismiss()
                        startActivity(Intent(requireContext(), HelpActivity::class.java))
                    }

                    override fun onUrlClicked(url: String) {
                        bottomSheet.dismiss()
                        when (url) {
                            "intent://interactive" -> openInteractive()
                            "intent://epaper" -> openEpaper()
                            else -> WebViewHelper.openInWebView(requireContext(), url, url)
                        }
                    }

                    private fun openInteractive() {
                        // Opens BaseActivity with type "go_to_turvis" and then finishes the host
                        // activity, so Back does not return to this screen.
                        startActivity(
                            Intent(
                                requireContext(),
                                BaseActivity::class.java
                            ).apply {
                                putExtra("type", "go_to_turvis")
                            }
                        )
                        requireActivity().finish()
                    }

                    private fun openEpaper() {
                        // Returns without doing anything if the fragment has been detached by the
                        // time the sheet reports the click.
                        if (!isAdded) return

                        // Uses the host activity both to start BaseActivity with type "epaper" and
                        // to finish itself, mirroring openInteractive.
                        activity?.let { hostActivity ->
                            hostActivity.startActivity(
                                Intent(hostActivity, BaseActivity::class.java).apply {
                                    putExtra("type", "epaper")
                                }
                            )

                            hostActivity.finish()
                        }
                    }
                })

                // The tag lets the child fragment manager find this sheet again.
                bottomSheet.show(childFragmentManager, "SubscriptionInfoBottomSheetFragment")
            }
        })
    }

    private fun setupAdapter() {
        adapter = SubscriptionListAdapter()
        binding.rvSubscription.adapter = adapter
    }

    private fun setupSyncSection() {
        // The description and the tappable phrase come from string resources; buildLinkText
        // colours linkText with linkColor and runs the lambda when it is tapped.
        val fullText = getString(R.string.txt_sync_subscription_desc)
        val linkText = getString(R.string.txt_sync_subscription_action)
        val linkColor = ContextCompat.getColor(requireContext(), R.color.success_color_button)
        binding.tvSyncDesc.apply {
            text = SubscriptionTextHelper.buildLinkText(
                fullText = fullText,
                linkText = linkText,
                linkColor = linkColor
            ) {
                lastPurchase?.let {
                    // Sends the kept purchase's package, first product id (or an empty string when
                    // there is none) and token to the sync request.
                    subscriptionViewModel.syncAccountSubscription(
                        PurchaseTokenRequest(
                            loginType = sessionManager.subscriptionStatus,
                            packageName = it.packageName,
                            sku = it.products.firstOrNull() ?: "",
                            token = it.purchaseToken
                        )
                    )
                } ?: run {
                    // With no purchase found yet there is nothing to sync, so only the sync error
                    // message is shown.
                    SnackbarHelper.showSnackbarForFragment(
                        this@SubscriptionListFragment,
                        binding.snackbarContent,
                        getString(R.string.sync_subscription_error_message),
                        "error",
                        0,
                        true,
                        getString(R.string.btn_close)
                    )
                }
            }
            // LinkMovementMethod is needed for the clickable span to receive taps; the transparent
            // highlight hides the pressed-state box.
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = Color.TRANSPARENT
        }
        binding.srlContent.setOnRefreshListener {
            // The pull spinner is cleared at once; the shimmer from the next ApiLoading result
            // shows progress instead.
            binding.srlContent.isRefreshing = false
            refreshContent()
        }
    }

    private fun observeData() {
        subscriptionViewModel.apply {
            lifecycleScope.launch {
                // collectLatest drops the handling of an older result when a newer one arrives;
                // each branch here runs without suspending.
                subscriptionViewModel.subscriptionList.collectLatest { result ->
                    when (result) {
                        is ApiResult.ApiLoading -> {
                            setShimmerVisible(true)
                        }

                        is ApiResult.ApiSuccess -> {
                            setShimmerVisible(false)
                            // Marks the data as loaded so that a later loss of network only shows
                            // a snackbar in handleConnectivity instead of the full error page.
                            subscriptionViewModel.setDataLoaded(true)
                            renderSubscriptions(result.value)
                        }

                        is ApiResult.ApiFailed -> {
                            setShimmerVisible(false)
                            // Failures show the error page only while online; when offline,
                            // handleConnectivity has already chosen between the no-internet page
                            // and a snackbar.
                            if (subscriptionViewModel.isConnected() == true) {
                                showErrorState("request-failed")
                            }
                        }

                        is ApiResult.ApiNetworkFailed -> {
                            setShimmerVisible(false)
                            if (subscriptionViewModel.isConnected() == true) {
                                // A network failure while connected is shown as the TIMEOUT page;
                                // a plain request failure is shown as request-failed.
                                showErrorState("TIMEOUT")
                            }
                        }

                        else -> {}
                    }

                }
            }
            // A new connectivity source is created for each view, and observing with
            // viewLifecycleOwner stops it when the view is destroyed.
            val connectivityLiveData =
                NetworkStatusLiveData(requireActivity().application)
            connectivityLiveData.observe(viewLifecycleOwner) { isConnected ->
                subscriptionViewModel.setConnected(isConnected)
                // The view model flag is updated first, so the isConnected checks made from
                // handleConnectivity see the new state.
                handleConnectivity(isConnected)
            }
        }
    }

    private fun observeViewModels() {
        subscriptionViewModel.apply {
            // Each check result sets hasPurchase and lastPurchase before the trial check below
            // reads them.
            checkedLive.observe(viewLifecycleOwner) { state ->
                state.checked.let {
                    // Example: a success with two purchases gives true and keeps the first as
                    // lastPurchase; a success with an empty list gives false and a null
                    // lastPurchase; an error gives false and leaves lastPurchase as it was.
                    hasPurchase = when (it) {
                        is OutcomeSuccess -> {
                            it.value.isNotEmpty()
                        }

                        else -> {
                            false
                        }
                    }
                    // The last known purchase is kept when the check did not succeed
                    if (it is OutcomeSuccess) {
                        lastPurchase = it.value.firstOrNull()
                    }
                }
                // The manual-submit state is shown only to trial sessions that already hold a
                // store purchase, and only when lastPurchase is non-null.
                if (hasPurchase && sessionManager.isTrial) {
                    lastPurchase?.let {
                        binding.clSyncSubscription.visibility = View.VISIBLE
                        showPurchasedState(it)
                    }
                }
            }
        }
        userInteractionViewModel.paywallRouteLive.observe(viewLifecycleOwner) { state ->
            state.apply {
                // Only subscribe routes act: they start the paywall check for the chosen sku,
                // record the price and log the subscribe event.
                if (isSubscribe) {
                    paywallViewModel.getPaymentChecked(billingClient, sku)
                    trackPurchaseValue(price)
                    logEvent(
                        requireContext(), "subscribe_button_clicked", DataCydaLixParams(
                            paywallLocation = "Status Langganan Page",
                            userType = sessionManager.statusDescription,
                            subscriptionStatus = sessionManager.statusText,
                        )
                    )
                }
            }
        }

        paywallViewModel.apply {
            paywallStateData.observe(viewLifecycleOwner) { state ->
                state.checked.run {
                    // An empty success list leads to setPaywallPurchased and SKU tracking; a
                    // non-empty success list does nothing here.
                    when (this) {
                        is OutcomeSuccess -> {
                            if (this.value.isEmpty()) {
                                setPaywallPurchased(billingClient, state.sku)
                                trackSkuPurchase(state.sku)
                            }
                        }

                        is OutcomeError -> {
                            // An error clears the purchasing flag so the flow can be started
                            // again.
                            subscriptionViewModel.setPurchasing(false)
                        }

                        else -> {
                            Logger.e("Purchase Unknown")
                        }
                    }
                }
            }
            skuProductsData.observe(viewLifecycleOwner) { result ->
                when (result) {
                    is OutcomeSuccess -> {
                        // The success value is handed to launchBillingFlow; the result of the
                        // purchase comes back through purchaseListener, not through this observer.
                        billingClient.launchBillingFlow(
                            requireActivity(),
                            result.value
                        )
                    }

                    else -> {
                        Logger.e("Purchase Unknown")
                    }
                }
            }
            membershipStateData.observe(viewLifecycleOwner) { result ->
                when (result) {
                    is OutcomeSuccess -> {
                        val billingResult = result.value.billingClient
                        val params = result.value.acknowledge
                        val purchase = result.value.purchase
                        // Acknowledgement happens only when acknowledge params are present; a null
                        // client skips the call because of the safe call.
                        if (params != null) {
                            billingResult?.acknowledgePurchase(params) { billingAckResult ->
                                when (billingAckResult.responseCode) {
                                    BillingClient.BillingResponseCode.OK -> {
                                        // Once the acknowledgement is OK, it is recorded through
                                        // dataStoreViewModel and the token is sent to the backend,
                                        // using getProductId as the sku rather than the purchase's
                                        // own product list as the manual paths do.
                                        acknowledgePurchase(dataStoreViewModel, purchase)
                                        purchase?.let {
                                            paywallViewModel.createPurchase(
                                                PurchaseTokenRequest(
                                                    loginType = sessionManager.subscriptionStatus,
                                                    packageName = it.packageName,
                                                    sku = getProductId(),
                                                    token = it.purchaseToken
                                                )
                                            )
                                        }
                                    }

                                    // Each known failure code below maps to its own message
                                    // string; codes not listed fall through to the generic payment
                                    // error.
                                    BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> {
                                        SnackbarHelper.showSnackbarForFragment(
                                            this@SubscriptionListFragment,
                                            binding.snackbarContent,
                                            getString(R.string.txt_payment_error_service_disconnected),
                                            "error",
                                            0
                                        )
                                    }

                                    BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> {
                                        SnackbarHelper.showSnackbarForFragment(
                                            this@SubscriptionListFragment,
                                            binding.snackbarContent,
                                            getString(R.string.txt_payment_error_service_unavailable),
                                            "error",
                                            0
                                        )
                                    }

                                    BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> {
                                        SnackbarHelper.showSnackbarForFragment(
                                            this@SubscriptionListFragment,
                                            binding.snackbarContent,
                                            getString(R.string.txt_payment_error_unavailable),
                                            "error",
                                            0
                                        )
                                    }

                                    BillingClient.BillingResponseCode.USER_CANCELED -> {
                                        SnackbarHelper.showSnackbarForFragment(
                                            this@SubscriptionListFragment,
                                            binding.snackbarContent,
                                            getString(R.string.txt_payment_error_service_cancel),
                                            "error",
                                            0
                                        )
                                    }

                                    BillingClient.BillingResponseCode.SERVICE_TIMEOUT -> {
                                        SnackbarHelper.showSnackbarForFragment(
                                            this@SubscriptionListFragment,
                                            binding.snackbarContent,
                                            getString(R.string.txt_payment_error_service_timeout),
                                            "error",
                                            0
                                        )
                                    }

                                    BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                                        // Unlike the other codes, an already-owned item gets a
                                        // snackbar with an action whose label is the literal
                                        // "Tutup".
                                        SnackbarHelper.showSnackbarForFragment(
                                            this@SubscriptionListFragment,
                                            binding.snackbarContent,
                                            getString(R.string.txt_payment_error_owned),
                                            "error",
                                            0,
                                            true,
                                            "Tutup"
                                        )
                                    }

                                    else -> {
                                        SnackbarHelper.showSnackbarForFragment(
                                            this@SubscriptionListFragment,
                                            binding.snackbarContent,
                                            getString(R.string.txt_payment_error_error),
                                            "error",
                                            0
                                        )

                                    }
                                }

                            }
                        }
                    }

                    else -> {
                        // A failed membership result is only logged; the user sees no message.
                        Logger.e("Payment Purchased Failed")
                    }
                }
            }
            // Reports the backend's answer to the token sent by createPurchase.
            paymentCheckedData.observe(viewLifecycleOwner) { result ->
                when (result) {
                    is ApiResult.ApiSuccess -> {
                        // On success the failed flag is cleared, a success snackbar is shown and
                        // the list is reloaded to show the new subscription.
                        setPurchaseFailed(dataStoreViewModel, false)
                        SnackbarHelper.showSnackbarForFragment(
                            this@SubscriptionListFragment,
                            binding.snackbarContent,
                            getString(R.string.purchased_success),
                            "success",
                            0
                        )
                        refreshContent()
                    }

                    is ApiResult.ApiFailed -> {
                        // Every non-success case, including loading if it arrives here, marks the
                        // purchase as failed without telling the user.
                        setPurchaseFailed(dataStoreViewModel, true)
                    }

                    is ApiResult.ApiNetworkFailed -> {
                        setPurchaseFailed(dataStoreViewModel, true)
                    }

                    else -> {
                        setPurchaseFailed(dataStoreViewModel, true)
                    }
                }
            }
        }

        lifecycleScope.launch {
            // Reports the result of the sync request; loading shows the shimmer only when the
            // result itself says it is loading.
            subscriptionViewModel.subscriptionDetail.collectLatest { result ->
                when (result) {
                    is ApiResult.ApiLoading -> {
                        if (result.isLoading) setShimmerVisible(true)
                    }

                    is ApiResult.ApiSuccess -> {
                        setShimmerVisible(false)
                        SnackbarHelper.showSnackbarForFragment(
                            this@SubscriptionListFragment,
                            binding.snackbarContent,
                            getString(R.string.sync_subscription_success_message),
                            "success",
                            0,
                            true,
                            getString(R.string.bt_oke)
                        )
                        // A successful sync reloads the list so that the synced subscription
                        // appears.
                        refreshContent()
                    }

                    is ApiResult.ApiFailed, is ApiResult.ApiNetworkFailed -> {
                        setShimmerVisible(false)
                        SnackbarHelper.showSnackbarForFragment(
                            this@SubscriptionListFragment,
                            binding.snackbarContent,
                            getString(R.string.sync_subscription_error_message),
                            "error",
                            0,
                            true,
                            getString(R.string.btn_close)
                        )
                    }

                    else -> {}
                }
            }
        }

    }

    private fun setupBillingClient() {
        // The factory receives purchaseListener, so purchase updates from this client reach
        // processBillingResult.
        billingClient =
            BillingClientFactory.createAppUpdateManager(requireActivity(), purchaseListener)
    }

    private fun loadSubscriptionData() {
        subscriptionViewModel.apply {
            // Clearing the loaded flag makes a network loss during the reload show the no-internet
            // page rather than a snackbar.
            setDataLoaded(false)
            getSubscriptionList()
            // Needs billingClient to be assigned already; its result arrives on checkedLive.
            getPaymentChecked(billingClient)
        }
    }

    private fun onSubscribeClicked() {
        val context = requireContext()
        // The button text acts as the state: renderSubscriptions sets perbarui_langganan only when
        // the list starts with an UpgradeSubscriptionItem, so changing that text or its resource
        // changes which path runs.
        if (binding.btActionSubscription.text == getString(R.string.perbarui_langganan)) {
            openUpdateSheet(context, childFragmentManager)
        } else {
            openSubscriptionFlow(context)
        }
    }

    private fun showPurchasedState(purchase: Purchase) {
        // With more than one list item, the manual-submit panel stays hidden and a manual row is
        // added to the list instead; with 0 or 1 items the full panel below is shown.
        if (adapter.itemCount > 1) {
            binding.manualSubmit.root.hide()
            adapter.addManualItem()
            return
        }
        // Hides the offer, the action button and the list, so the manual-submit panel is the only
        // content left.
        binding.btActionSubscription.hide()
        binding.clButtonOffering.hide()
        binding.llSubscriptionOffer.hide()
        binding.srlContent.hide()
        binding.manualSubmit.root.show()
        val fullText =
            (getString(R.string.txt_error_manual_submit))
        val boldText =
            (getString(R.string.txt_error_manual_submit_bold))
        val color = ContextCompat.getColor(requireContext(), R.color.bahama_blue_v15)
        // buildBoldText styles the boldText part of fullText with the given colour.
        val spannable = SubscriptionTextHelper.buildBoldText(
            fullText,
            boldText,
            color
        )
        binding.manualSubmit.apply {
            tvHelpCenter.text = spannable
            btnManualSubmit.setOnClickListener {
                // Sends the purchase captured when the panel was built, not whatever lastPurchase
                // holds at the moment of the click.
                paywallViewModel.createPurchase(
                    PurchaseTokenRequest(
                        loginType = sessionManager.subscriptionStatus,
                        packageName = purchase.packageName,
                        sku = purchase.products.firstOrNull() ?: "",
                        token = purchase.purchaseToken
                    )
                )
            }
            // The help-centre text opens the contact screen rather than HelpActivity.
            tvHelpCenter.setOnClickListener {
                startActivity(
                    Intent(
                        requireContext(),
                        ContactUsActivity::class.java
                    )
                )
            }
        }
    }

    private fun showErrorState(pageType: String) {
        // Only these three page types are shown; any other string leaves the screen unchanged.
        if (pageType == "request-failed" || pageType == "no-internet" || pageType == "TIMEOUT") {
            binding.fragmentErrorState.root.show()
            binding.clButtonOffering.hide()
            ErrorPageHelper.showErrorState(binding.fragmentErrorState, pageType, resources,
                listener = object : ErrorPageHelper.ErrorPageListener {
                    override fun onTryAgainClick() {
                        // Retry reloads only while online; offline, the error page stays and a
                        // snackbar explains why.
                        if (subscriptionViewModel.isConnected() == true) {
                            binding.fragmentErrorState.root.hide()
                            loadSubscriptionData()
                        } else {
                            showSnackbar(getString(R.string.error_network_connection))
                        }
                    }

                    override fun onSettingsClick() {
                        // Opens the system Wi-Fi settings screen, with no check that an activity
                        // can handle it.
                        startActivity(
                            Intent(android.provider.Settings.ACTION_WIFI_SETTINGS)
                        )
                    }
                })
        }
    }

    private fun refreshContent() {
        // Online, it hides the error and manual-submit panels and clears the list before
        // reloading, so stale rows do not stay next to new ones; offline, the current content
        // stays as it is and only a snackbar appears.
        if (subscriptionViewModel.isConnected() == true) {
            binding.fragmentErrorState.root.hide()
            binding.manualSubmit.root.hide()
            adapter.clearItems()
            loadSubscriptionData()
        } else {
            showSnackbar(getString(R.string.error_network_connection))
        }
    }

    private fun renderSubscriptions(items: List<Any>) {
        // An empty list shows the offer with the subscribe-now label and hides the list and sync
        // section.
        if (items.isEmpty()) {
            binding.clSyncSubscription.visibility = View.GONE
            binding.btActionSubscription.text = getString(R.string.btn_text_langganan_sekarang)
            binding.clButtonOffering.show()
            binding.llSubscriptionOffer.show()
            binding.srlContent.hide()
        } else if (items.first() is UpgradeSubscriptionItem) {
            // A list that starts with an UpgradeSubscriptionItem shows both the list and the sync
            // section, and renames the button to the label that onSubscribeClicked checks.
            binding.clSyncSubscription.visibility = View.VISIBLE
            binding.btActionSubscription.text = getString(R.string.perbarui_langganan)
            binding.clButtonOffering.show()
            binding.llSubscriptionOffer.hide()
            binding.srlContent.show()
            adapter.replaceItems(items)
        } else {
            // Any other list shows only the rows, with no offer, button area or sync section.
            binding.clSyncSubscription.visibility = View.GONE
            binding.clButtonOffering.hide()
            binding.llSubscriptionOffer.hide()
            binding.srlContent.show()
            adapter.replaceItems(items)
        }
    }

    private fun setShimmerVisible(isShow: Boolean) {
        binding.shimmerSubscription.apply {
            // The shimmer is shown before it starts and stopped before it is hidden, so it never
            // animates while invisible.
            if (isShow) {
                show()
                startShimmer()
            } else {
                stopShimmer()
                hide()
            }
        }
    }

    fun handleConnectivity(isConnected: Boolean) {
        // Acts only when the network is lost; regaining it does not reload anything by itself.
        if (!isConnected) {
            // Before the first successful load, the no-internet page is shown; after it, a
            // snackbar is shown so the loaded list stays visible.
            if (!subscriptionViewModel.isDataLoaded()) {
                showErrorState("no-internet")
            } else {
                showSnackbar(getString(R.string.error_network_connection))
            }
        }
    }

    /**
     * This override and the ones after it only forward to the navigator, analyticsTracker or
     * screenLauncher helper with the same arguments.
     */
    override fun openSubscriptionFlow(context: Context) =
        navigator.openSubscriptionPage(context)

    override fun ensureNetworkThen(
        context: Context,
        doOnError: () -> Unit
    ) = navigator.ensureNetwork(context, doOnError)

    override fun acknowledgePurchase(
        viewModel: DataStoreViewModel,
        purchase: Purchase?
    ) = navigator.acknowledgePurchase(viewModel, purchase)

    override fun logEvent(
        context: Context,
        eventName: String,
        data: DataCydaLixParams
    ) = analyticsTracker.logEvent(context, eventName, data)

    override fun trackPurchaseValue(purchaseValue: String) =
        navigator.trackPurchaseValue(purchaseValue)

    override fun trackSkuPurchase(sku: String) =
        navigator.trackSkuPurchase(sku)

    override fun setPurchaseFailed(
        viewModel: DataStoreViewModel,
        isFailed: Boolean
    ) = navigator.setPurchaseFailed(viewModel, isFailed)

    override fun openUpdateSheet(
        context: Context,
        fragmentManager: FragmentManager
    ) = navigator.openUpdateSheet(context, fragmentManager)

    override fun setUserPropertiesAccount(
        context: Context,
        guid: String,
        model: UserPropertiesTrackerParams?,
        theme: String?
    ) = screenLauncher.setUserPropertiesAccount(context, guid, model, theme)

    /**
     * Read fresh on each call by purchaseListener and by the acknowledgement path.
     */
    override fun getProductId(): String =
        navigator.productId()

    override fun openScreen(
        data: AkunSayaTrackerParams,
        className: String,
        context: Context
    ) {
        // Uses the class name and context passed in, which trackScreenView supplies.
        screenLauncher.trackPageView(data, className, context)
    }

    /**
     * Decides whether purchaseListener calls onSuccess or onError on the given callback.
     */
    override fun processBillingResult(
        billingResult: BillingResult,
        callback: PaymentCallback
    ) =
        navigator.processBillingResult(billingResult, callback)
}
