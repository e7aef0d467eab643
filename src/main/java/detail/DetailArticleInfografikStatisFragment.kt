/*
 * Shows one static infographic article, loads its related content, and locks the body behind
 * metered registration, metered paywall or subscription rules, with in-app purchase and auto login
 * paths for locked readers. Connection state starts the flow: onConnected calls loadArticle, the
 * detail result comes back through the observers set up in setupLiveData, and onArticleLoaded
 * binds the data, decides access in checkArticleAccess and renders through showArticle. A purchase
 * starts in the adapter's paywall callback and passes through the billing client, the purchase
 * observers, createPurchase and a membership refresh, and it ends by reloading the article.
 * Private fields hold the state these callbacks share, such as tokens, the pending purchase and
 * the access counters, and most tracking and paywall work is forwarded to helper delegates held as
 * fields.
 */
package detail

import adapter.DetailArticleAdapter
import analytics.AnalyticsTracker
import analytics.AnalyticsTrackerImpl
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import articleinfo.ArticleInfo
import article.tracking.ArticleTracker
import audio.AudioData
import autologin.AutoLoginIntentFactory
import billing.BillingClientFactory
import bookmark.BookmarkTracker
import bookmark.BookmarkTrackerImpl
import bookmarkstate.BookmarkState
import bottomsheet.BaseBottomSheet
import click.setOnSafeClickListener
import coachmark.DetailCoachMark
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.google.android.material.snackbar.Snackbar
import comment.CommentSection
import app.ui.binding.DialogExternalLinkBinding
import app.ui.binding.DialogFontSizeBinding
import app.ui.binding.FragmentDetailArticleInfografikStatisBinding
import delegate.CoachMarkDelegate
import delegate.PaywallDelegate
import dialog.AiTranslationBottomSheetFragment
import dialog.OnboardingDialog
import app.snackbar.SnackbarOrigin
import enums.ToastType
import app.epaper4.EpaperArticleEntities
import epapertracking.EpaperTrackingData
import fragmentutil.getBaseActivity
import app.article3.ArticleDetailHelper
import helper.FloatingOfferParams
import helper.WallType
import id.kompas.app.R
import id.kompas.app.refactor.data.remote.dto.auth.AuthDTO
import id.kompas.app.refactor.data.remote.request.account.subscription.PurchaseTokenRequest
import id.kompas.app.refactor.domain.entities.detail.DetailArticleEntities
import id.kompas.app.refactor.presentation.view.BaseActivity
import id.kompas.app.refactor.presentation.view.auth.login.AutoLoginActivity
import id.kompas.app.refactor.presentation.view.auth.login.LoginActivityV2
import id.kompas.app.view.ui.signup.SignUpActivityV2
import id.kompas.app.refactor.presentation.view.auth.viewmodel.SignInViewModel
import id.kompas.app.refactor.presentation.view.detail.comment.CommentListActivity
import id.kompas.app.refactor.presentation.view.detail.viewmodel.DetailArticleV2ViewModel
import id.kompas.app.refactor.presentation.view.home.akun.contactus.ContactUsActivity
import id.kompas.app.refactor.presentation.view.paywall.PaywallLandingActivity
import id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.UserInteractionViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.utility.ExceptionViewModel
import id.kompas.app.service.model.comment.get.Comment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mapper.MembershipMapper
import media.MediaManager
import membership.MembershipData
import meteredwall.MeteredWallDelegate
import navigationdata.ExternalLinkData
import navigationdata.RelatedArticleData
import offertracking.PaywallBannerParams
import offertracking.ReadingTrackingData
import app.payment.PaymentHandler
import payment.PaymentHandlerImpl
import paymentmodel.ArticlePaymentData
import app.model2.PaywallDetailModel
import paymentmodel.PurchaseResult
import paymenttracking.PaymentTrackingData
import preference.MembershipPreference
import product.PaymentProductSection
import productmapper.PaymentProductMapper
import relatedarticle.RelatedArticles
import route.EpaperRoute
import route.ReadMoreRoute
import router.BackPressHandler
import router.RouteNavigator
import router.ShareHelper
import screen.ScreenTracker
import screen.ScreenTrackerImpl
import section.SectionHeader
import share.ShareTracking
import c60.ShareContent
import signin.SignInTracker
import signin.SignInTrackerImpl
import signintracking.SignInTrackingData
import subscription.SubscriptionTracker
import tag.TagArticleActivity
import text.TextHelper
import trackingdata.BookmarkTrackingData
import app.content.ContentType
import trackingdata.MembershipTracking
import trackingdata.ShareTrackingData
import trackingdata.TagTrackingData
import trackingparams.EbookData
import trackingparams.EpaperContentData
import trackingparams.MeteredWallTrackingParams
import trackingparams.RelatedContentData
import app.paywall2.SnackbarHelper
import app.paywall2.hide
import app.paywall2.show
import util.AppPreferences
import util.runWithContext
import wrapper.ResultOfBilling
import wrapper.ResultOfNetworkV2
import java.util.Locale

/**
 * Implements the tracker and payment interfaces by forwarding each call to the matching helper
 * field below, so the rest of the class can call them on the fragment itself.
 */
