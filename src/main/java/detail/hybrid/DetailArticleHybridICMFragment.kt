/*
 * Shows one article in a WebView behind a reader-access check, with native bookmark, share,
 * font-size, audio and related-article controls, and an in-app purchase path through the paywall.
 * Loading runs loadDetailPage, then the subscription check, then onUserResult (bindUser,
 * fetchDetail, fetchRelated), then onDetailResult and onDetailLoaded, then checkArticleAccess and
 * setupLimitedArticle, and finally loadWebView, whose URL carries a token built from hasAccess. A
 * purchase goes from paywall product selection through a payment-history check, the billing flow,
 * acknowledgement and server registration; DetailArticleV2ViewModel reports these steps as
 * LiveData, and each has its own on...Result handler. The mutable fields are state shared by these
 * callbacks: data-store observers keep tokens, login flags, sku and read count current, and each
 * handler reads whatever is stored when it runs. Scroll position drives the related-articles
 * bottom sheet and the reading-completed tracking.
 */
package detail.hybrid

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.net.toUri
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelStoreOwner
import bookmark.analytics.BookmarkAnalytics as ArticleTracking
import bookmark.analytics.BookmarkAnalyticsTracker as ArticleTrackingImpl
import uimodel.AudioEvent as InitAudioEvent
import app.mapper.AudioNavigator as AudioMapper
import audioplayer.MiniPlayerHelper
import app.analytics.tracking.AnalyticsTracker as AudioTracker
import linkeddevice.LinkedDeviceIntent as AutoLoginIntent
import app.state.AppState
import app.update.AppUpdateManagerFactory as BillingClientProvider
import app.article6.BookmarkFragment.BookmarkError
import app.config.ChartbeatConfig
import clicks.onSingleClick
import clicks.setOnDebounceClick
import coachmark.CoachmarkHelper
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import common.AppConfig
import core.safeAsyncOk
import app.ui.binding.ActionItemBinding
import app.ui.binding.DialogFontSizeBinding
import app.ui.binding.FragmentDetailArticleHybridIcmBinding
import detail.BaseDetailFragment
import app.article3.ArticleDetailHelper as DetailHelper
import app.article3.ArticleDetailHelper.toSetDetailTrackerResult
import app.article3.MeteredDataParams as FloatingOfferParams
import app.article3.AccessType as OfferType
import app.detail.media.DetailArticleMembership
import app.snackbar.BookmarkAction as MessageType
import app.snackbar.SnackbarOrigin
import app.analytics2.EventTracker
import article.tracking.ArticleTracker
import fragmentext.collectWithLifecycle
import fragmentext.getBaseActivity
import token.TokenGenerator
import id.kompas.app.R
import id.kompas.app.refactor.data.remote.dto.auth.AuthDTO
import id.kompas.app.refactor.data.remote.request.account.subscription.PurchaseTokenRequest
import id.kompas.app.refactor.domain.entities.detail.DetailArticleEntities
import id.kompas.app.refactor.presentation.view.BaseActivity
import id.kompas.app.refactor.presentation.view.audio.viewmodel.AudioPlayerViewModel
import id.kompas.app.refactor.presentation.view.auth.login.AutoLoginActivity
import id.kompas.app.refactor.presentation.view.auth.login.LoginActivityV2
import id.kompas.app.view.ui.signup.SignUpActivityV2
import id.kompas.app.refactor.presentation.view.auth.viewmodel.SignInViewModel
import id.kompas.app.refactor.presentation.view.component.ArticlePaywallView
import id.kompas.app.refactor.presentation.view.detail.viewmodel.DetailArticleICMViewModel
import id.kompas.app.refactor.presentation.view.detail.viewmodel.DetailArticleV2ViewModel
import id.kompas.app.refactor.presentation.view.paywall.PaywallLandingActivity
import id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.UserInteractionViewModel
import id.kompas.app.service.model.payment.DetailPurchaseResponse
import id.kompas.app.service.model.subscription.CheckSubscriptionDTO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import app.paywall3.PaywallCoordinator
import router.ArticleRouter
import app.routing.DeepLinkRouter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.payment.PaymentHandler
import app.payment.PaymentManager
import app.model2.LoginErrorResult as AutoLoginInfo
import app.model2.ArticleDataModel
import app.storage.entity.ArticleAudio
import analytics.event.EbookDataModel
import app.model2.PaywallDetailModel as ProductsResponse
import app.model2.SetPaywallModel as PurchaseHistoryResult
import app.model2.HandlePurchaseResultModel as PurchaseValue
import cydalix.DataCydaLixParams as PaymentTrackingData
import paywall2.PaywallContent
import app.ui.popup.PopupMenuHelper
import paywall.PaywallMapper as ProductMapper
import prompt.AppPrompts
import app.adapter.RelatedArticleAdapter
import app.result.ApiResult
import app.result.Outcome as PaymentResult
import app.route.RelatedArticleRoute
import controller.IntentControllerSet
import extension.FragmentNavigator as ScreenCloser
import app.ui2.ShareIntroDialog as ShareIntroSheet
import c60.ShareContent
import tracker.params.DataSigninTrackerParams as SignInEventData
import tracker.params.DataSignupTrackerParams as SignUpEventData
import analytics3.TrackingCallbacks as SignInTracking
import analytics3.AnalyticsTracker as SignInTrackingImpl
import app.tracking.ShowRegisterPaywallParams as CoachmarkParams
import app.tracking.DataReadingCompletedTrackerParams as EventData
import analytics4.SetDetailTrackerResult
import analytics4.AudioPlayTrackerParams
import analytics4.BookmarkClickTrackerParams as BookmarkTrackingData
import analytics4.UserPropertiesTrackerParams as ScreenTrackingData
import analytics.event.RecommendedViewed as ArticleReadContent
import analytics.event.DetailEventParams as PaywallTrackingParams
import analytics.event.RecommendedClicked as RelatedClickContent
import app.paywall2.SnackbarHelper
import ui.ToastHelper
import app.paywall2.gone
import uikit.toggleVisibility
import app.paywall2.visible
import uikit.visibleIf
import urlbuilder.UrlBuilder
import app.subscription.model.PurchaseTokenEntities as PurchaseResult
import app.subscription.model.SubscriptionCheckEntities as UserProfile
import util.ArticleUtils
import util.DimenUtils
import util.StringUtils

/**
 * The interface methods implemented here forward to the delegate objects declared below, so calls
 * made through those interfaces by the base class or helpers reach the delegates.
 */
