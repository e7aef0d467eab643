/*
 * Shows one news article in a recycler list, together with its paywall, comments, related
 * articles, e-paper pages, text-to-speech audio and in-app purchase flow. onViewCreated wires the
 * adapter callbacks, click listeners and LiveData observers, then loadInitialData either applies
 * membership and article data handed to newInstance or starts loadData. The network path runs in
 * order: a subscription check reaches handleUserResponse, which applies the user and only then
 * calls loadArticle. The article result reaches handleArticleResponse and then displayArticle,
 * which fills the adapter and starts the paywall, metered-wall and coach-mark steps. State is
 * shared through fields such as isArticleLoaded, isConnected, freeArticleCount and selectedPrice,
 * plus the stored article that most helpers read back through articleDetail(). Each tracking,
 * payment and sign-up interface method forwards unchanged to a delegate object held in a field.
 */
package detail

import ui.BaseFragment
import app.adapter.DetailArticleAdapter3
import adapteritem.InfoItem
import adapteritem.SectionHeader
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.core.text.HtmlCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.take
import androidx.lifecycle.ViewModelStoreOwner
import article.tracking.ArticleTracker
import app.mapper.AudioNavigator
import uimodel.AudioEvent
import app.storage.entity.ArticleAudio
import app.analytics.tracking.AnalyticsTracker as AudioTrackingDelegate
import tracker.params.DataSigninTrackerParams
import analytics3.TrackingCallbacks
import analytics3.AnalyticsTracker
import linkeddevice.LinkedDeviceIntent
import com.android.billingclient.api.BillingFlowParams
import app.payment2.PurchaseListener
import app.payment2.BillingListener
import app.paywall4.PaywallBilling
import bottomsheet.AITranslationBottomSheetFragment
import app.ui2.ShareIntroDialog
import app.webview.WebViewHelper
import app.clicks.setSafeClickListener
import app.coachmark2.FontSettingCoachMarks
import com.android.billingclient.api.Purchase
import ui.comment.ItemComment
import common.AppConfig
import common.showConnectionError
import app.state.runWithContext
import app.ui.binding.FragmentDetailArticleIcmBinding
import app.epaper4.EpaperArticleEntities
import app.tracking2.EpaperTrackerParams
import app.lanreto.news.LanretoNewsFragmentV2
import app.snackbar.ErrorPageHelper
import helper.collectIn
import app.util.findBaseActivity
import app.util.findBaseActivityFromFragment
import app.state.AppState
import id.kompas.app.R
import id.kompas.app.refactor.domain.entities.detail.DetailArticleEntities
import id.kompas.app.refactor.presentation.view.auth.login.AutoLoginActivity
import id.kompas.app.refactor.presentation.view.auth.login.LoginActivityV2
import id.kompas.app.view.ui.signup.SignUpActivityV2
import id.kompas.app.refactor.presentation.view.component.custom.ScrollManagerLinearLayoutManager
import id.kompas.app.refactor.presentation.view.detail.comment.CommentListActivity
import id.kompas.app.refactor.presentation.view.detail.viewmodel.DetailArticleICMViewModel
import id.kompas.app.refactor.presentation.view.detail.viewmodel.DetailArticleV2ViewModel
import id.kompas.app.refactor.presentation.view.home.akun.contactus.ContactUsActivity
import id.kompas.app.refactor.presentation.view.paywall.PaywallLandingActivity
import id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel
import id.kompas.app.service.model.comment.get.Comment
import interstitial.InterstitialHelper
import logging.AppLogger
import app.account2.AccountMapper
import navigation.CloseHandler
import navigation.Navigator
import router.ArticleRouter
import app.routing.DeepLinkRouter
import navigationdata.ExternalLinkNavigation
import navigationdata.PostNavigation
import io.sentry.Sentry
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ui.coachmark.DetailCoachMarkHelper
import ui.coachmark.SignUpLauncher
import app.analytics8.AnalyticsSink
import app.analytics8.AnalyticsTracker as PageTrackingDelegate
import app.payment.PaymentManager
import app.payment.PaymentHandler
import app.model2.ArticleDataModel
import app.article3.MeteredDataParams
import app.paywall3.PaywallCoordinator
import app.article3.ArticleDetailHelper
import app.video.PlayerManager
import app.detail.media.DetailArticleMembership
import app.membership.MembershipDataStore
import reader.FontSizeAdjuster
import app.ui.popup.LinkDialog
import app.ui.popup.PopupMenuHelper
import app.connectivity.NetworkMonitor
import app.ui.scroll.smoothScrollToPosition
import relatedarticle.RelatedArticle
import app.result.ApiResult
import app.route.RelatedArticleRoute
import app.route.RelatedEpaperArticleRoute
import app.analytics3.AnalyticsListener
import app.analytics3.AnalyticsTracker as ScreenTrackingDelegate
import c60.ShareContent
import app.analytics.share.ShareAnalytics as ShareTrackingDelegate
import cydalix.DataCydaLixParams
import app.analytics2.EventTracker as SubscriptionTrackingDelegate
import tag.TagSection
import analytics.event.EbookDataModel
import analytics.event.DetailEventParams
import analytics.event.RecommendedViewed
import analytics.event.RecommendedClicked
import analytics4.SetDetailTrackerResult
import analytics4.AudioPlayTrackerParams
import analytics4.LanretoTrackerParams
import analytics4.UserPropertiesTrackerParams
import analytics4.ShareClickTrackerParams
import app.tracking.ShowRegisterPaywallParams
import app.tracking.DataReadingCompletedTrackerParams
import tts.TextToSpeechPrompt
import app.paywall2.SnackbarHelper
import app.paywall2.gone
import app.paywall2.setVisible
import ui.setVisibleAnimated
import app.paywall2.visible
import app.subscription.model.SubscriptionCheckEntities
import app.util3.DimensionUtils
import app.util3.StringHelper
import java.util.Locale

/**
 * The payment, tracking and analytics interfaces are met by forwarding to the delegate fields
 * below. The reader state these helpers use, such as the current article, title, categories and
 * login flag, is kept in private fields near the end of the class and exposed through small
 * accessor functions.
 */
@SuppressLint("RestrictedApi")
class DetailArticleICMFragment : BaseDetailFragment(), PaymentHandler, TrackingCallbacks, AnalyticsListener, AnalyticsSink {

    companion object {

        /**
         * Data handed in here lives only in a field and is not put into the fragment arguments. A
         * fragment that the system recreates starts with preloadedData null, so loadInitialData
         * falls back to loadData and fetches everything from the network.
         */
        fun newInstance(data: DetailArticleMembership?): DetailArticleICMFragment {
            val fragment = DetailArticleICMFragment()
            fragment.preloadedData = data
            return fragment
        }
    }

    /**
     * Assigned in onCreateView and read by nearly every method, including delayed callbacks, so
     * any access before the view exists throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentDetailArticleIcmBinding

    /**
     * Read once by loadInitialData for the first view and cleared in onDestroy.
     */
    private var preloadedData: DetailArticleMembership? = null

    /**
     * Mirrors the data store flag, and showIntroDialog also sets it locally. This keeps the intro
     * dialog to one showing even when the stored value has not yet been re-emitted.
     */
    private var introDialogShown: Boolean = false

    /**
     * Set by applyArticleData and never reset. Once it is true, connectivity changes no longer
     * reload or hide the content, and applyUser starts sending membership tracking.
     */
    private var isArticleLoaded: Boolean = false

    /**
     * Set by playTextToSpeech. The audio observers in observeData insert this item, or post it as
     * a sticky event, after stamping its source and playlist.
     */
    private var audioItem: ArticleAudio? = null

    /**
     * Derived from the article in applyArticleData and stays null until the first article is
     * applied. The screen, comment, paywall and audio tracking payloads all carry this value.
     */
    private var articleTrackingData: SetDetailTrackerResult? = null

    private var detailCoachMark: FontSettingCoachMarks? = null

    /**
     * Each delegate below is created once with the fragment, and the matching override or track
     * method hands its arguments to it unchanged.
     */
    private val paymentDelegate = PaymentManager()

    private val dialogDelegate = SignUpLauncher()

    private val audioTrackingDelegate = AudioTrackingDelegate()

    private val shareTrackingDelegate = ShareTrackingDelegate()

    private val articleTrackingDelegate = ArticleTracker()

    private val subscriptionTrackingDelegate = SubscriptionTrackingDelegate()

    private val authTrackingDelegate = AnalyticsTracker()

    private val screenTrackingDelegate = ScreenTrackingDelegate()

    private val pageTrackingDelegate = PageTrackingDelegate()

    private val coachMarkDelegate = DetailCoachMarkHelper()

    /**
     * Both view models are scoped to this fragment. detailViewModel drives the subscription check,
     * the generic article, and the comments and related sections, while icmViewModel loads the
     * other article kind chosen in loadArticle.
     */
    private val detailViewModel: DetailArticleV2ViewModel by viewModels()

    val icmViewModel: DetailArticleICMViewModel by viewModels()

    /**
     * Filled by the callback passed to checkMeteredWall and handed to the share content. It keeps
     * ("", 0) until that callback runs.
     */
    private var meteredWall: Pair<String, Int> = Pair("", 0)

    /**
     * Starts true, so a first true emission from the network monitor counts as no change. Only a
     * first false emission triggers onDisconnected.
     */
    private var isConnected: Boolean = true

    private var userId: String = ""

    private var userEmail: String = ""

    private var profileName: String = ""

    private var selectedPrice: String = ""

    /**
     * Replaced by the data store value in observeData, and read through readArticleCount by every
     * paywall and tracking builder. The default of 1 applies only until the store emits.
     */
    private var freeArticleCount: Int = 1

    private var userGuid: String = ""

    private var profileStatus: String = ""

    private var membershipToken: String = ""

    private var categoryName: String = ""

    private var categoryList: List<DetailArticleEntities.CategoryEntities?> = emptyList()

    /**
     * Cleared in applyArticleData and passed to the paywall binding in setupFloatingOffer.
     */
    private var isFirstLoad = true