@SuppressLint("RestrictedApi")
class DetailArticleInfografikStatisFragment : BaseDetailFragment(),
    SignInTracker, PaymentHandler, BookmarkTracker, AnalyticsTracker, ScreenTracker {
    /**
     * Holds a value only between onCreateView and onDestroyView; the binding getter dereferences
     * it with !!, so it throws outside that window.
     */
    private var _binding: FragmentDetailArticleInfografikStatisBinding? = null
    /**
     * Content view of externalLinkDialog. It is inflated in onCreateView and has the same lifetime
     * as the main binding.
     */
    private var _bindingDialog: DialogExternalLinkBinding? = null
    private val binding get() = _binding!!
    private val bindingDialog get() = _bindingDialog!!
    /**
     * Scoped to the activity through ViewModelProvider(requireActivity()), so the current screen
     * set in onViewCreated is shared with the host activity; assigned in onCreateView, which is
     * why it is lateinit.
     */
    private lateinit var viewModelInteraction: UserInteractionViewModel
    /**
     * Mirrors the stored onboarding flag. showOnboarding also sets it to true locally, so the
     * dialog is not shown a second time before the stored value flows back.
     */
    private var hasShownOnboarding: Boolean = false
    private var slugAudio: String = ""
    private var section: String = ""
    private var referral: String = ""
    private var sourceScreen: String = ""
    private var openFrom: String = ""
    private var snackbar: Snackbar? = null
    /**
     * The collector of the stored text size. onStart starts it and onStop cancels it, so at most
     * one collector runs while the fragment is visible.
     */
    private var textSizeJob: Job? = null
    /**
     * Set once an article has been bound. Until then a reconnect reloads the article and a
     * disconnect replaces the shimmer with the offline error; after that both leave the page
     * alone. Membership tracking also waits for it.
     */
    private var isDataLoaded: Boolean = false
    /**
     * Last reported connection state. Paywall action 11 refuses to start a purchase while it is
     * false, and showErrorState passes it to the error layout.
     */
    private var isConnected: Boolean = false
    private var isAutoLogin: Boolean = false
    private var isIndihome: Boolean = false
    /**
     * Each assignment adds the "Bearer " prefix, both from the stored token and after a refresh in
     * handleArticleResult; the view model calls receive it unchanged.
     */
    private var bearerToken: String = ""
    private var refreshToken: String = ""
    /**
     * Reference from the latest membership result, sent as the doc referrer in the ePaper, related
     * content, metered wall and reading events.
     */
    private var membershipReference: String = ""
    /**
     * Read count from the membership result, kept as text. checkArticleAccess parses it for
     * metered paywall readers, and an empty value counts as no remaining access.
     */
    private var articleReadCount: String = ""
    /**
     * Copy of isAutoLogin taken when createPurchase runs. A later successful purchase creation
     * uses it to decide whether to queue the success snackbar.
     */
    private var wasAutoLoginBeforePurchase: Boolean = false
    /**
     * Created in onViewCreated and ended and cleared in onDestroy; purchasesUpdatedListener
     * ignores updates while it is null.
     */
    private var billingClient: BillingClient? = null
    /**
     * Filled from a pending purchase or from a purchase history with no purchases, and cleared
     * when the history already holds a purchase. It goes into the purchase request and into
     * handlePurchasesUpdated.
     */
    private var selectedSku: String = ""
    /**
     * Set when paywall action 11 starts a purchase, then carried into payment bundles, saved
     * purchases and payment tracking.
     */
    private var selectedPrice: String = ""
    /**
     * Stays 1 until the datastore emits a brand code; it becomes the first field of the purchase
     * token request.
     */
    private var brandCode: Int = 1
    /**
     * One-shot flag set after a successful purchase creation. The next membership success clears
     * it, shows the success snackbar and opens the payment screen.
     */
    private var showPurchaseSuccess = false
    private var userGuid: String = ""
    /**
     * The result of checkArticleAccess. False means the article is trimmed, products are queried
     * and paywall events are tracked; true shows the floating offer.
     */
    private var hasFullAccess = false
    /**
     * Token and package of the pending purchase from the datastore; createPurchaseRequest sends
     * both.
     */
    private var purchaseToken = ""
    private var purchasePackage = ""
    /**
     * Set when an auto login screen returns while a purchase package is pending. The next
     * membership success then creates the purchase instead of applying the membership.
     */
    private var shouldCreatePurchase: Boolean = false
    private var fontDialogBinding: DialogFontSizeBinding? = null
    private var externalLinkDialog: Dialog? = null
    private var fontSizeDialog: Dialog? = null
    /**
     * Stays 0 until the first stored value arrives; setTextSize maps 0 to 16, the medium preset.
     */
    private var textSize: Float = 0f
    /**
     * The four presets. applyTextSize compares with exact equality, so a stored value outside
     * these four leaves the adapter style unchanged.
     */
    private val textSizeSmall: Float = 14f
    private val textSizeMedium: Float = 16f
    private val textSizeLarge: Float = 18f
    private val textSizeExtraLarge: Float = 20f
    private var postTitle = ""
    /**
     * The bound article. showArticle may replace its contents list in place when access is
     * limited.
     */
    private var articleData: DetailArticleEntities? = null
    private var categoryName = ""
    private var isFreeArticle = false
    private var categories: List<DetailArticleEntities.CategoryEntities?> = emptyList()
    /**
     * One slug per category, in category order, reused by every tracking payload and payment
     * bundle.
     */
    private var categorySlugs: List<String>? = null
    private var categoryNames: String? = null
    /**
     * True until the first article is bound; passed to the floating offer as its initial flag.
     */
    private var isInitial = true
    /**
     * Starts at the metered registration limit and is overwritten by checkArticleAccess; it feeds
     * the offers, labels and tracking.
     */
    private var accessLeft: Int = AppPreferences.mrwLimit()
    private var contentType: ContentType? = null
    private var publishedDate = ""
    private var epaperPage = ""
    private var slugLanreto = ""
    private var tagSection = ""
    /**
     * Both mirror stored flags and decide the order of onboarding and coach mark in
     * showOnboardingOrCoachMark.
     */
    private var hasSeenDetail = false
    private var isCoachmarkShown = false
    private var coachMark: DetailCoachMark? = null
    private val signInTracker = SignInTrackerImpl()
    private val paymentHandler = PaymentHandlerImpl()
    private val paywallDelegate = PaywallDelegate()
    private val shareTracking = ShareTracking()
    private val articleTracker = ArticleTracker()
    private val bookmarkTracker = BookmarkTrackerImpl()
    private val subscriptionTracker = SubscriptionTracker()
    private val meteredWallDelegate = MeteredWallDelegate()
    private val screenTracker = ScreenTrackerImpl()
    private val analyticsTracker = AnalyticsTrackerImpl()
    private val coachMarkDelegate = CoachMarkDelegate()
    /**
     * Forwards every purchase update to the view model together with the live client and the
     * selected sku. A billing error is shown as a snackbar, and updates that arrive after
     * onDestroy are dropped because the client is null.
     */
    private val purchasesUpdatedListener = PurchasesUpdatedListener { billingResult, purchases ->
        val client = billingClient
        if (client != null) {
            this.handleBillingResult(billingResult, {
                detailViewModel.handlePurchasesUpdated(billingResult, client, purchases, selectedSku)
            }, { msg ->
                SnackbarHelper.showSnackbar(this, binding.snackbarContent, msg, "error", 0)
            })
        }
    }
    private val dataStoreViewModel by viewModels<DataStoreViewModel>()
    private val exceptionViewModel by viewModels<ExceptionViewModel>()
    private val signInViewModel by viewModels<SignInViewModel>()
    private val detailViewModel by viewModels<DetailArticleV2ViewModel>()
    /**
     * Created lazily because the constructor needs requireContext and the fragment lifecycle. It
     * is first touched in setupAdapterCallbacks or by the auto login observer.
     */
    private val detailAdapter by lazy { createDetailAdapter() }
    /**
     * Last wall type and value reported by trackMeteredWall; shareArticle puts it into the shared
     * content, and it stays ("", 0) if nothing was reported.
     */
    var meteredWallType: Pair<String, Int> = Pair("", 0)


    /**
     * Handles results of screens launched through resultLauncher. Only the two result codes listed
     * below have an effect, and any other code is ignored after the base class runs.
     */
    override fun onActivityResultReceived(result: ActivityResult) {
        super.onActivityResultReceived(result)
        when (result.resultCode) {
            // This result code only runs the onboarding or coach mark step.
            2007221200 -> showOnboardingOrCoachMark()
            // This result code hides the floating offer and the full-screen progress, then reloads
            // the article so access is checked again.
            2007222142 -> {
                binding.floatingOfferDetail.root.visibility = View.GONE
                ArticleDetailHelper.toggleProgress(false, binding.loadingFullscreen.root)
                // a purchase made during auto login still needs its purchase token created
                if (isAutoLogin && purchasePackage.isNotEmpty()) {
                    shouldCreatePurchase = true
                }
                loadArticle()
            }
        }
    }

    override fun handlesBackPress(): Boolean {
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Both bindings are inflated together so that setupExternalLinkDialog can use the dialog
        // binding during onViewCreated.
        _binding = FragmentDetailArticleInfografikStatisBinding.inflate(layoutInflater)
        _bindingDialog = DialogExternalLinkBinding.inflate(layoutInflater)
        viewModelInteraction = ViewModelProvider(requireActivity())[UserInteractionViewModel::class.java]
        return binding.root
    }

    /**
     * Ends the billing connection opened in onViewCreated. Clearing the field makes
     * purchasesUpdatedListener skip any later update.
     */
    override fun onDestroy() {
        super.onDestroy()
        val client = billingClient
        if (client != null) {
            client.endConnection()
            billingClient = null
        }
    }

    /**
     * The bindings are cleared before the base call, so the binding getter throws from here on.
     */
    override fun onDestroyView() {
        _binding = null
        _bindingDialog = null
        super.onDestroyView()
    }

    /**
     * Saves the text size and the coach mark state every time the fragment leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        saveTextSize()
        saveCoachMarkState(dataStoreViewModel, isCoachmarkShown, coachMark, binding)
    }

    /**
     * Cancels any earlier collector before launching a new one, so each start has a single
     * subscriber. Values are collected on IO and applied on Main because setTextSize touches
     * views.
     */
    override fun onStart() {
        super.onStart()
        textSizeJob?.cancel()
        textSizeJob = lifecycleScope.launch(Dispatchers.IO) {
            dataStoreViewModel.textSizeFlow.collect {
                withContext(Dispatchers.Main) {
                    setTextSize(it)
                }
            }
        }
    }

    /**
     * Saves the size, dismisses any snackbar and stops the text size collector, which onStart
     * starts again.
     */
    override fun onStop() {
        super.onStop()
        saveTextSize()
        snackbar?.dismiss()
        textSizeJob?.cancel()
        textSizeJob = null
    }

    /**
     * Reads the navigation arguments first, because the dialog setup, ePaper tracking and back
     * handling all depend on openFrom. Then it creates the billing client, the dialogs, the click
     * handlers, the adapter callbacks and the observers.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        postTitle = arguments?.getString("postTitle") ?: ""
        slugAudio = arguments?.getString("slugAudio") ?: ""
        openFrom = arguments?.getString("open_from") ?: ""
        // The source screen is read under the key "Epaper Detail Article Activity", the same text
        // that handleBack and onLinkClick compare against.
        sourceScreen =
            arguments?.getString("Epaper Detail Article Activity") ?: ""
        referral = arguments?.getString("referral") ?: ""
        section = arguments?.getString("section") ?: ""
        // The lanreto slug and section are only kept for a lanreto open; trackTagBack reads them
        // when back navigation pops the stack.
        if (ArticleDetailHelper.isLanretoOpenFrom(openFrom)) {
            slugLanreto = arguments?.getString("slugLanreto") ?: ""
            tagSection = arguments?.getString("section") ?: ""
        }
        // Only an ePaper open creates externalLinkDialog. onLinkClick shows that dialog only in
        // the ePaper case, so the dialog exists whenever it is shown.
        if (ArticleDetailHelper.isEpaperOpenFrom(openFrom)) {
            publishedDate = arguments?.getString("published date") ?: ""
            epaperPage = arguments?.getInt("ePaper Detail Page").toString()
            setupExternalLinkDialog()
        }
        // The client is bound to purchasesUpdatedListener, which hands every purchase update to
        // the view model while the client is alive.
        billingClient = BillingClientFactory.create(requireActivity(), purchasesUpdatedListener)
        // Set up here, before onStart starts the text size collector, so applyTextSize can already
        // tick the matching radio button.
        setupFontSizeDialog()
        if (ArticleDetailHelper.isEpaperOpenFrom(openFrom)) {
            trackEpaperViewed()
        }
        with(binding) {
            detailNestedScroll.isNestedScrollingEnabled = false
            setupToolbar()

            ivBack.setOnSafeClickListener { handleBack() }
            ivFontAdjustment.show()
            ivFontAdjustment.setOnSafeClickListener { fontSizeDialog?.show() }
            ivBookmark.setOnSafeClickListener { onBookmarkClicked() }
            ivShare.setOnSafeClickListener { shareArticle() }
        }

        // Adapter listeners are set before the observers are attached, so content that arrives
        // right away lands in an adapter that already reacts to clicks.
        setupAdapterCallbacks()
        setupLiveData()

        viewModelInteraction.setCurrentScreen(SnackbarOrigin.DETAIL)
    }


    /**
     * Does nothing once the fragment is detached. Otherwise it hands the navigation block and the
     * activity to BackPressHandler.handle.
     */
    override fun handleBack() {
        val activity = activity ?: return
        BackPressHandler.handle({
            // Non-ePaper opens: a lanreto open tracks the tag screen and pops when the back stack
            // has entries, or else finishes the activity; every other open pops.
            if (!ArticleDetailHelper.isEpaperOpenFrom(openFrom) && sourceScreen != "Epaper Detail Article Activity") {
                if (ArticleDetailHelper.isLanretoOpenFrom(openFrom)) {
                    if (parentFragmentManager.backStackEntryCount > 0) {
                        trackTagBack()
                        parentFragmentManager.popBackStack()
                    } else {
                        activity.finish()
                    }
                } else {
                    parentFragmentManager.popBackStack()
                }
            } else if (parentFragmentManager.backStackEntryCount > 0) {
                parentFragmentManager.popBackStack()
            } else {
                activity.finish()
            }
            // Reading completion is tracked after the navigation call on every path.
            trackReadingCompleted()
        }, activity)
    }

    private fun onBookmarkClicked() {
        // Metered registration readers cannot bookmark here. Auto login readers go to auto login
        // and the rest to sign-up, and both return before the toggle and the bookmark tracking.
        if (userSession().isMeteredRegistration()) {
            if (isAutoLogin) {
                ArticleDetailHelper.openAutoLogin(
                    isIndihome,
                    true,
                    articleGuid = articleGuid(),
                    postTitle = postTitle,
                    slugAudio = slugAudio,
                    activity = requireActivity(),
                    launcher = resultLauncher()
                )
                return
            }
            ArticleDetailHelper.buildPaymentBundle(
                postTitle = postTitle,
                articleGuid = articleGuid(),
                slugAudio = slugAudio,
                isBookmarkFlow = true
            ) { bundle ->
                val intent = Intent(requireActivity(), SignUpActivityV2::class.java)
                intent.putExtras(bundle)
                resultLauncher().launch(intent)
            }
            return
        }
        // Toggles against the current bookmark state. Nothing is toggled while the article or its
        // guid is missing, but trackBookmark still runs.
        articleData?.let { dataArticle ->
            dataArticle.guid?.let { articleGuid ->
                if (isBookmarked()) {
                    bookmarkViewModel().removeBookmark(articleGuid)
                } else {
                    bookmarkViewModel().addBookmark(articleGuid)
                }
            }
        }
        trackBookmark()
    }

    /**
     * Does nothing until an article is bound. It tracks the share twice, once through
     * shareTracking and once as an article action, before opening the share sheet.
     */
    private fun shareArticle() {
        val detail = articleData ?: return
        trackShare()
        trackArticleAction(userSession().status(), "Hal. Detail Artikel", detail, "share")
        ShareHelper.share(
            binding.root.context, ShareContent.create(detail, false, meteredWallType)
        )
    }

    /**
     * Shows exactly one of the two toolbar layouts, chosen by isTetopiToolbar, and hides the
     * other.
     */
    private fun setupToolbar(setupMenu: Boolean = false) {
        val b = binding
        if (isTetopiToolbar()) {
            b.clToolbarNonTetopi.hide()
            b.clToolbarTetopi.show()
            return
        }
        b.clToolbarTetopi.hide()
        b.clToolbarNonTetopi.show()
    }

    private fun isTetopiToolbar(): Boolean {
        return false
    }

    /**
     * Connects every datastore, connection and view model stream to the fields and handlers. Most
     * observers use viewLifecycleOwner and stop with the view; the refresh token and pending
     * purchase collectors run in the fragment's lifecycleScope instead.
     */
    fun setupLiveData() {
        val dataStore = dataStoreViewModel

        dataStore.onboardingShownFlow.asLiveData().observe(viewLifecycleOwner) {
            hasShownOnboarding = it
        }
        // Collected on IO into a plain field. It is only read when a 401 asks for a token refresh.
        lifecycleScope.launch(Dispatchers.IO) {
            dataStore.refreshTokenFlow.collect {
                refreshToken = it
            }
        }
        dataStore.isIndihomeUser.observe(viewLifecycleOwner) {
            isIndihome = it
        }
        dataStore.isAutoLoginUser.observe(viewLifecycleOwner) {
            // The adapter gets the auto login flag on every change so its paywall views match the
            // current session.
            isAutoLogin = it
            detailAdapter.setAutoLogin(isAutoLogin)
        }
        dataStore.token.observe(viewLifecycleOwner) {
            bearerToken = "Bearer $it"
        }
        dataStore.brandCode.observe(viewLifecycleOwner) {
            brandCode = it
        }
        dataStore.userGuid.observe(viewLifecycleOwner) {
            userGuid = it
        }
        dataStore.hasSeenDetail.observe(viewLifecycleOwner) {
            hasSeenDetail = it
        }
        dataStore.isCoachmarkShown.observe(viewLifecycleOwner) {
            isCoachmarkShown = it
        }
        // A pending purchase fills in the token, package and sku that createPurchaseRequest later
        // sends.
        lifecycleScope.launch {
            dataStore.pendingPurchaseFlow.collect { purchase ->
                purchaseToken = purchase.token
                purchasePackage = purchase.packageName
                selectedSku = purchase.sku
            }
        }

        // Connection changes drive the first load: a connected state calls onConnected, which
        // loads only while no article is bound.
        exceptionViewModel.connectionState.observe(viewLifecycleOwner) {
            isConnected = it
            if (isConnected) onConnected()
            else onDisconnected()
        }

        // A token refresh started after a 401 reports back here.
        signInViewModel.refreshTokenResult.observe(viewLifecycleOwner) { viewModelState ->
            handleArticleResult(viewModelState)
        }

        val model = detailViewModel
        // The membership result either finishes a pending purchase or applies the membership to
        // the session, the stored preferences, the back icon and the tracking.
        model.membershipResult.observe(viewLifecycleOwner) { viewModelState ->
            if (viewModelState is ResultOfNetworkV2.Success<*>) {
                // When a returning auto login flagged a pending purchase, this success only
                // creates the purchase and clears the flag; the membership data is not applied on
                // this pass.
                if (shouldCreatePurchase) {
                    createPurchase()
                    shouldCreatePurchase = false
                } else {
                    val data = viewModelState.data as MembershipData

                    userSession().updateMembership(data.membershipInfo)
                    membershipReference = data.reference ?: ""
                    articleReadCount = data.readCount ?: ""

                    // Missing created and activated dates are stored as "-".
                    dataStoreViewModel.saveMembership(
                        MembershipPreference(
                            data.subscriptionId,
                            data.packageName,
                            data.type,
                            data.createdDate ?: "-",
                            data.activatedDate ?: "-",
                            data.license,
                            data.reference
                        )
                    )

                    // A subscribed reader outside ePaper gets the back arrow; every other case,
                    // including any ePaper open, gets the close icon.
                    binding.ivBack.setImageResource(
                        if (!ArticleDetailHelper.isEpaperOpenFrom(openFrom) && userSession().isSubscribed()) R.drawable.ic_nav_back_44
                        else R.drawable.ic_nav_close_white_44
                    )

                    // Membership status is only tracked once an article is bound, so the event can
                    // refer to loaded content.
                    if (isDataLoaded) {
                        trackMembershipStatus(userGuid, MembershipMapper.map(data), userSession().status())
                    }

                    // The flag is cleared before the snackbar and the payment screen, so both
                    // appear only once per purchase.
                    if (showPurchaseSuccess) {
                        showPurchaseSuccess = false
                        SnackbarHelper.showSnackbar(
                            this,
                            binding.snackbarContent,
                            getString(R.string.purchased_success),
                            "success",
                            0
                        )

                        openPayment(
                            "from_last_article",
                            userSession().status(),
                            resultLauncher(),
                            articleData = ArticlePaymentData(
                                articleGuid(),
                                "statis",
                                slugAudio,
                                postTitle,
                                categoryName,
                                isFreeArticle
                            ),
                            dataPayment = buildPaymentData(),
                            docRefferer = "Android|" + articleGuid(),
                            context = requireContext()
                        )
                    }

                    // Every success that the purchase flag did not consume ends by asking for
                    // article access through loadMembership.
                    fetchArticleAccess()
                }
            } else if (viewModelState is ResultOfNetworkV2.Error) {
                SnackbarHelper.showSnackbar(
                    this,
                    binding.snackbarContent,
                    getString(R.string.txt_api_failed_connection_timeout),
                    "error",
                    5000
                )
                showErrorState(viewModelState.code, "request-failed")
            } else if (viewModelState is ResultOfNetworkV2.NetworkError) {
                SnackbarHelper.showSnackbar(
                    this,
                    binding.snackbarContent,
                    getString(R.string.txt_api_failed_connection_timeout),
                    "error",
                    5000
                )
                showErrorState(type = "TIMEOUT")
            } else {
                timber.log.Timber.d("unknown error")
                showErrorState(type = "TIMEOUT")
            }
        }

        // Detail results, including the loading state, go to handleDetailArticleResult together
        // with the view model used for error reporting.
        model.articleDetail.observe(viewLifecycleOwner) { viewModelState ->
            handleDetailArticleResult(viewModelState, model)
        }

        // The related content result is a map keyed by section. Each known key is handled on its
        // own, and unknown keys are ignored.
        model.relatedContent.observe(viewLifecycleOwner) { response ->
            for ((key, value) in response) {
                when (key) {
                    "article_detail_related" -> {
                        // Any result other than success hides the related section.
                        if (value is ResultOfNetworkV2.Success<*>) {
                            showRelatedArticles(value.data as RelatedArticles)
                        } else if (value is ResultOfNetworkV2.Error) {
                            detailAdapter.setRelatedVisible(false)
                        } else if (value is ResultOfNetworkV2.NetworkError) {
                            detailAdapter.setRelatedVisible(false)
                        } else {
                            detailAdapter.setRelatedVisible(false)
                        }
                    }

                    "article_detail_comment" -> {
                        // A failure to load comments is only logged; the comment section is left
                        // as it is.
                        if (value is ResultOfNetworkV2.Success<*>) {
                            showComments(value.data as List<Comment>)
                        } else if (value is ResultOfNetworkV2.Error) {
                            timber.log.Timber.d("LOG-DATA Api failed")
                        } else if (value is ResultOfNetworkV2.NetworkError) {
                            timber.log.Timber.d("LOG-DATA Network failed")
                        } else {
                            timber.log.Timber.d("LOG-DATA Unknown Error")
                        }
                    }

                    "epaper_related" -> {
                        if (value is ResultOfNetworkV2.Success<*>) {
                            // The ePaper page string is parsed to Int to pick the items for the
                            // current page. An empty list hides the ePaper header, as does any
                            // failed result.
                            val response = value.data as EpaperArticleEntities

                            val listEpaper = ArticleDetailHelper.mapEpaperItems(
                                response.articles,
                                epaperPage.toInt(),
                                postTitle
                            )

                            if (listEpaper.isNotEmpty()) {
                                detailAdapter.setEpaperHeader(true, epaperPage)
                                detailAdapter.setEpaperItems(listEpaper)
                            } else {
                                detailAdapter.setEpaperHeader(false)
                            }
                        } else if (value is ResultOfNetworkV2.Error) {
                            detailAdapter.setEpaperHeader(false)
                        } else if (value is ResultOfNetworkV2.NetworkError) {
                            detailAdapter.setEpaperHeader(false)
                        } else {
                            detailAdapter.setEpaperHeader(false)
                        }
                    }
                }
            }
        }

        // The payment observers are attached last, in the same view lifecycle as the ones above.
        observePaymentState()
    }

    /**
     * Observes the billing steps in the order they fire: product details, purchase history,
     * billing flow params, purchase result, purchase token creation and confirmation.
     */
    private fun observePaymentState() {
        val model = detailViewModel

        // Only successful product details reach the adapter; a failure is logged and leaves the
        // product list unchanged.
        model.paywallDetail.observe(viewLifecycleOwner) { paywallDetail ->
            val state = paywallDetail.products
            if (state is ResultOfBilling.Success<*>) {
                showPaymentProducts(paywallDetail, state.data as List<com.android.billingclient.api.ProductDetails>)
            } else {
                timber.log.Timber.d("Purchased detail failed")
            }
        }

        model.purchaseHistory.observe(viewLifecycleOwner) { history ->
            val state = history.purchases
            val sku = history.sku
            if (state is ResultOfBilling.Success<*>) {
                // No earlier purchase for this sku: fetch its product details and remember the
                // sku. An existing purchase clears the sku and the pending flag instead, and a
                // history error also clears the pending flag.
                if ((state.data as List<*>).isEmpty()) {
                    billingClient?.let { client ->
                        detailViewModel.fetchProductDetails(client, sku)
                    }
                    selectedSku = sku
                } else {
                    selectedSku = ""
                    dataStoreViewModel.setPurchasePending(false)
                }
            } else if (state is ResultOfBilling.Error) {
                dataStoreViewModel.setPurchasePending(false)
            } else {
                timber.log.Timber.d("Purchase Unknown")
            }
        }

        // Successful params launch the billing screen on the host activity; the outcome comes back
        // through purchasesUpdatedListener.
        model.billingFlowParams.observe(viewLifecycleOwner) { statePayment ->
            if (statePayment is ResultOfBilling.Success<*>) {
                billingClient?.launchBillingFlow(
                    requireActivity(),
                    statePayment.data as BillingFlowParams
                )
            } else if (statePayment is ResultOfBilling.Error) {
                timber.log.Timber.d(statePayment.message)
            } else {
                timber.log.Timber.d("Purchase Unknown")
            }
        }

        model.purchaseResult.observe(viewLifecycleOwner) { viewModelState ->
            if (viewModelState is ResultOfBilling.Success<*>) {
                // The progress stays visible until confirmPurchaseResult or a returning activity
                // result hides it.
                ArticleDetailHelper.toggleProgress(true, binding.loadingFullscreen.root)
                val result = viewModelState.data as PurchaseResult
                val client = result.billingClient
                val acknowledgeParams = result.acknowledgeParams
                val purchase = result.purchase

                // With acknowledge params, completion waits for the acknowledgement and only goes
                // on for response code 0, the billing library's OK code; without params it
                // completes at once.
                if (acknowledgeParams != null) {
                    client?.acknowledgePurchase(acknowledgeParams) {
                        if (it.responseCode == 0) {
                            onPurchaseCompleted(purchase)
                        }
                    }
                } else {
                    onPurchaseCompleted(purchase)
                }
            } else if (viewModelState is ResultOfBilling.Error) {
                timber.log.Timber.d("Payment Purchased error " + viewModelState.message)
            } else if (viewModelState is ResultOfBilling.Pending) {
                timber.log.Timber.d("Payment Purchased pending " + viewModelState.data + " ")
            } else {
                timber.log.Timber.d("Payment Purchased pending $viewModelState ")
            }
        }

        // The result of sending the purchase token. Success confirms the purchase; failures
        // refresh the membership as failed and show an error.
        model.createPurchaseResult.observe(viewLifecycleOwner) { response ->
            if (response is ResultOfNetworkV2.Success<*>) {
                timber.log.Timber.d("BF Membership createPurchRes success")
                // On success the membership is fetched again, and its callback confirms the
                // purchase for the stored package; confirmPurchaseResult then reloads the article.
                this.fetchMembership(bearerToken, false, dataStoreViewModel) {
                    detailViewModel.confirmPurchase(purchasePackage)
                }
                // The success snackbar is only queued when the purchase did not start under auto
                // login, as captured in createPurchase.
                if (!wasAutoLoginBeforePurchase) showPurchaseSuccess = true
                shouldCreatePurchase = false
            } else if (response is ResultOfNetworkV2.NetworkError) {
                // Network, server and unknown failures all fetch the membership with isFailed set
                // to true before showing their error layout.
                this.fetchMembership(bearerToken, true, dataStoreViewModel) {
                }
                showErrorState(type = "no-internet")
            } else if (response is ResultOfNetworkV2.Error) {
                when (response.code) {
                    // An unauthorized response refreshes the access token; the refreshed token
                    // reloads the article through handleArticleResult.
                    401 -> {
                        timber.log.Timber.d("BF Membership createPurchRes REQUEST_UNAUTHORIZED")
                        signInViewModel.refreshAccessToken(refreshToken)
                    }
                    500 -> {
                        this.fetchMembership(bearerToken, true, dataStoreViewModel) {
                        }
                        showErrorState(response.code, "request-failed")
                    }
                    else -> {
                        this.fetchMembership(bearerToken, true, dataStoreViewModel) {
                        }
                        timber.log.Timber.d("LOG-DATA API failed")
                        showErrorState(type = "TIMEOUT")
                    }
                }
            } else {
                this.fetchMembership(bearerToken, true, dataStoreViewModel) {
                }
                timber.log.Timber.d("Unknown Error")
                showErrorState(type = "TIMEOUT")
            }
        }

        // Any confirmation result hides the progress and reloads the article, so access is checked
        // again with the new membership.
        model.confirmPurchaseResult.observe(viewLifecycleOwner) {
            ArticleDetailHelper.toggleProgress(false, binding.loadingFullscreen.root)
            lifecycleScope.launch {
                loadArticle()
            }
        }
    }

    /**
     * Hides the offline layout on every reconnect, but only restores the toolbar and font button
     * and loads the article while none is bound, so a reconnect does not reload a page already
     * shown.
     */
    private fun onConnected() {
        with(binding) {
            layoutNoConnection.root.hide()
            if (!isDataLoaded) {
                ivFontAdjustment.show()

                setupToolbar()

                loadArticle()
            }
        }
    }

    /**
     * An article already shown stays visible offline; only a screen that has not loaded swaps its
     * shimmer for the no-internet error.
     */
    private fun onDisconnected() {
        with(binding) {
            if (!isDataLoaded) {
                shimmerContainerArticle.stopShimmer()
                shimmerContainerArticle.hide()
                svContent.hide()
                showErrorState(type = "no-internet")
            }
        }
    }

    /**
     * Shows the shimmer and hides the offline layout before asking the view model for the detail;
     * the result comes back through the articleDetail observer.
     */
    private fun loadArticle() {
        ArticleDetailHelper.setLoadingState(true, binding.shimmerContainerArticle, binding.svContent)
        binding.layoutNoConnection.root.hide()
        detailViewModel.loadArticleDetail(articleGuid())
    }

    /**
     * These four setters only change the adapter's text style. textSize and its storage are
     * updated by the callers.
     */
    fun setLargeFont() {
        detailAdapter.setLargeText()
    }

    fun setMediumFont() {
        detailAdapter.setMediumText()
    }

    fun setSmallFont() {
        detailAdapter.setSmallText()
    }

    fun setExtraLargeFont() {
        detailAdapter.setExtraLargeText()
    }

    /**
     * Read by saveTextSize when the save coroutine runs, so it saves the value current at that
     * moment.
     */
    private fun currentTextSize(): Float {
        return textSize
    }

    /**
     * Registers the adapter's item, related article and paywall callbacks. Each one that navigates
     * away pauses media and closes the paywall dialog before opening the next screen.
     */
    private fun setupAdapterCallbacks() {
        detailAdapter.setOnItemActionListener(object : DetailArticleAdapter.OnItemActionListener {
            override fun onItemClick(data: Any, type: Int) {
                // type 6 opens the comment list
                if (type == 6) {
                    MediaManager.pause()
                    ArticleDetailHelper.buildPaymentBundle(
                        postTitle = postTitle,
                        articleGuid = articleGuid(),
                        slugAudio = slugAudio,
                        isFreeArticle = isFreeArticle,
                        categorySlugs = categorySlugs,
                        categoryNames = categoryNames,
                        userId = userSession().userId(),
                        membershipType = userSession().membershipType(),
                        contentType = contentType,
                        accessLeft = accessLeft
                    ) { bundle ->
                        val intent = Intent(requireActivity(), CommentListActivity::class.java)
                        intent.putExtras(bundle)
                        resultLauncher().launch(intent)
                    }
                }
            }

            // Saves the size, pauses media and closes the paywall dialog when the adapter reports
            // a text size change.
            override fun onTextSizeChanged() {
                saveTextSize()
                MediaManager.pause()
                closePaywallDialog(userSession().status(), parentFragmentManager)
            }

            // The translation sheet is shown in the child fragment manager, so it is tied to this
            // fragment.
            override fun onAiTranslationClick() {
                val bottomSheet: BaseBottomSheet = AiTranslationBottomSheetFragment()
                bottomSheet.show(childFragmentManager, "AITranslationBottomSheetFragment")
            }

            // Closes any paywall dialog, then opens the ePaper page with fixed screen labels, the
            // page number parsed from epaperPage and the stored published date.
            override fun onEpaperClick(route: EpaperRoute) {
                closePaywallDialog(userSession().status(), parentFragmentManager)
                RouteNavigator.openEpaperDetail(
                    EpaperRoute(
                        route.url,
                        route.title,
                        route.edition,
                        route.date,
                        "Artikel Detail",
                        "Baca Lainnya",
                        "Detail ePaper Page",
                        elementPosition = epaperPage.toInt(),
                        publishedDate = publishedDate
                    ), requireActivity()
                )
            }

            override fun onLinkClick(
                url: String,
                referral: String
            ) {
                var isEpaper = false
                // Resolves the source screen. An empty value becomes the ePaper label for ePaper
                // opens and stays empty otherwise, while a value that is already set is kept;
                // isEpaper follows openFrom in both cases.
                val screen = if (sourceScreen.isEmpty()) {
                    if (ArticleDetailHelper.isEpaperOpenFrom(openFrom)) {
                        isEpaper = true
                        "Epaper Detail Article Activity"
                    } else {
                        ""
                    }
                } else {
                    if (ArticleDetailHelper.isEpaperOpenFrom(openFrom)) {
                        isEpaper = true
                    }

                    sourceScreen
                }

                // The resolved value is stored back, so later clicks and handleBack use it.
                sourceScreen = screen

                // ePaper links ask for confirmation first. The button listeners are replaced on
                // every click, so they hold the newest url and referral.
                if (isEpaper) {
                    externalLinkDialog?.show()

                    val dialogBinding = bindingDialog
                    dialogBinding.ivButtonLink.setOnClickListener {
                        closePaywallDialog(userSession().status(), parentFragmentManager)
                        MediaManager.pause()
                        RouteNavigator.openExternalLink(
                            ExternalLinkData(
                                requireActivity(),
                                url,
                                "Artikel Detail",
                                referral,
                                "External Link",
                                sourceScreen,
                                isEpaper
                            )
                        )
                        externalLinkDialog?.dismiss()
                    }
                    dialogBinding.ivCloseDialog.setOnClickListener {
                        externalLinkDialog?.dismiss()
                    }
                    return
                }

                // Non-ePaper links open at once, after closing the paywall dialog and pausing
                // media.
                closePaywallDialog(userSession().status(), parentFragmentManager)
                MediaManager.pause()
                RouteNavigator.openExternalLink(
                    ExternalLinkData(
                        requireActivity(),
                        url,
                        "Artikel Detail",
                        referral,
                        "External Link",
                        sourceScreen
                    )
                )
            }

            override fun onReadMoreClick(route: ReadMoreRoute) {
                MediaManager.pause()
                closePaywallDialog(userSession().status(), parentFragmentManager)

                // The ePaper content event is tracked before the read-more screen opens.
                trackEpaperClicked(route)

                RouteNavigator.openReadMore(
                    ReadMoreRoute(
                        route.title,
                        route.thumbnail,
                        route.platformName,
                        route.contentTitle,
                        route.contentId,
                        "Artikel Detail",
                        "Baca Lainnya",
                        "Baca Lainnya"
                    ), requireActivity()
                )
            }
        })

        // Related article clicks here are only tracked; navigation happens in the lambda given to
        // the adapter in createDetailAdapter.
        detailAdapter.setOnRelatedClickListener(object : DetailArticleAdapter.OnRelatedArticleListener {
            override fun onRelatedClick() {
                trackRelatedArticle()
            }
        })

        detailAdapter.setPurchaseCallback(object : DetailArticleAdapter.PurchaseCallback {
            override fun onAutoLogin(purchaseToken: String, name: String) {
                // A purchase token from the adapter starts an auto login bound to that purchase.
                autoLoginWithPurchase(purchaseToken, name)
            }

            override fun onPaywallAction(
                type: Int,
                sku: String,
                price: String,
                title: String,
                isFromAutoLogin: Boolean
            ) {
                // Dispatches on the paywall action code: 10 opens the paywall landing, 11 starts
                // an in-app purchase, 12 opens login, 13 and 14 open auto login, 15 opens sign-up
                // and 16 opens contact us.
                when (type) {
                    10 -> {
                        ArticleDetailHelper.buildPaymentBundle(
                            postTitle = postTitle,
                            articleGuid = articleGuid(),
                            slugAudio = slugAudio,
                            isFreeArticle = isFreeArticle,
                            isFromAutoLogin = isFromAutoLogin,
                            category = categoryName,
                            categorySlugs = categorySlugs,
                            categoryNames = categoryNames,
                            userId = userSession().userId(),
                            membershipType = userSession().membershipType(),
                            price = selectedPrice,
                            contentType = contentType,
                            accessLeft = accessLeft
                        ) { bundle ->
                            val intent = Intent(requireActivity(), PaywallLandingActivity::class.java)
                            intent.putExtras(bundle)
                            resultLauncher().launch(intent)
                        }
                    }
                    11 -> {
                        // A purchase needs a connection. The price is stored before launching so
                        // later bundles and events carry it; offline, a snackbar with a "Tutup"
                        // action is shown instead.
                        if (isConnected) {
                            selectedPrice = price
                            billingClient?.let { client ->
                                detailViewModel.launchPurchase(client, sku)
                            }
                            trackSubscriptionEvent(
                                requireContext(),
                                "subscribe_button_clicked",
                                buildPaymentData(sku, title)
                            )
                            trackPackageViewed(sku, title)
                            return
                        }
                        SnackbarHelper.showSnackbar(
                            this@DetailArticleInfografikStatisFragment,
                            binding.snackbarContent,
                            getString(R.string.tv_no_connection),
                            "error",
                            5000,
                            true,
                            "Tutup"
                        )
                    }
                    12 -> {
                        ArticleDetailHelper.buildPaymentBundle(
                            postTitle = postTitle,
                            articleGuid = articleGuid(),
                            slugAudio = slugAudio,
                            isFreeArticle = isFreeArticle,
                            isFromAutoLogin = isFromAutoLogin,
                            category = categoryName,
                            categorySlugs = categorySlugs,
                            categoryNames = categoryNames,
                            userId = userSession().userId(),
                            membershipType = userSession().membershipType(),
                            price = selectedPrice,
                            contentType = contentType,
                            accessLeft = accessLeft
                        ) { bundle ->
                            val intent = Intent(requireActivity(), LoginActivityV2::class.java)
                            intent.putExtras(bundle)
                            resultLauncher().launch(intent)
                        }
                    }
                    13 -> {
                        ArticleDetailHelper.openAutoLogin(
                            isIndihome,
                            false,
                            articleGuid = articleGuid(),
                            postTitle = postTitle,
                            slugAudio = slugAudio,
                            activity = requireActivity(),
                            launcher = resultLauncher()
                        )
                    }
                    14 -> {
                        ArticleDetailHelper.openAutoLogin(
                            isIndihome,
                            false,
                            articleGuid = articleGuid(),
                            postTitle = postTitle,
                            slugAudio = slugAudio,
                            activity = requireActivity(),
                            launcher = resultLauncher()
                        )
                    }
                    15 -> {
                        ArticleDetailHelper.buildPaymentBundle(
                            postTitle = postTitle,
                            articleGuid = articleGuid(),
                            slugAudio = slugAudio,
                            isFreeArticle = isFreeArticle,
                            isFromAutoLogin = isFromAutoLogin,
                            category = categoryName,
                            categorySlugs = categorySlugs,
                            categoryNames = categoryNames,
                            userId = userSession().userId(),
                            membershipType = userSession().membershipType(),
                            price = selectedPrice,
                            contentType = contentType,
                            accessLeft = accessLeft
                        ) { bundle ->
                            val intent = Intent(requireActivity(), SignUpActivityV2::class.java)
                            intent.putExtras(bundle)
                            resultLauncher().launch(intent)
                        }
                    }
                    16 -> {
                        ArticleDetailHelper.buildPaymentBundle(
                            postTitle = postTitle,
                            articleGuid = articleGuid(),
                            slugAudio = slugAudio,
                            isFreeArticle = isFreeArticle,
                            isFromAutoLogin = isFromAutoLogin,
                            category = categoryName,
                            categorySlugs = categorySlugs,
                            categoryNames = categoryNames,
                            userId = userSession().userId(),
                            membershipType = userSession().membershipType(),
                            price = selectedPrice,
                            contentType = contentType,
                            accessLeft = accessLeft
                        ) { bundle ->
                            val intent = Intent(requireActivity(), ContactUsActivity::class.java)
                            intent.putExtras(bundle)
                            resultLauncher().launch(intent)
                        }
                    }
                }
            }

            // Supplies this fragment as the ViewModelStoreOwner the adapter's callback asks for.
            override fun getLifecycle(): androidx.lifecycle.ViewModelStoreOwner {
                return this@DetailArticleInfografikStatisFragment
            }
        })
    }

    /**
     * Order matters: the fields are bound first because checkArticleAccess and showArticle read
     * them, and the shimmer is hidden last, after the content is bound.
     */
    private fun onArticleLoaded(param: DetailArticleEntities) {

        bindArticleData(param)

        setupCoachMark()

        checkArticleAccess()

        ArticleDetailHelper.setLoadingState(false, binding.shimmerContainerArticle, binding.svContent)
    }

    /**
     * Copies the article into the fields that the tracking, payment bundles and offers read, and
     * marks the screen as loaded.
     */
    private fun bindArticleData(param: DetailArticleEntities?) {

        isDataLoaded = true
        isInitial = false
        articleData = param
        postTitle = TextHelper.fromHtml(param?.title).toString()
        contentType = ArticleDetailHelper.getContentType(articleData)
        isFreeArticle = articleData?.isFree == true
        // categoryName is the name of the last category, or empty when there are none.
        categoryName = if (!articleData?.categories.isNullOrEmpty()) {
            articleData?.categories?.lastOrNull()?.name.toString()
        } else ""
        categories = articleData?.categories ?: emptyList()

        // A null category or name gives an empty entry, so the slug list keeps one entry per
        // category.
        categorySlugs = categories.map { category ->
            category?.name?.lowercase(Locale.ROOT)?.let { TextHelper.toSlug(it) } ?: ""
        }

        categoryNames = TextHelper.joinCategoryNames(categories)
    }

    /**
     * The coach mark is created with an empty finish callback and kept for showCoachMark and
     * saveCoachMarkState.
     */
    private fun setupCoachMark() {
        coachMark = createCoachMark(
            requireActivity(),
            dataStoreViewModel
        ) { }
    }

    private fun handleDetailArticleResult(
        result: ResultOfNetworkV2<*>,
        model: DetailArticleV2ViewModel
    ) {
        if (result is ResultOfNetworkV2.Loading) {
            ArticleDetailHelper.setLoadingState(true, binding.shimmerContainerArticle, binding.svContent)
        } else if (result is ResultOfNetworkV2.Success<*>) {
            // If binding a successful result throws, the error is reported to the view model with
            // the data and the exception instead of crashing the screen.
            try {
                val entities = result.data as DetailArticleEntities
                onArticleLoaded(result.data as DetailArticleEntities)
            } catch (e: Exception) {
                model.reportError(result.data as DetailArticleEntities, this, e)
            }
        } else if (result is ResultOfNetworkV2.Error) {
            ArticleDetailHelper.setLoadingState(false, binding.shimmerContainerArticle, binding.svContent)

            when (result.code) {
                // An unauthorized result refreshes the token; handleArticleResult reloads the
                // article once the new token arrives.
                401 -> {
                    signInViewModel.refreshAccessToken(refreshToken)
                }

                // A missing article shows a snackbar and pops this fragment.
                404 -> {
                    SnackbarHelper.showSnackbar(
                        this,
                        binding.snackbarContent,
                        "Maaf, artikel tidak ditemukan.",
                        "error",
                        0
                    )

                    parentFragmentManager.popBackStack()
                }

                500 -> {
                    showErrorState(result.code, "request-failed")
                }

                else -> {
                    timber.log.Timber.d("LOG-DATA API failed")
                    showErrorState(type = "TIMEOUT")
                }
            }
        } else if (result is ResultOfNetworkV2.NetworkError) {
            ArticleDetailHelper.setLoadingState(false, binding.shimmerContainerArticle, binding.svContent)

            showErrorState(type = "TIMEOUT")
        } else if (result is ResultOfNetworkV2.Empty) {
            ArticleDetailHelper.setLoadingState(false, binding.shimmerContainerArticle, binding.svContent)

            SnackbarHelper.showSnackbar(
                this,
                binding.snackbarContent,
                "Maaf, artikel tidak ditemukan.",
                "error",
                0
            )

            parentFragmentManager.popBackStack()
        } else {
            ArticleDetailHelper.setLoadingState(false, binding.shimmerContainerArticle, binding.svContent)

            timber.log.Timber.d("LOG-DATA Unknown Error GET")
            showErrorState(type = "TIMEOUT")
        }
    }

    /**
     * Handles the token refresh result. Success stores the new access token, rebuilds bearerToken
     * and reloads the article.
     */
    private fun handleArticleResult(result: ResultOfNetworkV2<*>) {
        if (result is ResultOfNetworkV2.Success<*>) {
            ArticleDetailHelper.setLoadingState(true, binding.shimmerContainerArticle, binding.svContent)
            val response = (result.data as AuthDTO).result
            if (response != null) {
                response.accessToken?.let { accessToken ->
                    bearerToken = "Bearer $accessToken"
                    dataStoreViewModel.saveToken(accessToken)
                    loadArticle()
                }
            }
        } else if (result is ResultOfNetworkV2.Error) {
            timber.log.Timber.d(result.message ?: "Unknown Error")

            // session was revoked: send the user back to login
            val revokedRefreshToken = "refreshtoken not found"
            if (revokedRefreshToken.isNotEmpty() && revokedRefreshToken != "-") {
                timber.log.Timber.d("doIntentAfterRevoke: fragment ${this.javaClass.simpleName} | $revokedRefreshToken")
                // An error sends the user to LoginActivityV2 with revoke flags in the bundle.
                // startActivity is used, so no result comes back to this fragment.
                val bundle = Bundle()
                bundle.putString("type", "flow-main")
                bundle.putString("revoked_from", "detail_revoked")
                bundle.putString("refreshToken", revokedRefreshToken)
                bundle.putString("mainTab", "-")
                bundle.putBoolean("user_revoked", true)
                val intent = Intent(requireActivity(), LoginActivityV2::class.java)
                intent.putExtras(bundle)
                startActivity(intent)
            }
        } else if (result is ResultOfNetworkV2.NetworkError) {
            // A network error during the refresh only shows the timeout snackbar.
            SnackbarHelper.showSnackbar(
                this,
                binding.snackbarContent,
                getString(R.string.txt_api_failed_connection_timeout),
                "error",
                5000
            )
        } else timber.log.Timber.e("Unknown Error")
    }

    /**
     * Hands the error layout a retry that reloads the article and an action that opens the Wi-Fi
     * settings; code defaults to 0 when the caller has none.
     */
    private fun showErrorState(
        code: Int? = 0,
        type: String
    ) {
        ArticleDetailHelper.showErrorLayout(
            binding,
            code,
            type,
            slugAudio,
            resources,
            isConnected,
            {
                loadArticle()
            },
            {
                openWifiSettings()
            }
        )
    }

    private fun openWifiSettings() {
        // Uses the platform's Wi-Fi settings action string.
        startActivity(Intent("android.settings.WIFI_SETTINGS"))
    }

    private fun autoLoginWithPurchase(
        purchaseToken: String,
        name: String
    ) {
        // Returns when the fragment is detached, because this method needs the binding and the
        // view model.
        if (!isAdded) {
            return
        }
        binding.loadingFullscreen.root.show()

        signInViewModel.autoLoginWithPurchase(purchaseToken) { data, autoLoginResult ->
            runWithContext(this@DetailArticleInfografikStatisFragment) { context ->
                binding.loadingFullscreen.root.hide()

                // A non-null auto login result goes to AutoLoginActivity.handleAutoLogin. Its
                // first callback launches the configured redirect only when both the config and
                // the redirect exist, and its error callback shows a snackbar.
                if (autoLoginResult != null) {
                    AutoLoginActivity.handleAutoLogin(
                        context, autoLoginResult,
                        {
                            val config = AppPreferences.getAutoLoginConfig()
                            val redirect = autoLoginResult.redirect
                            if (config != null && redirect != null) {
                                resultLauncher().launch(AutoLoginIntentFactory.create(context, config, redirect))
                            }
                        },
                        { },
                        { message ->
                            SnackbarHelper.showSnackbar(
                                this@DetailArticleInfografikStatisFragment,
                                binding.snackbarContent,
                                message,
                                "error",
                                5000
                            )
                        }
                    )
                    return@runWithContext
                }
                // Without that result, non-null data counts as a signed-in user and null as a
                // failed login.
                if (data != null) {
                    onAutoLoginSuccess(name)
                } else {
                    SnackbarHelper.showSnackbar(
                        this@DetailArticleInfografikStatisFragment,
                        binding.snackbarContent,
                        getString(R.string.error_login_account),
                        "error",
                        5000
                    )
                }
            }
        }
    }

    /**
     * Tracks the sign-in, asks the base activity to refresh the membership and announce the login,
     * then reloads the article; the reload still runs when the activity cannot be found.
     */
    private fun onAutoLoginSuccess(name: String) {
        trackSignInCompleted()
        val activity = getBaseActivity(this)
        if (activity != null) {
            activity.refreshMembership()
            activity.onAutoLoginCompleted(name)
        }
        loadArticle()
    }

    /**
     * A null brand code, timestamp or hash falls back to 0 or the empty string; the platform name
     * fills two fields.
     */
    private fun trackEpaperClicked(data: ReadMoreRoute) {
        trackEpaperContent(
            EpaperContentData(
                data.platformName,
                categoryNames ?: "",
                categorySlugs ?: emptyList(),
                data.platformName,
                userGuid,
                data.brandCode ?: 0,
                data.downloadTimestamp ?: "",
                data.hashKey ?: "",
                userSession().status(),
                "",
                0,
                docReferrer = membershipReference
            ),
            requireContext()
        )
    }

    /**
     * The comment section is built from string resources plus the loaded comments, which may be an
     * empty list.
     */
    private fun showComments(data: List<Comment>) {
        detailAdapter.setComments(
            CommentSection(
                getString(R.string.txt_comment),
                getString(R.string.txt_comment_empty),
                data,
                getString(R.string.txt_write_comments)
            )
        )
    }

    /**
     * The header, the visibility and the list are set together so the section appears complete.
     */
    private fun showRelatedArticles(data: RelatedArticles) {
        detailAdapter.setRelatedHeader(SectionHeader(8, getString(R.string.txt_artikel_terkait)))
        detailAdapter.setRelatedVisible(true)
        detailAdapter.setRelatedArticles(data.articles)
    }

    private fun showPaymentProducts(paywallDetailModel: PaywallDetailModel, paymentProduct: List<com.android.billingclient.api.ProductDetails>?) {
        if (paymentProduct != null) {
            try {
                // A null mapped list leaves the adapter unchanged; a mapping exception falls back
                // to the default products.
                val list = PaymentProductMapper.map(paymentProduct, paywallDetailModel.paymentConfig)
                if (list != null) {
                    detailAdapter.setPaymentProducts(PaymentProductSection(isVisible = true, products = list))
                }
            } catch (e: Exception) {
                val list = PaymentProductMapper.defaultProducts()
                detailAdapter.setPaymentProducts(PaymentProductSection(list, true))
            }
        }
        // The paywall and package events are tracked for locked readers even when no product list
        // arrived.
        if (!hasFullAccess) {
            trackSubscriptionEvent(requireContext(), "paywall_viewed", buildPaymentData())
            trackSubscriptionEvent(requireContext(), "subscription_package_viewed", buildPaymentData())
        }
    }

    private fun onPurchaseCompleted(purchase: Purchase?) {
        savePurchase(dataStoreViewModel, selectedSku, selectedPrice, purchase)
        // Metered paywall readers register the purchase through createPurchase, and only when a
        // purchase object exists. Other readers go to the payment screen with this article's data.
        if (userSession().isMeteredPaywall()) {
            if (purchase != null) {
                createPurchase()
            }
            return
        }
        openPayment(
            "from_last_article",
            userSession().status(),
            resultLauncher(),
            articleData = ArticlePaymentData(
                articleGuid(),
                "statis",
                slugAudio,
                postTitle,
                categoryName,
                isFreeArticle
            ),
            dataPayment = buildPaymentData(),
            docRefferer = "Android|" + articleGuid(),
            context = requireContext()
        )
    }

    /**
     * The adapter's lambda opens a related article with this screen's referral, section, slug and
     * openFrom values.
     */
    private fun createDetailAdapter(): DetailArticleAdapter {
        return DetailArticleAdapter(requireContext(), lifecycle, true) { permalink, title, postName ->
            RouteNavigator.openRelatedArticle(
                RelatedArticleData(
                    postName,
                    permalink,
                    title,
                    "statis",
                    requireActivity(),
                    referral,
                    section,
                    slugAudio,
                    true,
                    openFrom
                )
            )
        }
    }

    /**
     * The dialog has no title and spans the full screen width, with its height wrapping the
     * content.
     */
    private fun setupExternalLinkDialog() {
        externalLinkDialog = Dialog(requireContext()).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
        externalLinkDialog?.setContentView(bindingDialog.root)
        externalLinkDialog?.window?.setLayout(
            resources.displayMetrics.widthPixels,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * Builds the font dialog once per view. Apply and cancel both dismiss it; only apply changes
     * textSize and saves it.
     */
    private fun setupFontSizeDialog() {
        fontDialogBinding = DialogFontSizeBinding.inflate(layoutInflater)
        fontDialogBinding?.let { dialogBinding ->
            fontSizeDialog = Dialog(requireContext()).apply {
                requestWindowFeature(Window.FEATURE_NO_TITLE)
            }

            fontSizeDialog?.setCancelable(true)
            fontSizeDialog?.setContentView(dialogBinding.root)
            fontSizeDialog?.window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            dialogBinding.btnApply.setOnClickListener {
                // Apply stores the chosen preset in textSize and restyles the adapter. With no
                // selection textSize is left untouched, but the current value is still saved.
                when (dialogBinding.rgFontSizeOption.checkedRadioButtonId) {
                    dialogBinding.rbSizeSmall.id -> {
                        textSize = textSizeSmall
                        setSmallFont()
                    }
                    dialogBinding.rbSizeMedium.id -> {
                        if (isAdded) {
                            textSize = textSizeMedium
                            setMediumFont()
                        }
                    }
                    dialogBinding.rbSizeLarge.id -> {
                        textSize = textSizeLarge
                        setLargeFont()
                    }
                    dialogBinding.rbSizeExtraLarge.id -> {
                        textSize = textSizeExtraLarge
                        setExtraLargeFont()
                    }
                }
                fontSizeDialog?.dismiss()
                saveTextSize()
            }

            // Cancel applies the stored textSize again, which also resets the radio selection to
            // the size in use.
            dialogBinding.btnCancel.setOnClickListener {
                fontSizeDialog?.dismiss()
                applyTextSize()
            }
        }
    }

    /**
     * Writes on IO in lifecycleScope. It is called on pause, stop, apply and adapter size changes.
     */
    fun saveTextSize() {
        lifecycleScope.launch(Dispatchers.IO) {
            dataStoreViewModel.saveTextSize(currentTextSize())
        }
    }

    /**
     * A stored 0 means no choice yet and becomes 16, the medium preset: 0f becomes 16f, the medium
     * radio is checked and the adapter switches to medium.
     */
    private fun setTextSize(value: Float) {
        textSize = if (value == 0f) {
            16f
        } else {
            value
        }
        applyTextSize()
    }

    /**
     * Checks the matching radio button and restyles the adapter on the UI thread. Nothing happens
     * when the activity is null or the size matches no preset.
     */
    private fun applyTextSize() {
        val size = textSize
        if (size == textSizeSmall) {
            fontDialogBinding?.rbSizeSmall?.isChecked = true
            activity?.runOnUiThread {
                setSmallFont()
            }
        } else if (size == textSizeMedium) {
            if (isAdded) {
                fontDialogBinding?.rbSizeMedium?.isChecked = true
                activity?.runOnUiThread {
                    setMediumFont()
                }
            }
        } else if (size == textSizeLarge) {
            fontDialogBinding?.rbSizeLarge?.isChecked = true
            activity?.runOnUiThread {
                setLargeFont()
            }
        } else if (size == textSizeExtraLarge) {
            fontDialogBinding?.rbSizeExtraLarge?.isChecked = true
            activity?.runOnUiThread {
                setExtraLargeFont()
            }
        }
    }

    private fun trackPackageViewed(sku: String, title: String) {
        logSubscriptionEvent("subscription_package_viewed", buildPaymentData(sku, title))
    }

    /**
     * Records whether auto login was active, then asks the view model to send the purchase token;
     * the result arrives in the createPurchaseResult observer.
     */
    private fun createPurchase() {

        wasAutoLoginBeforePurchase = isAutoLogin

        detailViewModel.createPurchaseToken(bearerToken) {
            createPurchaseRequest()
        }
    }

    /**
     * Passed as a lambda, so the brand code, token, sku and package are read when the view model
     * calls it, not when createPurchase runs.
     */
    private fun createPurchaseRequest() =
        PurchaseTokenRequest(
            brandCode,
            purchaseToken,
            selectedSku,
            purchasePackage
        )

    private fun trackRelatedArticle() {
        val session = userSession()
        // Label rules: MRW for metered registration with accessLeft below its limit, MP for
        // metered paywall with accessLeft at or below its limit, empty when neither wall applies,
        // and HP otherwise, for example metered registration with accessLeft still at the full
        // limit.
        val contentLabel = if (session.isMeteredRegistration() && accessLeft < AppPreferences.mrwLimit()) "MRW"
        else if (session.isMeteredPaywall() && accessLeft <= AppPreferences.mpwLimit()) "MP"
        else if (!session.isMeteredPaywall() && !session.isMeteredRegistration()) ""
        else "HP"

        // A free article gets index 0. Otherwise the index is the limit minus accessLeft, so a
        // limit of 5 and 3 left give 2, and a result of -1 becomes 0.
        val index = if (isFreeArticle) 0 else (AppPreferences.mrwLimit() - accessLeft)
            .takeIf {
                it != -1
            } ?: 0

        trackRelatedContent(
            RelatedContentData(
                articleGuid(),
                categoryNames,
                categorySlugs,
                session.status(),
                contentLabel,
                index,
                docReferrer = membershipReference
            ),
            requireActivity()
        )
    }

    /**
     * Sku and title default to empty for events that do not belong to a product.
     */
    private fun buildPaymentData(sku: String = "", title: String = ""): PaymentTrackingData {
        return ArticleDetailHelper.buildPaymentData(
            sku,
            title,
            selectedPrice,
            isFreeArticle,
            articleGuid(),
            postTitle,
            categorySlugs,
            categoryNames,
            userSession().userId(),
            userSession().membershipType()
        )
    }

    /**
     * Does nothing until an article is bound. The callback stores the reported wall type in
     * meteredWallType for later shares.
     */
    private fun trackMeteredWall() {
        articleData?.let { detail ->
            trackMeteredWallView(
                MeteredWallTrackingParams(
                    requireContext(),
                    "Hal. Detail Artikel Infografik Statis",
                    "DetailArticleInfografikStatisFragment",
                    openFrom,
                    detail,
                    userSession().status(),
                    accessLeft,
                    membershipReference,
                    getWallType(detail.isFree, userSession().status()),
                    hasFullAccess,
                    membershipLabel = recentMembershipType()
                )
            ) { type, value ->
                meteredWallType = Pair(type, value)
            }
        }
    }

    /**
     * Decides hasFullAccess and accessLeft from the reader's wall, lets free articles and
     * subscribers through, then renders and, for locked readers, queries products.
     */
    private fun checkArticleAccess() {
        hasFullAccess = false
        if (userSession().isMeteredRegistration()) {
            // Metered registration: a checkpoint different from the limit grants access. With a
            // limit of 5 and checkpoint 2, access is granted and accessLeft is 5 - 3 = 2; a
            // checkpoint equal to the limit gives no access and 0 left.
            checkMeteredLimit(
                { _, maxCheckPoint ->
                    val limit = AppPreferences.mrwLimit()
                    hasFullAccess = limit != maxCheckPoint
                    accessLeft = if (hasFullAccess) AppPreferences.mrwLimit() - (maxCheckPoint + 1) else 0
                },
                dataStoreViewModel,
                userSession().status(),
                this
            )
        } else if (userSession().isMeteredPaywall()) {
            // Metered paywall: with a limit of 10 and a read count of 4, accessLeft is 6 and
            // access is granted; a read count of 12 gives -2 and no access.
            if (articleReadCount.isNotEmpty()) {
                accessLeft = AppPreferences.mpwLimit() - articleReadCount.toInt()
                hasFullAccess = accessLeft >= 0
            } else {
                hasFullAccess = false
                accessLeft = 0
            }
        }

        // A free article or a subscriber always gets full access, whatever the wall set above.
        if (articleData?.isFree == true || userSession().isSubscribed()) {
            hasFullAccess = true
        }

        // Only locked readers query products, with a billing client from the factory and the
        // listed product ids; the results arrive in the paywallDetail observer.
        showArticle(!hasFullAccess)
        if (!hasFullAccess) {
            detailViewModel.queryProducts(
                BillingClientFactory.create(requireActivity(), purchasesUpdatedListener),
                listOf("koidmmekmpsalldig012", "koidmmekmpsalldig001")
            )
        }
    }

    private fun showArticle(limitedArticle: Boolean) {
        articleData?.let { detail ->
            if (limitedArticle) {
                val size = detail.contents?.size ?: 0
                var contents = detail.contents
                // a limited article only shows its first three content blocks
                if (size > 3) {
                    contents = detail.contents?.take(3)
                }
                // This replaces the contents of the shared articleData itself, so the trimmed list
                // stays until a new entity is bound.
                detail.contents = contents
            } else {
                // The floating offer is only shown to readers with full access.
                showFloatingOffer()
            }

            ArticleDetailHelper.bindArticle(
                requireContext(),
                binding,
                detailAdapter,
                detail,
                categoryName,
                detail.authorId ?: "",
                detail.authorName ?: "",
                status = userSession().status(),
                isAutoLogin = isAutoLogin,
                isIndihome = isIndihome,
                openFrom = openFrom
            )

            // ePaper opens load the items for the current page; other opens load related articles
            // and comments for this article.
            if (ArticleDetailHelper.isEpaperOpenFrom(openFrom)) {
                detailViewModel.loadEpaperRelated(bearerToken, publishedDate, epaperPage)
            } else {
                detailViewModel.loadRelatedContent(articleGuid(), bearerToken, detail)
            }

            // The summary card is added only when the summary is not the empty string, and its
            // title falls back to the article title.
            if (detail.summary != "") {
                detailAdapter.setArticleInfo(
                    ArticleInfo(
                        true,
                        detail.summary,
                        if (!detail.summaryTitle.isNullOrEmpty()) detail.summaryTitle else detail.title,
                        detail.summaryImage
                    )
                )
            }

            // After the content is bound it starts the metered access observer, the paywall banner
            // or onboarding step, any auto login and the metered wall tracking, in that order.
            observeMeteredAccess(
                dataStoreViewModel,
                accessLeft,
                isFreeArticle,
                userSession().status(),
                viewLifecycleOwner
            )

            setupPaywallOffer()

            autoLoginIfNeeded()

            trackMeteredWall()
        }
    }

    /**
     * remaining counts the articles used: status 0 uses the registration limit and status 1 the
     * paywall limit, so a limit of 5 with 2 left gives 3; any other status gives 0.
     */
    private fun showFloatingOffer() {
        val status = userSession().status()
        val remaining = when (status) {
            0 -> AppPreferences.mrwLimit() - accessLeft
            1 -> AppPreferences.mpwLimit() - accessLeft
            else -> 0
        }
        val offerDetail = binding.floatingOfferDetail
        val offerData = ArticleDetailHelper.buildOfferData(
            isFreeArticle,
            articleGuid(),
            postTitle,
            contentType,
            articleData?.authorName ?: "",
            accessLeft
        )
        // Both click callbacks launch the activity class the delegate picks. The registration one
        // sends only the fromDetail marker, and the paywall one adds the title, free flag and
        // category.
        setupFloatingOffer(
            FloatingOfferParams(
                offerDetail,
                "statis",
                remaining.toString(),
                remaining,
                isInitial,
                isFreeArticle,
                userSession().hasMembership(),
                userSession().status(),
                this,
                isAutoLogin,
                requireContext(),
                offerData
            ),
            { _, activityClass ->
                ArticleDetailHelper.buildPaymentBundle(
                    from = if (isAutoLogin) "fromDetail" else null
                ) { bundle ->
                    val intent = Intent(requireActivity(), activityClass)
                    intent.putExtras(bundle)
                    resultLauncher().launch(intent)
                }
            },
            { _, _, activityClass ->
                ArticleDetailHelper.buildPaymentBundle(
                    postTitle = postTitle,
                    from = if (isAutoLogin) "fromDetail" else null,
                    isFreeArticle = isFreeArticle,
                    category = categoryName
                ) { bundle ->
                    val intent = Intent(requireActivity(), activityClass)
                    intent.putExtras(bundle)
                    resultLauncher().launch(intent)
                }
            }
        )
    }

    /**
     * Metered registration readers get the paywall banner and skip onboarding; everyone else goes
     * through the onboarding or coach mark step.
     */
    private fun setupPaywallOffer() {
        if (userSession().isMeteredRegistration()) {
            setupPaywallBanner(
                ArticleDetailHelper.buildPaywallBannerParams(
                    resultLauncher(),
                    requireContext(),
                    articleGuid(),
                    postTitle,
                    categorySlugs,
                    categoryNames,
                    slugAudio,
                    isFreeArticle,
                    accessLeft
                )
            )
            return
        }
        showOnboardingOrCoachMark()
    }

    /**
     * The first detail visit only marks the detail as seen and tries the coach mark; onboarding
     * waits for a later visit, and once it has been shown, later visits try the coach mark.
     */
    private fun showOnboardingOrCoachMark() {
        if (!hasSeenDetail) {
            hasSeenDetail = true
            dataStoreViewModel.setHasSeenDetail(true)
            showCoachMarkIfNeeded()
            return
        }
        if (!hasShownOnboarding) {
            showOnboarding()
            return
        }
        showCoachMarkIfNeeded()
    }

    /**
     * Sets the local flag before storing it, so a second call before the stored value comes back
     * does not show the dialog again.
     */
    private fun showOnboarding() {
        if (!hasShownOnboarding) {
            hasShownOnboarding = true
            OnboardingDialog.show(parentFragmentManager)
            dataStoreViewModel.setOnboardingShown(true)
        }
    }

    /**
     * The coach mark is only shown when it has not been shown yet and the alternative toolbar is
     * in use.
     */
    private fun showCoachMarkIfNeeded() {
        if (!isCoachmarkShown && isTetopiToolbar()) {
            showCoachMark(dataStoreViewModel, isCoachmarkShown, coachMark, binding)
        }
    }

    /**
     * Auto login opens by itself only for metered registration readers in an auto login session
     * reading a free article.
     */
    private fun autoLoginIfNeeded() {
        if (userSession().isMeteredRegistration() && isAutoLogin && isFreeArticle) {
            ArticleDetailHelper.openAutoLogin(
                isIndihome,
                false,
                articleGuid = articleGuid(),
                postTitle = postTitle,
                slugAudio = slugAudio,
                activity = requireActivity(),
                launcher = resultLauncher()
            )
        }
    }

    /**
     * Asks for access data for this article; the result arrives in the membershipResult observer.
     */
    private fun fetchArticleAccess() {
        detailViewModel.loadMembership(articleGuid())
    }

    /**
     * Filled icon for a bookmarked article, outline otherwise.
     */
    private fun updateBookmarkIcon(isBookmarked: Boolean) {
        if (isBookmarked) {
            binding.ivBookmark.setImageResource(R.drawable.ic_bookmark_white_fill)
            return
        }
        binding.ivBookmark.setImageResource(R.drawable.ic_bookmark_white)
    }

    /**
     * Sends the bookmark event with the current access count, whether or not a toggle happened.
     */
    private fun trackBookmark() {
        trackBookmarkEvent(
            requireContext(),
            ArticleDetailHelper.buildBookmarkData(
                articleGuid(),
                postTitle,
                categorySlugs,
                categoryNames,
                userSession().userId(),
                userSession().membershipType(),
                userSession().status(),
                accessLeft
            )
        )
    }

    private fun trackShare() {
        trackShareEvent(
            requireContext(),
            ArticleDetailHelper.buildShareData(
                articleGuid(),
                postTitle,
                categorySlugs,
                categoryNames,
                userSession().userId(),
                userSession().membershipType(),
                userSession().status(),
                accessLeft
            )
        )
    }

    /**
     * Called from handleBack on every exit path, with the content type and access data captured at
     * that moment.
     */
    private fun trackReadingCompleted() {
        trackReadingEvent(
            "reading_completed",
            requireContext(),
            ArticleDetailHelper.buildReadingData(
                isFreeArticle,
                articleGuid(),
                postTitle,
                contentType,
                articleData?.authorName ?: "",
                openFrom,
                userSession().userId(),
                userSession().membershipType(),
                membershipReference,
                userSession().status(),
                accessLeft
            )
        )
    }

    /**
     * Reads the published date from the arguments again rather than from publishedDate.
     */
    private fun trackEpaperViewed() {
        trackEpaperEvent(
            requireContext(),
            "epaper_page_viewed",
            EpaperTrackingData(
                publishedDate = arguments?.getString("published date") ?: "",
                userId = userSession().userId(),
                membershipType = userSession().membershipType(),
                platform = AppPreferences.platformName(),
                screenName = "Detail Epaper Page"
            )
        )
    }

    /**
     * Skipped when the fragment has no context.
     */
    private fun trackSignInCompleted() {
        context?.let {
            trackSignInEvent(
                it,
                "sign_in_completed",
                SignInTrackingData(method = "Email", source = "Auto Login")
            )
        }
    }

    /**
     * Uses the tag activity's class name as the screen class, so the return to the tag screen is
     * recorded under it.
     */
    private fun trackTagBack() {
        trackTagScreen(
            ArticleDetailHelper.buildTagData(slugLanreto, tagSection),
            TagArticleActivity::class.java.name,
            requireActivity().baseContext
        )
    }

    /**
     * Matches against the article guid, or against articleGuid() while that guid is null or empty,
     * so updates for other articles are ignored.
     */
    override fun onBookmarkStatus(id: String, isBookmarked: Boolean) {
        val guid = articleData?.guid
        if ((if (guid.isNullOrEmpty()) articleGuid() else guid) == id) {
            updateBookmarkIcon(isBookmarked)
        }
    }

    override fun onBookmarkReset() {
        updateBookmarkIcon(false)
    }

    /**
     * Errors show a failure toast, with 401 also refreshing the token and 599 showing the
     * maintenance layout instead. Success shows a bookmark or unbookmark toast that pauses media
     * when dismissed.
     */
    override fun onBookmarkResult(id: String, isBookmarked: Boolean, error: BookmarkState.Error?) {
        if (error != null) {
            val showFailedToast = {
                (activity as? BaseActivity)?.showToast(
                    ToastType.API_FAILED,
                    isPremium = ArticleDetailHelper.isPremium(hasFullAccess, userSession().status()),
                    isFreeArticle = isFreeArticle
                )
            }
            when (error.code) {
                401 -> {
                    showFailedToast()
                    signInViewModel.refreshAccessToken(refreshToken)
                }
                599 -> showErrorState(type = "maintenace")
                else -> showFailedToast()
            }
            return
        }
        val type = if (isBookmarked) ToastType.BOOKMARK else ToastType.UN_BOOKMARK
        (activity as? BaseActivity)?.showToast(
            type,
            onDismiss = { MediaManager.pause() },
            isPremium = ArticleDetailHelper.isPremium(hasFullAccess, userSession().status()),
            isFreeArticle = isFreeArticle
        )
    }

    /**
     * The adapter gets the new status so the paywall views match the current subscription.
     */
    override fun onSubscriptionStatusChanged(subscriptionStatus: Int) {
        super.onSubscriptionStatusChanged(subscriptionStatus)
        detailAdapter.updateSubscriptionStatus(subscriptionStatus, true)
    }

    /**
     * The members from here to the end forward to the helper fields without adding logic; the
     * overrides among them fulfil the interfaces declared on the class.
     */
    fun closePaywallDialog(status: Int, manager: FragmentManager) {
        paywallDelegate.closePaywallDialog(status, manager)
    }

    fun trackArticleAction(subscriptionStatus: Int, screenName: String, model: DetailArticleEntities, event: String) {
        articleTracker.trackArticleAction(subscriptionStatus, screenName, model, event)
    }

    fun trackMeteredWallView(params: MeteredWallTrackingParams, onMeteredWallType: (String, Int) -> Unit) {
        articleTracker.trackMeteredWallView(params, onMeteredWallType)
    }

    fun logSubscriptionEvent(eventName: String, data: PaymentTrackingData) {
        subscriptionTracker.logSubscriptionEvent(eventName, data)
    }

    fun trackEpaperContent(content: EpaperContentData, context: Context) {
        articleTracker.trackEpaperContent(content, context)
    }

    fun trackRelatedContent(content: RelatedContentData, context: Context) {
        articleTracker.trackRelatedContent(content, context)
    }

    fun trackMembershipStatus(guid: String, membership: MembershipTracking, status: Int) {
        articleTracker.trackMembershipStatus(guid, membership, status)
    }

    /**
     * Used by purchasesUpdatedListener to choose between the success path and the snackbar error
     * message.
     */
    fun handleBillingResult(
        billingResult: BillingResult,
        success: () -> Unit,
        error: (String) -> Unit,
    ) {
        paymentHandler.handleBillingResult(billingResult, success, error)
    }

    fun createCoachMark(
        activity: Activity,
        viewModel: DataStoreViewModel,
        onFinish: () -> Unit
    ): DetailCoachMark {
        return coachMarkDelegate.createCoachMark(activity, viewModel, onFinish)
    }

    fun setupFloatingOffer(
        params: FloatingOfferParams,
        doOnClickMRW: (WallType, Class<out AppCompatActivity>) -> Unit,
        doOnClickMPW: (WallType, Int, Class<out AppCompatActivity>) -> Unit
    ) {
        meteredWallDelegate.setupFloatingOffer(params, doOnClickMRW, doOnClickMPW)
    }

    fun setupPaywallBanner(params: PaywallBannerParams) {
        paywallDelegate.setupPaywallBanner(params)
    }

    fun showCoachMark(
        viewModel: DataStoreViewModel,
        isShowCoachmark: Boolean,
        detailCoachMark: DetailCoachMark?,
        binding: FragmentDetailArticleInfografikStatisBinding
    ) {
        coachMarkDelegate.showCoachMark(viewModel, isShowCoachmark, detailCoachMark, binding)
    }

    override fun trackScreen(screenName: String, screenClass: String, context: Context?) {
        analyticsTracker.trackScreen(screenName, screenClass, context)
    }

    fun saveCoachMarkState(
        viewModel: DataStoreViewModel,
        isShowCoachmark: Boolean,
        detailCoachMark: DetailCoachMark?,
        binding: FragmentDetailArticleInfografikStatisBinding
    ) {
        coachMarkDelegate.saveCoachMarkState(viewModel, isShowCoachmark, detailCoachMark, binding)
    }

    fun trackTagScreen(data: TagTrackingData, className: String, context: Context) {
        screenTracker.trackTagScreen(data, className, context)
    }

    override fun trackBookmarkScreen(guid: String, screenName: String, className: String, data: MembershipTracking?) {
        bookmarkTracker.trackBookmarkScreen(guid, screenName, className, data)
    }

    fun savePurchase(dataStoreVm: DataStoreViewModel, sku: String, purchaseValue: String, purchase: Purchase?) {
        paymentHandler.savePurchase(dataStoreVm, sku, purchaseValue, purchase)
    }

    /**
     * createPurchaseResult passes a callback here that confirms the purchase for the stored
     * package once the membership is fetched.
     */
    override fun fetchMembership(
        token: String,
        isFailed: Boolean,
        dataStoreVm: DataStoreViewModel,
        getMembership: (String) -> Unit
    ) {
        paymentHandler.fetchMembership(token, isFailed, dataStoreVm, getMembership)
    }

    fun trackBookmarkEvent(context: Context, data: BookmarkTrackingData) {
        bookmarkTracker.trackBookmarkEvent(context, data)
    }

    override fun openPayment(
        type: String,
        status: Int,
        startForResult: ActivityResultLauncher<Intent>,
        audioData: AudioData?,
        articleData: ArticlePaymentData?,
        ebookData: EbookData?,
        dataPayment: PaymentTrackingData?,
        isAuthFlow: Boolean?,
        docRefferer: String?,
        context: Context
    ) {
        paymentHandler.openPayment(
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

    fun trackShareEvent(context: Context, data: ShareTrackingData) {
        shareTracking.trackShareEvent(context, data)
    }

    fun trackEpaperEvent(context: Context, eventName: String, data: EpaperTrackingData) {
        analyticsTracker.trackEpaperEvent(context, eventName, data)
    }

    override fun trackScreenView(guid: String, screenName: String, screenClass: String, data: MembershipTracking?) {
        screenTracker.trackScreenView(guid, screenName, screenClass, data)
    }

    fun trackReadingEvent(eventName: String, context: Context, data: ReadingTrackingData) {
        articleTracker.trackReadingEvent(eventName, context, data)
    }

    fun trackSignInEvent(context: Context, eventName: String, data: SignInTrackingData) {
        signInTracker.trackSignInEvent(context, eventName, data)
    }

    fun trackSubscriptionEvent(context: Context, eventName: String, data: PaymentTrackingData) {
        subscriptionTracker.trackSubscriptionEvent(context, eventName, data)
    }

    override fun trackScreenOpened(guid: String, screenName: String, screenClass: String, data: MembershipTracking?) {
        analyticsTracker.trackScreenOpened(guid, screenName, screenClass, data)
    }

    override fun initSignInTracking(context: Context?) {
        signInTracker.initSignInTracking(context)
    }

    fun observeMeteredAccess(
        dataStoreViewModel: DataStoreViewModel,
        accessLeftMrw: Int,
        isAccess: Boolean?,
        status: Int,
        lifecycleOwner: LifecycleOwner
    ) {
        meteredWallDelegate.observeMeteredAccess(dataStoreViewModel, accessLeftMrw, isAccess, status, lifecycleOwner)
    }

    override fun trackMembershipTheme(
        context: Context,
        guid: String,
        model: MembershipTracking?,
        theme: String?
    ) {
        signInTracker.trackMembershipTheme(context, guid, model, theme)
    }

    /**
     * The callback receives the highest checkpoint reached; checkArticleAccess turns it into
     * hasFullAccess and accessLeft.
     */
    fun checkMeteredLimit(
        doSetLimit: (String, Int) -> Unit,
        dataStoreViewModel: DataStoreViewModel,
        subscriptionStatus: Int,
        lifecycleOwner: LifecycleOwner
    ) {
        meteredWallDelegate.checkMeteredLimit(doSetLimit, dataStoreViewModel, subscriptionStatus, lifecycleOwner)
    }

    /**
     * Used by trackMeteredWall to label the wall from the free flag and the subscription status.
     */
    fun getWallType(isAccess: Boolean?, status: Int): WallType {
        return meteredWallDelegate.getWallType(isAccess, status)
    }
}
