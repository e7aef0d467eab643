/*
 * Shows the detail screen for one article in the "taja" variant. It reads launch arguments, asks
 * the detail view model to check the subscription, then fetches the article, binds it into a
 * shared adapter and requests related articles or related ePaper pages. Results arrive through
 * LiveData observers registered in observeData, and each one drives the next step: a subscription
 * success leads to getDetailArticle, a detail success leads to onArticleLoaded and showArticle,
 * and showArticle runs the wall, onboarding, verification and tracking steps. A 401 triggers a
 * token refresh whose success calls loadArticle again, which restarts the chain. Observers write
 * many mutable fields that click handlers and trackers read later, while tracking, paywall,
 * payment and coach-mark work is forwarded to helper objects held as fields.
 */
package detail

import ui.BaseFragment
import app.adapter.DetailAdapter
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPopupHelper
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import app.state.AppState
import article.RelatedArticles
import app.article3.AccessType
import app.article3.ArticleDetailHelper
import app.article3.MeteredDataParams
import article.tracking.ArticleTracker
import audioanalytics.AudioAnalyticsTracker
import audioitem.AudioItemModel
import audiomapper.AudioMapper
import bookmark.BookmarkState
import bookmark.analytics.BookmarkAnalytics
import bookmark.analytics.BookmarkAnalyticsTracker
import clicklistener.onSingleClick
import app.coachmark2.FontSettingCoachMarks
import com.google.android.material.snackbar.Snackbar
import comment.CommentSection
import network.ConnectionGuard
import app.ui.binding.ArticleDetailBinding
import app.ui.binding.DialogConfirmExitEpaperArticleModeBinding
import app.ui.binding.DialogTextSizeBinding
import app.datetime.DateUtils
import ui.coachmark.DetailCoachMarkHelper
import ui.coachmark.SignUpLauncher
import app.detail.DetailSubtitle
import app.epaper4.EpaperArticleEntities
import app.tracking2.EpaperTrackerParams
import app.storage.entity.ArticleAudio
import id.kompas.app.R
import id.kompas.app.refactor.data.remote.dto.auth.AuthDTO
import id.kompas.app.refactor.data.remote.request.account.subscription.PurchaseTokenRequest
import id.kompas.app.refactor.domain.entities.detail.DetailArticleEntities
import id.kompas.app.refactor.presentation.view.BaseActivity
import id.kompas.app.refactor.presentation.view.audio.viewmodel.AudioPlayerViewModel
import id.kompas.app.refactor.presentation.view.auth.login.LoginActivityV2
import id.kompas.app.refactor.presentation.view.auth.signup.RegisterWallActivity
import id.kompas.app.refactor.presentation.view.auth.viewmodel.SignInViewModel
import id.kompas.app.refactor.presentation.view.detail.comment.CommentListActivity
import id.kompas.app.refactor.presentation.view.detail.viewmodel.DetailArticleV2ViewModel
import id.kompas.app.refactor.presentation.view.paywall.PaywallLandingActivity
import id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.MockNetworkViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.UserInteractionViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.utility.ExceptionViewModel
import app.ui2.ShareIntroDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import linkparams.ArticleOpenParams
import linkparams.ExternalLinkParams
import logging.Logger
import app.account2.AccountMapper
import app.tracking.DataMeteredRegisterWallTrackerParams
import app.tracking.DataReadingCompletedTrackerParams
import navigation.ArticleRouter
import navigation.BackPressHandler
import navigation.ShareHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.payment.PaymentHandler
import app.payment.PaymentManager
import paymentdata.PaymentArticleData
import cydalix.DataCydaLixParams
import app.paywall3.PaywallCoordinator
import app.video.PlayerManager
import profile.UserProfile
import app.result.ApiResult
import app.route.RelatedArticleRoute
import route.RelatedEpaperRoute
import screenanalytics.ScreenAnalytics
import screenanalytics.ScreenAnalyticsTracker
import app.tracking5.ScreenTracker
import sectiontracker.SectionScreenTracker
import c60.ShareContent
import app.analytics.share.ShareAnalytics
import app.snackbar.BookmarkAction
import app.snackbar.SnackbarOrigin
import app.subscription.model.SubscriptionCheckEntities
import app.lanreto.news.LanretoNewsFragmentV2
import app.analytics3.AnalyticsListener
import tagaranalytics.LanretoAnalyticsTracker
import app.util3.StringHelper
import analytics.event.DetailEventParams
import trackerevents.EbookData
import analytics.event.RecommendedClicked
import analytics.event.RecommendedViewed
import analytics.event.SectionsModel
import analytics4.AudioPlayTrackerParams
import analytics4.BookmarkClickTrackerParams
import analytics4.SetDetailTrackerResult
import analytics4.ShareClickTrackerParams
import analytics4.LanretoTrackerParams
import analytics4.UserPropertiesTrackerParams
import app.paywall2.SnackbarHelper
import app.paywall2.gone
import app.paywall2.visible
import java.util.Locale

/**
 * Implements the analytics, screen, payment and bookmark callbacks by forwarding each one to a
 * helper field. Views and dialog bindings exist only from onCreateView to onDestroyView, and
 * onViewCreated wires them together.
 */