    /**
     * Created lazily once for the fragment's lifetime, so it outlives view recreation and keeps
     * its listeners and content across views.
     */
    val detailAdapter: DetailArticleAdapter3 by lazy {
        DetailArticleAdapter3()
    }

    /**
     * Keeps the popup menu entry and the toolbar icon in step. toolbarMenu() builds the popup if
     * it does not exist yet, so this can run before the menu was ever opened.
     */
    private fun updateBookmarkIcon(isBookmark: Boolean) {
        toolbarMenu().setMenuItemIcon(
            R.id.item_bookmark,
            if (isBookmark) R.drawable.ic_baseline_bookmark_detail else R.drawable.ic_bookmark_detail
        )
        binding.toolbarDetail.ivBookmark.setImageResource(
            if (isBookmark) R.drawable.ic_bookmark_white_fill else R.drawable.ic_bookmark_white
        )
    }

    /**
     * Sends a share click event built from the current article and reader state.
     */
    private fun sendShareTracking() {
        val context = requireContext()
        trackShare(
            context,
            ArticleDetailHelper.buildMeteredTracker(
                articleId(), articleTitle(), categories(), category(), userState.userType,
                userState.userGroup, userState.subscriptionStatus, readArticleCount()
            )
        )
    }

    /**
     * All observers are bound to viewLifecycleOwner, so they are dropped when the view is
     * destroyed and added again when onViewCreated runs for a new view.
     */
    private fun observeData() {
        val model = dataStoreViewModel()
        // The stored text scale is applied to the font dialog. The dialog's own callback writes
        // the scale back to the store, so both stay in step.
        model.getTextSizeFlow().asLiveData().observe(viewLifecycleOwner) { scale ->
            fontSizeAdjuster().setScale(scale)
        }
        model.isIntroDialogShown().asLiveData().observe(viewLifecycleOwner) { shown ->
            introDialogShown = shown
        }
        model.textToSpeechEnabled().observe(viewLifecycleOwner) { enabled ->
            setTextToSpeechEnabled(enabled)
        }
        // The login flag is stored first, and the adapter then reads it back through isLoggedIn().
        model.getLoggedInLive().observe(viewLifecycleOwner) { loggedIn ->
            setLoggedIn(loggedIn)
            detailAdapter.setLoggedIn(isLoggedIn())
        }
        model.getFreeFontSizeLive().observe(viewLifecycleOwner) { count ->
            freeArticleCount = count
        }
        model.getGuidFlow().asLiveData().observe(viewLifecycleOwner) { guid ->
            userGuid = guid
        }
        // The list is read by position and needs at least three entries, which are profile name,
        // token and status. A shorter list throws IndexOutOfBoundsException.
        model.getMembershipDataFlow().asLiveData().observe(viewLifecycleOwner) { list ->
            profileName = list[0]
            membershipToken = list[1]
            profileStatus = list[2]
        }
        // Reacts only to changes. Starting from true, an emission of false runs onDisconnected, a
        // second false is ignored, and a later true runs onConnected.
        networkMonitor().isConnected.asLiveData().observe(viewLifecycleOwner) { connected ->
            if (isConnected != connected) {
                if (connected) {
                    onConnected()
                } else {
                    onDisconnected()
                }
                isConnected = connected
            }
        }
        detailViewModel.getSubscriptionCheckState().observe(viewLifecycleOwner) { response ->
            handleUserResponse(response)
        }
        // Both article sources feed the same handler, so either view model's result is shown the
        // same way.
        detailViewModel.getDetailEntitiesState().observe(viewLifecycleOwner) { response ->
            handleArticleResponse(response)
        }
        icmViewModel.articleState.observe(viewLifecycleOwner) { response ->
            handleArticleResponse(response)
        }
        detailViewModel.sectionResults().observe(viewLifecycleOwner) { items ->
            handleSectionResults(items)
        }
        val audioModel = audioPlayerViewModel()
        // Replaces the stored audio list with this article's audio. A non-empty list is first
        // removed, and the delete result then inserts audioItem. An empty list gets audioItem
        // inserted directly. If audioItem is null, nothing is inserted.
        audioModel.getAudioList().observe(viewLifecycleOwner) { list ->
            if (list.isNotEmpty()) {
                audioPlayerViewModel().remove()
            } else {
                audioItem?.let {
                    it.source = "dashboard"
                    it.playlist = ""
                    audioPlayerViewModel().insert(listOf(it))
                }
            }
        }
        // A delete count above zero means the old list is gone, so the current item is stored as
        // the only entry, marked with source "dashboard" and no playlist.
        audioModel.getDeleteResult().observe(viewLifecycleOwner) { deleted ->
            if (deleted > 0) {
                audioItem?.let {
                    it.source = "dashboard"
                    it.playlist = ""
                    audioModel.insert(listOf(it))
                }
            } else {
                AppLogger.debug("tetopi delete failed")
            }
        }
        // Once the store reports ids, the current item is posted as a sticky event, so a
        // subscriber registered later still receives it.
        audioModel.getAudioIds().observe(viewLifecycleOwner) { list ->
            if (list.isNotEmpty()) {
                audioItem?.let {
                    it.source = "dashboard"
                    it.playlist = ""
                    EventBus.getDefault().postSticky(it)
                }
            }
        }
    }

    /**
     * Reports that the reader finished the article. onNavigateBack calls it only after the
     * interstitial is dismissed. An article that has not loaded yet reports an empty content type.
     */
    private fun trackReadingCompleted() {
        val context = requireContext()
        trackReading(
            "reading_completed",
            context,
            ArticleDetailHelper.buildScreenTracker(
                isPremium(), articleId(), articleTitle(), articleTrackingData,
                articleDetail()?.contentType ?: "", referrer(), userState.userType,
                userState.userGroup, userId, userState.subscriptionStatus, readArticleCount()
            )
        )
    }

    /**
     * Does nothing when the fragment is detached. Otherwise it records an email sign-in from the
     * auto-login flow.
     */
    private fun trackAutoLoginSignIn() {
        context?.let {
            trackSignIn(it, "sign_in_completed", DataSigninTrackerParams(signInMethod = "Email", signInLocation = "Auto Login"))
        }
    }

    /**
     * Sends a page view for the campaign that opened the article. The class name of the news
     * fragment is reported as the screen class, and the activity's base context is used.
     */
    private fun trackEpsEvent() {
        val data = ArticleDetailHelper.buildLanretoTracker(campaignId(), campaignName())
        val className = LanretoNewsFragmentV2::class.java.name
        val baseContext = requireActivity().baseContext
        trackEvent(data, className, baseContext)
    }

    /**
     * Builds the recommendation click event from the route. A missing index becomes 0, a missing
     * reco id or model becomes an empty string, and the reader's guid and userId are attached.
     */
    private fun trackRelatedArticleClick(data: RelatedArticleRoute) {
        val context = requireContext()
        sendRelatedArticleClick(
            RecommendedClicked(
                data.postName,
                category() ?: "",
                categories() ?: emptyList(),
                data.postName,
                userGuid,
                data.index ?: 0,
                data.recoId ?: "",
                data.recoModel ?: "",
                userState.subscriptionStatus,
                "",
                0,
                subscriptionPackage = userId
            ),
            context
        )
    }

    /**
     * Binds the floating offer banner through PaywallCoordinator. Each of its two callbacks builds
     * a bundle and launches the given activity through resultLauncher, so the outcome returns to
     * onActivityResultReceived. showArticle calls this only for articles shown in full.
     */
    private fun setupFloatingOffer() {
        val floatingOfferDetail = binding.floatingOfferDetail
        val firstLoad = isFirstLoad
        val premium = isPremium()
        val subscriptionStatus = userState.subscriptionStatus
        val loggedIn = isLoggedIn()
        val position = readArticleCount().toString()
        val positionIndex = readArticleCount()
        val offerEligible = userState.isMember
        val context = requireContext()
        // The wall tracker is built from the article already applied, so this must run after
        // applyArticleData.
        val offerData = ArticleDetailHelper.buildMeteredWallTracker(
            isPremium(), articleId(), articleTitle(), articleTrackingData,
            articleDetail()?.contentType ?: "", readArticleCount()
        )
        PaywallCoordinator().bindPaywall(
            MeteredDataParams(
                floatingOfferDetail, "default", position, positionIndex, firstLoad, premium, offerEligible,
                subscriptionStatus, this, loggedIn, context, offerData
            ),
            { _, className ->
                ArticleDetailHelper.prepareDetailBundle(
                    notifSub = if (isLoggedIn()) "fromDetail" else null,
                    onIntent = { bundle ->
                        val intent = Intent(requireActivity(), className)
                        intent.putExtras(bundle)
                        resultLauncher().launch(intent)
                    }
                )
            },
            { _, _, className ->
                val fromPage = if (isLoggedIn()) "fromDetail" else null
                // The first category name found in applyArticleData is passed as the terms value.
                val category = categoryName
                ArticleDetailHelper.prepareDetailBundle(
                    postTitle = articleTitle(),
                    notifSub = fromPage,
                    isFreemium = isPremium(),
                    terms = category,
                    onIntent = { bundle ->
                        val intent = Intent(requireActivity(), className)
                        intent.putExtras(bundle)
                        resultLauncher().launch(intent)
                    }
                )
            }
        )
    }

    /**
     * Takes its title and category values from articleDetail(), so displayArticle stores the
     * article with setArticle before calling this. Category names are lowercased and capitalized
     * per word, and an entry with a null name yields an empty string. The slug list therefore
     * keeps one element per category.
     */
    private fun applyArticleData(data: DetailArticleEntities) {
        isArticleLoaded = true
        isFirstLoad = false
        detailAdapter.setArticle(data)
        setPlainTitle(with(StringHelper) { articleDetail()?.title.fromHtml() }.toString())
        setPremiumArticle(articleDetail()?.isPremium == true)
        // The tracker result is recomputed for every applied article, replacing the previous one.
        articleTrackingData = with(ArticleDetailHelper) { data.toSetDetailTrackerResult() }
        categoryName = articleDetail()?.categories?.firstOrNull()?.name ?: ""
        categoryList = articleDetail()?.categories ?: emptyList()
        setCategorySlugs(categoryList.map { entry ->
            entry?.name?.lowercase(Locale.ROOT)?.let { with(StringHelper) { it.capitalizeWords() } } ?: ""
        })
        setCategoryLabel(with(StringHelper) { categoryList.joinEntityCategoryNames() })
    }

