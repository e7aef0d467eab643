/*
 * Provides the shared behaviour of article detail screens, which subclasses complete by supplying
 * the menu anchor, menu resource, link, font, menu-item and error-page handlers. Arguments are
 * copied into properties in onViewCreated, while openFrom and the source flags are read lazily on
 * first use. The font sheet, link dialog and options menu are also built lazily, and they forward
 * their callbacks to the abstract handlers only while the fragment is added. updateAccess sets
 * hasAccess and readArticleCount, and getAvailableAccess, bookmark tracking and snackbar styling
 * then read those values, so updateAccess should run before them. Paywall and tracking calls go
 * through open methods that delegate to a PaywallCoordinator and a BookmarkAnalyticsTracker.
 */
package app.article6

import ui.BaseFragment
import analytics4.BookmarkClickTrackerParams
import analytics4.UserPropertiesTrackerParams
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import app.state.AppState
import app.util3.StringHelper
import app.article3.AccessType
import app.article3.ArticleDetailHelper
import app.article3.MeteredDataParams
import id.kompas.app.R
import id.kompas.app.refactor.domain.entities.detail.DetailArticleEntities
import id.kompas.app.refactor.presentation.view.BaseActivity
import id.kompas.app.refactor.presentation.view.audio.viewmodel.AudioPlayerViewModel
import id.kompas.app.view.ui.signup.SignUpActivityV2
import id.kompas.app.refactor.presentation.view.auth.viewmodel.SignInViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.UserInteractionViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.utility.ExceptionViewModel
import navigation.Navigator
import app.paywall3.PaywallCoordinator
import app.video.PlayerManager
import popup.FontSizeSheet
import app.ui.popup.LinkDialog
import app.ui.popup.PopupMenuHelper
import app.snackbar.BookmarkAction
import app.snackbar.SnackbarOrigin
import bookmark.analytics.BookmarkAnalytics
import bookmark.analytics.BookmarkAnalyticsTracker
import utils.ArticleUtils

/**
 * Base fragment for article detail screens.
 *
 * Common UI behaviors (font size, menu, link handling) and paywall/metering
 * logic are centralized here.
 */
abstract class ArticleDetailFragment : BaseFragment(), BookmarkAnalytics {

    var articleTags: List<String>? = null

    var articleCategory: String? = null

    var detailArticle: DetailArticleEntities? = null
        set(value) {
            value?.also {
                // The labelled return exits only the inner lambda, so an empty guid skips the
                // articleGuid update but not the field assignment below, which happens in every
                // case.
                it.guid?.also { guid ->
                    articleGuid = guid.ifEmpty { null } ?: return@also
                }
            }

            field = value
        }

    var articleUrl: String? = null
        private set

    /**
     * Only updateAccess sets this, and it stays false until then. onBookmarkResult also uses it to
     * choose the snackbar style.
     */
    var hasAccess = false
        private set

    var isArticleUrlMatched = false
        private set

    /**
     * Passed through to every bookmark snackbar that onBookmarkResult shows.
     */
    var snackbarAnchored = false

    /**
     * When true, an MRW bookmark tap opens the login screen at once instead of showing the login
     * sheet.
     */
    var openLoginDirectly = false

    /**
     * Passed as the first argument to ArticleDetailHelper.openLogin on the direct-login path of
     * onBookmarkClicked.
     */
    var isPaywallLogin = false

    private val bookmarkTracker = BookmarkAnalyticsTracker()

    private val paywallCoordinator = PaywallCoordinator()

    /**
     * These two are scoped to the host activity, so other fragments in that activity share the
     * same instances. The three view models below are scoped to this fragment.
     */
    val userInteractionViewModel: UserInteractionViewModel by activityViewModels()

    val audioPlayerViewModel: AudioPlayerViewModel by activityViewModels()

    val signInViewModel: SignInViewModel by viewModels()

    val dataStoreViewModel: DataStoreViewModel by viewModels()

    val exceptionViewModel: ExceptionViewModel by viewModels()

    /**
     * Created on first access, which needs the fragment attached because requireContext throws
     * otherwise. Callbacks that arrive after the fragment is removed are dropped by the isAdded
     * check.
     */
    val fontSizeSheet: FontSizeSheet by lazy {
        FontSizeSheet.create(requireContext(), object : FontSizeSheet.Callback {
            override fun onFontSizeChanged(fontSize: FontSizeSheet.FontSize, value: Float) {
                if (!isAdded) return
                this@ArticleDetailFragment.onFontSizeChanged(fontSize, value)
                // Each change is saved right after the subclass applies it.
                saveFontSize()
            }
        })
    }