@SuppressLint("RestrictedApi")
class DetailArticleTajaFragment : BaseFragment(), BookmarkAnalytics,
    ScreenAnalytics, AnalyticsListener, ScreenTracker, PaymentHandler {

    /**
     * Captures isLoggedIn when the purchase token is sent. When that request succeeds,
     * isPurchaseSuccess is set only if the user was logged out at that moment.
     */
    private var wasLoggedInBeforePurchase: Boolean = false
    private var isLoggedIn: Boolean = false
    private var isVerified: Boolean = false
    /**
     * Set in onResultReceived when a logged-in user holds a purchase token. The next subscription
     * success then sends the token instead of refreshing the article, and clears the flag.
     */
    private var isPendingPurchase: Boolean = false
    /**
     * Read and cleared by the next subscription success. That success shows the purchase snackbar
     * and opens the payment flow once.
     */
    private var isPurchaseSuccess: Boolean = false
    /**
     * Holds a value only between onCreateView and onDestroyView. Any access through binding
     * outside that window throws.
     */
    private var _binding: ArticleDetailBinding? = null
    private var textSizeBinding: DialogTextSizeBinding? = null
    private var textSizeDialog: Dialog? = null
    /**
     * Stays 0 until a stored size is collected in onStart. setTextSize turns 0 into the medium
     * size.
     */
    private var textSize: Float = 0f
    private lateinit var audioPlayerViewModel: AudioPlayerViewModel
    private lateinit var interactionViewModel: UserInteractionViewModel
    private lateinit var mockNetworkViewModel: MockNetworkViewModel
    private var isIntroShown: Boolean = false
    private var articleData: DetailArticleEntities? = null
    private var categoryNames: List<String>? = null
    /**
     * Set in setArticleData and never cleared. It stops onConnected from reloading and
     * onDisconnected from replacing a loaded article with the error state, and it enables
     * membership tracking on later subscription results.
     */
    private var isArticleLoaded: Boolean = false
    private var categoryPath: String? = null
    private var snackbarRef: Snackbar? = null
    private var audioItem: AudioItemModel? = null
    /**
     * Mirrors the exception view model's connectivity value. It is passed to the error state and
     * to ConnectionGuard before the audio playlist opens.
     */
    private var isConnected: Boolean = false
    private var detailTracker: SetDetailTrackerResult? = null
    private var externalLinkDialog: Dialog? = null
    private var _dialogBinding: DialogConfirmExitEpaperArticleModeBinding? = null
    /**
     * Starts false and is also updated by the data store observer. checkOnboarding sets it to true
     * on the first visit so that the intro dialog waits for a later one.
     */
    private var isDetailOpened: Boolean = false
    private var isCoachMarkShown: Boolean = false
    /**
     * Rebuilt on each article load in setupCoachMark. It is saved in onPause together with
     * isCoachMarkShown.
     */
    private var coachMark: FontSettingCoachMarks? = null
    /**
     * The collector of the stored text size, alive between onStart and onStop.
     */
    private var textSizeJob: Job? = null

    private val bookmarkTracker = BookmarkAnalyticsTracker()
    private val signUpLauncher = SignUpLauncher()
    private val coachMarkHelper = DetailCoachMarkHelper()
    private val articleTracker = ArticleTracker()
    private val screenAnalyticsTracker = ScreenAnalyticsTracker()
    private val paywallCoordinator = PaywallCoordinator()
    private val lanretoTracker = LanretoAnalyticsTracker()
    private val audioTracker = AudioAnalyticsTracker()
    private val sectionTracker = SectionScreenTracker()
    private val shareAnalytics = ShareAnalytics()
    private val paymentManager = PaymentManager()

    private val dataStoreViewModel: DataStoreViewModel by viewModels()
    private val detailViewModel: DetailArticleV2ViewModel by viewModels()
    private val exceptionViewModel: ExceptionViewModel by viewModels()
    private val signInViewModel: SignInViewModel by viewModels()

    /**
     * A non-empty value marks an article with audio. It selects the audio toolbar with its popup
     * menu, allows the coach mark and makes updateBookmarkIcon also update the menu item.
     */
    private var slugAudio: String = ""
    private var section: String = ""
    private var referral: String = ""
    private var openFrom: String = ""
    /**
     * Starts as the launch argument. onLinkClick may overwrite it with the ePaper origin label,
     * and onBackPressedAction compares it against that same label.
     */
    private var epaperOrigin: String = ""
    /**
     * Empty until the access token observer or a token refresh fills it. It always carries the
     * "Bearer " prefix and is sent with related, purchase and membership requests.
     */
    private var bearerToken: String = ""
    private var refreshToken: String = ""
    private var userPackage: String = ""
    /**
     * The read count as a string from the subscription check. setupAccessLimit converts it with
     * toInt, so a non-numeric value throws there.
     */
    private var articleReadCount: String = ""
    private var purchaseToken: String = ""
    /**
     * Replaced by the stored purchase type and sent in PurchaseTokenRequest.
     */
    private var purchaseType: Int = 1
    private var userGuid: String = ""
    private var purchaseSku: String = ""
    private var purchaseOrderId: String = ""
    private var paymentReferrer: String = ""
    /**
     * These are the four sizes the dialog offers. applyTextSize matches textSize against them by
     * exact equality.
     */
    private val smallTextSize: Float = 14.0f
    private val mediumTextSize: Float = 16.0f
    private val largeTextSize: Float = 18.0f
    private val extraLargeTextSize: Float = 20.0f
    private var articleTitle: String = ""
    private var categoryName: String = ""
    /**
     * Fixed at true and passed to helpers and trackers as the access flag.
     */
    private val isAccess: Boolean = true
    private var categories: List<DetailArticleEntities.CategoryEntities?> = emptyList()
    /**
     * Cleared by setArticleData, which runs before setupFloatingOffer reads it.
     */
    private var isFirstLoad: Boolean = true
    /**
     * Starts at the read-wall limit and is recomputed by setupAccessLimit once an article loads.
     */
    private var accessLeft: Int = AppState.meteredReadWallLimit()
    private var publishedDate: String = ""
    private var epaperPage: String = ""
    private var slugLanreto: String = ""
    private var sectionLanreto: String = ""

    /**
     * Created lazily because it needs a context, which exists only once the fragment is attached.
     */
    private val menuBuilder by lazy { MenuBuilder(requireContext()) }
    /**
     * Reads binding.llDots on first access, so it must first be touched while the view exists.
     * onViewCreated also sets the anchor explicitly.
     */
    private val menuPopupHelper by lazy { MenuPopupHelper(requireContext(), menuBuilder, binding.llDots) }
    /**
     * Adapter click callback that opens another article in "taja" mode. It passes the referral,
     * section, slugAudio and openFrom values current at click time.
     */
    private val detailAdapter by lazy {
        DetailAdapter(requireContext(), lifecycle, true) { permalink, title, postName ->
            ArticleRouter.openArticle(
                ArticleOpenParams(
                    postName,
                    permalink,
                    title,
                    "taja",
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
     * Stays ("", 0) until the article-viewed tracker reports the wall type and count. The share
     * content uses it.
     */
    private var meteredWallType: Pair<String, Int> = Pair("", 0)

    /**
     * Throws a NullPointerException when used before onCreateView or after onDestroyView.
     */
    private val binding: ArticleDetailBinding
        get() = _binding!!

    /**
     * Backs the external-link confirmation dialog. It is inflated in onCreateView, so it is valid
     * before setupExternalLinkDialog uses it.
     */
    private val confirmDialogBinding: DialogConfirmExitEpaperArticleModeBinding
        get() = _dialogBinding!!

    /**
     * Runs only for audio articles and only while the persisted coach-mark flag is false.
     */
    private fun showCoachMarkIfNeeded() {
        if (!isCoachMarkShown && hasAudio()) {
            showCoachMark(dataStoreViewModel, isCoachMarkShown, coachMark, binding)
        }
    }

    /**
     * Computes accessLeft from the subscription model, then renders the article. For the read
     * wall, the observed read count is subtracted from the limit and clamped at 0: a limit of 5
     * and a count of 7 give 0, not -2. For the metered paywall, articleReadCount "3" with a limit
     * of 10 gives 7, and an empty count gives 0. Other models keep the previous accessLeft.
     */
    private fun setupAccessLimit() {
        if (subscription().isMeteredReadWall()) {
            observeAccessLimit({ _, count ->
                val left = AppState.meteredReadWallLimit() - count
                accessLeft = if (left < 0) 0 else left
            }, dataStoreViewModel, subscription().status(), this)
        } else if (subscription().isMeteredPaywall()) {
            accessLeft = if (articleReadCount.isNotEmpty()) {
                AppState.meteredPaywallLimit() - articleReadCount.toInt()
            } else {
                0
            }
        }
        // Passing false lets showArticle set up the floating offer before binding.
        showArticle(false)
    }

    /**
     * Decides what onboarding to show. The first detail visit only persists the opened flag and
     * may show the coach mark. A later visit shows the intro dialog once and returns without the
     * coach mark. After that, each visit may show the coach mark.
     */
    private fun checkOnboarding() {
        if (!isDetailOpened) {
            isDetailOpened = true
            dataStoreViewModel.setDetailOpened(true)
            showCoachMarkIfNeeded()
            return
        }
        if (!isIntroShown) {
            showIntroDialog()
            return
        }
        showCoachMarkIfNeeded()
    }

    /**
     * Under the read wall, the register wall is shown and onboarding is skipped here. In every
     * other case onboarding runs right away. onResultReceived can also call checkOnboarding later
     * for one of its result codes.
     */
    private fun checkRegisterWall() {
        if (subscription().isMeteredReadWall()) {
            showRegisterWall(
                ArticleDetailHelper.registerWallParams(
                    resultLauncher(),
                    requireContext(),
                    articleId(),
                    articleTitle,
                    categoryNames,
                    categoryPath,
                    slugAudio,
                    isAccess,
                    accessLeft
                )
            )
            return
        }
        checkOnboarding()
    }

    private fun showIntroDialog() {
        if (!isIntroShown) {
            // The local flag is set before the value is persisted, so a second call before the
            // data store observer fires does not show the dialog again.
            isIntroShown = true
            ShareIntroDialog.show(parentFragmentManager)
            dataStoreViewModel.setIntroShown(true)
        }
    }

    /**
     * Starts the whole load chain with a subscription check rather than the article itself. The
     * subscription observer calls getDetailArticle once the status is known.
     */
    private fun loadArticle() {
        ArticleDetailHelper.showShimmer(true, binding.shimmerContainerArticle, binding.svContent)
        detailViewModel.checkSubscription(articleId())
    }

    private fun checkVerification() {
        // Runs only for logged-in users under the read wall. The false argument marks this as the
        // article path, while onBookmarkClick passes true for the bookmark path.
        if (subscription().isMeteredReadWall() && isLoggedIn && isAccess) {
            ArticleDetailHelper.showVerification(
                isVerified,
                false,
                articleId = articleId(),
                title = articleTitle,
                slugAudio = slugAudio,
                activity = requireActivity(),
                launcher = resultLauncher()
            )
        }
    }

    /**
     * Bookmark callbacks can arrive after the view is gone, so nothing happens when _binding is
     * null. The toolbar icon is always updated, and the popup menu item only when the article has
     * audio and therefore a menu.
     */
    private fun updateBookmarkIcon(isBookmarked: Boolean) {
        if (_binding != null) {
            if (isBookmarked) {
                binding.ivBookmark.setImageResource(R.drawable.ic_bookmark_white_fill)
                if (slugAudio.isNotEmpty()) {
                    val item = menuBuilder.findItem(R.id.item_bookmark) ?: return
                    item.setIcon(R.drawable.ic_baseline_bookmark_detail)
                }
                return
            }
            binding.ivBookmark.setImageResource(R.drawable.ic_bookmark_white)
            if (slugAudio.isNotEmpty()) {
                menuBuilder.findItem(R.id.item_bookmark)?.setIcon(R.drawable.ic_bookmark_detail)
            }
        }
    }

    /**
     * Called on every article load, so each load replaces the previous coach-mark object. The
     * finish callback does nothing.
     */
    private fun setupCoachMark() {
        coachMark = createCoachMark(requireActivity(), dataStoreViewModel) {}
    }

    /**
     * Wires the adapter callbacks. Each navigation first stops the player, and most also dismiss
     * the sign-up bottom sheet for the current subscription status.
     */
    private fun setupAdapterListener() {
        detailAdapter.setOnItemClickCallback(object : DetailAdapter.OnItemClickCallback {
            override fun onItemClick(data: Any, type: Int) {
                // type 6 opens the comment list
                if (type == 6) {
                    // Playback is stopped before the comment list opens. The bundle carries the
                    // tracker and access data, and the activity is launched for a result.
                    PlayerManager.stop()
                    ArticleDetailHelper.launchWithBundle(
                        title = articleTitle,
                        articleId = articleId(),
                        slugAudio = slugAudio,
                        isAccess = isAccess,
                        categoryNames = categoryNames,
                        categoryPath = categoryPath,
                        subscriptionName = subscription().subscriptionName(),
                        memberType = subscription().memberType(),
                        tracker = detailTracker,
                        accessLeft = accessLeft
                    ) { bundle ->
                        val intent = Intent(requireActivity(), CommentListActivity::class.java)
                        intent.putExtras(bundle)
                        resultLauncher().launch(intent)
                    }
                }
            }

            override fun onShowMore() {}

            // Rebuilds the route with fixed screen labels. It relies on epaperPage holding a
            // number, which onViewCreated sets only for ePaper openings.
            override fun onEpaperClick(route: RelatedEpaperRoute) {
                dismissBottomSheet(subscription().status(), parentFragmentManager)
                ArticleRouter.openEpaper(
                    RelatedEpaperRoute(
                        route.id,
                        route.title,
                        route.edition,
                        route.image,
                        "Artikel Detail",
                        "Baca Lainnya",
                        "Detail ePaper Page",
                        page = epaperPage.toInt(),
                        publishedDate = publishedDate
                    ),
                    requireActivity()
                )
            }

            // Resolves the link origin first. If openFrom is an ePaper source and epaperOrigin is
            // empty, the origin becomes the ePaper label and the confirmation dialog is used. A
            // non-empty epaperOrigin is kept as it is, and the dialog is still used only when
            // openFrom is an ePaper source.
            override fun onLinkClick(url: String, referral: String) {
                var isEpaper = false
                val origin = if (epaperOrigin.isEmpty()) {
                    if (ArticleDetailHelper.isFromEpaper(openFrom)) {
                        isEpaper = true
                        "Epaper Detail Article Activity"
                    } else {
                        ""
                    }
                } else {
                    if (ArticleDetailHelper.isFromEpaper(openFrom)) {
                        isEpaper = true
                    }
                    epaperOrigin
                }
                // The resolved origin is stored so a later back press treats this screen as an
                // ePaper one.
                epaperOrigin = origin
                if (isEpaper) {
                    // links from the ePaper ask for confirmation first
                    externalLinkDialog?.show()
                    // Both ePaper branches require isFromEpaper(openFrom), which is also the only
                    // case where onViewCreated builds externalLinkDialog. The listeners are set
                    // again on every click, replacing the previous ones, so the latest url and
                    // referral are used.
                    val confirmBinding = confirmDialogBinding
                    confirmBinding.btnContinue.setOnClickListener {
                        dismissBottomSheet(subscription().status(), parentFragmentManager)
                        PlayerManager.stop()
                        // This call also passes isEpaper, which the non-ePaper path below leaves
                        // out.
                        ArticleRouter.openExternalLink(
                            ExternalLinkParams(
                                requireActivity(),
                                url,
                                "Artikel Detail",
                                referral,
                                "External Link",
                                epaperOrigin,
                                isEpaper
                            )
                        )
                        externalLinkDialog?.dismiss()
                    }
                    confirmBinding.btnCancel.setOnClickListener { externalLinkDialog?.dismiss() }
                    return
                }
                // This is the direct path for links that do not come from an ePaper: the link
                // opens immediately, with no confirmation dialog.
                dismissBottomSheet(subscription().status(), parentFragmentManager)
                PlayerManager.stop()
                ArticleRouter.openExternalLink(
                    ExternalLinkParams(
                        requireActivity(),
                        url,
                        "Artikel Detail",
                        referral,
                        "External Link",
                        epaperOrigin
                    )
                )
            }

            // The related-article tracker is sent with the original route before navigation. The
            // route is then rebuilt with this screen's fixed labels.
            override fun onRelatedArticleClick(route: RelatedArticleRoute) {
                PlayerManager.stop()
                dismissBottomSheet(subscription().status(), parentFragmentManager)
                sendRelatedArticleTracker(route)
                ArticleRouter.openRelatedArticle(
                    RelatedArticleRoute(
                        route.guid,
                        route.url,
                        route.title,
                        route.category,
                        route.image,
                        "Artikel Detail",
                        "Baca Lainnya",
                        "Baca Lainnya"
                    ),
                    requireActivity()
                )
            }
        })
        // Each time the adapter reports the recommendations as viewed, one recommendation-viewed
        // event is sent.
        detailAdapter.setOnViewedCallback(object : DetailAdapter.ViewedCallback {
            override fun onViewed() {
                sendRecommendationTracker()
            }
        })
    }

    private fun sendArticleViewedTracker() {
        // Does nothing until articleData is set. showArticle calls it only after binding.
        val article = articleData
        if (article != null) {
            Logger.i("Taja-check= viewed dulu, " + article.authors)
            // Null names are dropped. An empty result becomes null, so the tracker gets null
            // rather than an empty list.
            val authorNames = article.authors
                ?.mapNotNull { it?.name }
                ?.takeIf { it.isNotEmpty() }
            // The callback stores the metered wall type and count that shareArticle later uses.
            trackArticleViewed(
                DetailEventParams(
                    requireContext(),
                    "Hal. Detail Artikel Taja",
                    "DetailArticleTajaFragment",
                    openFrom,
                    article,
                    subscription().status(),
                    accessLeft,
                    userPackage,
                    getAccessType(article.access, subscription().status()),
                    true,
                    authorNames,
                    screenName = screenName()
                )
            ) { type, count ->
                meteredWallType = Pair(type, count)
            }
        }
    }

    /**
     * Called only for ePaper openings. The dialog has no title and spans the full screen width,
     * with the height wrapping its content.
     */
    private fun setupExternalLinkDialog() {
        externalLinkDialog = Dialog(requireContext()).apply { requestWindowFeature(Window.FEATURE_NO_TITLE) }
        externalLinkDialog?.setContentView(confirmDialogBinding.root)
        externalLinkDialog?.window?.setLayout(
            resources.displayMetrics.widthPixels,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    private fun hasAudio(): Boolean = slugAudio.isNotEmpty()

    /**
     * Registers every observer on viewLifecycleOwner and runs once per view from onViewCreated.
     * Several fields are written here and read later by other methods.
     */
    private fun observeData() {
        val model = dataStoreViewModel
        model.isIntroShown().asLiveData().observe(viewLifecycleOwner) { isIntroShown = it }
        // These purchase values are read once on the IO dispatcher, not observed. Values stored
        // later are not picked up until observeData runs again.
        lifecycleScope.launch(Dispatchers.IO) {
            purchaseToken = model.purchaseToken().first()
            purchaseSku = model.purchaseSku().first()
            purchaseOrderId = model.purchaseOrderId().first()
        }
        model.isVerified().observe(viewLifecycleOwner) { isVerified = it }
        // Login state is also pushed to the adapter, which uses it for its own rows.
        model.isLoggedIn().observe(viewLifecycleOwner) {
            isLoggedIn = it
            detailAdapter.setLoggedIn(isLoggedIn)
        }
        // The prefix is added here, so every consumer of bearerToken receives the full header
        // value.
        model.accessToken().observe(viewLifecycleOwner) { bearerToken = "Bearer $it" }
        model.purchaseType().observe(viewLifecycleOwner) { purchaseType = it }
        model.userGuid().observe(viewLifecycleOwner) { userGuid = it }
        model.isDetailOpened().observe(viewLifecycleOwner) { isDetailOpened = it }
        model.isCoachMarkShown().observe(viewLifecycleOwner) { isCoachMarkShown = it }
        // The refresh token is read once. The 401 handlers below send this value.
        lifecycleScope.launch {
            refreshToken = model.refreshToken().first()
        }
        // Each true value calls onConnected and each false value calls onDisconnected. Both act
        // only while no article has loaded yet.
        exceptionViewModel.isConnected().observe(viewLifecycleOwner) {
            isConnected = it
            if (isConnected) {
                onConnected()
            } else {
                onDisconnected()
            }
        }
        // This is the outcome of a token refresh. On success the new access token is persisted and
        // the article load restarts from the subscription check.
        signInViewModel.refreshResult().observe(viewLifecycleOwner) { result ->
            if (result is ApiResult.Success<*>) {
                ArticleDetailHelper.showShimmer(true, binding.shimmerContainerArticle, binding.svContent)
                val authResult = (result.data as AuthDTO).result
                if (authResult != null) {
                    val token = authResult.accessToken
                    if (token != null) {
                        bearerToken = "Bearer $token"
                        dataStoreViewModel.saveAccessToken(token)
                        loadArticle()
                    }
                }
            } else if (result is ApiResult.Error) {
                Logger.d(result.message ?: "Unknown Error")
                // On a refresh error the user is sent to the login screen with extras that mark
                // the session as revoked from the detail screen.
                if ("refreshtoken not found".isNotEmpty() && "refreshtoken not found" != "-") {
                    Logger.d("doIntentAfterRevoke: fragment " + javaClass.simpleName + " | refreshtoken not found")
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
            } else if (result is ApiResult.Timeout) {
                SnackbarHelper.run {
                    showSnackbar(
                        binding.snackbarContent,
                        getString(R.string.txt_api_failed_connection_timeout),
                        "error",
                        5000
                    )
                }
            } else {
                Logger.e("Unknown Error")
            }
        }
        val detailModel = detailViewModel
        // This is the subscription check that loadArticle starts. On success it either sends a
        // pending purchase token or updates the status and profile, then fetches the article.
        detailModel.subscriptionResult().observe(viewLifecycleOwner) { result ->
            if (result is ApiResult.Success<*>) {
                if (isPendingPurchase) {
                    sendPurchaseToken()
                    isPendingPurchase = false
                } else {
                    val data = result.data as SubscriptionCheckEntities
                    // The status is updated first, because every subscription() call below reads
                    // the new value.
                    subscription().updateStatus(data.status)
                    userPackage = data.packageName ?: ""
                    articleReadCount = data.readCount ?: ""
                    dataStoreViewModel.saveUserProfile(
                        UserProfile(
                            data.userId,
                            data.fullName,
                            data.email,
                            data.phoneNumber ?: "-",
                            data.birthDate ?: "-",
                            data.gender,
                            data.packageName
                        )
                    )
                    // A non-ePaper subscriber gets a back arrow. Every other case gets a close
                    // icon.
                    binding.ivBack.setImageResource(
                        if (!ArticleDetailHelper.isFromEpaper(openFrom) && subscription().isSubscriber()) {
                            R.drawable.ic_nav_back_44
                        } else {
                            R.drawable.ic_nav_close_white_44
                        }
                    )
                    // Membership is tracked only when an article has already loaded, that is, on a
                    // reload after login or purchase.
                    if (isArticleLoaded) {
                        trackUserMembership(userGuid, AccountMapper.toMembership(data), subscription().status())
                    }
                    // Runs once after a purchase by a user who was logged out. The flag is cleared
                    // before the snackbar and payment flow.
                    if (isPurchaseSuccess) {
                        isPurchaseSuccess = false
                        SnackbarHelper.run {
                            showSnackbar(
                                binding.snackbarContent,
                                getString(R.string.purchased_success),
                                "success",
                                0
                            )
                        }
                        openPayment(
                            type = "from_last_article",
                            status = subscription().status(),
                            startForResult = resultLauncher(),
                            articleData = PaymentArticleData(
                                articleId(),
                                "default",
                                slugAudio,
                                articleTitle,
                                categoryName,
                                isAccess
                            ),
                            dataPayment = paymentParams(),
                            docRefferer = "Android|" + articleId(),
                            context = requireContext()
                        )
                    }
                    // The article is fetched only after status and profile are saved, so binding
                    // sees the updated subscription.
                    getDetailArticle()
                }
            } else if (result is ApiResult.Error) {
                SnackbarHelper.run {
                    showSnackbar(
                        binding.snackbarContent,
                        getString(R.string.txt_api_failed_connection_timeout),
                        "error",
                        5000
                    )
                }
                showError(result.code, "request-failed")
            } else if (result is ApiResult.Timeout) {
                SnackbarHelper.run {
                    showSnackbar(
                        binding.snackbarContent,
                        getString(R.string.txt_api_failed_connection_timeout),
                        "error",
                        5000
                    )
                }
                showError(type = "TIMEOUT")
            } else {
                Logger.d("unknown error")
                showError(type = "TIMEOUT")
            }
        }
        // This is the article request. Loading shows the shimmer, and every non-success branch
        // hides it before reacting.
        detailModel.detailResult().observe(viewLifecycleOwner) { result ->
            if (result is ApiResult.Loading) {
                ArticleDetailHelper.showShimmer(true, binding.shimmerContainerArticle, binding.svContent)
            } else if (result is ApiResult.Success<*>) {
                val data = result.data
                // An exception while binding is passed to the view model with the data, instead of
                // crashing the observer.
                try {
                    onArticleLoaded(data as DetailArticleEntities)
                } catch (e: Exception) {
                    detailModel.reportError(data as DetailArticleEntities, this, e)
                }
            } else if (result is ApiResult.Error) {
                ArticleDetailHelper.showShimmer(false, binding.shimmerContainerArticle, binding.svContent)
                when (result.code) {
                    // A 401 refreshes the token, and the refresh observer calls loadArticle again
                    // on success.
                    401 -> signInViewModel.refreshToken(refreshToken)
                    404 -> {
                        SnackbarHelper.run {
                            showSnackbar(binding.snackbarContent, "Maaf, artikel tidak ditemukan.", "error", 0)
                        }
                        // A 404 shows a not-found snackbar and pops this fragment off the back
                        // stack.
                        parentFragmentManager.popBackStack()
                    }
                    500 -> showError(result.code, "request-failed")
                    else -> {
                        Logger.d("LOG-DATA API failed")
                        showError(type = "TIMEOUT")
                    }
                }
            } else if (result is ApiResult.Timeout) {
                ArticleDetailHelper.showShimmer(false, binding.shimmerContainerArticle, binding.svContent)
                showError(type = "TIMEOUT")
            } else if (result is ApiResult.Empty) {
                ArticleDetailHelper.showShimmer(false, binding.shimmerContainerArticle, binding.svContent)
                SnackbarHelper.run {
                    showSnackbar(binding.snackbarContent, "Maaf, artikel tidak ditemukan.", "error", 0)
                }
                parentFragmentManager.popBackStack()
            } else {
                ArticleDetailHelper.showShimmer(false, binding.shimmerContainerArticle, binding.svContent)
                Logger.d("LOG-DATA Unknown Error GET")
                showError(type = "TIMEOUT")
            }
        }
        // Each entry of the map is one related section. Any result other than Success hides that
        // section, so a failed request leaves no empty block.
        detailModel.relatedResult().observe(viewLifecycleOwner) { map ->
            for (entry in map.entries) {
                val key = entry.key
                if (key == "article_detail_related") {
                    val value = entry.value
                    if (value is ApiResult.Success<*>) {
                        showRelatedArticles((entry.value as ApiResult.Success<RelatedArticles>).data)
                        continue
                    }
                    if (value is ApiResult.Error) {
                        detailAdapter.showRelated(false)
                        continue
                    }
                    if (value is ApiResult.Timeout) {
                        detailAdapter.showRelated(false)
                        continue
                    }
                    detailAdapter.showRelated(false)
                    continue
                }
                if (key == "epaper_related") {
                    val value = entry.value
                    if (value is ApiResult.Success<*>) {
                        val data = (entry.value as ApiResult.Success<EpaperArticleEntities>).data
                        // Filters the ePaper page's articles by the page number and the current
                        // title. This request is made only for ePaper openings, where epaperPage
                        // is numeric.
                        val list = ArticleDetailHelper.filterEpaperArticles(
                            data.articles,
                            epaperPage.toInt(),
                            articleTitle
                        )
                        if (list.isNotEmpty()) {
                            detailAdapter.showEpaperRelated(true, epaperPage)
                            detailAdapter.setEpaperArticles(list)
                            continue
                        }
                        detailAdapter.showEpaperRelated(false)
                        continue
                    }
                    if (value is ApiResult.Error) {
                        detailAdapter.showEpaperRelated(false)
                        continue
                    }
                    if (value is ApiResult.Timeout) {
                        detailAdapter.showEpaperRelated(false)
                        continue
                    }
                    detailAdapter.showEpaperRelated(false)
                }
            }
        }
        val audioModel = audioPlayerViewModel
        // Queueing the audio runs in steps. A non-empty queue is cleared first, an empty one
        // receives the item directly, a successful clear adds the item, and a successful add posts
        // the item on EventBus.
        audioModel.audioQueue().observe(viewLifecycleOwner) { list ->
            if (list.isNotEmpty()) {
                audioPlayerViewModel.clearQueue()
            } else {
                val audio = audioItem
                if (audio != null) {
                    // Every path sets the same source and playlist values before queueing or
                    // posting, so the playback side gets identical data.
                    audio.source = "dashboard"
                    audio.playlistSlug = ""
                    audioPlayerViewModel.addToQueue(listOf(audio))
                }
            }
        }
        audioModel.clearQueueResult().observe(viewLifecycleOwner) { count ->
            if (count > 0) {
                val audio = audioItem
                if (audio != null) {
                    audio.source = "dashboard"
                    audio.playlistSlug = ""
                    audioModel.addToQueue(listOf(audio))
                }
            } else {
                Logger.d("tetopi delete failed")
            }
        }
        audioModel.addQueueResult().observe(viewLifecycleOwner) { list ->
            if (list.isNotEmpty()) {
                val audio = audioItem
                if (audio != null) {
                    audio.source = "dashboard"
                    audio.playlistSlug = ""
                    EventBus.getDefault().post(audio)
                }
            }
        }
        // On purchase success, membership is fetched and the purchase token is acknowledged inside
        // its callback. Every failure path fetches membership with the failed flag set to true.
        detailViewModel.purchaseResult().observe(viewLifecycleOwner) { result ->
            if (result is ApiResult.Success<*>) {
                Logger.d("BF Membership createPurchRes success")
                fetchMembership(bearerToken, false, dataStoreViewModel) {
                    detailViewModel.acknowledgePurchase(purchaseToken)
                }
                // Only a user who was logged out before the purchase gets the success snackbar and
                // payment flow on the next subscription result.
                if (!wasLoggedInBeforePurchase) {
                    isPurchaseSuccess = true
                }
                isPendingPurchase = false
            } else if (result is ApiResult.Timeout) {
                fetchMembership(bearerToken, true, dataStoreViewModel) {}
                showError(type = "no-internet")
            } else if (result is ApiResult.Error) {
                when (result.code) {
                    401 -> {
                        Logger.d("BF Membership createPurchRes REQUEST_UNAUTHORIZED")
                        // A 401 only refreshes the token. Membership is not fetched on this path.
                        signInViewModel.refreshToken(refreshToken)
                    }
                    500 -> {
                        fetchMembership(bearerToken, true, dataStoreViewModel) {}
                        showError(result.code, "request-failed")
                    }
                    else -> {
                        fetchMembership(bearerToken, true, dataStoreViewModel) {}
                        Logger.d("LOG-DATA API failed")
                        showError(type = "TIMEOUT")
                    }
                }
            } else {
                fetchMembership(bearerToken, true, dataStoreViewModel) {}
                Logger.d("Unknown Error")
                showError(type = "TIMEOUT")
            }
        }
        // Whatever the membership result, the loading overlay is hidden and the article reloads
        // from the subscription check.
        detailViewModel.membershipResult().observe(viewLifecycleOwner) {
            ArticleDetailHelper.showLoading(false, binding.layoutLoading.root)
            lifecycleScope.launch {
                loadArticle()
            }
        }
    }

    private fun sendBookmarkTracker() {
        // The payload includes the subscription name, member type and status, plus the current
        // accessLeft.
        trackBookmarkClick(
            requireContext(),
            ArticleDetailHelper.bookmarkClickParams(
                articleId(),
                articleTitle,
                categoryNames,
                categoryPath,
                subscription().subscriptionName(),
                subscription().memberType(),
                subscription().status(),
                accessLeft
            )
        )
    }

    private fun sendShareTracker() {
        trackShare(
            requireContext(),
            ArticleDetailHelper.shareClickParams(
                articleId(),
                articleTitle,
                categoryNames,
                categoryPath,
                subscription().subscriptionName(),
                subscription().memberType(),
                subscription().status(),
                accessLeft
            )
        )
    }

    private fun sendReadingCompletedTracker() {
        val context = requireContext()
        // Sends "reading_completed" with the article's published date, or an empty string before
        // the article loads.
        trackArticleEvent(
            "reading_completed",
            context,
            ArticleDetailHelper.readingCompletedParams(
                isAccess,
                articleId(),
                articleTitle,
                detailTracker,
                articleData?.publishedDate ?: "",
                openFrom,
                subscription().subscriptionName(),
                subscription().memberType(),
                userPackage,
                subscription().status(),
                accessLeft
            )
        )
    }

    private fun sendEpaperViewedTracker() {
        // The date is read again from the "published date" argument rather than from the
        // publishedDate field.
        trackEpaperEvent(
            requireContext(),
            "epaper_page_viewed",
            EpaperTrackerParams(
                publishedDate = arguments?.getString("published date") ?: "",
                subscriptionName = subscription().subscriptionName(),
                memberType = subscription().memberType(),
                currentDate = AppState.currentDate(),
                screenName = "Detail Epaper Page"
            )
        )
    }

    /**
     * The Lanreto news screen's class name is sent as the class, and the activity's base context
     * is used.
     */
    private fun sendLanretoTracker() {
        val params = ArticleDetailHelper.lanretoParams(slugLanreto, sectionLanreto)
        val className = LanretoNewsFragmentV2::class.java.name
        trackLanreto(params, className, requireActivity().baseContext)
    }

    private fun sendRelatedArticleTracker(data: RelatedArticleRoute) {
        val context = requireContext()
        // The route title fills both title fields, and a missing position, section or source falls
        // back to 0 or an empty string.
        trackRelatedArticleClick(
            RecommendedClicked(
                data.title,
                categoryPath ?: "",
                categoryNames ?: emptyList(),
                data.title,
                userGuid,
                data.position ?: 0,
                data.section ?: "",
                data.source ?: "",
                subscription().status(),
                "",
                0,
                userPackage = userPackage
            ),
            context
        )
    }

    /**
     * 0 stands for "nothing stored yet" and maps to 16, the medium size. Any other value is
     * applied only if it equals one of the four sizes.
     */
    private fun setTextSize(value: Float) {
        textSize = if (value == 0.0f) mediumTextSize else value
        applyTextSize()
    }

    /**
     * The number shown in the offer depends on the status. Status 0 subtracts accessLeft from the
     * read-wall limit, status 1 from the paywall limit, and any other status shows 0. For example,
     * a limit of 5 with accessLeft 2 shows 3.
     */
    private fun setupFloatingOffer() {
        val remaining = when (subscription().status()) {
            0 -> AppState.meteredReadWallLimit() - accessLeft
            1 -> AppState.meteredPaywallLimit() - accessLeft
            else -> 0
        }
        showFloatingOffer(
            MeteredDataParams(
                binding.floatingOfferDetail,
                "taja",
                remaining.toString(),
                remaining,
                isFirstLoad,
                isAccess,
                subscription().isMember(),
                subscription().status(),
                this,
                isLoggedIn,
                requireContext(),
                ArticleDetailHelper.meteredWallParams(
                    isAccess,
                    articleId(),
                    articleTitle,
                    detailTracker,
                    articleData?.publishedDate ?: "",
                    accessLeft
                )
            ),
            { _, className ->
                ArticleDetailHelper.launchWithBundle(from = if (isLoggedIn) "fromDetail" else null) { bundle ->
                    val intent = Intent(requireActivity(), className)
                    intent.putExtras(bundle)
                    resultLauncher().launch(intent)
                }
            },
            { _, _, className ->
                ArticleDetailHelper.launchWithBundle(
                    title = articleTitle,
                    from = if (isLoggedIn) "fromDetail" else null,
                    isAccess = isAccess,
                    categoryName = categoryName
                ) { bundle ->
                    val intent = Intent(requireActivity(), className)
                    intent.putExtras(bundle)
                    resultLauncher().launch(intent)
                }
            }
        )
    }

    /**
     * Must run before setupAccessLimit and showArticle, because both read the title, categories
     * and tracker set here.
     */
    private fun setArticleData(data: DetailArticleEntities?) {
        isArticleLoaded = true
        isFirstLoad = false
        articleData = data
        // The title is converted from HTML and then to a plain string.
        articleTitle = StringHelper.run { data?.title.fromHtml() }.toString()
        detailTracker = ArticleDetailHelper.detailTracker(articleData)
        // If the first category's name is null, toString gives the text "null" rather than an
        // empty string.
        categoryName = if (!articleData?.categories.isNullOrEmpty()) {
            articleData?.categories?.firstOrNull()?.name.toString()
        } else {
            ""
        }
        categories = articleData?.categories ?: emptyList()
        // Each name is lowercased with the root locale before formatting, and a null category or
        // name becomes "".
        categoryNames = categories.map { category ->
            category?.name?.lowercase(Locale.ROOT)?.let { StringHelper.formatCategory(it) } ?: ""
        }
        categoryPath = StringHelper.joinCategoryPath(categories)
    }

    /**
     * Exact float comparison works because textSize only ever holds one of the four constants or a
     * stored value. The adapter is updated through runOnUiThread, which runs at once when already
     * on the UI thread.
     */
    private fun applyTextSize() {
        val size = textSize
        if (size == smallTextSize) {
            textSizeBinding?.rbSmall?.isChecked = true
            val activity: Activity? = activity
            activity?.runOnUiThread { setTextSizeSmall() }
        } else if (size == mediumTextSize) {
            // Unlike the other sizes, the medium size is applied only while the fragment is
            // attached.
            if (isAdded) {
                textSizeBinding?.rbMedium?.isChecked = true
                val activity: Activity? = activity
                activity?.runOnUiThread { setTextSizeMedium() }
            }
        } else if (size == largeTextSize) {
            textSizeBinding?.rbLarge?.isChecked = true
            val activity: Activity? = activity
            activity?.runOnUiThread { setTextSizeLarge() }
        } else if (size == extraLargeTextSize) {
            textSizeBinding?.rbExtraLarge?.isChecked = true
            val activity: Activity? = activity
            activity?.runOnUiThread { setTextSizeExtraLarge() }
        }
    }

    /**
     * The text-size dialog is built once per view. Apply updates textSize and the adapter, then
     * persists the value. Cancel re-applies the saved textSize, so the radio group goes back to
     * the current choice.
     */
    private fun setupTextSizeDialog() {
        val dialogBinding = DialogTextSizeBinding.inflate(layoutInflater)
        textSizeBinding = dialogBinding
        if (textSizeBinding != null) {
            textSizeDialog = Dialog(requireContext()).apply { requestWindowFeature(Window.FEATURE_NO_TITLE) }
            textSizeDialog?.setCancelable(true)
            textSizeDialog?.setContentView(dialogBinding.root)
            textSizeDialog?.window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            dialogBinding.btnApply.setOnClickListener {
                // If no radio button is checked, no branch matches, and the dialog closes and
                // saves the unchanged size.
                val checkedId = dialogBinding.rgTextSize.checkedRadioButtonId
                if (checkedId == dialogBinding.rbSmall.id) {
                    textSize = smallTextSize
                    setTextSizeSmall()
                } else if (checkedId == dialogBinding.rbMedium.id) {
                    if (isAdded) {
                        textSize = mediumTextSize
                        setTextSizeMedium()
                    }
                } else if (checkedId == dialogBinding.rbLarge.id) {
                    textSize = largeTextSize
                    setTextSizeLarge()
                } else if (checkedId == dialogBinding.rbExtraLarge.id) {
                    textSize = extraLargeTextSize
                    setTextSizeExtraLarge()
                }
                textSizeDialog?.dismiss()
                saveTextSize()
            }
            dialogBinding.btnCancel.setOnClickListener {
                textSizeDialog?.dismiss()
                applyTextSize()
            }
        }
    }

    private fun setupToolbarMenu() {
        // The menu is cleared before inflating, so calling this again does not duplicate items.
        menuBuilder.clear()
        MenuInflater(context).inflate(R.menu.detail_article_menu, menuBuilder)
        menuPopupHelper.setForceShowIcon(true)
        menuBuilder.setCallback(object : MenuBuilder.Callback {
            override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
                when (item.itemId) {
                    R.id.item_bookmark -> onBookmarkClick()
                    R.id.item_share -> shareArticle()
                }
                // Returning true marks every selection as handled, including ids other than
                // bookmark and share.
                return true
            }

            override fun onMenuModeChange(menu: MenuBuilder) {}
        })
    }

    /**
     * Shows one of two toolbars. Articles with audio use the one with the popup menu, which is
     * built only when setupMenu is true.
     */
    private fun setupToolbar(setupMenu: Boolean = false) {
        val binding = binding
        if (hasAudio()) {
            binding.clToolbarNonTetopi.gone()
            binding.clToolbarTetopi.visible()
            if (setupMenu) {
                setupToolbarMenu()
            }
            return
        }
        binding.clToolbarTetopi.gone()
        binding.clToolbarNonTetopi.visible()
    }

    /**
     * Under the read wall, a logged-in user goes through verification and a logged-out user goes
     * to the register wall, and neither case toggles a bookmark. Otherwise the bookmark is added
     * or removed based on isBookmarked(), and the click is tracked even when the article id is
     * still null.
     */
    private fun onBookmarkClick() {
        if (subscription().isMeteredReadWall()) {
            if (isLoggedIn) {
                ArticleDetailHelper.showVerification(
                    isVerified,
                    true,
                    articleId = articleId(),
                    title = articleTitle,
                    slugAudio = slugAudio,
                    activity = requireActivity(),
                    launcher = resultLauncher()
                )
                return
            }
            ArticleDetailHelper.launchWithBundle(
                title = articleTitle,
                articleId = articleId(),
                slugAudio = slugAudio,
                isBookmark = true
            ) { bundle ->
                val intent = Intent(requireActivity(), RegisterWallActivity::class.java)
                intent.putExtras(bundle)
                resultLauncher().launch(intent)
            }
            return
        }
        val id = articleData?.articleId
        if (id != null) {
            if (isBookmarked()) {
                bookmarkViewModel().deleteBookmark(id)
            } else {
                bookmarkViewModel().addBookmark(id)
            }
        }
        sendBookmarkTracker()
    }

    /**
     * The current isLoggedIn value is stored before sending. The request is built inside the
     * lambda from the purchase fields read in observeData.
     */
    private fun sendPurchaseToken() {
        wasLoggedInBeforePurchase = isLoggedIn
        detailViewModel.sendPurchaseToken(bearerToken) {
            PurchaseTokenRequest(purchaseType, purchaseOrderId, purchaseSku, purchaseToken)
        }
    }

    private fun sendRecommendationTracker() {
        // The checks run in order. "MRW" applies when the read wall is active and accessLeft is
        // below its limit, "MP" for the metered paywall at or below its limit, and "" when neither
        // model applies. The remaining read-wall and paywall cases become "HP".
        val wallType = if (subscription().isMeteredReadWall() && accessLeft < AppState.meteredReadWallLimit()) {
            "MRW"
        } else if (subscription().isMeteredPaywall() && accessLeft <= AppState.meteredPaywallLimit()) {
            "MP"
        } else if (!subscription().isMeteredPaywall() && !subscription().isMeteredReadWall()) {
            ""
        } else {
            "HP"
        }
        // remaining is computed only when isAccess is false, and a result of -1 becomes 0.
        var remaining = 0
        if (!isAccess) {
            remaining = AppState.meteredReadWallLimit() - accessLeft
            if (remaining == -1) {
                remaining = 0
            }
        }
        trackRecommendationViewed(
            RecommendedViewed(
                articleId(),
                categoryPath,
                categoryNames,
                subscription().status(),
                wallType,
                remaining,
                userPackage = userPackage
            ),
            requireActivity()
        )
    }

    /**
     * Hides the offline layout. The full load runs only when no article has loaded yet, so a
     * reconnect does not reload a visible article.
     */
    private fun onConnected() {
        val binding = binding
        binding.layoutNoInternet.root.gone()
        if (!isArticleLoaded) {
            binding.ivFontAdjustment.visible()
            setupToolbar()
            loadArticle()
        }
    }

    /**
     * Both arguments default to empty, and every other value comes from the current article and
     * subscription.
     */
    private fun paymentParams(sku: String = "", title: String = ""): DataCydaLixParams {
        return ArticleDetailHelper.paymentParams(
            sku,
            title,
            paymentReferrer,
            isAccess,
            articleId(),
            articleTitle,
            categoryNames,
            categoryPath,
            subscription().subscriptionName(),
            subscription().memberType()
        )
    }

    /**
     * If an article is already shown, it stays. Before the first load, the shimmer and content are
     * hidden and the no-internet state is shown.
     */
    private fun onDisconnected() {
        val binding = binding
        if (!isArticleLoaded) {
            binding.shimmerContainerArticle.d()
            binding.shimmerContainerArticle.gone()
            binding.svContent.gone()
            showError(type = "no-internet")
        }
    }

    /**
     * Renders the loaded article. Passing false also sets up the floating offer. It then binds the
     * views, requests related content, adds the comment section and persists accessLeft. Finally
     * it runs the register wall or onboarding, the verification and the viewed tracker, in that
     * order.
     */
    private fun showArticle(limitedArticle: Boolean) {
        val article = articleData
        if (article != null) {
            if (!limitedArticle) {
                setupFloatingOffer()
            }
            ArticleDetailHelper.bindArticle(
                requireContext(),
                binding,
                detailAdapter,
                article,
                categoryName,
                article.content ?: "",
                article.publishedDate ?: "",
                "taja",
                article.authors?.firstOrNull(),
                StringHelper.toDisplayDate(article.createdDate) ?: "",
                article.publishedDate?.let { DateUtils.formatDate(it, false) },
                subscription().status(),
                isLoggedIn,
                isVerified,
                openFrom
            )
            // ePaper openings load related ePaper pages for the date and page. Every other opening
            // loads related articles.
            if (ArticleDetailHelper.isFromEpaper(openFrom)) {
                detailViewModel.getRelatedEpaper(bearerToken, publishedDate, epaperPage)
            } else {
                detailViewModel.getRelatedArticles(articleId(), bearerToken, article)
            }
            // The comment section is added only when there is a permalink, and it uses the
            // headline if one exists, otherwise the title.
            if (article.permalink != "") {
                detailAdapter.setComment(
                    CommentSection(
                        true,
                        article.permalink,
                        if (!article.headline.isNullOrEmpty()) article.headline else article.title,
                        article.thumbnail
                    )
                )
            }
            updateAccessLeft(dataStoreViewModel, accessLeft, isAccess, subscription().status(), viewLifecycleOwner)
            checkRegisterWall()
            checkVerification()
            sendArticleViewedTracker()
        }
    }

    /**
     * The retry action reloads from the subscription check. The settings action opens the Wi-Fi
     * settings screen through its intent action string.
     */
    private fun showError(code: Int? = 0, type: String) {
        ArticleDetailHelper.showErrorState(
            binding,
            code,
            type,
            slugAudio,
            resources,
            isConnected,
            { loadArticle() },
            { startActivity(Intent("android.settings.WIFI_SETTINGS")) }
        )
    }

    private fun getDetailArticle() {
        detailViewModel.getDetailArticle(articleId())
    }

    /**
     * Does nothing before the article loads. Otherwise it tracks the share, then shares content
     * that includes the metered wall type.
     */
    private fun shareArticle() {
        val article = articleData
        if (article != null) {
            sendShareTracker()
            trackArticleAction(subscription().status(), "Hal. Detail Artikel", article, "share")
            ShareHelper.share(binding.root.context, ShareContent.from(article, false, meteredWallType))
        }
    }

    /**
     * The order matters: the data is set first, then the coach mark is built, then
     * setupAccessLimit renders the article, and only then is the shimmer hidden.
     */
    private fun onArticleLoaded(data: DetailArticleEntities) {
        setArticleData(data)
        setupCoachMark()
        setupAccessLimit()
        val binding = binding
        ArticleDetailHelper.showShimmer(false, binding.shimmerContainerArticle, this.binding.svContent)
    }

    private fun showRelatedArticles(data: RelatedArticles) {
        // A header is added on every call, so a second related result adds a second header.
        detailAdapter.addHeader(DetailSubtitle(8, getString(R.string.txt_artikel_terkait)))
        detailAdapter.showRelated(true)
        detailAdapter.setRelatedArticles(data.articles)
    }

    /**
     * The item built by the mapper is stored in audioItem so the queue observers can enqueue it.
     * If the mapper returns null, nothing plays.
     */
    private fun playTextToSpeech() {
        val article = articleData
        if (article != null) {
            val audio = AudioMapper.fromArticle(article, slugAudio)
            audioItem = audio
            if (audio != null) {
                ArticleDetailHelper.playAudio(
                    requireContext(),
                    article,
                    articleId(),
                    articleTitle,
                    subscription().subscriptionName(),
                    isLoggedIn,
                    isVerified,
                    subscription().memberType(),
                    subscription().status(),
                    slugAudio,
                    isAccess,
                    audio,
                    resultLauncher(),
                    detailTracker,
                    openFrom,
                    userPackage,
                    accessLeft
                ) { audioPlayTrackerParams ->
                    trackAudioPlay(requireContext(), audioPlayTrackerParams)
                    // After the play event is tracked, subscribers open the playlist. Everyone
                    // else is sent to the paywall landing screen with type "audioPlaylist", and
                    // only while connected.
                    ConnectionGuard.check(requireActivity(), binding.root, isConnected) {
                        if (subscription().isSubscriber()) {
                            audioPlayerViewModel.openPlaylist()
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
    }

    override fun onResultReceived(result: ActivityResult) {
        super.onResultReceived(result)
        // The two result codes are compared by value. The first re-runs onboarding. The second
        // hides the offer and loading overlay, marks a pending purchase when a logged-in user has
        // a token, and reloads.
        when (result.resultCode) {
            2007221200 -> checkOnboarding()
            2007222142 -> {
                binding.floatingOfferDetail.root.visibility = View.GONE
                ArticleDetailHelper.showLoading(false, binding.layoutLoading.root)
                if (isLoggedIn && purchaseToken.isNotEmpty()) {
                    isPendingPurchase = true
                }
                loadArticle()
            }
        }
    }

    /**
     * Forwards to the coach-mark helper with the given flag, coach mark and binding.
     */
    fun showCoachMark(
        viewModel: DataStoreViewModel,
        isShowCoachmark: Boolean,
        detailCoachMark: FontSettingCoachMarks?,
        binding: ArticleDetailBinding
    ) {
        coachMarkHelper.showCoachMark(viewModel, isShowCoachmark, detailCoachMark, binding)
    }

    fun trackLanreto(data: LanretoTrackerParams, className: String, context: Context) {
        lanretoTracker.trackLanreto(data, className, context)
    }

    fun setTextSizeExtraLarge() {
        detailAdapter.setTextSizeExtraLarge()
    }

    fun createCoachMark(
        activity: Activity,
        viewModel: DataStoreViewModel,
        onFinish: () -> Unit
    ): FontSettingCoachMarks? {
        return coachMarkHelper.createCoachMark(activity, viewModel, onFinish)
    }

    fun saveCoachMark(
        viewModel: DataStoreViewModel,
        isShowCoachmark: Boolean,
        detailCoachMark: FontSettingCoachMarks?,
        binding: ArticleDetailBinding
    ) {
        coachMarkHelper.saveCoachMark(viewModel, isShowCoachmark, detailCoachMark, binding)
    }

    /**
     * Persists the current size on the IO dispatcher. A value of 0 is stored as it is and later
     * maps back to medium.
     */
    fun saveTextSize() {
        lifecycleScope.launch(Dispatchers.IO) {
            dataStoreViewModel.saveTextSize(textSize)
        }
    }

    override fun isSubscriptionEnabled(): Boolean {
        return true
    }

    fun trackAudioPlay(context: Context, data: AudioPlayTrackerParams) {
        audioTracker.trackAudioPlay(context, data)
    }

    /**
     * Every exit route sends the reading-completed event after navigating. Lanreto openings send
     * their own tracker only when there is a back stack to pop.
     */
    override fun onBackPressedAction() {
        val activity = activity ?: return
        BackPressHandler.handleBack({
            // Screens opened from the ePaper, or marked by the ePaper origin, pop the back stack
            // if one exists and finish the activity otherwise. Lanreto openings follow the same
            // rule. Every other opening just pops.
            if (!ArticleDetailHelper.isFromEpaper(openFrom) && epaperOrigin != "Epaper Detail Article Activity") {
                if (ArticleDetailHelper.isFromLanreto(openFrom)) {
                    if (parentFragmentManager.backStackEntryCount > 0) {
                        sendLanretoTracker()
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
            sendReadingCompletedTracker()
        }, activity)
    }

    fun trackBookmarkClick(context: Context, data: BookmarkClickTrackerParams) {
        bookmarkTracker.trackBookmarkClick(context, data)
    }

    fun trackShare(context: Context, data: ShareClickTrackerParams) {
        shareAnalytics.trackShare(context, data)
    }

    fun trackEpaperEvent(context: Context, eventName: String, data: EpaperTrackerParams) {
        screenAnalyticsTracker.trackEpaperEvent(context, eventName, data)
    }

    fun trackArticleEvent(eventName: String, context: Context, data: DataReadingCompletedTrackerParams) {
        articleTracker.trackArticleEvent(eventName, context, data)
    }

    fun observeAccessLimit(
        doSetLimit: (String, Int) -> Unit,
        dataStoreViewModel: DataStoreViewModel,
        subscriptionStatus: Int,
        lifecycleOwner: LifecycleOwner
    ) {
        // Forwards to the paywall coordinator, which calls doSetLimit with a label and a read
        // count.
        paywallCoordinator.observeAccessLimit(doSetLimit, dataStoreViewModel, subscriptionStatus, lifecycleOwner)
    }

    override fun trackScreenView(screenName: String, screenClass: String, context: Context?) {
        screenAnalyticsTracker.trackScreenView(screenName, screenClass, context)
    }

    override fun trackBookmarkScreen(
        guid: String,
        screenName: String,
        className: String,
        data: UserPropertiesTrackerParams?
    ) {
        bookmarkTracker.trackBookmarkScreen(guid, screenName, className, data)
    }

    fun updateAccessLeft(
        dataStoreViewModel: DataStoreViewModel,
        accessLeftMrw: Int,
        isAccess: Boolean?,
        status: Int,
        lifecycleOwner: LifecycleOwner
    ) {
        // Forwards to the paywall coordinator with the access count computed for this article.
        paywallCoordinator.updateAccessLeft(dataStoreViewModel, accessLeftMrw, isAccess, status, lifecycleOwner)
    }

    override fun trackSection(context: Context?, screenName: String, className: String, sectionModel: SectionsModel?) {
        sectionTracker.trackSection(context, screenName, className, sectionModel)
    }

    override fun fetchMembership(
        token: String,
        isFailed: Boolean,
        dataStoreVm: DataStoreViewModel,
        getMembership: (String) -> Unit
    ) {
        // isFailed is true on every failing purchase path and false after a successful purchase.
        paymentManager.fetchMembership(token, isFailed, dataStoreVm, getMembership)
    }

    override fun openPayment(
        type: String,
        status: Int,
        startForResult: ActivityResultLauncher<Intent>,
        audioData: AudioItemModel?,
        articleData: PaymentArticleData?,
        ebookData: EbookData?,
        dataPayment: DataCydaLixParams?,
        isAuthFlow: Boolean?,
        docRefferer: String?,
        context: Context
    ) {
        // Every argument is forwarded unchanged to the payment manager.
        paymentManager.openPayment(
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

    fun getAccessType(isAccess: Boolean?, status: Int): AccessType {
        return paywallCoordinator.getAccessType(isAccess, status)
    }

    fun dismissBottomSheet(status: Int, manager: FragmentManager) {
        signUpLauncher.dismissBottomSheet(status, manager)
    }

    fun trackArticleAction(subscriptionStatus: Int, screenName: String, model: DetailArticleEntities, event: String) {
        articleTracker.trackArticleAction(subscriptionStatus, screenName, model, event)
    }

    override fun trackLanretoScreen(
        guid: String,
        screenName: String,
        screenClass: String,
        data: UserPropertiesTrackerParams?
    ) {
        lanretoTracker.trackLanretoScreen(guid, screenName, screenClass, data)
    }

    fun trackArticleViewed(params: DetailEventParams, onMeteredWallType: (String, Int) -> Unit) {
        articleTracker.trackArticleViewed(params, onMeteredWallType)
    }

    /**
     * These view models come from the activity, so they are shared with other screens in the same
     * activity. The confirmation binding is inflated here so the ePaper dialog can use it in
     * onViewCreated.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ArticleDetailBinding.inflate(layoutInflater)
        _dialogBinding = DialogConfirmExitEpaperArticleModeBinding.inflate(layoutInflater)
        audioPlayerViewModel = ViewModelProvider(requireActivity())[AudioPlayerViewModel::class.java]
        interactionViewModel = ViewModelProvider(requireActivity())[UserInteractionViewModel::class.java]
        mockNetworkViewModel = ViewModelProvider(requireActivity())[MockNetworkViewModel::class.java]
        return binding.root
    }

    override fun onDestroyView() {
        // The dialogs are dismissed before the bindings are cleared, so no dialog keeps showing a
        // released view.
        textSizeDialog?.dismiss()
        externalLinkDialog?.dismiss()
        _binding = null
        _dialogBinding = null
        super.onDestroyView()
    }

    /**
     * Called when [BaseActivity] starts playing audio
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onInitTetopi(audio: ArticleAudio) {
        // Acts only on events for the detail screen. The sticky event is removed first so it is
        // handled once, then audio plays, the offer is hidden and the article reloads.
        if (audio.screenName == activity?.getString(R.string.detail_article)) {
            EventBus.getDefault().removeStickyEvent(audio)
            (requireActivity() as BaseActivity).playAudio(audio.audio)
            binding.floatingOfferDetail.root.visibility = View.GONE
            loadArticle()
        }
    }

    override fun onPause() {
        super.onPause()
        // Persists the text size and the coach-mark state while the binding is still valid.
        saveTextSize()
        saveCoachMark(dataStoreViewModel, isCoachMarkShown, coachMark, binding)
    }

    override fun onStart() {
        super.onStart()
        // Collected on the main thread while started. The collector is cancelled in onStop.
        textSizeJob?.cancel()
        textSizeJob = lifecycleScope.launch {
            dataStoreViewModel.textSize().collect { size ->
                setTextSize(size)
            }
        }
        // The registration is guarded so a repeated onStart does not register twice, which
        // EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        super.onStop()
        // Saves the size again, dismisses any held snackbar, cancels the size collector and
        // unregisters from EventBus to match onStart.
        saveTextSize()
        snackbarRef?.dismiss()
        textSizeJob?.cancel()
        textSizeJob = null
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * The order matters. The arguments come first, because setupToolbar depends on slugAudio and
     * the ePaper setup depends on openFrom. The dialog setup and listeners come next, then
     * observeData, which starts loading.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // -- extract argument --
        articleTitle = arguments?.getString("postTitle") ?: ""
        slugAudio = arguments?.getString("slugAudio") ?: ""
        openFrom = arguments?.getString("open_from") ?: ""
        // The ePaper origin is read using the origin label itself as the argument key.
        epaperOrigin = arguments?.getString("Epaper Detail Article Activity") ?: ""
        referral = arguments?.getString("referral") ?: ""
        section = arguments?.getString("section") ?: ""

        // category lanreto and page number tracker & ePaper
        if (ArticleDetailHelper.isFromLanreto(openFrom)) {
            slugLanreto = arguments?.getString("slugLanreto") ?: ""
            sectionLanreto = arguments?.getString("section") ?: ""
        }
        if (ArticleDetailHelper.isFromEpaper(openFrom)) {
            publishedDate = arguments?.getString("published date") ?: ""
            // Bundle.getInt gives 0 when the key is missing, and null arguments give the text
            // "null".
            epaperPage = arguments?.getInt("ePaper Detail Page").toString()
            setupExternalLinkDialog()
            sendEpaperViewedTracker()
        }

        setupTextSizeDialog()

        val binding = binding
        binding.rvArticle.isNestedScrollingEnabled = false
        setupToolbar(true)
        menuPopupHelper.setAnchorView(binding.llDots)
        binding.llDots.onSingleClick { menuPopupHelper.show() }
        binding.ivBack.onSingleClick { onBackPressedAction() }
        binding.ivFontAdjustment.visible()
        binding.ivFontAdjustment.onSingleClick { textSizeDialog?.show() }
        binding.ivTextToSpeech.onSingleClick { playTextToSpeech() }
        binding.ivBookmark.onSingleClick { onBookmarkClick() }
        binding.ivShare.onSingleClick { shareArticle() }

        setupAdapterListener()
        // The medium size is the default until the onStart collector delivers the stored size.
        setTextSizeMedium()
        observeData()
        interactionViewModel.setPage(SnackbarOrigin.DETAIL)
    }

    fun trackRelatedArticleClick(content: RecommendedClicked, context: Context) {
        articleTracker.trackRelatedArticleClick(content, context)
    }

    override fun onBookmarkChecked(id: String, isBookmarked: Boolean) {
        val guid = articleData?.articleId
        // Before the article loads, the id is compared with articleId(). After that, it is
        // compared with the loaded article's own id.
        if ((if (guid.isNullOrEmpty()) articleId() else guid) == id) {
            updateBookmarkIcon(isBookmarked)
        }
    }

    override fun trackScreenUser(
        guid: String,
        screenName: String,
        screenClass: String,
        data: UserPropertiesTrackerParams?
    ) {
        screenAnalyticsTracker.trackScreenUser(guid, screenName, screenClass, data)
    }

    override fun onBookmarkCleared() {
        updateBookmarkIcon(false)
    }

    fun trackRecommendationViewed(content: RecommendedViewed, context: Context) {
        articleTracker.trackRecommendationViewed(content, context)
    }

    /**
     * On an error, a 401 shows the failure snackbar and refreshes the token, 599 shows the
     * maintenance state, and any other code shows the failure snackbar. On success, a bookmark or
     * unbookmark snackbar is shown, and its action stops the player.
     */
    override fun onBookmarkResult(id: String, isBookmarked: Boolean, error: BookmarkState.Error?) {
        if (error != null) {
            val showApiFailed = {
                (activity as? BaseActivity)?.showStatusSnackbar(
                    BookmarkAction.API_FAILED,
                    position = ArticleDetailHelper.snackbarPosition(true, subscription().status()),
                    isAccess = isAccess
                )
            }
            when (error.code) {
                401 -> {
                    showApiFailed()
                    signInViewModel.refreshToken(refreshToken)
                }
                599 -> showError(type = "maintenace")
                else -> showApiFailed()
            }
            return
        }
        val action = if (isBookmarked) BookmarkAction.BOOKMARK else BookmarkAction.UN_BOOKMARK
        (activity as? BaseActivity)?.showStatusSnackbar(
            action,
            { PlayerManager.stop() },
            position = ArticleDetailHelper.snackbarPosition(true, subscription().status()),
            isAccess = isAccess
        )
    }

    fun setTextSizeLarge() {
        detailAdapter.setTextSizeLarge()
    }

    fun trackUserMembership(guid: String, membership: UserPropertiesTrackerParams, status: Int) {
        articleTracker.trackUserMembership(guid, membership, status)
    }

    override fun onSubscriptionStatusChanged(subscriptionStatus: Int) {
        super.onSubscriptionStatusChanged(subscriptionStatus)
        // The adapter receives every new subscription status so it can update its
        // subscription-dependent rows.
        detailAdapter.updateSubscription(subscriptionStatus, true)
    }

    fun setTextSizeMedium() {
        detailAdapter.setTextSizeMedium()
    }

    fun setTextSizeSmall() {
        detailAdapter.setTextSizeSmall()
    }

    fun showFloatingOffer(
        params: MeteredDataParams,
        doOnClickMRW: (AccessType, Class<out AppCompatActivity>) -> Unit,
        doOnClickMPW: (AccessType, Int, Class<out AppCompatActivity>) -> Unit
    ) {
        // The first callback handles the read-wall offer click and the second the paywall offer
        // click. Both launch the given activity for a result.
        paywallCoordinator.showFloatingOffer(params, doOnClickMRW, doOnClickMPW)
    }

    fun showRegisterWall(params: DataMeteredRegisterWallTrackerParams) {
        // Forwards the register-wall parameters built in checkRegisterWall.
        signUpLauncher.showRegisterWall(params)
    }
}