class DetailArticleHybridICMFragment :
    BaseDetailFragment(),
    SignInTracking,
    PaymentHandler,
    ArticleTracking {

    companion object {
        /**
         * The article is kept in a plain field, not in the arguments bundle, so a fragment the
         * system recreates with its no-argument constructor starts without it and loadInitialData
         * takes the network path instead.
         */
        fun newInstance(data: DetailArticleMembership?): DetailArticleHybridICMFragment {
            val fragment = DetailArticleHybridICMFragment()
            fragment.articleData = data
            return fragment
        }

        /** The bottom menu's item taps, as the menu listener hands them on. */
        fun handleMenuItem(fragment: DetailArticleHybridICMFragment, item: MenuItem): Boolean = fragment.onMenuItemClick(item)
    }

    // region DELEGATES
    private val signInTracking = SignInTrackingImpl()
    /**
     * Billing-result handling, subscription-state writes, purchase saving and payment-screen
     * launches all go through this object via the overrides further down.
     */
    private val paymentHandler = PaymentManager()
    private val articleTracking = ArticleTrackingImpl()
    private val eventTracker = ArticleTracker()
    /**
     * Backs the metered-limit observer, the floating-offer binding and the access-left update,
     * which are three separate entry points into the same helper.
     */
    private val meteredWallHelper = PaywallCoordinator()
    private val paywallTracker = EventTracker()
    private val audioTracker = AudioTracker()
    private val coachmarkHelper = CoachmarkHelper()
    // endregion

    // region VIEWS
    private lateinit var binding: FragmentDetailArticleHybridIcmBinding
    private lateinit var fontBinding: DialogFontSizeBinding
    private lateinit var fontDialog: Dialog
    // endregion

    // region VIEW MODELS
    val detailICMViewModel: DetailArticleICMViewModel by viewModels()
    /**
     * Source of the subscription check and of the six purchase-step LiveData streams wired in
     * observePurchase.
     */
    private val detailV2ViewModel: DetailArticleV2ViewModel by viewModels()
    private val dataStoreViewModel: DataStoreViewModel by activityViewModels()
    private val signInViewModel: SignInViewModel by activityViewModels()
    private val audioPlayerViewModel: AudioPlayerViewModel by activityViewModels()
    private val userInteractionViewModel: UserInteractionViewModel by activityViewModels()
    // endregion

    // region STATES
    private var articleData: DetailArticleMembership? = null
    private var relatedAdapter: RelatedArticleAdapter? = null
    /**
     * Empty when there are no arguments or the key is missing; because it is lazy, it is read the
     * first time it is used, which must happen after the arguments have been set.
     */
    private val openFrom by lazy { arguments?.getString("open_from").orEmpty() }
    private val isModal by lazy { DetailHelper.isModalSource(openFrom) }
    /**
     * Holds the access token already prefixed with "Bearer " by the data-store observer and by
     * onRefreshTokenResult; purchase requests pass it on unchanged.
     */
    private var authToken: String = ""
    private var refreshToken: String = ""
    private var slugAudio: String = ""
    private var articleUrl: String = ""
    private var articleId: String = ""
    private var article: DetailArticleEntities? = null
    private val fromLastArticleSource: String = "from_last_article"
    private var isPremiumContent: Boolean = false
    private var postTitle: String = ""
    private var primaryCategory: String = ""
    private var categories: List<DetailArticleEntities.CategoryEntities?> = emptyList()
    private var categoryPaths: List<String>? = null
    private var joinedCategories: String? = null
    /**
     * Text form of the data store's current page count. checkArticleAccess parses it with toInt
     * for registered readers, so a non-numeric value would throw there.
     */
    private var readCount: String = ""
    /**
     * Snapshot of isLoggedIn that only refreshPurchase takes. It stays false until that method
     * runs, and onCreatePurchaseResult reads it to decide whether the next successful user check
     * shows the purchase-success snackbar.
     */
    private var wasLoggedIn: Boolean = false
    private var isLoggedIn: Boolean = false
    private var accountFlag: Boolean = false
    private var isInitialState: Boolean = true
    /**
     * Starts at the guest quota and is overwritten by checkArticleAccess. Tracking payloads, the
     * floating offer and the metered-wall binding all read it, so tracking sent before the access
     * check reports the starting value.
     */
    private var accessLeft: Int = AppConfig.freeArticleQuota()
    /**
     * Reset to false at the start of every access check, then set by the guest or registered
     * branch and forced true for premium articles or subscribers.
     */
    private var hasAccess: Boolean = false
    private var userGuid: String = ""
    private var articleTracker: SetDetailTrackerResult? = null
    private var audioData: ArticleAudio? = null
    /**
     * Mirrors the menu-visibility flag from userInteractionViewModel. While it is true,
     * getPeekHeight adds paddingBottomHidden to the base peek height.
     */
    private var hasTetopiBar: Boolean = false
    /**
     * Filled by the metered-wall tracking callback in trackPaywallImpression and handed to the
     * share dialog. It stays ("", 0) until that callback has fired.
     */
    private var pageTypeTuple: Pair<String, Int> = Pair("", 0)
    /**
     * Key of the font class applied to the page. The text-size observer and saveTextSize replace
     * it, and onPageFinished re-applies it on every page load.
     */
    private var fontSizeKey: String = "font-medium"
    var textSize: String = ""
    // endregion

    // region PURCHASE
    private var billingClient: BillingClient? = null
    private var purchasePrice: String = ""
    private var sku: String = ""
    /**
     * Replaced by the data store's login type; it is sent as the first field of every
     * PurchaseTokenRequest.
     */
    private var paymentType: Int = 1
    private var purchasePackage: String = ""
    private var purchaseToken: String = ""
    /**
     * Set by onCreatePurchaseResult when the buyer was not logged in. The next successful user
     * check consumes it once, showing the success snackbar and opening the payment screen.
     */
    private var showPurchaseSuccess: Boolean = false
    /**
     * Set after a returning screen when a logged-in reader has a stored purchase token. The next
     * successful user check then calls refreshPurchase instead of binding the page.
     */
    private var pendingMembershipRefresh: Boolean = false
    // endregion

    // region SCROLL + BOTTOM SHEET
    private val peekHeightBase = 200
    private val peekHeightHidden = 60
    private val paddingBottomHidden = 95
    private val tetopiBarHeight = 55
    /**
     * Zero until onViewCreated reads the display density; updateScrollState multiplies the
     * WebView's content height by it.
     */
    private var screenDensity: Float = 0f
    private var scrollY: Int = 0
    private var contentHeight: Int = 0
    /**
     * Becomes true the first time the reader reaches the end of the page and is never reset here.
     * It gates the one reading-completed call from updateScrollState and changes how the sheet
     * reacts to later scrolling.
     */
    private var isReadComplete: Boolean = false
    private var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>? = null
    /**
     * Kept so that a new peek or padding animation is skipped while the previous one is still
     * running.
     */
    private var peekAnimator: Animator? = null
    private var paddingAnimator: Animator? = null
    // endregion

    // region LISTENERS
    private val purchasesUpdatedListener = PurchasesUpdatedListener { billingResult, purchases ->
        val client = billingClient
        if (client != null) {
            handleBillingResult(
                billingResult,
                { detailV2ViewModel.onPurchasesUpdated(billingResult, client, purchases, sku) },
                { msg ->
                    SnackbarHelper.run { showSnackbar(binding.snackbarContent, msg, "error", 0) }
                }
            )
        }
    }
    /**
     * Added in onFragmentResumed and removed in onPause, so scroll tracking runs only while the
     * fragment is resumed.
     */
    private var scrollListener = ViewTreeObserver.OnScrollChangedListener { onWebViewScrolled() }
    /**
     * Lazy because building the menu needs binding.toolbar; the first access must come after
     * onCreateView.
     */
    private val bottomMenu by lazy { createBottomMenu() }
    /**
     * Whenever the back stack changes, the WebView keeps running only if this fragment is the last
     * visible one in the parent manager, and is paused otherwise; runCatching swallows any failure
     * while looking that up.
     */
    private val backStackListener = object : FragmentManager.OnBackStackChangedListener {
        override fun onBackStackChanged() {
            safeAsyncOk {
                runCatching {
                    val topVisible = parentFragmentManager.fragments.lastOrNull { it.isVisible }
                    if (topVisible == this@DetailArticleHybridICMFragment) {
                        resumeWebView()
                    } else {
                        pauseWebView()
                    }
                }
            }
        }
    }
    // endregion

    private fun sendReadingCompleted() {
        // Sends two events, a recommendation-viewed event built from the article id and categories
        // and a reading_completed screen event. Both reuse the current access and subscription
        // fields, so they describe the state at the moment of sending.
        trackArticleRead(
            ArticleReadContent(
                articleId,
                joinedCategories,
                categoryPaths ?: emptyList(),
                userState.subscriptionStatus,
                "",
                0,
                subscriptionPackage = purchasePackage
            ),
            requireContext()
        )
        trackEvent(
            "reading_completed",
            requireContext(),
            DetailHelper.buildScreenTracker(
                article?.isPremium == true,
                article?.guid.orEmpty(),
                article?.title.orEmpty(),
                articleTracker,
                article?.publishedDate.orEmpty(),
                openFrom,
                userState.userType,
                userState.userGroup,
                userGuid,
                userState.subscriptionStatus,
                accessLeft,
                "Hal. Detail Artikel",
                "DetailArticleICMFragment",
                article?.type.orEmpty()
            )
        )
    }

    /**
     * After a purchase-token login, refreshes the activity's account data and toast only when a
     * BaseActivity is attached, then reloads the page so the new membership goes through the
     * subscription check.
     */
    private fun onAutoLoginSuccess(name: String) {
        trackAutoLoginCompleted()
        val activity = getBaseActivity()
        if (activity != null) {
            activity.refreshAccountDetail()
            activity.showLoginSuccessToast(name)
        }
        loadDetailPage()
    }

    /**
     * Decides hasAccess and accessLeft, shows or hides the paywall, and via setupLimitedArticle
     * loads the WebView with a token that reflects the decision. Readers who are neither guests
     * nor registered keep hasAccess false unless the premium or subscriber rule below sets it.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun checkArticleAccess() {
        hasAccess = false
        if (userState.isGuest) {
            // For guests the helper supplies a read count. With a quota of 5 and count 2,
            // hasAccess is true and accessLeft is 5 - 3 = 2; with count 5, hasAccess is false and
            // accessLeft is 0. The code after this call reads whatever values the callback has
            // written by then.
            observeMeteredLimit(
                { _, count ->
                    hasAccess = AppConfig.freeArticleQuota() != count
                    accessLeft = if (hasAccess) AppConfig.freeArticleQuota() - (count + 1) else 0
                },
                dataStoreViewModel,
                userState.subscriptionStatus,
                this
            )
        } else if (userState.isRegistered) {
            // For registered readers, with a metered limit of 10, a read count of 10 gives
            // accessLeft 0 and access still granted, while 11 gives -1 and no access. An empty
            // read count denies access.
            if (readCount.isNotEmpty()) {
                accessLeft = AppConfig.meteredLimit() - readCount.toInt()
                hasAccess = accessLeft >= 0
            } else {
                hasAccess = false
                accessLeft = 0
            }
        }
        // An article flagged premium, or a subscriber, always gets access, whatever the metered
        // counts said.
        if (article?.isPremium == true || userState.isSubscriber) {
            hasAccess = true
        }
        setupLimitedArticle(!hasAccess)
        if (!hasAccess) {
            // Without access, products are requested through a separately created billing client.
            // The reply comes back through getPurchaseStatusState to onProductsResult, which shows
            // the paywall. The early return leaves the paywall view in place.
            detailV2ViewModel.getPaymentProducts(
                BillingClientProvider.createAppUpdateManager(requireActivity(), purchasesUpdatedListener),
                mutableListOf("koidmmekmpsalldig012", "koidmmekmpsalldig001")
            )
            return
        }
        binding.llPaywall.gone()
        // With access, the touch listener returns false, so every touch reaches the WebView again;
        // this undoes the listener showPaywall installs to block dragging.
        binding.iframe.setOnTouchListener { _, event ->
            event.action
            false
        }
    }

    // region BOOKMARK
    private fun onBookmarkClicked() {
        // Guests cannot bookmark. A guest whose logged-in flag is set is sent to the login flow,
        // and any other guest goes to sign-up with the bookmark intent carried in the bundle; both
        // screens report back through activityLauncher.
        if (userState.isGuest) {
            if (isLoggedIn) {
                DetailHelper.launchLoginFlow(
                    accountFlag,
                    true,
                    postName = articleUrl,
                    postTitle = postTitle,
                    slugAudio = slugAudio,
                    activity = requireActivity(),
                    startForResult = activityLauncher
                )
                return
            }
            // The bundle carries the title, URL and audio slug so the sign-up screen can return to
            // this article with bookmarking requested.
            DetailHelper.prepareDetailBundle(
                postTitle = postTitle,
                postName = articleUrl,
                slugAudio = slugAudio,
                isBookmarking = true,
                onIntent = { bundle ->
                    val intent = Intent(requireActivity(), SignUpActivityV2::class.java)
                    intent.putExtras(bundle)
                    activityLauncher.launch(intent)
                }
            )
            return
        }
        val guid = article?.guid
        if (guid != null) {
            // An empty guid falls back to articleUrl; onBookmarkChanged uses the same key so its
            // events match. A null guid skips the change but is still tracked.
            val id = if (guid.isEmpty()) articleUrl else guid
            if (id != null) {
                if (isBookmarked) {
                    viewModel.delete(id)
                } else {
                    viewModel.post(id)
                }
            }
        }
        trackBookmark()
    }

    /**
     * The tracking payload identifies the article by articleUrl, even when the bookmark request
     * itself used the guid.
     */
    private fun trackBookmark() {
        trackArticleBookmark(
            requireContext(),
            DetailHelper.buildArticleTracker(
                articleUrl,
                postTitle,
                categoryPaths,
                joinedCategories,
                userState.userType,
                userState.userGroup,
                userState.subscriptionStatus,
                accessLeft
            )
        )
    }

    /**
     * The base fragment reports changes for any id, so only a change for this article's key (guid,
     * or articleUrl when the guid is null or empty) updates the icons.
     */
    override fun onBookmarkChanged(id: String, isBookmarked: Boolean) {
        val guid: CharSequence? = article?.guid
        val key = if (guid.isNullOrEmpty()) articleUrl else guid
        if (key == id) {
            updateBookmarkState(isBookmarked)
        }
    }

    /**
     * When bookmarks cannot be read, the icons fall back to the not-bookmarked state.
     */
    override fun onBookmarkUnavailable() {
        updateBookmarkState(false)
    }

    /**
     * A non-null error shows the API-failed toast, but only on a BaseActivity host. A null error
     * means the change succeeded and shows the bookmark or un-bookmark toast, whose dismissal
     * notifies AppPrompts. Both toasts are offset according to access and subscription status.
     */
    override fun onBookmarkFailed(id: String, isBookmarked: Boolean, error: BookmarkError?) {
        if (error != null) {
            val activity = activity as? BaseActivity
            if (activity != null) {
                activity.showToastMessage(
                    MessageType.API_FAILED,
                    offset = DetailHelper.messageOffset(hasAccess, userState.subscriptionStatus),
                    isPremium = isPremiumContent
                )
                return
            }
        } else {
            val type = if (isBookmarked) MessageType.BOOKMARK else MessageType.UN_BOOKMARK
            val activity = activity as? BaseActivity
            activity?.showToastMessage(
                type,
                onDismiss = { AppPrompts.onBookmarkShown() },
                offset = DetailHelper.messageOffset(hasAccess, userState.subscriptionStatus),
                isPremium = isPremiumContent
            )
        }
    }

    /**
     * Keeps the overflow-menu icon and the toolbar icon in step; both must change together or they
     * show different states.
     */
    private fun updateBookmarkState(isBookmark: Boolean) {
        bottomMenu.setMenuItemIcon(
            R.id.item_bookmark,
            if (isBookmark) R.drawable.ic_baseline_bookmark_detail
            else R.drawable.ic_bookmark_detail
        )
        binding.toolbar.ivBookmark.setImageResource(
            if (isBookmark) R.drawable.ic_bookmark_white_fill
            else R.drawable.ic_bookmark_white
        )
    }
    // endregion

    private fun trackAutoLoginCompleted() {
        // Does nothing when the fragment is not attached to a context.
        val context = context
        if (context != null) {
            trackSignIn(context, "sign_in_completed", SignInEventData(signInMethod = "Email", signInLocation = "Auto Login"))
        }
    }

    /**
     * Reloading starts with the subscription check rather than the article. onUserResult then
     * fetches the detail and related articles once the user is bound, so user state is in place
     * before access is decided.
     */
    private fun loadDetailPage() {
        setProgressVisibility(true)
        binding.llPaywall.gone()
        detailV2ViewModel.getSubscriptionCheck(articleId)
    }

    private fun setupRelatedArticles() {
        // Each related-article click sends a recommendation-clicked event with the item's position
        // and recommendation metadata, then opens a new route built from the clicked item with
        // fixed source labels.
        relatedAdapter = RelatedArticleAdapter(object : RelatedArticleAdapter.OnItemClickListener {
            override fun onItemClick(route: RelatedArticleRoute) {
                val context = requireContext()
                val content = RelatedClickContent(
                    route.title,
                    joinedCategories ?: "",
                    categoryPaths ?: emptyList(),
                    route.title,
                    textSize,
                    route.index ?: 0,
                    route.recoId ?: "",
                    route.recoModel ?: "",
                    userState.subscriptionStatus,
                    "",
                    0,
                    subscriptionPackage = purchasePackage
                )
                trackRelatedClick(content, context)
                ArticleRouter.openRelatedArticle(
                    RelatedArticleRoute(
                        route.articleType,
                        route.title,
                        route.postName,
                        route.category,
                        route.permalink,
                        "Artikel Detail",
                        "Baca Lainnya",
                        "Baca Lainnya"
                    ),
                    requireActivity()
                )
            }
        })
        binding.bottomSheet.rvRelatedArticle.adapter = relatedAdapter
    }

    private fun setupFloatingOffer() {
        // Counts articles already read for the offer text. A guest (status 0) with a quota of 5
        // and accessLeft 2 has read 3; a registered reader (status 1) is counted against the
        // metered limit instead; any other status shows 0.
        val readArticles = when (userState.subscriptionStatus) {
            0 -> AppConfig.freeArticleQuota() - accessLeft
            1 -> AppConfig.meteredLimit() - accessLeft
            else -> 0
        }
        // The offer's row is inflated into the floating offer's container, anew on each setup.
        binding.floatingOfferDetail.root.removeAllViews()
        // Inflated with attachToRoot false and then added by hand, so the container holds exactly
        // this one row after the removeAllViews above.
        val floatingOffer = ActionItemBinding.bind(layoutInflater.inflate(R.layout.action_item, binding.floatingOfferDetail.root, false))
        binding.floatingOfferDetail.root.addView(floatingOffer.root)
        val source = openFrom ?: "default"
        val context = requireContext()
        val paywallData = DetailHelper.buildMeteredWallTracker(
            isPremiumContent,
            articleId,
            postTitle,
            articleTracker,
            article?.publishedDate.orEmpty(),
            accessLeft,
            "Article Detail",
            "DetailArticleICMFragment"
        )
        // The helper calls back with the target screen class. The first callback opens it with
        // only the analytics marker; the second also carries title, premium flag and category, and
        // tracks a paywall view of type "MP". Both screens report back through activityLauncher.
        showFloatingOffer(
            FloatingOfferParams(
                floatingOffer,
                source,
                readArticles.toString(),
                readArticles,
                isInitialState,
                isPremiumContent,
                userState.isMember,
                userState.subscriptionStatus,
                this,
                isLoggedIn,
                context,
                paywallData
            ),
            { _, className ->
                DetailHelper.prepareDetailBundle(
                    analytics = if (isLoggedIn) "fromDetail" else null,
                    onIntent = { bundle ->
                        val intent = Intent(requireActivity(), className)
                        intent.putExtras(bundle)
                        activityLauncher.launch(intent)
                    }
                )
            },
            { _, _, className ->
                DetailHelper.prepareDetailBundle(
                    postTitle = postTitle,
                    analytics = if (isLoggedIn) "fromDetail" else null,
                    isFreemium = isPremiumContent,
                    contentCategory = primaryCategory,
                    onIntent = { bundle ->
                        val intent = Intent(requireActivity(), className)
                        intent.putExtras(bundle)
                        activityLauncher.launch(intent)
                    }
                )
                trackPaywallViewed("MP")
            }
        )
    }

    /**
     * The order matters here. The audio slug is updated before updateToolbar reads it through
     * isTetopiArticle, and bindArticle runs before checkArticleAccess because the access rule
     * reads article.isPremium.
     */
    private fun onDetailLoaded(data: DetailArticleEntities) {
        updateSlugAudio(data)
        if (ArticleUtils.hideTextToSpeech(data)) {
            binding.toolbar.ivTextToSpeech.gone()
        } else {
            binding.toolbar.ivTextToSpeech.visible()
        }
        bindArticle(data)
        val category: CharSequence? = article?.categories?.firstOrNull()?.name
        if (!category.isNullOrEmpty()) {
            binding.tvCategory.text = category
        }
        checkArticleAccess()
        updateToolbar()
    }

    /**
     * Only bookmark and share are handled; every item, including unknown ones, reports the click
     * as consumed by returning true.
     */
    private fun onMenuItemClick(item: MenuItem): Boolean {
        val itemId = item.itemId
        if (itemId != R.id.item_bookmark) {
            if (itemId == R.id.item_share) {
                shareArticle()
            }
        } else {
            onBookmarkClicked()
        }
        return true
    }

    /**
     * True when the article has an audio slug and the opening source is not excluded;
     * updateToolbar shows exactly one of the two toolbars based on this.
     */
    private fun isTetopiArticle(): Boolean =
        slugAudio.isNotEmpty() && !StringUtils.isExcludedSource(openFrom)

    /**
     * A positive delay posts the change on the WebView's message queue instead of applying it at
     * once; onPageFinished uses 500 ms so the shimmer stays up briefly after the page reports it
     * has finished.
     */
    private fun setProgressVisibility(isLoading: Boolean, delay: Long = 0L) {
        val applyLoading: (Boolean) -> Unit = { loading ->
            binding.shimmer.toggleVisibility(loading, true)
            binding.shimmer.toggleShimmer(loading)
        }
        if (delay > 0L) {
            binding.iframe.postDelayed({ applyLoading(isLoading) }, delay)
            return
        }
        applyLoading(isLoading)
    }

    /**
     * With prefetched data, the page is bound at once and fetchDetail is still called, so
     * onDetailResult binds the article a second time from the network. Without it, the full
     * subscription-check chain runs.
     */
    private fun loadInitialData() {
        val data = articleData
        if (data != null) {
            binding.shimmer.stopShimmer()
            fetchDetail()
            bindUser(data.membership)
            onDetailLoaded(data.detail)
            return
        }
        loadDetailPage()
    }

    /**
     * Returns early when the fragment is detached, because the progress overlay and snackbars need
     * the binding. Results arrive through safeAsyncOk, which supplies the context used below.
     */
    private fun loginWithPurchase(purchaseToken: String, name: String) {
        if (!isAdded) {
            return
        }
        binding.progressLayout.root.visible()
        signInViewModel.loginByPurchaseToken(
            purchaseToken,
            onResult = { data: DetailPurchaseResponse.Data?, autoLoginInfo: AutoLoginInfo? ->
                safeAsyncOk { context ->
                    binding.progressLayout.root.gone()
                    // An error takes precedence over purchase data; a linked-device conflict offers
                    // the linked-device screen for the purchase's account.
                    if (autoLoginInfo != null) {
                        AutoLoginActivity.handleAuthError(
                            context,
                            autoLoginInfo,
                            {
                                val account = AppState.getAutoLoginData()
                                val token = autoLoginInfo.authResult
                                if (account != null && token != null) {
                                    activityLauncher.launch(AutoLoginIntent.create(context, account, token))
                                }
                            },
                            { _ -> },
                            { message ->
                                SnackbarHelper.run { showSnackbar(binding.snackbarContent, message, "error", 5000) }
                            }
                        )
                        return@safeAsyncOk
                    }
                    if (data != null) {
                        onAutoLoginSuccess(name)
                    } else {
                        SnackbarHelper.run {
                            showSnackbar(
                                binding.snackbarContent,
                                getString(R.string.error_login_account),
                                "error",
                                5000
                            )
                        }
                    }
                }
            }
        )
    }

    /**
     * An empty or missing slug in new data keeps the slug taken from the arguments or from an
     * earlier load, so a later response without audio does not hide the audio toolbar.
     */
    private fun updateSlugAudio(data: DetailArticleEntities) {
        val previousSlug = slugAudio
        val slug = data.slugAudio ?: ""
        slugAudio = if (slug.isNotEmpty()) slug else previousSlug
    }

    /**
     * Stores the article and derives every article-based field later read by access checks,
     * tracking, sharing and the auth screens.
     */
    private fun bindArticle(data: DetailArticleEntities) {
        article = data
        // The bookmark base tracks the article under the key the bookmark requests use.
        postName = data.guid?.ifEmpty { null } ?: articleUrl
        checkBookmark()
        articleTracker = data.toSetDetailTrackerResult()
        isPremiumContent = article?.isPremium == true
        isInitialState = false
        // The primary category is the first category's name; with no categories it is empty.
        primaryCategory = if (!article?.categories.isNullOrEmpty()) {
            article?.categories?.firstOrNull()?.name.toString()
        } else {
            ""
        }
        categories = article?.categories ?: emptyList()
        // Category paths are the lowercased names turned into slugs, one per category, with "" for
        // a null entry, so the list keeps the same length and order as categories.
        categoryPaths = categories.map { category ->
            category?.name?.lowercase()?.let { StringUtils.toSlug(it) } ?: ""
        }
        joinedCategories = StringUtils.joinCategoryNames(categories)
    }

    /**
     * Updates the shared user state from the profile's access level and copies its guid, storing
     * "-" in the data store for a missing first or last name.
     */
    private fun bindUser(user: UserProfile) {
        userState.updateStatus(user.accessLevel)
        userGuid = user.guid ?: ""
        userState.userId = user.guid ?: ""
        dataStoreViewModel.setFirstNameLastName(user.firstName ?: "-", user.lastName ?: "-")
        // Overrides the icon chosen in onViewCreated: the back arrow appears only for a subscriber
        // outside modal mode, and every other case gets the close icon.
        binding.ivBack.setImageResource(
            if (!isModal && userState.isSubscriber) R.drawable.ic_nav_back_44
            else R.drawable.ic_nav_close_white_44
        )
    }

    /**
     * The scroll listener fires for any view-tree scroll; comparing with the last stored scrollY
     * skips recomputing the sheet when the WebView itself has not moved.
     */
    private fun onWebViewScrolled() {
        if (binding.iframe.scrollY != scrollY) {
            updateScrollState()
        }
    }

    /**
     * Exactly one of the two toolbars is visible, and the font button appears only after an
     * article has loaded.
     */
    private fun updateToolbar() {
        binding.toolbar.clToolbarNonTetopi.visibleIf(!isTetopiArticle())
        binding.toolbar.clToolbarTetopi.visibleIf(isTetopiArticle())
        binding.ivFontAdjustment.visible()
    }

    /**
     * LiveData observers attached to viewLifecycleOwner here deliver only once the view lifecycle
     * is started, which is after onViewCreated has also built the font dialog that the text-size
     * observer touches.
     */
    private fun observableLiveData() {
        lifecycleScope.launch(Dispatchers.IO) {
            // One-off read of the stored text size, converted to a font key on the IO dispatcher;
            // related-click tracking reports this value.
            textSize = dataStoreViewModel.getTextSizeFlow().firstOrNull()?.let(DetailHelper::getFontKeyFromSize) ?: ""
        }
        dataStoreViewModel.getLoggedInLive().observe(viewLifecycleOwner) { isLoggedIn = it }
        dataStoreViewModel.getUsedAccountFlow().asLiveData().observe(viewLifecycleOwner) { accountFlag = it }
        dataStoreViewModel.getLoginTypeFlow().asLiveData().observe(viewLifecycleOwner) { paymentType = it }
        dataStoreViewModel.getAccessTokenFlow().asLiveData().observe(viewLifecycleOwner) { authToken = "Bearer $it" }
        dataStoreViewModel.getTextSizeFlow().asLiveData().observe(viewLifecycleOwner) { scale ->
            fontSizeKey = DetailHelper.getFontKeyFromSize(scale)
            applyFontToWebView(binding.iframe, fontSizeKey)
        }
        // Expects at least three String entries: sku, purchase token and package, in that order. A
        // shorter list throws IndexOutOfBoundsException and any other element type throws
        // ClassCastException.
        dataStoreViewModel.getRecommendedBooksFlow().asLiveData().observe(viewLifecycleOwner) { list ->
            sku = list[0] as String
            purchaseToken = list[1] as String
            purchasePackage = list[2] as String
        }
        dataStoreViewModel.getRefreshTokenFlow().asLiveData().observe(viewLifecycleOwner) { refreshToken = it }
        // The paywall's read count of a signed-in reader, which checkArticleAccess weighs against the limit.
        dataStoreViewModel.getCurrentPage().observe(viewLifecycleOwner) { readCount = it.toString() }
        // From here on, each view-model result stream is routed to its handler: refreshed tokens,
        // user checks, article detail and related articles; the purchase and audio streams are
        // wired by the two calls after.
        signInViewModel.refreshTokenResult.observe(viewLifecycleOwner) { onRefreshTokenResult(it) }
        detailV2ViewModel.getSubscriptionCheckState().observe(viewLifecycleOwner) { onUserResult(it) }
        detailICMViewModel.articleState.observe(viewLifecycleOwner) { onDetailResult(it) }
        detailICMViewModel.relatedState.observe(viewLifecycleOwner) { onRelatedResult(it) }
        observePurchase()
        observeAudio()
    }

    /**
     * Before the article has loaded, a section-style share built from articleUrl is shown;
     * afterwards the share is built from the article and the metered-wall page type.
     */
    private fun shareArticle() {
        val data = article
        if (data == null) {
            val context = binding.root.context
            DeepLinkRouter.showShareDialog(
                context,
                ShareContent.fromSection(articleUrl, getString(R.string.name_tutur_visual), "", isTag = false)
            )
            return
        }
        DeepLinkRouter.showShareDialog(binding.root.context, ShareContent.fromDetailArticle(data, false, pageTypeTuple))
    }

    /**
     * A successful check normally binds the user and fetches detail and related articles. Network
     * and API failures both show the same timeout snackbar and leave the page as it was.
     */
    private fun onUserResult(response: ApiResult<UserProfile>) {
        when (response) {
            is ApiResult.ApiSuccess -> {
                // A pending refresh registers the stored purchase with the server first and
                // returns without binding. The follow-up check after that purchase call rebinds
                // the page.
                if (pendingMembershipRefresh) {
                    refreshPurchase()
                    pendingMembershipRefresh = false
                    return
                }
                // Consumed once. The snackbar and the payment screen appear, then the method
                // carries on to bind the user and reload content.
                if (showPurchaseSuccess) {
                    showPurchaseSuccess = false
                    SnackbarHelper.run {
                        showSnackbar(binding.snackbarContent, getString(R.string.purchased_success), "success", 0)
                    }
                    doIntentPayment(
                        type = "from_last_article",
                        status = userState.subscriptionStatus,
                        startForResult = activityLauncher,
                        articleData = ArticleDataModel(),
                        dataPayment = PaymentTrackingData(
                            "Article Detail Page",
                            "",
                            "",
                            isPremium = true,
                            userType = userState.userType,
                            meteredWallType = "HP",
                            paywallPosition = "0"
                        ),
                        docRefferer = "Android|",
                        context = requireContext()
                    )
                }
                bindUser(response.value)
                fetchDetail()
                fetchRelated()
            }
            is ApiResult.ApiFailed -> {
                SnackbarHelper.run {
                    showSnackbar(
                        binding.snackbarContent,
                        getString(R.string.txt_api_failed_connection_timeout),
                        "error",
                        5000
                    )
                }
            }
            is ApiResult.ApiNetworkFailed -> {
                SnackbarHelper.run {
                    showSnackbar(
                        binding.snackbarContent,
                        getString(R.string.txt_api_failed_connection_timeout),
                        "error",
                        5000
                    )
                }
            }
            else -> timber.log.Timber.d("unknown error")
        }
    }

    /**
     * Nothing happens before an article is bound. audioData is replaced even when the mapper
     * returns null, and the audio observers later insert or post whatever it then holds.
     */
    private fun playArticleAudio() {
        val data = article ?: return
        val audio = AudioMapper.toAudioEntity(data, articleId)
        audioData = audio
        if (audio != null) {
            DetailHelper.playAudio(
                requireContext(),
                data,
                articleId,
                postTitle,
                userState.userId,
                isLoggedIn,
                accountFlag,
                userState.userType,
                userState.subscriptionStatus,
                articleId,
                isPremiumContent,
                audio,
                activityLauncher,
                articleTracker,
                openFrom,
                userGuid,
                accessLeft
            ) { audioPlayTrackerParams -> onAudioPlayed(audioPlayTrackerParams) }
        }
    }

    /**
     * After tracking, the mini player is attached. Its callback reloads the local audio list for
     * subscribers and opens the paywall landing screen with type "audioPlaylist" for everyone
     * else.
     */
    private fun onAudioPlayed(audioPlayTrackerParams: AudioPlayTrackerParams) {
        trackAudioPlay(requireContext(), audioPlayTrackerParams)
        MiniPlayerHelper.attach(requireActivity(), binding.root, true) {
            if (userState.isSubscriber) {
                audioPlayerViewModel.getLocal()
            } else {
                startActivity(
                    Intent(requireActivity(), PaywallLandingActivity::class.java)
                        .putExtra("type", "audioPlaylist")
                )
            }
        }
    }

    /**
     * Offer setup, access-left binding and impression tracking need an article and are skipped
     * without one, but the WebView is loaded in every case. The floating offer is set up only when
     * the article is not limited.
     */
    private fun setupLimitedArticle(limitedArticle: Boolean) {
        if (article != null) {
            if (!limitedArticle) {
                setupFloatingOffer()
            }
            updateAccessLeft(
                dataStoreViewModel,
                accessLeft,
                isPremiumContent,
                userState.subscriptionStatus,
                viewLifecycleOwner
            )
            trackPaywallImpression()
        }
        loadWebView()
    }

    /**
     * The purchase chain, in order: products go to onProductsResult, payment history to
     * onPurchaseHistoryResult, billing-flow params to onBillingFlowResult, the purchase to
     * onPurchaseResult, server registration to onCreatePurchaseResult, and the subscription check
     * to onCheckSubscriptionResult.
     */
    private fun observePurchase() {
        val model = detailV2ViewModel
        model.getPurchaseStatusState().observe(viewLifecycleOwner) { onProductsResult(it) }
        model.getPaymentCheckedState().observe(viewLifecycleOwner) { onPurchaseHistoryResult(it) }
        model.getBillingResultState().observe(viewLifecycleOwner) { onBillingFlowResult(it) }
        model.getRelatedEpaperState().observe(viewLifecycleOwner) { onPurchaseResult(it) }
        model.getArticleCdsState().observe(viewLifecycleOwner) { onCreatePurchaseResult(it) }
        model.getSubscriptionCheckDTOState().observe(viewLifecycleOwner) { onCheckSubscriptionResult(it) }
    }

    private fun setLoadingVisible(progressBar: Boolean, progress: View) {
        if (progressBar) {
            progress.visible()
            return
        }
        progress.gone()
    }

    /**
     * Records the login state for onCreatePurchaseResult, then asks the view model to register the
     * stored purchase. The request body is built in the callback from the fields' values at the
     * moment it is called.
     */
    private fun refreshPurchase() {
        wasLoggedIn = isLoggedIn
        detailV2ViewModel.requestPurchaseBody(
            authToken,
            bodyCallback = { PurchaseTokenRequest(paymentType, purchasePackage, sku, purchaseToken) }
        )
    }

    /**
     * Guests see the audio-player coachmark; everyone else gets the share intro, which appears at
     * most once per stored flag.
     */
    private fun startIntro() {
        if (userState.isGuest) {
            showCoachmark(
                DetailHelper.createAudioPlayerArgs(
                    activityLauncher,
                    requireContext(),
                    articleId,
                    postTitle,
                    categoryPaths ?: emptyList(),
                    joinedCategories,
                    articleId,
                    isPremiumContent,
                    accessLeft
                )
            )
            return
        }
        startShareIntro()
    }

    private fun startShareIntro() {
        // The flag is collected for as long as the view lifecycle allows. Writing true right after
        // showing the sheet means later reads of the flag skip it.
        dataStoreViewModel.isIntroDialogShown().collectWithLifecycle(viewLifecycleOwner) { shown ->
            if (!shown) {
                ShareIntroSheet.show(parentFragmentManager)
                dataStoreViewModel.setShareIntro(true)
            }
        }
    }

    /**
     * Every menu tap goes through onMenuItemClick, which the companion's handleMenuItem also
     * reaches.
     */
    private fun createBottomMenu(): PopupMenuHelper =
        PopupMenuHelper.Builder(requireContext())
            .setClickView(binding.toolbar.llDots)
            .setMenuId(R.menu.detail_article_menu)
            .setListener { item -> onMenuItemClick(item) }
            .build()

    // Result codes sent back by the screens started from this page.
    override fun onActivityResultReceived(result: ActivityResult) {
        // Both codes come from screens launched through activityLauncher; any other code is
        // ignored here after the base class has handled it.
        super.onActivityResultReceived(result)
        when (result.resultCode) {
            2007221200 -> startShareIntro()
            // The progress overlay and floating offer are cleared and the page reloaded. With a
            // logged-in reader and a stored purchase token, the reload first registers that
            // purchase through pendingMembershipRefresh.
            2007222142 -> {
                setLoadingVisible(false, binding.progressLayout.root)
                binding.floatingOfferDetail.root.visibility = View.GONE
                if (isLoggedIn && purchaseToken.isNotEmpty()) {
                    pendingMembershipRefresh = true
                }
                loadDetailPage()
            }
        }
    }

    /**
     * Returns dp: 295 while the menu bar is shown, 200 otherwise. setPeekHeight converts to
     * pixels.
     */
    fun getPeekHeight(): Int {
        if (hasTetopiBar) {
            return peekHeightBase + paddingBottomHidden
        }
        return peekHeightBase
    }

    /**
     * Runs only when the purchase needs acknowledging and a client is present. In the Play Billing
     * library a response code of 0 means OK, and only then is the purchase saved. Registered
     * readers then register it with the server; others are sent to the payment screen.
     */
    fun acknowledgePurchase(value: PurchaseValue) {
        val params = value.acknowledge
        if (params != null) {
            val client = value.billingClient
            val purchase = value.purchase
            client?.acknowledgePurchase(params) { result ->
                if (result.responseCode == 0) {
                    savePurchase(dataStoreViewModel, sku, purchasePrice, purchase)
                    if (userState.isRegistered) {
                        if (purchase != null) {
                            detailV2ViewModel.createPurchase(
                                authToken,
                                PurchaseTokenRequest(paymentType, purchase.packageName, sku, purchase.purchaseToken)
                            )
                        }
                    } else {
                        doIntentPayment(
                            type = fromLastArticleSource,
                            status = userState.subscriptionStatus,
                            startForResult = activityLauncher,
                            articleData = ArticleDataModel(),
                            dataPayment = PaymentTrackingData(
                                "Article Detail Page",
                                "",
                                "",
                                isPremium = true,
                                userType = userState.userType,
                                meteredWallType = "HP",
                                paywallPosition = "0"
                            ),
                            docRefferer = "Android|",
                            context = requireContext()
                        )
                    }
                }
            }
        }
    }

    fun trackArticleBookmark(context: Context, data: BookmarkTrackingData) {
        articleTracking.trackContentBookmarked(context, data)
    }

    override fun onFragmentResumed() {
        super.onFragmentResumed()
        binding.iframe.viewTreeObserver.addOnScrollChangedListener(scrollListener)
    }

    fun trackEvent(eventName: String, context: Context, data: EventData) {
        eventTracker.trackReadingCompletedEvent(eventName, context, data)
    }

    fun trackSignIn(context: Context, eventName: String, data: SignInEventData) {
        signInTracking.trackSignIn(context, eventName, data)
    }

    fun trackPaywall(context: Context, eventName: String, data: PaymentTrackingData) {
        paywallTracker.logEvent(context, eventName, data)
    }

    /**
     * An empty history means this product has not been bought yet, so the paywall purchase starts
     * and the sku is kept for the billing callbacks. A non-empty history clears the sku and stores
     * a false payment state, as does an error.
     */
    fun onPurchaseHistoryResult(result: PurchaseHistoryResult) {
        val state = result.checked
        val productId = result.sku
        if (state is PaymentResult.Success) {
            if (state.value.isEmpty()) {
                val client = billingClient
                if (client != null) {
                    detailV2ViewModel.setPaywallPurchased(client, productId)
                }
                sku = productId
                return
            }
            sku = ""
            dataStoreViewModel.setPaymetState(false)
            return
        }
        if (state is PaymentResult.Error) {
            dataStoreViewModel.setPaymetState(false)
            return
        }
        timber.log.Timber.d("Purchase Unknown")
    }

    fun trackPaywallImpression() {
        val data = article
        if (data != null) {
            // The tracker's callback reports the metered-wall type and count, which are stored for
            // the share dialog. With no article bound, nothing is tracked.
            trackMeteredWall(
                PaywallTrackingParams(
                    requireContext(),
                    "Hal. Detail Artikel",
                    "DetailArticleICMFragment",
                    openFrom,
                    data,
                    userState.subscriptionStatus,
                    subscriptionPackage = purchasePackage,
                    campaignId = null
                )
            ) { type, count -> pageTypeTuple = Pair(type, count) }
        }
    }

    /**
     * The detail URL is converted to its API form; the result arrives at onDetailResult through
     * articleState.
     */
    fun fetchDetail() {
        detailICMViewModel.loadDetailArticle(StringUtils.toApiUrl(articleUrl), articleId)
    }

    /**
     * The result itself is not inspected. The overlay is hidden and the page reloaded after one
     * second; because the coroutine runs in the fragment's lifecycleScope, it is cancelled if the
     * fragment is destroyed first.
     */
    fun onCheckSubscriptionResult(result: ApiResult<CheckSubscriptionDTO>?) {
        setLoadingVisible(false, binding.progressLayout.root)
        lifecycleScope.launch(Dispatchers.Main) {
            delay(1000L)
            loadDetailPage()
        }
    }

    fun trackPaywallViewed(meteredWallType: String) {
        trackPaywall(
            requireContext(),
            "paywall_viewed",
            DetailHelper.buildPaywallTracker(
                "",
                "",
                "",
                isPremiumContent,
                articleId,
                postTitle,
                categoryPaths,
                joinedCategories,
                userState.userType,
                userState.userGroup,
                "Article Detail Page ICM",
                meteredWallType,
                accessLeft
            )
        )
    }

    fun getCollapsedPeekHeight(): Int = peekHeightHidden

    /**
     * Handles the server's answer to a purchase registration. Every path except 401 writes the
     * subscription state, marked failed unless the call succeeded.
     */
    fun onCreatePurchaseResult(result: ApiResult<PurchaseResult>) {
        when (result) {
            is ApiResult.ApiSuccess -> {
                timber.log.Timber.d("BF Membership createPurchRes success")
                // On success the callback checks the purchase token against the server, and
                // pendingMembershipRefresh is cleared so the next user check binds the page
                // normally.
                setSubscriptionState(authToken, false, dataStoreViewModel) {
                    detailV2ViewModel.getPurchaseTokenChecked(purchaseToken)
                }
                if (!wasLoggedIn) {
                    showPurchaseSuccess = true
                }
                pendingMembershipRefresh = false
            }
            is ApiResult.ApiNetworkFailed -> setSubscriptionState(authToken, true, dataStoreViewModel) { }
            is ApiResult.ApiFailed -> {
                when (result.code) {
                    // An expired session triggers a token refresh; onRefreshTokenResult then
                    // reloads the page but does not retry the purchase registration.
                    401 -> {
                        timber.log.Timber.d("BF Membership createPurchRes REQUEST_UNAUTHORIZED")
                        signInViewModel.requestRefreshToken(refreshToken)
                    }
                    500 -> setSubscriptionState(authToken, true, dataStoreViewModel) { }
                    else -> {
                        setSubscriptionState(authToken, true, dataStoreViewModel) { }
                        timber.log.Timber.d("LOG-DATA API failed")
                    }
                }
            }
            else -> {
                setSubscriptionState(authToken, true, dataStoreViewModel) { }
                timber.log.Timber.d("Unknown Error")
            }
        }
    }

    /**
     * Returns when the sheet already has the target pixel height, which also skips the padding
     * update. Otherwise the height changes, animated or not, and the container's bottom padding
     * becomes the bar height in pixels for the collapsed 60 dp peek and 0 for anything else.
     */
    fun setPeekHeight(peekHeight: Int, isPeekAnimate: Boolean = true) {
        val current = bottomSheetBehavior?.peekHeight ?: 0
        val target = DimenUtils.dpToPx(peekHeight).toInt()
        if (current == target) {
            return
        }
        if (isPeekAnimate) {
            animatePeekHeight(current, target)
        } else {
            bottomSheetBehavior?.peekHeight = target
        }
        animatePaddingBottom(
            if (peekHeight == getCollapsedPeekHeight()) DimenUtils.dpToPx(tetopiBarHeight).toInt() else 0
        )
    }

    /**
     * An unknown key leaves the radio selection unchanged.
     */
    fun selectFontRadio(font: String) {
        fontBinding.apply {
            when (font) {
                "font-large" -> rbSizeLarge.isChecked = true
                "font-small" -> rbSizeSmall.isChecked = true
                "font-medium" -> rbSizeMedium.isChecked = true
                "font-extra-large" -> rbSizeExtraLarge.isChecked = true
            }
        }
    }

    fun observeMeteredLimit(
        doSetLimit: (String, Int) -> Unit,
        dataStoreViewModel: DataStoreViewModel,
        subscriptionStatus: Int,
        lifecycleOwner: LifecycleOwner
    ) {
        // A null count from the helper is passed on as 0, which for guests counts as no articles
        // read.
        meteredWallHelper.observeSubscriptionLimit({ type, count -> doSetLimit(type, count ?: 0) }, dataStoreViewModel, subscriptionStatus, lifecycleOwner)
    }

    override fun isDetailPage(): Boolean = true

    // region WEBVIEW
    fun applyFontToWebView(webView: WebView?, font: String) {
        // The radio button is updated even when there is no WebView. Any exception, including one
        // from the font dialog not yet being built, is logged instead of thrown.
        try {
            selectFontRadio(font)
            if (webView != null) {
                // Removes every class starting with "font-" from each resizable text element, then
                // adds the given key, so only one font class remains. The key is placed into the
                // script as text.
                webView.evaluateJavascript(
                    """
                var elements = document.querySelectorAll('.slug.resize');
                
                for (var i = 0; i < elements.length; i++) {
                   // Remove all classes that start with 'font-'
                    elements[i].classList.forEach(function(className) {
                        if (className.startsWith('font-')) {
                            elements[i].classList.remove(className);
                        }
                    });
                    
                    // Add the new font class
                    elements[i].classList.add('$font');
                }
                
                """.trimIndent()
                ) { result -> logJavaScriptResult(result) }
                return
            }
        } catch (e: Exception) {
            timber.log.Timber.e("WebView: Error executing JavaScript: ${e.message}")
        }
    }

    private fun logJavaScriptResult(result: String?) {
        timber.log.Timber.d("WebView: JavaScript executed: $result")
    }

    /**
     * JavaScript must be on before the font and theme scripts can run after a page loads.
     */
    @SuppressLint("SetJavaScriptEnabled")
    fun enableJavaScript(webView: WebView) {
        try {
            webView.settings.javaScriptEnabled = true
        } catch (e: Exception) {
            timber.log.Timber.e("WebView: Error enable javascript: ${e.message}")
        }
    }

    /**
     * Reading completion is reported when leaving by back navigation as well as when the end of
     * the page is reached.
     */
    override fun onNavigateBack() {
        ScreenCloser.run { popBackStack { sendReadingCompleted() } }
    }

    /**
     * A 401 starts a token refresh, which reloads the page on success. Failures still send the
     * impression, but trackPaywallImpression sends nothing while no article is bound.
     */
    fun onDetailResult(result: ApiResult<DetailArticleEntities>) {
        if (result is ApiResult.ApiSuccess) {
            onDetailLoaded(result.value)
            return
        }
        if (result is ApiResult.ApiFailed) {
            if (result.code == 401) {
                signInViewModel.requestRefreshToken(refreshToken)
            } else {
                timber.log.Timber.d("DetailArticleICMFragment detail failed")
            }
            trackPaywallImpression()
            return
        }
        timber.log.Timber.d("DetailArticleICMFragment detail failed")
    }

    /**
     * Sets a fixed bottom margin on the body and picks the dark or light background depending on
     * whether any element carries the dark marker class.
     */
    fun applyDarkTheme(webView: WebView?) {
        try {
            webView?.evaluateJavascript(
                "var elements = document.querySelectorAll('.slug.resize.dark');\n" +
                    "var body = document.body;\n" +
                    "body.style.marginBottom = '250px';\n" +
                    "if (elements.length > 0) {\n" +
                    "    body.style.backgroundColor = '#121212';\n" +
                    "} else {\n" +
                    "    body.style.backgroundColor = '#fff';                        \n" +
                    "}"
            ) { result -> logDarkThemeResult(result) }
        } catch (e: Exception) {
            timber.log.Timber.e("WebView: Error executing JavaScript: ${e.message}")
        }
    }

    private fun logDarkThemeResult(result: String?) {
        timber.log.Timber.d("WebView: JavaScript executed: $result")
    }
    // endregion

    fun onRelatedResult(result: ApiResult<List<relatedarticle.RelatedArticle>>?) {
        // The subscription status is set before the list so the adapter sees it while the rows are
        // bound.
        if (result is ApiResult.ApiSuccess) {
            val related = result.value
            relatedAdapter?.subscriptionStatus = userState.subscriptionStatus
            relatedAdapter?.setArticles(related)
            return
        }
        timber.log.Timber.d("DetailArticleICMFragment related failed")
    }

    fun onPurchaseResult(result: PaymentResult<PurchaseValue>) {
        when (result) {
            is PaymentResult.Success -> {
                // The progress overlay is shown only for a successful purchase. Purchases that
                // still need acknowledging go through acknowledgePurchase first, and the rest are
                // saved and registered directly. Errors and pending purchases are only logged.
                setLoadingVisible(true, binding.progressLayout.root)
                if (result.value.acknowledge != null) {
                    acknowledgePurchase(result.value)
                    return
                }
                onPurchaseCompleted(result.value)
            }
            is PaymentResult.Error -> timber.log.Timber.d("Payment Purchased error ${result.message}")
            is PaymentResult.Pending -> timber.log.Timber.d("Payment Purchased pending ${result.value} ")
        }
    }

    /**
     * Pausing the timers affects WebView timers process-wide, not only this page. Failures,
     * including a missing WebView state, are swallowed by runCatching.
     */
    fun pauseWebView() {
        val webView = binding.iframe
        runCatching {
            webView.onPause()
            webView.pauseTimers()
            webView.evaluateJavascript("document.querySelectorAll('video').forEach(v => v.pause());", null)
        }
    }

    /**
     * Stores the chosen product and price for the later save, then checks its payment history; the
     * answer arrives at onPurchaseHistoryResult.
     */
    fun updatePurchaseSku(sku: String, price: String) {
        this.sku = sku
        this.purchasePrice = price
        val client = billingClient
        if (client != null) {
            detailV2ViewModel.getPaymentChecked(client, sku)
        }
    }

    fun loadWebView() {
        // The token encodes whether this reader may read the page, so the WebView URL reflects the
        // access check. The Chartbeat flag is sent as "true" or "false".
        val token = TokenGenerator.buildIcmToken(articleId, hasReadingQuota = hasAccess)
        val url = UrlBuilder.Builder(articleUrl)
            .addParameter("icmtoken", token)
            .addParameter("isNativeChartbeatSent", ChartbeatConfig.isChartbeatEnabled.toString())
            .build()
            .asString()
        lifecycleScope.launch { binding.iframe.loadUrl(url) }
        // The intro starts immediately after the load is queued, without waiting for the page to
        // finish.
        startIntro()
    }

    fun onProductsResult(response: ProductsResponse) {
        val showDefaultPaywall = { showPaywall(PaywallContent(ProductMapper.getDefaultProducts(), true)) }
        val state = response.productDetail
        if (state is PaymentResult.Success) {
            // A successful reply with a null list shows no paywall at all. A mapping exception
            // falls back to the default products, as does any non-success reply.
            runCatching {
                val list = state.value
                val products = if (list != null) ProductMapper.mapToPaywallData(list, response.paywallData) else null
                if (products != null) {
                    showPaywall(PaywallContent(isShow = true, newData = products))
                }
            }.onFailure { showDefaultPaywall() }
            return
        }
        timber.log.Timber.d("Purchased detail failed")
        showDefaultPaywall()
    }

    /**
     * Used when no acknowledgement is needed. It saves the purchase, then registered readers
     * register it with the server and everyone else is sent to the payment screen.
     */
    fun onPurchaseCompleted(value: PurchaseValue) {
        val purchase = value.purchase
        savePurchase(dataStoreViewModel, sku, purchasePrice, purchase)
        if (userState.isRegistered) {
            if (purchase != null) {
                detailV2ViewModel.createPurchase(
                    authToken,
                    PurchaseTokenRequest(paymentType, purchase.packageName, sku, purchase.purchaseToken)
                )
            }
            return
        }
        doIntentPayment(
            type = fromLastArticleSource,
            status = userState.subscriptionStatus,
            startForResult = activityLauncher,
            articleData = ArticleDataModel(),
            dataPayment = PaymentTrackingData(
                "Article Detail Page",
                "",
                "",
                isPremium = true,
                userType = userState.userType,
                meteredWallType = "HP",
                paywallPosition = "0"
            ),
            docRefferer = "Android|\$",
            context = requireContext()
        )
    }

    fun onRefreshTokenResult(response: ApiResult<AuthDTO>) {
        when (response) {
            is ApiResult.ApiSuccess -> {
                // A success without an access token changes nothing. With one, it is stored both
                // in its Bearer form and raw in the data store before the page reloads.
                val token = response.value.data?.accessToken
                if (token != null) {
                    authToken = "Bearer $token"
                    dataStoreViewModel.setAccessTokenPref(token)
                    loadDetailPage()
                }
            }
            is ApiResult.ApiFailed -> {
                // A failed refresh sends the reader to login with a revoked-session bundle; this
                // fragment stays on the stack underneath.
                timber.log.Timber.d(response.message ?: "Unknown Error")
                timber.log.Timber.d("doIntentAfterRevoke: fragment ${javaClass.simpleName} | refreshtoken not found")
                val bundle = Bundle()
                bundle.putString("type", "flow-main")
                bundle.putString("revoked_from", "detail_revoked")
                bundle.putString("refreshToken", "refreshtoken not found")
                bundle.putString("mainTab", "-")
                bundle.putBoolean("user_revoked", true)
                val intent = Intent(requireActivity(), LoginActivityV2::class.java)
                intent.putExtras(bundle)
                startActivity(intent)
            }
            is ApiResult.ApiNetworkFailed -> {
                SnackbarHelper.run {
                    showSnackbar(
                        binding.snackbarContent,
                        getString(R.string.txt_api_failed_connection_timeout),
                        "error",
                        5000
                    )
                }
            }
            else -> timber.log.Timber.e("Unknown Error")
        }
    }

    /**
     * Starts hidden with the normal peek height; updateScrollState shows it only when the end of
     * the page is reached. The menu-visibility observer calls this again while reading is
     * incomplete.
     */
    fun setupBottomSheet() {
        val behavior = BottomSheetBehavior.from(binding.bottomSheet.root)
        bottomSheetBehavior = behavior
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        setPeekHeight(getPeekHeight())
    }

    /**
     * The flow is launched on the client created in onViewCreated; with no client, a successful
     * result is dropped.
     */
    fun onBillingFlowResult(result: PaymentResult<out BillingFlowParams>?) {
        if (result is PaymentResult.Success) {
            billingClient?.launchBillingFlow(requireActivity(), result.value)
            return
        }
        if (result is PaymentResult.Error) {
            timber.log.Timber.d(result.message)
            return
        }
        timber.log.Timber.d("Purchase Unknown")
    }

    fun trackMeteredWall(params: PaywallTrackingParams, onMeteredWallType: (String, Int) -> Unit) {
        eventTracker.trackArticleView(params, onMeteredWallType)
    }

    /**
     * Must run before setupFontDialogActions and before any font application reaches
     * selectFontRadio, since both use the lateinit fontBinding.
     */
    fun setupFontDialog() {
        fontBinding = DialogFontSizeBinding.inflate(layoutInflater)
        val dialog = Dialog(requireContext())
        fontDialog = dialog
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(fontBinding.root)
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun setupUserBookmarkAnalytics(guid: String, screenName: String, className: String, data: ScreenTrackingData?) {
        articleTracking.setupUserBookmarkAnalytics(guid, screenName, className, data)
    }

    @SuppressLint("ClickableViewAccessibility")
    fun showPaywall(paywallContent: PaywallContent) {
        bindPaywall(paywallContent)
        // Consuming only ACTION_MOVE stops the WebView from being dragged while the paywall is
        // shown, while taps still get through.
        binding.iframe.setOnTouchListener { _, event -> event.action == MotionEvent.ACTION_MOVE }
    }

    fun trackRelatedClick(content: RelatedClickContent, context: Context) {
        eventTracker.trackRecoClicked(content, context)
    }

    fun trackArticleRead(content: ArticleReadContent, context: Context) {
        eventTracker.trackRecoViewed(content, context)
    }

    /**
     * Removed again in onDestroyView. runCatching covers the case where the fragment has no parent
     * manager.
     */
    fun registerBackStackListener() {
        runCatching {
            parentFragmentManager.addOnBackStackChangedListener(backStackListener)
        }
    }

    fun setupWebView(webView: WebView) {
        try {
            enableJavaScript(webView)
            val settings: WebSettings = webView.settings
            settings.domStorageEnabled = true
            // With caching turned off, each load fetches the page afresh. Cookies, including
            // third-party ones, are accepted so the page can use them.
            settings.cacheMode = WebSettings.LOAD_NO_CACHE
            CookieManager.getInstance().setAcceptCookie(true)
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
            webView.webViewClient = webViewClient()
        } catch (e: Exception) {
            timber.log.Timber.e("WebView: Error setup: ${e.message}")
        }
    }

    private fun webViewClient(): WebViewClient {
        return object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                applyDarkTheme(view)
                applyFontToWebView(view, fontSizeKey)
                // After each load the theme and the current font are re-applied, because a fresh
                // page starts without them, and the shimmer is hidden half a second later.
                setProgressVisibility(false, 500L)
            }

            /**
             * Returning true keeps the WebView from loading the link itself; only links the custom
             * handler rejects load inside the page.
             */
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                return handleCustomUrlHandling(request?.url.toString())
            }
        }
    }

    // Links inside the article are routed to native screens or the external browser.
    private fun handleCustomUrlHandling(requestUrl: String): Boolean {
        return when {
            // The more specific paths are tested before the general site prefix at the end, which
            // would otherwise catch them. Category links are swallowed with no navigation.
            requestUrl.startsWith("https://www.publisher.example/kategori/") -> true
            // Reader links get a from=ICM parameter and open in an outside app, but only when an
            // activity can resolve the intent; otherwise the tap does nothing.
            requestUrl.startsWith("https://epaper.publisher.example/") ||
                requestUrl.startsWith("https://reader.publisher.example/") -> {
                val uri = requestUrl.toUri()
                val urlWithParam = uri.buildUpon().appendQueryParameter("from", "ICM").build()
                val intent = Intent(Intent.ACTION_VIEW, urlWithParam)

                if (intent.resolveActivity(requireContext().packageManager) != null) {
                    requireContext().startActivity(intent)
                }
                true
            }
            requestUrl.startsWith("https://www.publisher.example/berlangganan/") -> {
                startActivity(Intent(requireContext(), PaywallLandingActivity::class.java))
                true
            }
            // Checkout and payment links are blocked with a toast instead of being opened.
            requestUrl.startsWith("https://checkoutv2.publisher.example/") -> {
                ToastHelper.show(requireContext(), "Tersedia eksklusif hanya di website publisher.example.")
                true
            }
            requestUrl.startsWith("https://payment.publisher.example/") -> {
                ToastHelper.show(requireContext(), "Tersedia eksklusif hanya di website publisher.example.")
                true
            }
            // Any other link on the site opens through BaseActivity.openUrl, while links to other
            // hosts fall through to false and load in the WebView.
            requestUrl.startsWith("https://www.publisher.example/") -> {
                BaseActivity.openUrl(requireActivity(), requestUrl)
                true
            }
            else -> false
        }
    }

    override fun setSubscriptionState(
        token: String,
        isFailed: Boolean,
        dataStoreVm: DataStoreViewModel,
        getMembership: (String) -> Unit
    ) {
        paymentHandler.setSubscriptionState(token, isFailed, dataStoreVm, getMembership)
    }

    /**
     * Nothing happens when the padding already matches. While an earlier animation is running, the
     * new target is dropped instead of queued.
     */
    fun animatePaddingBottom(to: Int) {
        val container = binding.flContainer
        val paddingBottom = container.paddingBottom
        if (paddingBottom == to) {
            return
        }
        if (paddingAnimator?.isRunning == true) {
            return
        }
        val animator = ValueAnimator.ofInt(paddingBottom, to)
        animator.duration = 300L
        animator.addUpdateListener { valueAnimator ->
            val value = valueAnimator.animatedValue as? Int
            if (value != null) {
                container.setPadding(container.paddingLeft, container.paddingTop, container.paddingRight, value)
            }
        }
        animator.start()
        paddingAnimator = animator
    }

    override fun doIntentPayment(
        type: String,
        status: Int,
        startForResult: ActivityResultLauncher<Intent>,
        audioData: ArticleAudio?,
        articleData: ArticleDataModel?,
        ebookData: EbookDataModel?,
        dataPayment: PaymentTrackingData?,
        isAuthFlow: Boolean?,
        docRefferer: String?,
        context: Context
    ) {
        paymentHandler.doIntentPayment(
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

    fun handleBillingResult(billingResult: BillingResult, success: () -> Unit, error: (String) -> Unit) {
        paymentHandler.handleBillingResult(billingResult, success, error)
    }

    fun animatePeekHeight(from: Int, to: Int) {
        val applyPeekHeight: (Int) -> Unit = { height -> bottomSheetBehavior?.peekHeight = height }
        // Equal values are applied directly without an animation. As with padding, a request made
        // while an animation is running is dropped.
        if (from == to) {
            applyPeekHeight(to)
            return
        }
        if (peekAnimator?.isRunning == true) {
            return
        }
        val animator = ValueAnimator.ofInt(from, to)
        animator.duration = 300L
        animator.addUpdateListener { valueAnimator ->
            val value = valueAnimator.animatedValue as? Int
            if (value != null) {
                applyPeekHeight(value)
            }
        }
        animator.start()
        peekAnimator = animator
    }

    /**
     * MRW clicks receive the access type and target screen; MPW clicks also receive a number from
     * the helper.
     */
    fun showFloatingOffer(
        params: FloatingOfferParams,
        doOnClickMRW: (OfferType, Class<out AppCompatActivity>) -> Unit,
        doOnClickMPW: (OfferType, Int, Class<out AppCompatActivity>) -> Unit
    ) {
        meteredWallHelper.bindPaywall(params, doOnClickMRW, doOnClickMPW)
    }

    /**
     * The paywall view calls back for auto-login by purchase token, opening the auth screens and
     * product choice, and reads login and subscription state from this fragment when it needs
     * them.
     */
    fun bindPaywall(paywallContent: PaywallContent) {
        binding.llPaywall.bind(paywallContent, object : ArticlePaywallView.PaywallListener {
            override fun onAutoLogin(purchaseToken: String, name: String) {
                loginWithPurchase(purchaseToken, name)
            }

            override fun onMeteredWallShown(meteredWallType: String) {
                trackPaywallViewed(meteredWallType)
            }

            override fun isAccountFlagged(): Boolean = accountFlag

            override fun onOpenAuth(className: Class<out FragmentActivity>, isFromAutoLogin: Boolean) {
                openAuthScreen(className = className, isFromAutoLogin = isFromAutoLogin)
            }

            override fun isLoggedIn(): Boolean = isLoggedIn

            override fun getSubscriptionStatus(): Int = userState.subscriptionStatus

            override val lifecycle: ViewModelStoreOwner
                get() = this@DetailArticleHybridICMFragment

            override fun onProductSelected(sku: String, price: String, title: String) {
                updatePurchaseSku(sku, price)
            }
        })
    }

    /**
     * Forwards the access-left count and premium flag to the helper, which binds them against the
     * data store for this lifecycle.
     */
    fun updateAccessLeft(
        dataStoreViewModel: DataStoreViewModel,
        accessLeftMrw: Int,
        isAccess: Boolean?,
        status: Int,
        lifecycleOwner: LifecycleOwner
    ) {
        meteredWallHelper.bindWithStatus(dataStoreViewModel, accessLeftMrw, isAccess, status, lifecycleOwner)
    }

    /**
     * Timers are resumed together with the WebView because pauseWebView paused them; videos
     * restart only when asked.
     */
    fun resumeWebView(playVideo: Boolean = false) {
        val webView = binding.iframe
        runCatching {
            webView.onResume()
            webView.resumeTimers()
            if (playVideo) {
                webView.evaluateJavascript("document.querySelectorAll('video').forEach(v => v.play());", null)
            }
        }
    }

    fun showCoachmark(params: CoachmarkParams) {
        coachmarkHelper.showCoachmark(params)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentDetailArticleHybridIcmBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * Drops the prefetched article and closes the billing connection so the client is not used
     * after the fragment is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        articleData = null
        if (billingClient != null) {
            billingClient?.endConnection()
            billingClient = null
        }
    }

    /**
     * The back-stack listener belongs to the view's lifetime and is removed with it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        unregisterBackStackListener()
    }

    /**
     * Sticky, so an event posted before onStart registers the subscriber is still delivered. It
     * only acts when the slug matches the detail-article string.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onInitTetopi(audio: InitAudioEvent) {
        if (audio.slugAudio == activity?.getString(R.string.detail_article)) {
            // Removing the sticky event keeps it from being delivered again on the next
            // registration; the player is shown and the page reloaded.
            EventBus.getDefault().removeStickyEvent(audio)
            (requireActivity() as BaseActivity).onShowAudioPlayerFragment(audio.audio)
            binding.floatingOfferDetail.root.visibility = View.GONE
            loadDetailPage()
        }
    }

    override fun onPause() {
        super.onPause()
        // Paired with onFragmentResumed, so scroll handling stops while the fragment is paused.
        binding.iframe.viewTreeObserver.removeOnScrollChangedListener(scrollListener)
    }

    /**
     * Registration lasts from onStart to onStop; the isRegistered check prevents a double
     * registration.
     */
    override fun onStart() {
        super.onStart()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        super.onStop()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        timber.log.Timber.d("ICM::onViewCreated: $arguments")
        userInteractionViewModel.setSnackbarOrigin(SnackbarOrigin.DETAIL)
        val arguments = arguments
        if (arguments != null) {
            val url = arguments.getString("articleUrl")
            // The "link" parameter is removed before the URL is stored, so the bookmark key, the
            // tracking and the WebView URL all use the stripped form.
            articleUrl = (if (url != null) StringUtils.run { url.removeParam("link") } else null) ?: ""
            postTitle = arguments.getString("postTitle") ?: ""
        }
        slugAudio = this.arguments?.getString("slugAudio") ?: ""
        // The article id is derived from the cleaned URL, so a URL without a recognisable id
        // leaves every id-based call with whatever the extractor returns.
        articleId = StringUtils.extractArticleId(articleUrl)
        observableLiveData()
        setupRelatedArticles()
        // This client serves the billing flow, history checks and acknowledgements and is closed
        // in onDestroy.
        billingClient = BillingClientProvider.createAppUpdateManager(requireActivity(), purchasesUpdatedListener)
        val viewBinding = binding
        screenDensity = resources.displayMetrics.density
        setupBottomSheet()
        viewBinding.ivBack.setImageResource(
            if (isModal) R.drawable.ic_nav_close_white_44 else R.drawable.ic_nav_back_44
        )
        binding.toolbar.llDots.onSingleClick { bottomMenu.show() }
        viewBinding.ivBack.setOnDebounceClick { onNavigateBack() }
        viewBinding.toolbar.ivShare.setOnDebounceClick { shareArticle() }
        viewBinding.toolbar.ivTextToSpeech.onSingleClick { playArticleAudio() }
        viewBinding.ivFontAdjustment.setOnDebounceClick { fontDialog.show() }
        binding.toolbar.ivBookmark.setOnClickListener { onBookmarkClicked() }
        // The dialog is built before its buttons are wired. The WebView is configured and the
        // back-stack listener added before loadInitialData can start a page load.
        setupFontDialog()
        setupFontDialogActions()
        setupWebView(viewBinding.iframe)
        registerBackStackListener()
        loadInitialData()
    }

    fun observeAudio() {
        val model = audioPlayerViewModel
        // Replaces the stored playlist with the current article. A non-empty list is cleared
        // first, and the delete observer inserts the article once at least one row is gone; an
        // empty list gets it inserted directly.
        model.getAudioList().observe(viewLifecycleOwner) { list ->
            if (list.isNotEmpty()) {
                audioPlayerViewModel.remove()
            } else {
                val audio = audioData
                if (audio != null) {
                    audio.source = "dashboard"
                    audio.playlist = ""
                    audioPlayerViewModel.insert(listOf(audio))
                }
            }
        }
        model.getDeleteResult().observe(viewLifecycleOwner) { count ->
            if (count > 0) {
                val audio = audioData
                if (audio != null) {
                    audio.source = "dashboard"
                    audio.playlist = ""
                    model.insert(listOf(audio))
                }
            } else {
                timber.log.Timber.d("tetopi delete failed")
            }
        }
        // Once audio ids exist, the current audio is posted on the event bus, marked with source
        // "dashboard" and an empty playlist.
        model.getAudioIds().observe(viewLifecycleOwner) { list ->
            if (list.isNotEmpty()) {
                val audio = audioData
                if (audio != null) {
                    audio.source = "dashboard"
                    audio.playlist = ""
                    EventBus.getDefault().post(audio)
                }
            }
        }
        // A change in menu visibility alters the peek height, so the sheet state is recomputed,
        // and the sheet is rebuilt while reading is incomplete.
        userInteractionViewModel.menuVisible.observe(viewLifecycleOwner) { visible ->
            hasTetopiBar = visible
            updateScrollState()
            if (!isReadComplete) {
                setupBottomSheet()
            }
        }
    }

    fun setupFontDialogActions() {
        val font = fontBinding
        // Apply sets the checked size on the page and persists it. With no radio checked, the
        // dialog just closes.
        font.btnApply.setOnClickListener {
            when (font.rgFontSizeOption.checkedRadioButtonId) {
                font.rbSizeSmall.id -> {
                    applyFontToWebView(binding.iframe, "font-small")
                    saveTextSize("font-small")
                }
                font.rbSizeMedium.id -> {
                    applyFontToWebView(binding.iframe, "font-medium")
                    saveTextSize("font-medium")
                }
                font.rbSizeLarge.id -> {
                    applyFontToWebView(binding.iframe, "font-large")
                    saveTextSize("font-large")
                }
                font.rbSizeExtraLarge.id -> {
                    applyFontToWebView(binding.iframe, "font-extra-large")
                    saveTextSize("font-extra-large")
                }
            }
            fontDialog.dismiss()
        }
        font.btnCancel.setOnClickListener { fontDialog.dismiss() }
    }

    override fun trackLogout(context: Context?) {
        signInTracking.trackLogout(context)
    }

    fun updateScrollState() {
        val webView = binding.iframe
        scrollY = webView.scrollY
        contentHeight = webView.contentHeight
        // The WebView's content height is in CSS pixels, so it is scaled by density. With density
        // 2.0, content height 1500 and a view height of 800, the end is reached when scrollY is at
        // least 2180; scrollY 0 never counts.
        if (scrollY + webView.height >= contentHeight * screenDensity - 20 && scrollY > 0) {
            if (!isReadComplete) {
                sendReadingCompleted()
            }
            isReadComplete = true
            if (bottomSheetBehavior?.state != BottomSheetBehavior.STATE_COLLAPSED) {
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
            }
            setPeekHeight(getPeekHeight())
            bottomSheetBehavior?.setHideable(false)
        } else {
            // After completion, scrolling away from the end keeps the sheet at the 60 dp collapsed
            // peek instead of hiding it.
            if (isReadComplete) {
                setPeekHeight(getCollapsedPeekHeight())
                return
            }
            // Before completion the sheet stays hidden; the check avoids setting the same state
            // again.
            if (bottomSheetBehavior?.state == BottomSheetBehavior.STATE_HIDDEN) {
                return
            }
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        }
    }

    override fun setUserPropertiesLogin(context: Context, guid: String, model: ScreenTrackingData?, theme: String?) {
        signInTracking.setUserPropertiesLogin(context, guid, model, theme)
    }

    /**
     * Builds sign-up and sign-in tracking payloads from the bound article, using the URL and a
     * fixed name when no article is loaded, and opens the given auth screen through
     * activityLauncher so its result returns to onActivityResultReceived.
     */
    fun openAuthScreen(
        notifSub: String? = null,
        purchasedAnon: Boolean = false,
        purchasedAnonPaywall: Boolean = false,
        type: String = fromLastArticleSource,
        analytics: String = "",
        isRevoked: Boolean = false,
        dataPayment: PaymentTrackingData? = null,
        floatingAnon: Boolean? = false,
        className: Class<out FragmentActivity>,
        isFromAutoLogin: Boolean
    ) {
        // Auto-login entries are tracked with auto-login labels; every other entry uses the
        // article-detail labels.
        val signInSource = if (isFromAutoLogin) "Auto Login Another Account" else "Article Detail Page"
        val signUpPage = if (isFromAutoLogin) "Auto Login Page" else "Article Detail Page"
        val detailData = ArticleDataModel()
        val url = article?.permalink ?: articleUrl
        val title = article?.title ?: getString(R.string.name_tutur_visual)
        val signUpData = SignUpEventData(
            signUpTrigger = signUpPage,
            contentId = url,
            contentTitle = title,
            contentCategory = joinedCategories,
            contentCategories = categoryPaths,
            contentType = "Paid",
            subscriptionStatus = userState.userGroup,
            userType = userState.userType,
            meteredWallType = "HP",
            meteredWallBalance = 0
        )
        val signInData = SignInEventData(signInLocation = signInSource)
        val bundle = Bundle()
        bundle.putString("type", type)
        bundle.putString("paymentSuccess", notifSub)
        bundle.putBoolean("purchased_anon", purchasedAnon)
        bundle.putBoolean("purchased_anon_paywall", purchasedAnonPaywall)
        bundle.putString("for_analytics", analytics)
        bundle.putBoolean("user_revoked", isRevoked)
        bundle.putBoolean("floatingAnon", floatingAnon ?: false)
        IntentControllerSet.putParcelableIntoBundle(bundle, "detailDataIntent", detailData)
        IntentControllerSet.putParcelableIntoBundle(bundle, "paymentDataTracker", dataPayment)
        IntentControllerSet.putParcelableIntoBundle(bundle, "signupDataTracker", signUpData)
        IntentControllerSet.putParcelableIntoBundle(bundle, "signinDataTracker", signInData)
        // The referrer is "Android|" followed by the last article of the default-constructed data
        // model, or nothing when that is null.
        bundle.putString("doc_referrer", "Android|" + (detailData.lastArticle ?: ""))
        val intent = Intent(requireActivity(), className)
        intent.putExtras(bundle)
        activityLauncher.launch(intent)
    }

    fun unregisterBackStackListener() {
        runCatching {
            parentFragmentManager.removeOnBackStackChangedListener(backStackListener)
        }
    }

    /**
     * Related articles are requested by the article id alone; the result arrives at
     * onRelatedResult through relatedState.
     */
    fun fetchRelated() {
        detailICMViewModel.loadRelatedArticle(articleId, null)
    }

    fun savePurchase(dataStoreVm: DataStoreViewModel, sku: String, purchaseValue: String, purchase: Purchase?) {
        paymentHandler.saveDataSubscription(dataStoreVm, sku, purchaseValue, purchase)
    }

    /**
     * The key is updated at once so the next page load uses it; storing it on the IO dispatcher
     * then sends the new size to the text-size observer, which applies it again.
     */
    fun saveTextSize(textSize: String) {
        fontSizeKey = textSize
        lifecycleScope.launch(Dispatchers.IO) {
            dataStoreViewModel.setTextSize(DetailHelper.getFontSizeFromKey(fontSizeKey))
        }
    }

    fun trackAudioPlay(context: Context, data: AudioPlayTrackerParams) {
        audioTracker.trackAudioPlayed(context, data)
    }

    /** The data store and views the page loader reads. */
    fun getDataStore(): DataStoreViewModel = dataStoreViewModel

    /**
     * Throws until onCreateView has set the lateinit binding.
     */
    fun getBinding(): FragmentDetailArticleHybridIcmBinding = binding
}