    /**
     * Auto-login succeeded. This records the sign-in, lets the base activity refresh and greet the
     * user, then reloads from the subscription check so the new entitlement decides what is shown.
     */
    private fun onAutoLoginSuccess(name: String) {
        trackAutoLoginSignIn()
        findBaseActivityFromFragment()?.let { activity ->
            activity.doOnResume()
            activity.showLoginSuccessToast(name)
        }
        loadData()
    }

    private fun trackPackageViewed(sku: String, title: String) {
        trackSubscriptionEvent("subscription_package_viewed", subscriptionEventData(sku, title))
    }

    /**
     * The defaults give empty sku and title. The price is whatever onAction type 11 last stored,
     * which is empty before any package was chosen.
     */
    private fun subscriptionEventData(sku: String = "", title: String = ""): DataCydaLixParams =
        ArticleDetailHelper.buildPaywallTracker(
            sku, title, selectedPrice, isPremium(), articleId(), articleTitle(), categories(), category(),
            userState.userType, userState.userGroup
        )

    /**
     * The error page is always hidden again. A reload runs only if no article has been applied
     * yet, so an article already on screen is kept as it is.
     */
    private fun onConnected() {
        with(binding) {
            fragmentErrorState.root.gone()
            if (!isArticleLoaded) {
                ivFontAdjustment.visible()
                showTetopiToolbar()
                loadData()
            }
        }
    }

    /**
     * The choice depends on the stored article. On a first load articleDetail() is null,
     * isIcmArticle() is false, and the generic request runs. A reload after an article whose
     * isGeneric is false uses icmViewModel instead.
     */
    private fun loadArticle() {
        if (isIcmArticle()) {
            icmViewModel.loadDetailArticle(articleId())
            return
        }
        detailViewModel.getDetailArticleCdsV2(articleId())
    }

    /**
     * Replaces the content with the no-internet page only while nothing has loaded. An article
     * already shown stays readable offline.
     */
    private fun onDisconnected() {
        with(binding) {
            if (!isArticleLoaded) {
                setLoading(false)
                rvContent.gone()
                showErrorState(type = "no-internet")
            }
        }
    }

    /**
     * Entry point of every full reload. The subscription check runs first, and its result in
     * handleUserResponse then starts the article request.
     */
    private fun loadData() {
        setLoading(true)
        binding.fragmentErrorState.root.gone()
        detailViewModel.getSubscriptionCheck(articleId())
    }

    /**
     * The login flow opens only for a premium article when the reader is in the guest state but
     * the store's login flag is set.
     */
    private fun showRegistrationWallIfNeeded() {
        if (userState.isGuest && isLoggedIn() && isPremium()) {
            ArticleDetailHelper.launchLoginFlow(
                isLocked(),
                false,
                postName = articleId(),
                postTitle = articleTitle(),
                slugAudio = channel(),
                activity = requireActivity(),
                startForResult = resultLauncher()
            )
        }
    }

    /**
     * Creates a new coach-mark sequence on every displayed article and replaces the earlier
     * reference. The finish callback does nothing.
     */
    private fun setupCoachMark() {
        detailCoachMark = createCoachMark(requireActivity(), dataStoreViewModel()) { }
    }

    /**
     * Registers three adapter listeners: one for content clicks and navigation, one for paywall
     * impressions, and one for paywall buttons.
     */
    private fun setupAdapterListeners() {
        detailAdapter.setOnContentClickListener(object : DetailArticleAdapter3.OnContentClickListener {
            override fun onItemClick(data: Any, type: Int) {
                // 306 is the comment section item
                if (type == 306) {
                    // Playback is paused before leaving for the comment list, and the bundle
                    // carries the tracking fields that screen reports.
                    PlayerManager.pauseAll()
                    ArticleDetailHelper.prepareDetailBundle(
                        postTitle = articleTitle(),
                        postName = articleId(),
                        slugAudio = channel(),
                        isFreemium = isPremium(),
                        contentCategories = categories(),
                        contentCategory = category(),
                        userType = userState.userType,
                        activeSubscription = userState.userGroup,
                        setDetailTrackerResult = articleTrackingData,
                        accessLeft = readArticleCount(),
                        onIntent = { bundle ->
                            val intent = Intent(requireActivity(), CommentListActivity::class.java)
                            intent.putExtras(bundle)
                            resultLauncher().launch(intent)
                        }
                    )
                }
            }

            // Pauses any playback and lets the sign-up delegate close its dialogs for the current
            // subscription status.
            override fun onNavigateAway() {
                PlayerManager.pauseAll()
                closeDialogs(userState.subscriptionStatus, parentFragmentManager)
            }

            override fun onAiTranslationClick() {
                val bottomSheet = AITranslationBottomSheetFragment()
                bottomSheet.show(childFragmentManager, "AITranslationBottomSheetFragment")
            }

            // Opens the related e-paper article with fixed source labels. The page number is
            // parsed from epaperPage(), which always holds an integer string.
            override fun onEpaperClick(route: RelatedEpaperArticleRoute) {
                closeDialogs(userState.subscriptionStatus, parentFragmentManager)
                val activity = requireActivity()
                Navigator.openEpaper(
                    RelatedEpaperArticleRoute(
                        route.title, route.postName, route.category, route.permalink, "Artikel Detail",
                        "Baca Lainnya", "Detail ePaper Page",
                        page = epaperPage().toInt(),
                        printDate = epaperId()
                    ),
                    activity
                )
            }

            // In e-paper articles the link goes to the confirm dialog first, and accepting it
            // reaches onExternalLink. Other articles open the link directly with the adapter's
            // referral.
            override fun onExternalLinkClick(url: String, referral: String) {
                if (openLinksInApp()) {
                    linkHandler().show(LinkDialog.Data(url, true))
                    return
                }
                closeDialogs(userState.subscriptionStatus, parentFragmentManager)
                PlayerManager.pauseAll()
                Navigator.openExternalLink(
                    ExternalLinkNavigation(
                        requireActivity(), url, "Artikel Detail", referral, "External Link", linkSource()
                    )
                )
            }

            override fun onRelatedArticleClick(route: RelatedArticleRoute) {
                PlayerManager.pauseAll()
                closeDialogs(userState.subscriptionStatus, parentFragmentManager)
                trackRelatedArticleClick(route)
                val activity = requireActivity()
                ArticleRouter.openRelatedArticle(
                    RelatedArticleRoute(
                        route.articleType, route.title, route.postName, route.category, route.permalink, "Artikel Detail",
                        "Baca Lainnya", "Baca Lainnya"
                    ),
                    activity
                )
            }

            // Opens the page in the in-app web view. Nothing happens when the fragment is
            // detached.
            override fun onOpenInBrowser(url: String, title: String) {
                context?.let { WebViewHelper.openInWebView(it, url, title) }
            }

            // Scrolls to the second item, and the negative offset of the expanded block's height
            // keeps the expanded info in view.
            override fun onInfoExpanded(data: InfoItem, infoHeight: Int) {
                binding.rvContent.smoothScrollToPosition(1, 0.45f, true, -infoHeight)
            }

            // Shows the adapter's text as an error or a success snackbar.
            override fun onShowMessage(message: String, error: Boolean) {
                showMessage(message, if (error) "error" else "success")
            }

            override fun onPostClick(permalink: String, title: String, postName: String) {
                Navigator.openPost(
                    PostNavigation(
                        postName, permalink, title, "default", requireActivity(), defaultReferral(),
                        sectionSlug(), channel(), true, referrer()
                    )
                )
            }
        })
        // Each paywall impression from the adapter sends a paywall view event.
        detailAdapter.setOnPaywallShownListener(object : DetailArticleAdapter3.OnPaywallShownListener {
            override fun onPaywallShown() {
                trackPaywallViewed()
            }
        })
        detailAdapter.setOnPaywallActionListener(object : DetailArticleAdapter3.OnPaywallActionListener {
            // The purchase token from the paywall starts login by purchase.
            override fun onAutoLogin(purchaseToken: String, name: String) {
                autoLoginWithPurchase(purchaseToken, name)
            }

            // Dispatches paywall buttons by code. 10 opens the paywall landing screen, 11 starts a
            // purchase, 12 opens login, 13 and 14 start the login flow, 15 opens sign-up and 16
            // opens contact. Any other code is ignored.
            override fun onAction(type: Int, sku: String, price: String, title: String, isFromAutoLogin: Boolean) {
                when (type) {
                    10 -> {
                        ArticleDetailHelper.prepareDetailBundle(
                            postTitle = articleTitle(),
                            postName = articleId(),
                            slugAudio = channel(),
                            isFreemium = isPremium(),
                            isFromAutoLogin = isFromAutoLogin,
                            terms = categoryName,
                            contentCategories = categories(),
                            contentCategory = category(),
                            userType = userState.userType,
                            activeSubscription = userState.userGroup,
                            paywallSubscriptionPrice = selectedPrice,
                            setDetailTrackerResult = articleTrackingData,
                            accessLeft = readArticleCount(),
                            onIntent = { bundle ->
                                val intent = Intent(requireActivity(), PaywallLandingActivity::class.java)
                                intent.putExtras(bundle)
                                resultLauncher().launch(intent)
                            }
                        )
                    }

                    // The price is stored before checkSubscription, so onPurchaseCompleted and
                    // every later subscriptionEventData call carry it. When offline, only the
                    // no-connection message is shown.
                    11 -> {
                        if (isConnected) {
                            selectedPrice = price
                            checkSubscription(sku, price)
                            trackSubscription(requireContext(), "subscribe_button_clicked", subscriptionEventData(sku, title))
                            trackPackageViewed(sku, title)
                            return
                        }
                        showError(getString(R.string.tv_no_connection))
                    }

                    12 -> {
                        ArticleDetailHelper.prepareDetailBundle(
                            postTitle = articleTitle(),
                            postName = articleId(),
                            slugAudio = channel(),
                            isFreemium = isPremium(),
                            isFromAutoLogin = isFromAutoLogin,
                            terms = categoryName,
                            contentCategories = categories(),
                            contentCategory = category(),
                            userType = userState.userType,
                            activeSubscription = userState.userGroup,
                            paywallSubscriptionPrice = selectedPrice,
                            setDetailTrackerResult = articleTrackingData,
                            accessLeft = readArticleCount(),
                            onIntent = { bundle ->
                                val intent = Intent(requireActivity(), LoginActivityV2::class.java)
                                intent.putExtras(bundle)
                                resultLauncher().launch(intent)
                            }
                        )
                    }

                    13 -> {
                        ArticleDetailHelper.launchLoginFlow(
                            isLocked(),
                            false,
                            postName = articleId(),
                            postTitle = articleTitle(),
                            slugAudio = channel(),
                            activity = requireActivity(),
                            startForResult = resultLauncher()
                        )
                    }

                    14 -> {
                        ArticleDetailHelper.launchLoginFlow(
                            isLocked(),
                            false,
                            postName = articleId(),
                            postTitle = articleTitle(),
                            slugAudio = channel(),
                            activity = requireActivity(),
                            startForResult = resultLauncher()
                        )
                    }

                    15 -> {
                        ArticleDetailHelper.prepareDetailBundle(
                            postTitle = articleTitle(),
                            postName = articleId(),
                            slugAudio = channel(),
                            isFreemium = isPremium(),
                            isFromAutoLogin = isFromAutoLogin,
                            terms = categoryName,
                            contentCategories = categories(),
                            contentCategory = category(),
                            userType = userState.userType,
                            activeSubscription = userState.userGroup,
                            paywallSubscriptionPrice = selectedPrice,
                            setDetailTrackerResult = articleTrackingData,
                            accessLeft = readArticleCount(),
                            onIntent = { bundle ->
                                val intent = Intent(requireActivity(), SignUpActivityV2::class.java)
                                intent.putExtras(bundle)
                                resultLauncher().launch(intent)
                            }
                        )
                    }

                    16 -> {
                        ArticleDetailHelper.prepareDetailBundle(
                            postTitle = articleTitle(),
                            postName = articleId(),
                            slugAudio = channel(),
                            isFreemium = isPremium(),
                            isFromAutoLogin = isFromAutoLogin,
                            terms = categoryName,
                            contentCategories = categories(),
                            contentCategory = category(),
                            userType = userState.userType,
                            activeSubscription = userState.userGroup,
                            paywallSubscriptionPrice = selectedPrice,
                            setDetailTrackerResult = articleTrackingData,
                            accessLeft = readArticleCount(),
                            onIntent = { bundle ->
                                val intent = Intent(requireActivity(), ContactUsActivity::class.java)
                                intent.putExtras(bundle)
                                resultLauncher().launch(intent)
                            }
                        )
                    }
                }
            }

            // Hands the fragment itself to the adapter as its ViewModelStoreOwner.
            override fun getLifecycle(): ViewModelStoreOwner = this@DetailArticleICMFragment
        })
    }