    val linkDialog: LinkDialog by lazy {
        LinkDialog.create(requireContext(), object : LinkDialog.Listener {
            override fun onAccept(data: LinkDialog.LinkData?) {
                if (!isAdded) return
                onOpenLink(data)
            }
        })
    }

    /**
     * The anchor view and menu resource come from subclass overrides that are read when the menu
     * is first built, so they must be ready by then. A detached fragment reports the selected item
     * as unhandled.
     */
    val optionsMenu: PopupMenuHelper by lazy {
        PopupMenuHelper.Builder(requireContext()).setClickView(menuAnchorView())
            .setMenuId(menuRes())
            .setListener(object : PopupMenuHelper.MenuListener {
                override fun onMenuItemSelected(item: MenuItem): Boolean {
                    if (!isAdded) return false
                    return onOptionMenuItemSelected(item)
                }
            }).build()
    }

    /**
     * Null when no activity is attached at first access, and lazy keeps that null for all later
     * reads.
     */
    val playerManager: PlayerManager? by lazy {
        activity?.let { PlayerManager.getInstance(it) }
    }

    var postTitle: String = ""

    var postTag: String = ""
        private set

    var slugAudio: String = ""
        private set

    var epaperScreen: String = ""
        private set

    var referral: String = ""
        private set

    var section: String = ""
        private set

    var slugLanreto: String = ""
        private set

    var lanretoSection: String = ""
        private set

    var publishedDate: String = ""
        private set

    var epaperPage: String = ""
        private set

    /**
     * Starts at the full MRW quota and is rewritten by updateAccess.
     */
    var readArticleCount: Int = AppState.mrwQuota()
        private set

    /**
     * Arguments are read once, so later changes to them do not change openFrom, isFromLanreto or
     * isFromEpaper.
     */
    val openFrom: String by lazy {
        arguments?.getString(EXTRA_OPEN_FROM).orEmpty()
    }

    val isFromLanreto: Boolean by lazy {
        ArticleDetailHelper.isLanretoSource(openFrom)
    }

    val isFromEpaper: Boolean by lazy {
        ArticleDetailHelper.isEpaperSource(openFrom)
    }

    // region Common Setup & Lifecycle

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        userInteractionViewModel.setOrigin(SnackbarOrigin.DETAIL)

        // Missing arguments become empty strings rather than null, so articleUrl is never null
        // after this point.
        postTag = arguments?.getString(EXTRA_POST_TAG).orEmpty()
        postTitle = arguments?.getString(EXTRA_POST_TITLE).orEmpty()
        slugAudio = arguments?.getString(EXTRA_SLUG_AUDIO).orEmpty()
        epaperScreen = arguments?.getString(EXTRA_SCREEN).orEmpty()
        referral = arguments?.getString(EXTRA_REFERRAL).orEmpty()
        section = arguments?.getString(EXTRA_SECTION).orEmpty()
        articleUrl = arguments?.getString(EXTRA_ARTICLE_URL).orEmpty()

        // Without a tag argument, the tag is derived from the article URL.
        postTag = postTag.ifEmpty {
            articleUrl
                ?.let { StringHelper.parseSlug(it) }
                ?.let { StringHelper.formatTag(it) }
                .orEmpty()
        }

        // The lanreto and e-paper fields are filled only for their own source and otherwise keep
        // their empty defaults.
        if (isFromLanreto) {
            slugLanreto = arguments?.getString(EXTRA_SLUG_LANRETO).orEmpty()
            // This reads the same key as section, so for lanreto sources both hold the same value.
            lanretoSection = arguments?.getString(EXTRA_SECTION).orEmpty()
        }

        if (isFromEpaper) {
            publishedDate = arguments?.getString(EXTRA_PUBLISHED_DATE).orEmpty()
            // Bundle.getInt yields 0 when the key is absent, so the text null appears only when
            // the whole arguments bundle is missing.
            epaperPage = arguments?.getInt(EXTRA_EPAPER_DETAIL_PAGE)?.toString() ?: "null"
        }

