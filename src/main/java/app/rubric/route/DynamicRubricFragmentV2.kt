/*
 * Hosts a Compose rubric screen built by DynamicRubricRoute and turns its callbacks into article
 * opening, sharing, audio playback, snackbars, and paywall or login launches. Arguments set by
 * newInstance are read lazily and passed to the route and to the tracking builders. Once the view
 * exists, observeRefresh hands the rubric view model an active check, and observeViewModels then
 * wires session, connection, subscription and token-refresh results to their handlers for the
 * view's lifetime. Sign-up and paywall tracking params are built from the article plus a limit
 * count obtained through the paywall coordinator. Audio goes through AudioNavigator, whose
 * callback records the play and then either warns about connectivity or rebuilds the stored
 * playlist.
 */
package app.rubric.route

import ui.BaseFragment
import app.account2.AccountMapper
import analytics9.AnalyticsManager
import analytics9.UserAnalytics
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import app.article5.ArticleData
import app.mapper.AudioNavigator
import tracker.params.DataSigninTrackerParams as SignInTrackerParams
import tracker.params.DataSignupTrackerParams as SignUpTrackerParams
import app.snackbar.BookmarkAction
import article.mapping.ArticleMapper
import app.subscription.model.SubscriptionCheckEntities
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.asLiveData
import id.kompas.app.R
import id.kompas.app.refactor.data.remote.dto.shared.Category
import id.kompas.app.refactor.presentation.view.KompasApp
import id.kompas.app.refactor.presentation.view.audio.viewmodel.AudioPlayerViewModel
import id.kompas.app.view.ui.login.AfterPurchaseLoginActivity
import id.kompas.app.refactor.presentation.view.auth.login.AutoLoginActivity
import id.kompas.app.refactor.presentation.view.auth.login.LoginActivityV2
import id.kompas.app.view.ui.signup.SignUpActivityV2
import id.kompas.app.refactor.presentation.view.auth.viewmodel.SignInViewModel
import id.kompas.app.refactor.presentation.view.compose.pages.personalization.RubricViewModel
import id.kompas.app.refactor.presentation.view.paywall.PaywallLandingActivity
import id.kompas.app.refactor.presentation.view.sidenav.rubric.viewmodel.RubricNewsListViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.BookmarkViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.utility.ExceptionViewModel
import intents.IntentHelper
import java.util.Locale
import app.storage.entity.ArticleAudio
import app.paywall3.PaywallCoordinator
import cydalix.DataCydaLixParams
import c60.ShareContent
import app.result.ApiResult
import app.routing.ArticleNavigator
import app.routing.ArticleOpenParams
import app.routing.DeepLinkRouter
import app.routing.LoginIntents
import session.UserSession
import app.util3.StringHelper
import analytics4.AudioPlayTrackerParams
import analytics4.UserPropertiesTrackerParams
import app.analytics.tracking.AnalyticsTracker
import id.kompas.app.refactor.presentation.view.BaseActivity