    /**
     * Reports which wall the reader saw, chosen in order. With a quota of 5, a guest who read 2
     * gets "MRW". A registered reader at or under the metered limit gets "MP". A reader who is
     * neither guest nor registered gets an empty type. Everyone else, such as a guest who read 5,
     * gets "HP".
     */
    private fun trackPaywallViewed() {
        val articleId = articleId()
        val categories = categories()
        val category = category()
        val wallType = if (userState.isGuest && readArticleCount() < AppConfig.freeArticleQuota()) {
            "MRW"
        } else if (userState.isRegistered && readArticleCount() <= AppConfig.meteredLimit()) {
            "MP"
        } else if (!userState.isRegistered && !userState.isGuest) {
            ""
        } else {
            "HP"
        }
        // Remaining articles count only for non-premium articles and are clamped at zero. With a
        // quota of 5 and a count of 7, 5 - 7 = -2 becomes 0. A premium article always reports 0.
        var remainingArticles = 0
        if (!isPremium()) {
            remainingArticles = AppConfig.freeArticleQuota() - readArticleCount()
            if (remainingArticles < 0) {
                remainingArticles = 0
            }
        }
        val subscriptionStatus = userState.subscriptionStatus
        val data = RecommendedViewed(
            articleId, category, categories, subscriptionStatus, wallType, remainingArticles,
            subscriptionPackage = userId
        )
        sendPaywallView(data, requireActivity())
    }

    /**
     * Does nothing until an article is stored. Tracking goes first, then the share dialog gets the
     * content together with the metered-wall pair.
     */
    private fun shareArticle() {
        val entities = articleDetail()
        if (entities != null) {
            sendShareTracking()
            trackArticleEvent(userState.subscriptionStatus, "Hal. Detail Artikel", entities, "share")
            DeepLinkRouter.showShareDialog(binding.root.context, ShareContent.fromDetailArticle(entities, false, meteredWall))
        }
    }

    /**
     * Maps the purchase-side state into the subscription delegate. On success the membership
     * callback reruns the subscription check. On network failure the no-internet page is shown. A
     * 500 code shows a request-failed page with that code, and any other failure shows the timeout
     * page.
     */
    private fun observePurchase() {
        val model = detailViewModel
        model.getArticleCdsState().observe(viewLifecycleOwner) { result ->
            if (result is ApiResult.ApiSuccess) {
                AppLogger.debug("BF Membership createPurchRes success")
                setSubscriptionState(isFailed = false, dataStoreVm = dataStoreViewModel(), getMembership = {
                    detailViewModel.getSubscriptionCheck(articleId())
                })
            } else if (result is ApiResult.ApiNetworkFailed) {
                setSubscriptionState(isFailed = true, dataStoreVm = dataStoreViewModel(), getMembership = { })
                showErrorState(type = "no-internet")
            } else if (result is ApiResult.ApiFailed) {
                if (result.code == 500) {
                    setSubscriptionState(isFailed = true, dataStoreVm = dataStoreViewModel(), getMembership = { })
                    showErrorState(result.code, "request-failed")
                } else {
                    setSubscriptionState(isFailed = true, dataStoreVm = dataStoreViewModel(), getMembership = { })
                    AppLogger.debug("LOG-DATA API failed")
                    showErrorState(type = "TIMEOUT")
                }
            } else {
                setSubscriptionState(isFailed = true, dataStoreVm = dataStoreViewModel(), getMembership = { })
                AppLogger.debug("Unknown Error")
                showErrorState(type = "TIMEOUT")
            }
        }
        // A failed refresh hides the spinner and offers a retry that runs the full loadData chain.
        model.refreshFailed().observe(viewLifecycleOwner) {
            showLoading(false)
            binding.root.showConnectionError(onRetry = { _ ->
                loadData()
            })
        }
    }

    /**
     * Gives the adapter the comment block with its title, empty-state text, comments and write
     * prompt. An empty list still sets the block.
     */
    private fun showComments(data: List<Comment>) {
        val adapter = detailAdapter
        adapter.setComments(
            ItemComment(
                getString(R.string.txt_comment),
                getString(R.string.txt_comment_empty),
                data,
                getString(R.string.txt_write_comments)
            )
        )
    }