        isArticleUrlMatched = articleUrl?.let { ArticleUtils.matchesArticleUrl(it) } ?: false
    }

    // endregion

    fun canPlayAudio(): Boolean =
        slugAudio.isNotEmpty() && !ArticleUtils.isRestricted(userSession)

    /**
     * For MRW readers the bookmark is not toggled. The method opens login or the login sheet and
     * returns before any tracking. Otherwise it toggles the bookmark and always sends tracking,
     * even when no guid is available.
     */
    fun onBookmarkClicked() {
        if (meteredParams.isMrw) {
            if (openLoginDirectly) {
                ArticleDetailHelper.openLogin(
                    isPaywallLogin,
                    true,
                    guid = articleGuid,
                    slugAudio = slugAudio,
                    title = postTitle,
                    launcher = activityLauncher,
                    activity = requireActivity()
                )
                return
            }
            ArticleDetailHelper.showLoginSheet(
                guid = articleGuid,
                slugAudio = slugAudio,
                title = postTitle,
                fromBookmark = true
            ) { bundle ->
                val intent = Intent(requireActivity(), SignUpActivityV2::class.java)
                intent.putExtras(bundle)
                // The sheet's bundle is forwarded as extras to SignUpActivityV2 through the
                // fragment's activity launcher.
                activityLauncher.launch(intent)
            }
            return
        }

        // An empty article guid falls back to the screen's guid.
        detailArticle?.guid?.ifEmpty { articleGuid }?.let { guid ->
            if (isArticleBookmarked) {
                // The current bookmarked state picks delete or add, so each tap toggles the
                // bookmark.
                bookmarkViewModel.deleteBookmark(guid)
            } else {
                bookmarkViewModel.addBookmark(guid)
            }
        }
        sendBookmarkTracking()
    }

    fun saveFontSize() {
        dataStoreViewModel.saveFontSize(fontSizeSheet.currentFontSize)
    }

    /**
     * Sends the current metered values, so the readArticleCount reported here is whatever
     * updateAccess last set.
     */
    private fun sendBookmarkTracking() {
        trackBookmarkClick(
            requireContext(),
            ArticleDetailHelper.buildBookmarkTrackerParams(
                articleGuid,
                postTitle,
                articleTags,
                articleCategory,
                meteredParams.membershipType,
                meteredParams.membershipName,
                meteredParams.subscriptionStatus,
                readArticleCount
            )
        )
    }

    /**
     * This and the other open delegation methods let a subclass replace the coordinator or tracker
     * behaviour.
     */
    open fun observeAccessLeft(
        dataStoreViewModel: DataStoreViewModel,
        accessLeftMrw: Int,
        isAccess: Boolean?,
        status: Int,
        lifecycleOwner: LifecycleOwner
    ) {
        paywallCoordinator.observeAccessLeft(dataStoreViewModel, accessLeftMrw, isAccess, status, lifecycleOwner)
    }

    open fun getAccessType(isAccess: Boolean?, status: Int): AccessType =
        paywallCoordinator.getAccessType(isAccess, status)

    open fun trackBookmarkClick(context: Context, data: BookmarkClickTrackerParams) {
        bookmarkTracker.trackBookmarkClick(context, data)
    }

    open fun observeReadLimit(
        doSetLimit: (String, Int) -> Unit,
        dataStoreViewModel: DataStoreViewModel,
        subscriptionStatus: Int,
        lifecycleOwner: LifecycleOwner
    ) {
        paywallCoordinator.observeReadLimit(doSetLimit, dataStoreViewModel, subscriptionStatus, lifecycleOwner)
    }

    /**
     * Freemium articles and subscribers get access at once. MRW users get access from the limit
     * the coordinator reports: with a quota of 5 and a limit of 2, hasAccess becomes true and
     * readArticleCount becomes 5 - (2 + 1) = 2, while a limit equal to the quota gives no access
     * and a count of 0. MPW users count from membershipDetail: with a quota of 10, "3" gives 7
     * with access and "12" gives -2 without. A user who is neither keeps hasAccess false and an
     * unchanged count.
     */
    fun updateAccess(membershipDetail: String, isFreemium: Boolean) {
        hasAccess = isFreemium || meteredParams.hasSubscription
        if (!hasAccess) {
            if (meteredParams.isMrw) {
                // Both values are set inside the callback whenever the coordinator invokes it. The
                // string argument is ignored.
                observeReadLimit({ _, limit ->
                    hasAccess = AppState.mrwQuota() != limit
                    readArticleCount = if (hasAccess) AppState.mrwQuota() - (limit + 1) else 0
                }, dataStoreViewModel, meteredParams.subscriptionStatus, this)
                return
            }
            if (meteredParams.isMpw) {
                if (membershipDetail.isNotEmpty()) {
                    // membershipDetail must hold a numeric string here, because toInt is applied
                    // to it.
                    readArticleCount = AppState.mpwQuota() - membershipDetail.toInt()
                    hasAccess = readArticleCount >= 0
                    return
                }
                hasAccess = false
                readArticleCount = 0
            }
        }
    }

    fun updateSlugAudio(data: DetailArticleEntities) {
        // A missing or empty slug from the article keeps the slug taken from the arguments.
        slugAudio = data.slugAudio.orEmpty().ifEmpty { slugAudio }
    }

    open fun menuRes(): Int = R.menu.detail_article_menu

    open fun showPaywall(
        params: MeteredDataParams,
        doOnClickMRW: (AccessType, Class<out AppCompatActivity>) -> Unit,
        doOnClickMPW: (AccessType, Int, Class<out AppCompatActivity>) -> Unit
    ) {
        paywallCoordinator.showPaywall(params, doOnClickMRW, doOnClickMPW)
    }

    override fun trackScreen(
        guid: String,
        screenName: String,
        className: String,
        data: UserPropertiesTrackerParams?
    ) {
        bookmarkTracker.trackScreen(guid, screenName, className, data)
    }

    /**
     * With an MRW quota of 5 and a readArticleCount of 2, this yields 3. Readers who are neither
     * MRW nor MPW get 0.
     */
    fun getAvailableAccess(): Int =
        when {
            meteredParams.isMrw -> AppState.mrwQuota() - readArticleCount
            meteredParams.isMpw -> AppState.mpwQuota() - readArticleCount
            else -> 0
        }

    /**
     * Error code 599 shows the maintenance error page and no snackbar, and any other error shows
     * the API-failure snackbar. Snackbars appear only when the host activity is a BaseActivity.
     */
    override fun onBookmarkResult(id: String, isBookmarked: Boolean, error: ArticleResult.Error?) {
        if (error != null) {
            if (error.code == 599) {
                showErrorPage(type = "maintenace")
                return
            }
            (activity as? BaseActivity)?.showSnackbar(
                BookmarkAction.API_FAILED,
                style = ArticleDetailHelper.snackbarStyle(hasAccess, meteredParams.subscriptionStatus),
                isAnchored = snackbarAnchored
            )
        } else {
            // A successful result shows bookmark or unbookmark feedback, and its action opens the
            // bookmark list.
            val action = if (isBookmarked) BookmarkAction.BOOKMARK else BookmarkAction.UN_BOOKMARK
            (activity as? BaseActivity)?.showSnackbar(
                action,
                onAction = { Navigator.openBookmarks() },
                style = ArticleDetailHelper.snackbarStyle(hasAccess, meteredParams.subscriptionStatus),
                isAnchored = snackbarAnchored
            )
        }
    }

    /** Fills in the default e-paper screen name when opened from the e-paper. */
    fun prepareEpaperScreen(): Boolean {
        val fromEpaper = isFromEpaper
        // A screen name passed in the arguments is kept, and only an empty one gets the default.
        // The source flag is returned in both cases.
        if (fromEpaper && epaperScreen.isEmpty()) {
            epaperScreen = EXTRA_SCREEN
        }
        return fromEpaper
    }

    /** Handles the link-sheet accept action for rendered content. */
    abstract fun onOpenLink(data: LinkDialog.LinkData?)

    /** Applies the selected font size to the active render mode. */
    abstract fun onFontSizeChanged(fontSize: FontSizeSheet.FontSize, value: Float)

    /**
     * Receives options-menu selections only while the fragment is added, and its return value is
     * passed back to the menu helper.
     */
    abstract fun onOptionMenuItemSelected(item: MenuItem): Boolean

    /**
     * onBookmarkResult calls this with only the type argument, so code keeps its default of 0
     * there.
     */
    abstract fun showErrorPage(code: Int? = 0, type: String)

    /**
     * Read once, when optionsMenu is first built.
     */
    abstract fun menuAnchorView(): View

    companion object {

        private const val EXTRA_POST_TAG = "postTag"
        private const val EXTRA_POST_TITLE = "postTitle"
        private const val EXTRA_SLUG_AUDIO = "slugAudio"
        /**
         * Serves both as the argument key for epaperScreen and as its default value in
         * prepareEpaperScreen.
         */
        private const val EXTRA_SCREEN = "Epaper Detail Article Activity"
        private const val EXTRA_REFERRAL = "referral"
        private const val EXTRA_SECTION = "section"
        private const val EXTRA_ARTICLE_URL = "articleUrl"
        private const val EXTRA_SLUG_LANRETO = "slugLanreto"
        private const val EXTRA_PUBLISHED_DATE = "published date"
        private const val EXTRA_EPAPER_DETAIL_PAGE = "ePaper Detail Page"
        /**
         * Read lazily by openFrom, which in turn drives isFromLanreto and isFromEpaper.
         */
        private const val EXTRA_OPEN_FROM = "open_from"
    }
}