class DynamicRubricFragmentV2 :
    BaseFragment(),
    UserAnalytics {

    /**
     * Set from the exception view model's error state; playAudio reads it to choose between the
     * no-connection message and the playlist rebuild.
     */
    var isConnected: Boolean = true
    /**
     * Set to true when a subscription status is observed and cleared in onStop.
     */
    var refreshPending: Boolean = false
    /**
     * Guid of the article whose bookmark started a login; addBookmark stores it and
     * onActivityResultReceived posts it.
     */
    private var pendingGuid = ""
    private var lastScreenName = ""

    /**
     * These view models are scoped to this fragment, so each instance gets its own, while the
     * exception view model below is scoped to the host activity and is the same instance for every
     * fragment of that activity that requests it.
     */
    private val rubricViewModel: RubricViewModel by viewModels()
    private val audioPlayerViewModel: AudioPlayerViewModel by viewModels()
    private val rubricNewsListViewModel: RubricNewsListViewModel by viewModels()
    private val signInViewModel: SignInViewModel by viewModels()
    private val dataStoreViewModel: DataStoreViewModel by viewModels()
    private val bookmarkViewModel: BookmarkViewModel by viewModels()
    private val exceptionViewModel: ExceptionViewModel by activityViewModels()
    /**
     * A getter, so every use reads the current KompasApp.subscriptionManager rather than a value
     * captured at construction.
     */
    private val appConfig get() = KompasApp.subscriptionManager

    private val eventTracker = AnalyticsTracker()
    private val screenTracker = AnalyticsManager()
    private val paywallCoordinator = PaywallCoordinator()

    /**
     * Read on first use, after newInstance has set the arguments; missing strings become "" except
     * url, which stays nullable.
     */
    private val nameArgument: String by lazy { arguments?.getString("name") ?: "" }
    private val apiUrlArgument: String by lazy { arguments?.getString("api_url") ?: "" }
    private val urlArgument: String? by lazy { arguments?.getString("url") }
    private val slugArgument: String by lazy { arguments?.getString("slug") ?: "" }

    /**
     * All observers use viewLifecycleOwner, so they stop with the view and are registered again
     * each time onViewCreated runs.
     */
    private fun observeViewModels() {
        with(dataStoreViewModel) {
            // Session token and refresh token data are copied into UserSession whenever they
            // change.
            getStateTokenLive().observe(viewLifecycleOwner) { UserSession.saveSessionData(it) }
            getRefreshTokenFlow().asLiveData().observe(viewLifecycleOwner) { UserSession.savePreferenceData(it) }
        }
        // Any subscription status delivery reloads the rubric.
        appConfig.observeStatus(viewLifecycleOwner) {
            rubricViewModel.refresh()
            if (!refreshPending) {
                refreshPending = true
            }
        }
        with(exceptionViewModel) {
            // False marks the fragment offline and shows the connection error snackbar; true only
            // restores isConnected.
            getErrorState().observe(viewLifecycleOwner) {
                isConnected = it
                if (!it) {
                    showMessage(getString(R.string.error_connection), "error")
                }
            }
        }
        with(rubricNewsListViewModel) {
            // A successful fetch maps the profile and sends it to user analytics, but only when a
            // user guid is present; other results are ignored.
            getSubscriptionLiveData().observe(viewLifecycleOwner) { c ->
                when (c) {
                    is ApiResult.ApiSuccess -> {
                        UserSession.userGuid?.let { guid ->
                            setupUserAnalytics(guid, nameArgument, RubricFragment::class.java.name, with(AccountMapper) { c.value.toProfile() })
                        }
                    }
                    else -> {}
                }
            }
        }
        with(signInViewModel) {
            // A refreshed access token reloads the rubric and is saved to preferences; a success
            // without a token does nothing.
            refreshTokenResult.observe(viewLifecycleOwner) { result ->
                when (result) {
                    is ApiResult.ApiSuccess -> {
                        result.value.data?.accessToken?.let {
                            refreshRubric()
                            dataStoreViewModel.setAccessTokenPref(it)
                        }
                    }
                    is ApiResult.ApiFailed -> {
                        // On failure the user is sent to LoginActivityV2 flagged as revoked,
                        // carrying the old refresh token and the main tab title; an empty token or
                        // "-" starts nothing.
                        UserSession.refreshToken?.let { tokenVal ->
                            val mainTab = resolveMainTab(nameArgument)
                            if (tokenVal.isNotEmpty() && tokenVal != "-") {
                                timber.log.Timber.d(
                                    "doIntentAfterRevoke: fragment " +
                                        this@DynamicRubricFragmentV2.javaClass.simpleName,
                                )
                                val bundle = Bundle()
                                bundle.putString("type", "flow-main")
                                bundle.putString("revoked_from", "rubric_revoked")
                                bundle.putString("refreshToken", tokenVal)
                                bundle.putString("mainTab", mainTab)
                                bundle.putBoolean("user_revoked", true)
                                val intent = Intent(requireActivity(), LoginActivityV2::class.java)
                                intent.putExtras(bundle)
                                startActivity(intent)
                            }
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * The whole view is a ComposeView showing DynamicRubricRoute, and each route callback forwards
     * to a method of this fragment, so screen events reach navigation, audio, sharing and
     * snackbars here.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply { setContent {
            DynamicRubricRoute(
                apiUrl = apiUrlArgument,
                viewModel = this@DynamicRubricFragmentV2.rubricViewModel,
                bookmarkViewModel = this@DynamicRubricFragmentV2.bookmarkViewModel,
                openPaywall = ::showPaywallBanner,
                onNavigateToDetail = {
                    openReader(it)
                },
                onAudioClick = {
                    playAudio(it)
                },
                onShareClick = {
                    shareArticle(it)
                },
                onShowSnackBar = { message, isError ->
                    showMessage(message, if (isError) "error" else "success")
                },
                onSnackBarShown = { isBookmarked, _ ->
                    updateBookmarkState(isBookmarked)
                },
            )
        } }
    }

    override fun onStop() {
        super.onStop()
        // Cleared so the next subscription status delivery after the fragment restarts sets it
        // again.
        refreshPending = false
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The active check is set before the observers are registered, so it is in place for
        // any refresh they trigger.
        observeRefresh()
        observeViewModels()
    }

    /**
     * Registered as a property initializer, while the fragment is constructed, because the
     * activity result API requires registration before the fragment is started; results go to
     * onActivityResultReceived.
     */
    private val loginLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onActivityResultReceived(it) }

    fun onActivityResultReceived(result: androidx.activity.result.ActivityResult) {
        // Bookmark the article that started the login flow once it completes
        if (result.resultCode == 1000029) {
            bookmarkViewModel.post(pendingGuid)
        }
    }

    private fun refreshRubric() {
        rubricViewModel.refresh()
    }

    /**
     * Premium users get the bookmarked rubric articles as a fresh stored playlist; everyone else
     * is sent to the paywall landing screen with type "audioPlaylist".
     */
    fun playAudioPlaylist(
        item: ArticleData,
        audioPlayerEntity: ArticleAudio,
    ) {
        if (appConfig.isPremium()) {
            // Built once from the bookmarked articles, the subscription status, the slug and the
            // current page offset as text, then captured by the observers below.
            val listAudioPlayer =
                with(AudioNavigator) { rubricViewModel.getBookmarkedArticles().toRubricAudioEntities(
                    appConfig.subscriptionStatus,
                    slugArgument,
                    rubricViewModel.pageOffset.toString(),
                ) }
            // getLocal loads the stored playlist, and its result reaches the getAudioList observer
            // registered below.
            audioPlayerViewModel.getLocal()
            // Observers left from an earlier call are removed first, so repeated plays do not
            // stack handlers that would delete or insert the playlist more than once.
            audioPlayerViewModel.getAudioList().removeObservers(viewLifecycleOwner)
            audioPlayerViewModel.getDeleteResult().removeObservers(viewLifecycleOwner)
            audioPlayerViewModel.getAudioIds().removeObservers(viewLifecycleOwner)
            // A stored playlist is deleted first; the new one is inserted once it is empty
            audioPlayerViewModel.getAudioList().observe(viewLifecycleOwner) { list ->
                if (list.isNotEmpty()) {
                    audioPlayerViewModel.remove()
                } else {
                    audioPlayerViewModel.insert(listAudioPlayer)
                }
            }
            // A delete that removed at least one row inserts the new playlist; zero deletions do
            // nothing.
            audioPlayerViewModel.getDeleteResult().observe(viewLifecycleOwner) { count ->
                if (count > 0) {
                    audioPlayerViewModel.insert(listAudioPlayer)
                }
            }
            // Once the insert yields ids, the chosen entity is posted on the default EventBus; an
            // empty id list posts nothing.
            audioPlayerViewModel.getAudioIds().observe(viewLifecycleOwner) { list ->
                if (list.isNotEmpty()) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(audioPlayerEntity)
                }
            }
        } else {
            startActivity(
                Intent(
                    requireActivity(),
                    PaywallLandingActivity::class.java,
                ).putExtra("type", "audioPlaylist"),
            )
        }
    }

    /**
     * No dialog opens when the fragment has no context.
     */
    fun shareArticle(item: ArticleData) {
        context?.let {
            DeepLinkRouter.showShareDialog(it, ShareContent.fromBookmark(item, false))
        }
    }

    private fun showMessage(
        message: String,
        messageType: String,
    ) {
        // Does nothing while the fragment is not on the dashboard.
        (activity as? BaseActivity)?.showSnackbar(message, messageType)
    }

    /**
     * True shows the BOOKMARK message, false the UN_BOOKMARK one.
     */
    fun updateBookmarkState(isBookmarked: Boolean) {
        val action = if (isBookmarked) BookmarkAction.BOOKMARK else BookmarkAction.UN_BOOKMARK
        showBookmarkMessage(action)
    }

    fun showBookmarkMessage(type: BookmarkAction) {
        (activity as? BaseActivity)?.showSnackbar(type)
    }

    private fun observeRefresh() {
        // The lambda reads isAdded each time it is called, so it reflects whether the fragment is
        // attached at that moment, not at registration.
        rubricViewModel.setIsActive { isAdded }
    }

    override fun setupUserAnalytics(
        guid: String,
        screenName: String,
        className: String,
        data: UserPropertiesTrackerParams?,
    ) {
        screenTracker.setupUserAnalytics(guid, screenName, className, data)
    }

    /**
     * Maps the rubric name to a section title through the screen tracker; used as the main tab
     * sent to login after a revoked token.
     */
    fun resolveMainTab(name: String): String = screenTracker.getSectionTitle(name)

    fun trackAudioPlay(
        context: Context,
        data: AudioPlayTrackerParams,
    ) {
        eventTracker.trackAudioPlayed(context, data)
    }

    /**
     * Delegates to the paywall coordinator; doSetLimit receives a string and a possibly null
     * limit.
     */
    fun setupLimitCount(
        doSetLimit: (String, Int?) -> Unit,
        dataStoreViewModel: DataStoreViewModel,
        subscriptionStatus: Int,
        lifecycleOwner: LifecycleOwner,
    ) {
        paywallCoordinator.observeSubscriptionLimit(doSetLimit, dataStoreViewModel, subscriptionStatus, lifecycleOwner)
    }

    /**
     * Returns true and runs onHasAccess only when the user is not a guest. A guest instead gets a
     * login intent through loginLauncher and false: subscribed with a used account goes to
     * AutoLoginActivity, subscribed otherwise to AfterPurchaseLoginActivity, unsubscribed to
     * SignUpActivityV2. The defaults are read from UserSession at call time.
     */
    fun onBookmarkClick(
        isUsedAccount: Boolean = UserSession.isUsedAccount,
        isSubscribed: Boolean = UserSession.isSubscribed,
        dataSignUpTrackerParams: SignUpTrackerParams,
        dataSignInTrackerParams: SignInTrackerParams,
        contentId: String? = null,
        onHasAccess: () -> Unit = {},
    ): Boolean {
        if (appConfig.isGuest()) {
            val targetActivity =
                if (isSubscribed) {
                    if (isUsedAccount) AutoLoginActivity::class.java else AfterPurchaseLoginActivity::class.java
                } else {
                    SignUpActivityV2::class.java
                }
            loginLauncher.launch(
                LoginIntents.createLoginIntent(
                    requireContext(),
                    contentId,
                    isSubscribed,
                    isUsedAccount,
                    targetActivity,
                    dataSignUpTrackerParams,
                    dataSignInTrackerParams,
                    "rubric",
                    true,
                ),
            )
            return false
        }
        onHasAccess()
        return true
    }

    private fun createSignInParams(signInLocation: String): SignInTrackerParams =
        SignInTrackerParams(signInLocation = signInLocation)

    /**
     * Category names are lowercased with Locale.ROOT and then word-capitalised, and a null name
     * becomes "". The limit count comes from the setupLimitCount callback, with a null limit
     * counted as 0.
     */
    private fun buildSignUpParams(
        signUpTrigger: String,
        contentId: String,
        contentTitle: String,
        categories: List<Category>,
        isFreemium: Boolean,
    ): SignUpTrackerParams {
        // Stays 0 unless the callback has set it before the params are built.
        var limitCount = 0
        setupLimitCount({ _, limit -> limitCount = limit ?: 0 }, dataStoreViewModel, appConfig.subscriptionStatus, this)
        val categoryNames =
            categories.map { category ->
                category.name?.lowercase(Locale.ROOT)?.let { StringHelper.capitalizeWords(it) } ?: ""
            }
        return SignUpTrackerParams(
            signUpTrigger = signUpTrigger,
            contentId = contentId,
            contentTitle = contentTitle,
            contentCategory = StringHelper.joinCategoryNames(categories),
            contentCategories = categoryNames,
            contentType = if (isFreemium) "Free" else "Paid",
            userType = appConfig.getStatusDescription(),
            subscriptionStatus = appConfig.getStatusText(),
            meteredWallType = if (!isFreemium && limitCount < 3) "MRW" else "HP",
            meteredWallBalance = if (isFreemium) 0 else 3 - limitCount,
        )
    }

    /**
     * Same derivation as buildSignUpParams, passed positionally to DataCydaLixParams with
     * paywallLocation first, so argument order must match that constructor.
     */
    fun createPaywallParams(
        paywallLocation: String,
        contentId: String,
        contentTitle: String,
        categories: List<Category>,
        isFreemium: Boolean,
    ): DataCydaLixParams {
        var limitCount = 0
        setupLimitCount({ _, limit -> limitCount = limit ?: 0 }, dataStoreViewModel, appConfig.subscriptionStatus, this)
        val categoryNames =
            categories.map { category ->
                category.name?.lowercase(Locale.ROOT)?.let { StringHelper.capitalizeWords(it) } ?: ""
            }
        return DataCydaLixParams(
            paywallLocation,
            contentId,
            contentTitle,
            StringHelper.joinCategoryNames(categories),
            categoryNames,
            if (isFreemium) "Free" else "Paid",
            appConfig.getStatusDescription(),
            appConfig.getStatusText(),
            if (!isFreemium && limitCount < 3) "MRW" else "HP",
            if (isFreemium) 0 else 3 - limitCount,
        )
    }

    /**
     * Returns at once without a context. Otherwise it starts the audio player with sign-up,
     * sign-in and payment tracking params, all labelled "news audio".
     */
    fun playAudio(data: ArticleData) {
        val context = context ?: return
        // Both entities are built from the same article and status; audioData feeds the playlist
        // rebuild and the other goes to the player.
        val audioData = with(AudioNavigator) { data.toRubricAudioEntity(appConfig.subscriptionStatus) }
        val audioDataForAudioPlayer =
            with(AudioNavigator) { data.toRubricAudioEntity(
                appConfig.subscriptionStatus,
            ) }

        // The trailing lambda is handed to AudioNavigator; when it runs it records the play and
        // then rebuilds the playlist or warns.
        AudioNavigator.startAudioPlayer(
            context = context,
            audioPlayerEntity = audioDataForAudioPlayer,
            subscriptionValue = UserSession.isSubscribed,
            isUsedAccount = UserSession.isUsedAccount,
            subscriptionStatus = appConfig.subscriptionStatus,
            isRubric = true,
            dataSignUp = buildSignUpParams("news audio", data.name, data.title, data.category, data.isFreemium),
            dataSignIn = createSignInParams(StringHelper.capitalizeWords("news audio")),
            dataPayment = createPaywallParams("news audio", data.name, data.title, data.category, data.isFreemium),
        ) {
            // Supplies the author, editor, tag and category fields in both string and list form.
            val categoryParams = ArticleMapper.fromData(data)
            trackAudioPlay(
                context,
                AudioPlayTrackerParams(
                    audioPlayLocation = "Cardthumb",
                    contentType = if (data.isFreemium) "Free" else "Paid",
                    contentId = data.name,
                    contentTitle = data.title,
                    contentAuthorString = categoryParams.author,
                    contentAuthors = categoryParams.authors,
                    contentEditorsString = categoryParams.editor,
                    contentEditors = categoryParams.editors,
                    contentTagsString = categoryParams.tag,
                    contentTags = categoryParams.tags,
                    contentPublishedDate = data.publishedDate,
                    contentCategory = categoryParams.category,
                    contentCategories = categoryParams.categories,
                    openFrom = "Tab Rubric",
                    userType = appConfig.getStatusDescription(),
                    subscriptionStatus = appConfig.getStatusText(),
                    subscriptionPackage = UserSession.userStatus,
                ),
            )
            // When offline, a fixed error message is shown in place of the playlist rebuild.
            if (!isConnected) {
                showMessage("Tidak ada koneksi. Periksa jaringan internet Anda lalu coba lagi.", "error")
            } else {
                playAudioPlaylist(data, audioData)
            }
        }
    }

    /**
     * Opens the article with "Rubrik" as its source, passing the slug and the rubric name, the
     * latter twice.
     */
    fun openReader(data: ArticleData) {
        // Opening is skipped while detached.
        activity?.let {
            ArticleNavigator.openArticle(
                ArticleOpenParams(data.name, data.permalink, data.title, data.mediaType, it, "Rubrik",
                    slugArgument, nameArgument, false, nameArgument),
            )
        }
    }

    /**
     * The guid is stored before the access check so that a login started by onBookmarkClick can
     * finish the bookmark afterwards. Returns true only for non-guests, and then does nothing else
     * here, since onHasAccess keeps its empty default.
     */
    fun addBookmark(data: ArticleData): Boolean {
        pendingGuid = data.name
        val status =
            onBookmarkClick(
                dataSignUpTrackerParams = buildSignUpParams("Bookmark", data.name, data.title, data.category, data.isFreemium),
                dataSignInTrackerParams = createSignInParams("Bookmark"),
                contentId = data.name,
            )
        return status
    }

    /**
     * Starts the paywall landing screen with payment and sign-in trackers attached as parcelables,
     * each labelled with the banner location; nothing happens without a context.
     */
    fun showPaywallBanner() {
        context?.let {
            val intent =
                Intent(it, PaywallLandingActivity::class.java)
                    .putExtra("type", "Subscription Banner Between Articles")
            it.startActivity(
                IntentHelper.putParcelable(
                    IntentHelper.putParcelable(
                        intent,
                        "paymentDataTracker",
                        DataCydaLixParams(
                            paywallLocation = "Subscription Banner Between Articles",
                            userType = appConfig.getStatusDescription(),
                            subscriptionStatus = appConfig.getStatusText(),
                        ),
                    ),
                    "signinDataTracker",
                    SignInTrackerParams(signInLocation = "Subscription Banner Between Articles"),
                ),
            )
        }
    }

    companion object {
        /**
         * A null name or slug is stored as null, and the lazy fields turn it into ""; url stays
         * null.
         */
        fun newInstance(
            apiUrl: String,
            name: String? = null,
            slug: String? = null,
            url: String? = null,
        ): DynamicRubricFragmentV2 {
            val fragment = DynamicRubricFragmentV2()
            val bundle = Bundle()
            bundle.putString("name", name)
            bundle.putString("api_url", apiUrl)
            bundle.putString("slug", slug)
            bundle.putString("url", url)
            fragment.arguments = bundle
            return fragment
        }
    }
}