    /**
     * Sets a fresh layout manager and adapter on every call, and clears the item animator so
     * content updates are not animated.
     */
    private fun showArticle(limitedArticle: Boolean) {
        val entities = articleDetail() ?: return
        binding.tvCategory.text = HtmlCompat.fromHtml(categoryName, HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
        binding.rvContent.layoutManager = ScrollManagerLinearLayoutManager(requireContext())
        binding.rvContent.itemAnimator = null
        binding.rvContent.adapter = detailAdapter
        binding.rvContent.visible()
        if (limitedArticle) {
            // Only the first three content blocks are shown for a limited article
            val contents = entities.contents
            // A limited article with five blocks keeps three. One with two blocks fails the size
            // check, yields null and keeps its two. The stored article itself is trimmed.
            entities.contents = contents?.takeIf { it.size > 3 }?.take(3) ?: entities.contents
        } else {
            setupFloatingOffer()
        }
        ArticleDetailHelper.bindIcmArticleDetail(
            requireContext(),
            detailAdapter,
            entities,
            categoryName,
            entities.guid ?: "",
            entities.contentType ?: "",
            subscriptionStatus = userState.subscriptionStatus,
            isSubscribeValue = isLoggedIn(),
            isAccountUsed = isLocked(),
            isICMType = isIcmArticle(),
            openFrom = referrer()
        )
        // E-paper articles ask for the other articles of the same print page, and the result goes
        // straight to handleEpaperRelated.
        if (isEpaper()) {
            detailViewModel.getRelatedEPaper(epaperId(), epaperPage()) { handleEpaperRelated(it) }
        }
        // Comments and related articles load for normal articles and for e-paper articles whose
        // isGeneric is false. The last argument is false for e-paper, so an e-paper article that
        // passes this check asks with false.
        if (!isEpaper() || isIcmArticle()) {
            detailViewModel.getArticleCommentAndRelatedV2(articleId(), entities, !isEpaper())
        }
        // The tag row uses the short title when it is present and otherwise the full title.
        if (entities.tagLink != "") {
            detailAdapter.setTags(
                TagSection(
                    true,
                    entities.tagLink,
                    if (!entities.shortTitle.isNullOrEmpty()) entities.shortTitle else entities.title,
                    entities.tagName
                )
            )
        }
        val owner = viewLifecycleOwner
        val subscriptionStatus = userState.subscriptionStatus
        val premium = isPremium()
        // After the paywall status is bound, the guest sign-up prompt or the intro flow runs, then
        // the registration wall check, and the metered-wall check comes last.
        PaywallCoordinator().bindWithStatus(dataStoreViewModel(), readArticleCount(), premium, subscriptionStatus, owner)
        showPaywallPromptOrIntro()
        showRegistrationWallIfNeeded()
        setupMeteredWall()
    }

    /**
     * A detached fragment starts nothing. The result is handled inside runWithContext. Non-null
     * auto-login data means an auth problem handled by AutoLoginActivity, non-null data means
     * success, and both null means a login error message.
     */
    private fun autoLoginWithPurchase(purchaseToken: String, name: String) {
        if (!isAdded) {
            return
        }
        showLoading(true)
        signInViewModel().loginByPurchaseToken(purchaseToken, onResult = { data, autoLoginData ->
            runWithContext { context ->
                showLoading(false)
                if (autoLoginData != null) {
                    AutoLoginActivity.handleAuthError(
                        context,
                        autoLoginData,
                        {
                            // The linked-device screen opens only when both the saved auto-login
                            // data and the auth result exist. Otherwise the callback does nothing.
                            val restoreResult = AppState.getAutoLoginData()
                            if (restoreResult != null && autoLoginData.authResult != null) {
                                resultLauncher().launch(
                                    LinkedDeviceIntent.create(context, restoreResult, autoLoginData.authResult)
                                )
                            }
                        },
                        { _: Int -> },
                        { message -> showError(message) }
                    )
                    return@runWithContext
                }
                if (data != null) {
                    onAutoLoginSuccess(name)
                } else {
                    showError(getString(R.string.error_login_account))
                }
            }
        })
    }

    /**
     * The order matters. The article is stored first, so that applyArticleData and every accessor
     * read the new data. Only then is the content shown, the paywall requested and the toolbar
     * switched.
     */
    private fun displayArticle(data: DetailArticleEntities) {
        setArticle(data)
        applyArticleData(data)
        setupCoachMark()
        setReaderInfo(userEmail, articleDetail()?.isPremium == true)
        // Readers without full access get the trimmed article and no floating offer.
        showArticle(!hasFullAccess())
        loadPaywall()
        updateToolbar()
        val sectionTag = data.tagSection
        // The article's own tag section wins, and the tag from the arguments is used only when
        // that is null or empty.
        scrollToTagSection(if (sectionTag.isNullOrEmpty()) tagSection() else sectionTag)
        setupBriefTopBar(data)
        // The shimmer is hidden after 500 ms, which gives the list time to lay out first.
        setLoading(false, 500L)
    }

    /**
     * Sends the article view with its metered context. The callback stores the wall type and value
     * in meteredWall for later sharing. Nothing runs without a stored article.
     */
    private fun setupMeteredWall() {
        val entities = articleDetail() ?: return
        val context = requireContext()
        checkMeteredWall(
            DetailEventParams(
                context,
                "Hal. Detail Artikel",
                "DetailArticleFragment",
                referrer(),
                entities,
                userState.subscriptionStatus,
                readArticleCount(),
                userId,
                PaywallCoordinator().resolveTypeNoEntitlement(entities.isPremium, userState.subscriptionStatus),
                hasFullAccess(),
                sponsors = entities.sponsors?.mapNotNull { it.name },
                variant = entities.variant,
                format = entities.contentType,
                campaignId = campaignId()
            )
        ) { type, value ->
            meteredWall = Pair(type, value)
        }
    }

    /**
     * Runs for every emission while the view lives. The coach marks start only when the stored
     * flag says they were not shown and the text-to-speech toolbar is active, because they point
     * at its icons.
     */
    private fun startCoachMark() {
        dataStoreViewModel().getPrimaryCoachmarkFlow().collectIn(viewLifecycleOwner, action = { isShown ->
            if (!isShown && isTextToSpeechEnabled()) {
                with(binding) {
                    detailCoachMark?.startCoachMarks(ivFontAdjustment, toolbarDetail.ivTextToSpeech, toolbarDetail.ivDots)
                }
            }
        })
    }

    /**
     * Reads only the first stored value. If it is unhandled, that value is marked and the coach
     * marks start. If it is handled, the intro dialog shows when neither the local flag nor the
     * stored flag records it. Otherwise the coach marks start.
     */
    private fun startDialogIntro() {
        dataStoreViewModel().getInitialCoachmarkLive().asFlow().take(1).collectIn(viewLifecycleOwner, action = { handled ->
            if (!handled) {
                dataStoreViewModel().setInitialCoachMarkShow(true)
                startCoachMark()
            } else if (!introDialogShown && !dataStoreViewModel().isIntroDialogShown().first()) {
                showIntroDialog()
            } else {
                startCoachMark()
            }
        })
    }

    /**
     * Guests get the sign-up prompt instead, and the intro or coach-mark flow does not run for
     * them.
     */
    private fun showPaywallPromptOrIntro() {
        if (userState.isGuest) {
            showPaywallPrompt(
                ArticleDetailHelper.createAudioPlayerArgs(
                    resultLauncher(), requireContext(), articleId(), articleTitle(), categories(), category(),
                    channel(), isPremium(), readArticleCount()
                )
            )
            return
        }
        startDialogIntro()
    }

    /**
     * The flag is set before the dialog shows and is also saved to the store, so repeated calls
     * show it once.
     */
    private fun showIntroDialog() {
        if (!introDialogShown) {
            introDialogShown = true
            ShareIntroDialog.show(parentFragmentManager)
            dataStoreViewModel().setShareIntro(true)
        }
    }

    /**
     * One result code restarts the intro and coach-mark flow. The other hides the floating offer
     * and reloads through the subscription check. Any other code is ignored.
     */
    override fun onActivityResultReceived(result: ActivityResult) {
        when (result.resultCode) {
            2007221200 -> startDialogIntro()
            2007222142 -> {
                binding.floatingOfferDetail.root.visibility = View.GONE
                showLoading(false)
                loadData()
            }
        }
    }

    fun trackAudioPlay(context: Context, data: AudioPlayTrackerParams) {
        audioTrackingDelegate.trackAudioPlayed(context, data)
    }

    /**
     * Resumes the shared players when the screen comes back, unless the fragment is detached.
     */
    @SuppressLint("UnsafeOptInUsageError")
    override fun onFragmentResumed() {
        super.onFragmentResumed()
        context?.let { PlayerManager.resume(it) }
    }

    fun trackShare(context: Context, data: ShareClickTrackerParams) {
        shareTrackingDelegate.shareContent(context, data)
    }

    fun trackEpaperEvent(context: Context, eventName: String, data: EpaperTrackerParams) {
        pageTrackingDelegate.trackEvent(context, eventName, data)
    }

    /**
     * This is the accept path of the link dialog. Null data or a detached fragment is ignored.
     * Otherwise it closes dialogs, pauses playback and opens the link with the e-paper flag the
     * dialog carried.
     */
    fun onExternalLink(data: LinkDialog.Data?) {
        if (isAdded && data != null) {
            activity?.let { activity ->
                closeDialogs(userState.subscriptionStatus, parentFragmentManager)
                PlayerManager.pauseAll()
                Navigator.openExternalLink(
                    ExternalLinkNavigation(
                        activity, data.url, "Artikel Detail", defaultReferral(), "External Link", linkSource(),
                        data.flag
                    )
                )
            }
        }
    }

    /**
     * Only the adapter is updated here. Persisting the value is done by the font dialog's
     * callback.
     */
    fun onFontSizeChanged(fontSize: FontSizeAdjuster.FontSize, value: Float) {
        detailAdapter.setFontSize(fontSize, value)
    }

    fun trackReading(eventName: String, context: Context, data: DataReadingCompletedTrackerParams) {
        articleTrackingDelegate.trackReadingCompletedEvent(eventName, context, data)
    }

    /**
     * Reports every item as handled, including ids this screen does not know.
     */
    fun onToolbarItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.item_bookmark -> toggleBookmark()
            R.id.item_share -> shareArticle()
        }
        return true
    }

    fun trackSignIn(context: Context, eventName: String, data: DataSigninTrackerParams) {
        authTrackingDelegate.trackSignIn(context, eventName, data)
    }

    fun trackSubscription(context: Context, eventName: String, data: DataCydaLixParams) {
        subscriptionTrackingDelegate.logEvent(context, eventName, data)
    }

    /**
     * Sent once per created view, and only for e-paper articles. The edition comes from the
     * "published date" argument, and an empty string is used when it is missing.
     */
    fun trackEpaperPageViewed() {
        if (isEpaper()) {
            trackEpaperEvent(
                requireContext(),
                "epaper_page_viewed",
                EpaperTrackerParams(
                    epaperEdition = arguments?.getString("published date") ?: "",
                    userType = userState.userType,
                    subscriptionStatus = userState.userGroup,
                    openFrom = "Detail Epaper Page"
                )
            )
        }
    }

    fun showLoading(isLoading: Boolean) {
        binding.layoutLoading.root.setVisible(isLoading)
    }

    override fun isDetailPage(): Boolean {
        return true
    }

    /**
     * Does nothing when detached. The interstitial runs inside the close handler, and the
     * reading-completed event, plus the campaign page view for campaign-opened articles, is sent
     * only after it is dismissed.
     */
    override fun onNavigateBack() {
        val activity = activity ?: return
        CloseHandler.handle({
            with(InterstitialHelper) {
                showInterstitial(onDismiss = {
                    if (isFromEps()) {
                        trackEpsEvent()
                    }
                    trackReadingCompleted()
                })
            }
        }, activity)
    }

    /**
     * A positive delay posts the change on the list view, so it applies later. With delay 500 the
     * shimmer changes half a second after the call, while zero applies it at once.
     */
    fun setLoading(isLoading: Boolean, delay: Long = 0L) {
        val applyLoading: (Boolean) -> Unit = { loading ->
            binding.shimmer.setVisibleAnimated(loading, true)
            binding.shimmer.toggleShimmer(loading)
        }
        if (delay > 0L) {
            binding.rvContent.postDelayed({ applyLoading(isLoading) }, delay)
            return
        }
        applyLoading(isLoading)
    }

    /**
     * Does nothing when detached. With an article URL the page opens in the web view after the
     * interstitial. Without one, a not-found message shows after the interstitial.
     */
    fun showArticleNotFound() {
        val context = context ?: return
        val url = articleUrl()
        if (!url.isNullOrEmpty()) {
            with(InterstitialHelper) {
                showInterstitial(onDismiss = {
                    WebViewHelper.openInWebView(context, articleUrl() ?: "", articleTitle())
                })
            }
            return
        }
        with(InterstitialHelper) {
            showInterstitial(onDismiss = {
                showError(getString(R.string.article_not_found))
            })
        }
    }

    /**
     * Hides the content, the floating offer, the font button and both toolbars before showing the
     * error page. A retry works only while connected, and it restores the text-to-speech toolbar
     * and reruns loadData.
     */
    fun showErrorState(code: Int? = null, type: String) {
        setLoading(false)
        with(binding) {
            rvContent.gone()
            floatingOfferDetail.root.gone()
            ivFontAdjustment.gone()
            toolbarDetail.clToolbarNonTetopi.gone()
            toolbarDetail.clToolbarTetopi.gone()
            fragmentErrorState.root.visible()
            ErrorPageHelper.showErrorState(fragmentErrorState, type, resources, code, object : ErrorPageHelper.ErrorPageListener {
                override fun onSettingsClick() {
                    // Opens the system Wi-Fi settings through the platform action string.
                    startActivity(Intent("android.settings.WIFI_SETTINGS"))
                }

                override fun onTryAgainClick() {
                    if (isConnected) {
                        setLoading(true)
                        showTetopiToolbar()
                        fragmentErrorState.root.gone()
                        ivFontAdjustment.visible()
                        loadData()
                    }
                }
            })
        }
    }

    /**
     * Closes or updates the sign-up dialogs through the delegate for the given status.
     */
    fun closeDialogs(status: Int, manager: FragmentManager) {
        dialogDelegate.handleSignUpStatus(status, manager)
    }

    /**
     * Exactly one of the two toolbars is visible, chosen by the text-to-speech flag.
     */
    fun updateToolbar() {
        binding.toolbarDetail.clToolbarNonTetopi.setVisible(!isTextToSpeechEnabled())
        binding.toolbarDetail.clToolbarTetopi.setVisible(isTextToSpeechEnabled())
    }

    /**
     * Uses the first "box-content" block. The bar gets the block's sections and the index of the
     * last content item, so 12 contents give 11. isEmpty being false implies box is non-null, so
     * the !! does not throw there.
     */
    fun setupBriefTopBar(data: DetailArticleEntities) {
        val box = data.contents?.firstOrNull { it?.type == "box-content" }?.contentBox
        val isEmpty = box?.sections.isNullOrEmpty()
        if (!isEmpty) {
            val bar = binding.briefTopBar.attachRecyclerView(binding.rvContent)
            bar.setSections(box!!.sections.orEmpty(), data.contents?.let { it.size - 1 })
        }
        binding.briefTopBar.setVisible(!isEmpty)
    }

    fun menuAnchor(): View = binding.toolbarDetail.llDots

    fun trackArticleEvent(subscriptionStatus: Int, screenName: String, model: DetailArticleEntities, event: String) {
        articleTrackingDelegate.trackArticleAction(subscriptionStatus, screenName, model, event)
    }

    /**
     * A null response falls into the else branch and shows the timeout page. A success without a
     * value, a 404 or an empty result leads to the not-found handling. A 500 shows request-failed
     * with its code.
     */
    fun handleArticleResponse(response: ApiResult<DetailArticleEntities?>?) {
        when (response) {
            is ApiResult.ApiLoading -> setLoading(true)
            is ApiResult.ApiSuccess -> response.value?.let { onArticleResult(it) } ?: showArticleNotFound()
            is ApiResult.ApiFailed -> {
                setLoading(false)
                when (response.code) {
                    404 -> showArticleNotFound()
                    500 -> showErrorState(response.code, "request-failed")
                    else -> {
                        AppLogger.debug("LOG-DATA API failed")
                        showErrorState(type = "TIMEOUT")
                    }
                }
            }

            is ApiResult.ApiNetworkFailed -> {
                setLoading(false)
                showErrorState(type = "TIMEOUT")
            }

            is ApiResult.ApiEmpty -> {
                setLoading(false)
                showArticleNotFound()
            }

            else -> {
                setLoading(false)
                AppLogger.debug("LOG-DATA Unknown Error GET")
                showErrorState(type = "TIMEOUT")
            }
        }
    }

    /**
     * The menu and text-to-speech buttons use the library's safe click listener. Back, share,
     * bookmark and font use plain listeners.
     */
    fun setupClickListeners() {
        binding.ivFontAdjustment.setOnClickListener { fontSizeAdjuster().show() }
        binding.toolbarDetail.llDots.setSafeClickListener { toolbarMenu().show() }
        binding.toolbarDetail.ivTextToSpeech.setSafeClickListener { playTextToSpeech() }
        binding.ivBack.setOnClickListener { onNavigateBack() }
        binding.toolbarDetail.ivShare.setOnClickListener { shareArticle() }
        binding.toolbarDetail.ivBookmark.setOnClickListener { toggleBookmark() }
    }

    /**
     * Forwards e-paper screen views to the page tracking delegate.
     */
    override fun ePaperScreenView(screenName: String, screenClass: String, context: Context?) {
        pageTrackingDelegate.ePaperScreenView(screenName, screenClass, context)
    }

    /**
     * Each section result is handled by its key, and unknown keys are ignored.
     */
    fun handleSectionResults(items: Map<String, ApiResult<Any>>) {
        for ((key, value) in items) {
            AppLogger.debug("Item result data v2: $key | $value")
            when (key) {
                "article_detail_related" -> {
                    if (value is ApiResult.ApiSuccess) {
                        // A non-success result, or data that is not a list of RelatedArticle, passes an
                        // empty list, and showRelatedArticles ignores empty lists, so no section
                        // is added.
                        val related = (value.value as? List<*>)?.filterIsInstance<RelatedArticle>()
                        if (related != null) {
                            showRelatedArticles(related)
                        } else {
                            showRelatedArticles(emptyList())
                            AppLogger.error("LOG-DATA Unexpected data type: ${value.value?.javaClass?.name}")
                        }
                    } else {
                        showRelatedArticles(emptyList())
                    }
                }

                "article_detail_comment" -> {
                    if (value is ApiResult.ApiSuccess) {
                        val data = value.value
                        // Only accepted when every element is a Comment
                        val comments = if (data is List<*>) {
                            // With three elements of which two are Comment, the sizes differ,
                            // takeIf yields null, and the data is only logged. Nothing is shown.
                            data.filterIsInstance<Comment>().takeIf { it.size == data.size }
                        } else {
                            null
                        }
                        if (comments != null) {
                            showComments(comments)
                        } else {
                            AppLogger.error("LOG-DATA Unexpected data type: ${value.value?.javaClass?.name}")
                        }
                    } else {
                        AppLogger.debug("LOG-DATA Unknown Error")
                    }
                }

                "epaper_related" -> {
                    if (value is ApiResult.ApiSuccess) {
                        // A value of another type becomes null, and handleEpaperRelated ignores
                        // it.
                        handleEpaperRelated(value.value as? EpaperArticleEntities)
                    } else {
                        AppLogger.debug("LOG-DATA Unknown Error")
                    }
                }
            }
        }
    }

    /**
     * Null page lists become empty lists in a HashMap copy. The helper drops the entry with the
     * current article's title from the current page. Pages are set only when something remains.
     */
    fun handleEpaperRelated(result: EpaperArticleEntities?) {
        if (result != null) {
            val pages = ArticleDetailHelper.getPrintPagesExcludingTitle(HashMap(result.result.mapValues { it.value.orEmpty() }), epaperPage().toInt(), articleTitle())
            if (pages.isNotEmpty()) {
                detailAdapter.setEpaperPages(pages, epaperPage())
            }
        }
    }

    /**
     * Runs only for readers without full access and with a billing client. The paywall content is
     * set and two view events are sent inside runWithContext.
     */
    fun loadPaywall() {
        if (!hasFullAccess()) {
            billingManager()?.getPaywallData(onResult = { paywallContent ->
                runWithContext { _ ->
                    detailAdapter.setPaywall(paywallContent)
                    trackSubscription(requireContext(), "paywall_viewed", subscriptionEventData())
                    trackSubscription(requireContext(), "subscription_package_viewed", subscriptionEventData())
                }
            })
        }
    }

    fun onArticleResult(data: DetailArticleEntities) {
        displayArticle(data)
    }

    /**
     * Saves the purchase under its first product id, or an empty string if it has none, with the
     * price chosen in onAction type 11. Then it hands over to the payment delegate. The referrer
     * is "Android|" followed by the post name.
     */
    fun onPurchaseCompleted(purchase: Purchase) {
        runWithContext { _ ->
            val model = dataStoreViewModel()
            savePurchase(model, purchase.products.firstOrNull() ?: "", selectedPrice, purchase)
            val subscriptionStatus = userState.subscriptionStatus
            val launcher = resultLauncher()
            val articleData = ArticleDataModel(
                articleId(), "default", channel(), articleTitle(), categoryName, isPremium()
            )
            doIntentPayment(
                "from_last_article",
                subscriptionStatus,
                launcher,
                articleData = articleData,
                dataPayment = subscriptionEventData(),
                docRefferer = "Android|" + articleId(),
                context = requireContext()
            )
        }
    }

    /**
     * A newly created purchase is first checked with the server. A non-empty error message shows a
     * generic error, and a clean result completes. A purchase that was not just created completes
     * at once.
     */
    fun onPurchaseResult(purchase: Purchase, isPurchaseCreated: Boolean) {
        if (isPurchaseCreated) {
            billingManager()?.checkSubscription(purchase.purchaseToken) { result ->
                if (!result?.errorMessage.isNullOrEmpty()) {
                    runWithContext { context ->
                        showError(context.getString(R.string.error_response))
                    }
                } else {
                    onPurchaseCompleted(purchase)
                }
            }
            return
        }
        onPurchaseCompleted(purchase)
    }

    /**
     * Sends the article view and passes the callback that receives the metered-wall type and
     * value.
     */
    fun checkMeteredWall(params: DetailEventParams, onMeteredWallType: (String, Int) -> Unit) {
        articleTrackingDelegate.trackArticleView(params, onMeteredWallType)
    }

    /**
     * Forwards the subscription outcome and its membership callback to the payment delegate.
     */
    override fun setSubscriptionState(
        token: String,
        isFailed: Boolean,
        dataStoreVm: DataStoreViewModel,
        getMembership: (String) -> Unit
    ) {
        paymentDelegate.setSubscriptionState(token, isFailed, dataStoreVm, getMembership)
    }

    /**
     * Forwards a product view event to the subscription tracking delegate.
     */
    fun trackSubscriptionEvent(eventName: String, data: DataCydaLixParams) {
        subscriptionTrackingDelegate.trackProductView(eventName, data)
    }

    /**
     * Passes all payment intent arguments unchanged to the payment delegate.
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
        paymentDelegate.doIntentPayment(
            type, status, startForResult, audioData, articleData, ebookData, dataPayment, isAuthFlow, docRefferer,
            context
        )
    }

    fun sendRelatedArticleClick(content: RecommendedClicked, context: Context) {
        articleTrackingDelegate.trackRecoClicked(content, context)
    }

    /**
     * Updates the shared user state and ids, then saves membership data with "-" for missing
     * dates. Subscribers outside e-paper get the back icon, and everyone else gets the close icon.
     * Membership tracking waits for a loaded article, so neither the first network load nor a
     * preloaded start tracks here.
     */
    fun applyUser(user: SubscriptionCheckEntities) {
        userState.updateStatus(user.accessLevel)
        userId = user.guid ?: ""
        userEmail = user.email ?: ""
        dataStoreViewModel().saveMembershipdata(
            MembershipDataStore(
                user.firstName, user.lastName, user.email, user.startDate ?: "-", user.endDate ?: "-",
                user.membershipTitle, user.membershipSlug
            )
        )
        binding.ivBack.setImageResource(
            if (!ArticleDetailHelper.isEpaperOpenFrom(referrer()) && userState.isSubscriber) {
                R.drawable.ic_nav_back_44
            } else {
                R.drawable.ic_nav_close_white_44
            }
        )
        if (isArticleLoaded) {
            trackMembership(userGuid, with(AccountMapper) { user.toProfile() }, userState.subscriptionStatus)
        }
    }

    /**
     * Builds the font-setting coach marks through the coach-mark delegate.
     */
    fun createCoachMark(activity: Activity, viewModel: DataStoreViewModel, onFinish: () -> Unit): FontSettingCoachMarks {
        return coachMarkDelegate.createDetailCoachMark(activity, viewModel, onFinish)
    }

    fun sendPaywallView(content: RecommendedViewed, context: Context) {
        articleTrackingDelegate.trackRecoViewed(content, context)
    }

    /**
     * Shows the text-to-speech toolbar unconditionally. updateToolbar later picks the toolbar from
     * the stored flag.
     */
    fun showTetopiToolbar() {
        binding.toolbarDetail.clToolbarNonTetopi.setVisible(false)
        binding.toolbarDetail.clToolbarTetopi.setVisible(true)
    }

    /**
     * Only a successful check continues to the article request. Failures show both a timeout
     * message and the error page, with the response code included for ApiFailed. A null response
     * counts as a timeout.
     */
    fun handleUserResponse(response: ApiResult<SubscriptionCheckEntities>?) {
        if (response is ApiResult.ApiSuccess) {
            applyUser(response.value)
            loadArticle()
            return
        }
        if (response is ApiResult.ApiFailed) {
            showError(getString(R.string.txt_api_failed_connection_timeout))
            showErrorState(response.code, "request-failed")
            return
        }
        showError(getString(R.string.txt_api_failed_connection_timeout))
        showErrorState(type = "TIMEOUT")
    }

    fun trackMembership(guid: String, membership: UserPropertiesTrackerParams, status: Int) {
        articleTrackingDelegate.trackUserDetails(guid, membership, status)
    }

    override fun setUpUserAnalyticsLanreto(guid: String, screenName: String, screenClass: String, data: UserPropertiesTrackerParams?) {
        screenTrackingDelegate.setUpUserAnalyticsLanreto(guid, screenName, screenClass, data)
    }

    /**
     * Does nothing when detached or when billing is unavailable. Errors, loading and the purchase
     * result from the billing flow are routed to this fragment's handlers.
     */
    fun launchBillingFlow(billingFlowParams: BillingFlowParams, price: String, sku: String) {
        activity?.let { activity ->
            billingManager()?.launchBillingFlow(activity, billingFlowParams, sku, price, object : PurchaseListener {
                override fun onError(error: String) {
                    showError(error)
                }

                override fun onLoading(isLoading: Boolean) {
                    showLoading(isLoading)
                }

                override fun onPurchaseResult(purchase: Purchase, isPurchaseCreated: Boolean) {
                    onPurchaseResult(purchase, isPurchaseCreated)
                }
            })
        }
    }

    /**
     * Checks connectivity again, because callers other than onAction may reach it. The SKU lookup
     * either launches the billing flow or reports that a purchase already exists.
     */
    fun checkSubscription(sku: String, price: String) {
        if (!isConnected) {
            showError(getString(R.string.tv_no_connection))
            return
        }
        billingManager()?.getSkuDetails(sku, object : BillingListener {
            override fun onError(error: String) {
                showError(error)
            }

            override fun onLoading(isLoading: Boolean) {
                showLoading(isLoading)
            }

            override fun onBillingFlowReady(billingFlowParams: BillingFlowParams) {
                launchBillingFlow(billingFlowParams, price, sku)
            }

            // Existing purchases for this product stop the flow and only show a message.
            override fun onPurchasesUpdated(purchase: List<Purchase>) {
                runWithContext { context ->
                    showError(context.getString(R.string.message_already_has_purchase))
                }
            }
        })
    }

    /**
     * Disables nested scrolling on the list and shows the font button.
     */
    fun setupContentView() {
        binding.rvContent.isNestedScrollingEnabled = false
        binding.ivFontAdjustment.visible()
    }

    /**
     * Inflates with the fragment's own layoutInflater and without the container, so the root is
     * returned unattached.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentDetailArticleIcmBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * Releases all players when the fragment itself is destroyed and drops the preloaded data.
     */
    override fun onDestroy() {
        super.onDestroy()
        PlayerManager.releaseAll()
        preloadedData = null
    }

    /**
     * The cached popup is anchored to the old view's menu anchor. Clearing it makes toolbarMenu()
     * build a new one for the next view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        optionsMenu = null
    }

    /**
     * Only events whose audio slug matches the detail-article string are handled. Each of those is
     * removed as sticky, so it is not delivered again, then the audio detail is shown and the
     * screen reloads.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onInitTetopi(audio: AudioEvent) {
        if (audio.slugAudio == activity?.getString(R.string.detail_article)) {
            EventBus.getDefault().removeStickyEvent(audio)
            val audioData = audio.audio
            findBaseActivityFromFragment()?.showAudioDetail(audioData)
            binding.floatingOfferDetail.root.visibility = View.GONE
            loadData()
        }
    }

    /**
     * Pauses the current player and finishes any coach marks on screen, storing them as seen.
     */
    override fun onPause() {
        super.onPause()
        PlayerManager.pauseCurrent()
        hideCoachMark(dataStoreViewModel(), detailCoachMark)
    }

    override fun onStart() {
        super.onStart()
        // EventBus throws when an already registered subscriber registers again, hence the check.
        // Registering in onStart delivers any pending sticky AudioEvent.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Unregistering while stopped leaves sticky events in EventBus, and they are delivered at the
     * next onStart.
     */
    override fun onStop() {
        super.onStop()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Adapter listeners and observers are attached before loadInitialData starts requests, so
     * their results reach the handlers.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupContentView()
        showTetopiToolbar()
        setupAdapterListeners()
        setupClickListeners()
        observeData()
        observePurchase()
        trackEpaperPageViewed()
        loadInitialData()
    }

    /**
     * With preloaded data the shimmer stops, and the user is applied before the article, just as
     * handleUserResponse does on the network path.
     */
    fun loadInitialData() {
        val preloaded = preloadedData
        if (preloaded != null) {
            binding.shimmer.stopShimmer()
            applyUser(preloaded.membership)
            onArticleResult(preloaded.detail)
            return
        }
        loadData()
    }

    /**
     * Compares against the article guid, or the post name when the guid is empty. With guid "abc",
     * only an event for "abc" changes the icon, and events for other articles are ignored.
     */
    override fun onBookmarkChanged(id: String, isBookmarked: Boolean) {
        val bookmarkId = articleDetail()?.guid
        if ((if (bookmarkId.isNullOrEmpty()) articleId() else bookmarkId) == id) {
            updateBookmarkIcon(isBookmarked)
        }
    }

    /**
     * Forwards user analytics setup to the page tracking delegate.
     */
    override fun setUpUserAnalytics(guid: String, screenName: String, screenClass: String, data: UserPropertiesTrackerParams?) {
        pageTrackingDelegate.setUpUserAnalytics(guid, screenName, screenClass, data)
    }

    override fun onBookmarkUnavailable() {
        updateBookmarkIcon(false)
    }

    /**
     * An empty list adds nothing, not even the header. Each non-empty call adds a header and then
     * sets the list.
     */
    fun showRelatedArticles(data: List<RelatedArticle>) {
        if (data.isEmpty()) {
            return
        }
        val adapter = detailAdapter
        // 308 is the related articles header type
        adapter.addHeader(SectionHeader(308, getString(R.string.txt_artikel_terkait)))
        detailAdapter.setRelatedArticles(true, data)
    }

    /**
     * Shows the text as an error snackbar.
     */
    fun showError(message: String) {
        showMessage(message, "error")
    }

    override fun trackLogout(context: Context?) {
        authTrackingDelegate.trackLogout(context)
    }

    /**
     * Needs a stored article. audioItem is replaced even when mapping yields null, and in that
     * case nothing plays. After play tracking, the prompt lets subscribers load the local playlist
     * and sends other readers to the paywall with type "audioPlaylist".
     */
    fun playTextToSpeech() {
        val entities = articleDetail() ?: return
        val audio = AudioNavigator.toAudioEntity(entities, channel())
        audioItem = audio
        if (audio != null) {
            ArticleDetailHelper.playAudio(
                requireContext(), entities, articleId(), articleTitle(), userState.userType,
                isLoggedIn(), isLocked(), userState.userGroup, userState.subscriptionStatus,
                channel(), isPremium(), audio, resultLauncher(), articleTrackingData, referrer(), userId,
                readArticleCount()
            ) { audioPlayTrackerParams ->
                trackAudioPlay(requireContext(), audioPlayTrackerParams)
                val activity = requireActivity()
                TextToSpeechPrompt.show(activity, binding.root, isConnected) {
                    if (userState.isSubscriber) {
                        audioPlayerViewModel().getLocal()
                    } else {
                        startActivity(
                            Intent(requireActivity(), PaywallLandingActivity::class.java)
                                .putExtra("type", "audioPlaylist")
                        )
                    }
                }
            }
        }
    }

    fun showPaywallPrompt(params: ShowRegisterPaywallParams) {
        dialogDelegate.startSignUp(params)
    }

    /**
     * Lets the base class react first, then relays the new status to the adapter's layout.
     */
    override fun onSubscriptionStatusChanged(subscriptionStatus: Int) {
        super.onSubscriptionStatusChanged(subscriptionStatus)
        detailAdapter.setLayoutType(subscriptionStatus, true)
    }

    /**
     * The snackbar stays for 5000 ms with an OK action. The base activity shows it when one is
     * found, and otherwise it is shown in this view's snackbar container.
     */
    fun showMessage(message: String, type: String) {
        runWithContext { context ->
            val activity = context.findBaseActivity()
            if (activity != null) {
                activity.showSnackbar(message, type, 5000, true, context.getString(R.string.bt_oke))
            } else {
                with(SnackbarHelper) {
                    context.showSnackbar(
                        binding.snackbarContent, message, type, 5000, true, context.getString(R.string.bt_oke)
                    )
                }
            }
        }
    }

    override fun setUserPropertiesLogin(context: Context, guid: String, model: UserPropertiesTrackerParams?, theme: String?) {
        authTrackingDelegate.setUserPropertiesLogin(context, guid, model, theme)
    }

    /**
     * Only coach marks on screen are finished, and the stored detail flag marks them as seen so
     * they do not return.
     */
    fun hideCoachMark(viewModel: DataStoreViewModel, detailCoachMark: FontSettingCoachMarks?) {
        with(binding) {
            if (detailCoachMark != null && detailCoachMark.isCoachMarkShowing) {
                viewModel.setDetailCoachmark(true)
                detailCoachMark.sequence.finish(true)
            }
        }
    }

    /**
     * Hands the purchase and its price to the payment delegate for saving.
     */
    fun savePurchase(dataStoreVm: DataStoreViewModel, sku: String, purchaseValue: String, purchase: Purchase?) {
        paymentDelegate.saveDataSubscription(dataStoreVm, sku, purchaseValue, purchase)
    }

    /**
     * A null or empty tag does nothing.
     */
    fun scrollToTagSection(tagSection: String?) {
        if (!tagSection.isNullOrEmpty()) {
            val index = detailAdapter.indexOfTag(tagSection)
            // Unknown tags (negative index) are ignored. The 200 dp negative offset is passed to
            // scrollWithRetry together with the index.
            if (index >= 0) {
                binding.rvContent.scrollWithRetry(index, true, -with(DimensionUtils) { 200.0f.dpToPxTruncated() })
            }
        }
    }

    /**
     * Sends a page view through the screen tracking delegate.
     */
    fun trackEvent(data: LanretoTrackerParams, className: String, context: Context) {
        screenTrackingDelegate.trackPageView(data, className, context)
    }

    // The article and reader state of this screen: the arguments the host hands on, the stored
    // article and the values applyArticleData and observeData derive from it.
    private var article: DetailArticleEntities? = null

    /**
     * The title with HTML removed, set in applyArticleData and empty until then.
     */
    private var plainTitle: String = ""

    private var premiumArticle: Boolean = false

    private var categorySlugs: List<String> = emptyList()

    private var categoryLabel: String = ""

    private var loggedIn: Boolean = false

    private var textToSpeechEnabled: Boolean = false

    /**
     * A missing arguments bundle or key gives an empty string, so the accessors below never return
     * null.
     */
    private fun argument(key: String): String = arguments?.getString(key).orEmpty()

    fun setArticle(data: DetailArticleEntities) {
        article = data
    }

    fun articleDetail(): DetailArticleEntities? = article

    /**
     * The post name from the arguments, used as the article id for every request.
     */
    fun articleId(): String = argument("postName")

    /** The plain title once an article is shown, the title the screen was opened with before. */
    fun articleTitle(): String = plainTitle.ifEmpty { argument("postTitle") }

    fun setPlainTitle(title: String) {
        plainTitle = title
    }

    /**
     * Unlike the other accessors, this keeps null, so callers can tell a missing URL from an empty
     * one.
     */
    fun articleUrl(): String? = arguments?.getString("articleUrl")

    fun channel(): String = argument("slugAudio")

    fun referrer(): String = argument("open_from")

    fun tagSection(): String = argument("postTag")

    fun defaultReferral(): String = argument("referral")

    fun sectionSlug(): String = argument("section")

    fun campaignId(): String = argument("campaignId")

    fun campaignName(): String = argument("campaignName")

    /** An article opened from an EPS campaign carries the campaign's id. */
    fun isFromEps(): Boolean = campaignId().isNotEmpty()

    fun setPremiumArticle(premium: Boolean) {
        premiumArticle = premium
    }

    fun isPremium(): Boolean = premiumArticle

    fun setCategorySlugs(slugs: List<String>) {
        categorySlugs = slugs
    }

    fun categories(): List<String> = categorySlugs

    fun setCategoryLabel(label: String) {
        categoryLabel = label
    }

    fun category(): String = categoryLabel

    /** The metered quota left to the reader, as the data store last reported it. */
    fun readArticleCount(): Int = freeArticleCount

    fun setLoggedIn(value: Boolean) {
        loggedIn = value
    }

    fun isLoggedIn(): Boolean = loggedIn

    /** Whether the store purchase on this device belongs to an account already used. */
    fun isLocked(): Boolean = AppState.isUsedAccount()

    /** Subscribers and readers of a free article see the whole article. */
    fun hasFullAccess(): Boolean = userState.isSubscriber || !isPremium()

    fun setTextToSpeechEnabled(enabled: Boolean) {
        textToSpeechEnabled = enabled
    }

    fun isTextToSpeechEnabled(): Boolean = textToSpeechEnabled

    /** Names the reader (by email) and whether the article is premium on this screen's error reports. */
    private fun setReaderInfo(email: String, premium: Boolean) {
        Sentry.configureScope { scope ->
            scope.user?.email = email.ifEmpty { null }
            scope.setTag("premium_article", premium.toString())
        }
    }

    fun isEpaper(): Boolean = ArticleDetailHelper.isEpaperOpenFrom(referrer())

    /** The e-paper edition's print date and page the article was opened from. */
    fun epaperId(): String = argument("published date")

    /**
     * getInt yields 0 for a missing key, and missing arguments also give 0. A page of 7 becomes
     * "7".
     */
    fun epaperPage(): String = (arguments?.getInt("ePaper Detail Page") ?: 0).toString()

    /** A native ICM article, as opposed to a generic one. */
    fun isIcmArticle(): Boolean = articleDetail()?.isGeneric == false

    /** Links in an e-paper article are confirmed in the link dialog before they open. */
    fun openLinksInApp(): Boolean = isEpaper()

    /**
     * E-paper articles tag outgoing links with this source, and other articles send an empty
     * string.
     */
    fun linkSource(): String = if (isEpaper()) "Epaper Detail Article Activity" else ""

    /**
     * Created on first use and needs an attached context at that moment. Accepted links go to
     * onExternalLink.
     */
    private val linkDialog: LinkDialog by lazy {
        LinkDialog.create(requireContext(), object : LinkDialog.Listener {
            override fun onAccept(data: LinkDialog.Data?) {
                onExternalLink(data)
            }
        })
    }

    fun linkHandler(): LinkDialog = linkDialog

    private var optionsMenu: PopupMenuHelper? = null

    /**
     * Built on first call, anchored at the dots view, and cached until onDestroyView clears it.
     */
    fun toolbarMenu(): PopupMenuHelper = optionsMenu ?: PopupMenuHelper.Builder(requireContext()).setClickView(menuAnchor())
        .setMenuId(R.menu.detail_article_menu)
        .setListener(object : PopupMenuHelper.MenuListener {
            override fun onMenuItemSelected(item: MenuItem): Boolean = onToolbarItemSelected(item)
        }).build().also { optionsMenu = it }

    /**
     * Created on first use in observeData, with the context attached at that moment.
     */
    private val connectionMonitor: NetworkMonitor by lazy { NetworkMonitor(requireContext()) }

    fun networkMonitor(): NetworkMonitor = connectionMonitor

    /**
     * Evaluated once. A null result stays null, and the billing calls then do nothing.
     */
    private val paywallBilling: PaywallBilling? by lazy { PaywallBilling.create(requireContext()) }

    /** Play Billing for this screen's activity; null when the context is not a FragmentActivity. */
    fun billingManager(): PaywallBilling? = paywallBilling

    /**
     * A chosen size updates the adapter at once and is saved to the store. The store's flow then
     * applies the same scale back to this dialog.
     */
    private val fontSizeDialog: FontSizeAdjuster by lazy {
        FontSizeAdjuster(requireContext()) { fontSize, value ->
            onFontSizeChanged(fontSize, value)
            dataStoreViewModel().setTextSize(value)
        }
    }

    fun fontSizeAdjuster(): FontSizeAdjuster = fontSizeDialog

    /** Bookmarks the article or drops its bookmark; the outcome comes back to onBookmarkChanged. */
    fun toggleBookmark() {
        viewModel.setBookmark(postName, !isBookmarked) { _, _, _ -> }
    }

    override fun onBookmarkFailed(id: String, isBookmarked: Boolean, error: BookmarkError?) {
        // A finished request arrives here too, without an error.
        if (error != null) showError(error.message) else updateBookmarkIcon(isBookmarked)
    }
}
