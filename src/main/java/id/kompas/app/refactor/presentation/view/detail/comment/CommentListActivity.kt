/*
 * Shows the comment list for one article and lets the user post a new comment. Article data and
 * tracking parameters come from intent extras. Data-store flows supply the account flags, name and
 * access token, and each token emission reloads the comments through the view model. Tapping send
 * either posts right away or, when subscriptionStatus is 0, opens a login or sign-up screen
 * through loginLauncher. A matching result code starts a subscription check, and its success posts
 * the stored comment text. A successful post clears the input and schedules a reload 3000 ms
 * later.
 */
package id.kompas.app.refactor.presentation.view.detail.comment

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import article.tracking.ArticleTracker
import comments.CommentAdapter
import app.ui.binding.ResultAdapter
import app.datetime.DateUtils
import extension.IntentExtensions.putParcelableExtra
import id.kompas.app.R
import id.kompas.app.refactor.presentation.view.KompasApp
import id.kompas.app.view.ui.login.AfterPurchaseLoginActivity
import id.kompas.app.refactor.presentation.view.auth.login.AutoLoginActivity
import id.kompas.app.view.ui.signup.SignUpActivityV2
import id.kompas.app.refactor.presentation.view.auth.viewmodel.SignInViewModel
import id.kompas.app.refactor.presentation.view.detail.comment.viewmodel.CommentListViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger
import app.model2.ArticleDataModel
import app.routing.BackPressHelper
import app.routing.LoginIntents
import tracker.params.DataSigninTrackerParams
import tracker.params.DataSignupTrackerParams
import app.result.ApiResult
import tracking.ActivityTracker
import app.subscription.SubscriptionManager
import app.tracking.ArticleData
import app.paywall2.SnackbarHelper
import app.paywall2.ToastUtils
import app.paywall2.hide
import app.paywall2.show
import app.paywall2.ToastUtils.logAndShowShortToast

class CommentListActivity : CommentListActivityInjector() {

    private lateinit var binding: ResultAdapter
    private lateinit var dataStoreViewModel: DataStoreViewModel
    private lateinit var commentAdapter: CommentAdapter
    private lateinit var signInViewModel: SignInViewModel
    /**
     * Both flags are written by the observers in observeViewModels and read only when send is
     * tapped, to choose which login screen to open.
     */
    private var hasAccount = false
    private var isAutoLogin = false
    /**
     * Holds the pending delayed reload so resetRefreshRunnable can remove it from binding.root
     * before replacing it.
     */
    private var refreshRunnable: Runnable? = null
    /**
     * 0f means no size has been applied yet; updateEmptyState then stores and applies 14f.
     */
    private var fontSize = 0f
    private var detailData: ArticleDataModel? = null

    private var signUpTracker: DataSignupTrackerParams? = null
    private var commentTracker: ArticleData? = null
    private val eventTracker = ArticleTracker()
    fun trackEvent(eventName: String, context: Context, data: ArticleData) {
        eventTracker.trackArticleEvent(eventName, context, data)
    }

    val commentViewModel by viewModels<CommentListViewModel>()


    /**
     * The name fields are filled by the data-store observer and the subscription observer. The
     * single space in lastName marks a missing last name.
     */
    private var fullName: String = ""
    private var firstName: String = ""
    private var lastName: String = " "
    /**
     * Stored as "Bearer <token>". Once the token flow has emitted, this is never empty, even for
     * an empty token: "" becomes "Bearer ", which passes the emptiness guard in loadComments.
     */
    private var authToken: String = ""

    private var articleId: String? = ""
    /**
     * Holds the trimmed text from the last send tap, so the post-login path can post it after the
     * subscription check returns.
     */
    private var commentText: String? = ""
    private var displayName: String? = ""

    /**
     * Read from the app singleton on every access, so each send tap sees the current
     * subscriptionStatus.
     */
    private val appConfig: SubscriptionManager
        get() = KompasApp.instance.subscriptionManager

    /**
     * Read from the intent on first use and cached. Only the value "from_last_video" changes the
     * result code set by ivBack.
     */
    private val intentTypeLazy: String? by lazy {
        intent.getStringExtra("type")
    }

    /**
     * Every binding access in this class needs this to have run first, because binding is
     * lateinit.
     */
    override fun createContentView(inflater: LayoutInflater): View {
        binding = ResultAdapter.inflate(layoutInflater)

        return binding.root
    }

    /**
     * Registered as a field initializer because activity result launchers must be registered
     * before the activity reaches the started state.
     */
    private val loginLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult())
        { result ->
            // result code returned by the login / sign-up screens opened for commenting
            if (result.resultCode == 270422) {
                // Adds a fresh set of data-store observers. Their token emission calls
                // loadComments, and their name values may replace the ones set earlier.
                observeViewModels()

                // The answer arrives in subscriptionLiveData, which observeArticle watches; its
                // success branch posts commentText.
                commentViewModel.getSubscriptionCheck()
                // Unlike the other comment events, signUpTrigger and signUpMethod here come from
                // appConfig rather than from commentTracker.
                trackEvent("comment_submitted", this, ArticleData(
                    pageDomain = commentTracker?.pageDomain ?: "",
                    signInLocation = commentTracker?.signInLocation ?: "",
                    epaperPublisher = commentTracker?.epaperPublisher ?: "",
                    epaperType = commentTracker?.epaperType ?: "",
                    contentCategory = commentTracker?.contentCategory ?: "",
                    contentCategories = commentTracker?.contentCategories ?: emptyList(),
                    contentTitle = commentTracker?.contentTitle ?: "",
                    contentIds = commentTracker?.contentIds ?: emptyList(),
                    contentType = commentTracker?.contentType ?: "",
                    contentTags = commentTracker?.contentTags ?: emptyList(),
                    subscriptionStatus = commentTracker?.subscriptionStatus ?: "",
                    userType = commentTracker?.userType ?: "",
                    contentCategoryList = commentTracker?.contentCategoryList ?: emptyList(),
                    signUpTrigger = appConfig.getStatusDescription(),
                    signUpMethod = appConfig.getStatusText(),
                ))
            }
        }

    override fun setContentViewBinding(savedInstanceState: Bundle?, view: View) {
        // Without extras all three fields stay null. A missing key, or a value of another type,
        // also yields null through the typed lookup or the as? cast.
        intent.extras?.let {
            // API 33 and newer use the typed getParcelable; older versions use the deprecated
            // untyped call followed by a safe cast.
            detailData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("detailDataIntent", ArticleDataModel::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable<Parcelable>("detailDataIntent") as? ArticleDataModel
            }

            signUpTracker = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("signupDataTracker", DataSignupTrackerParams::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable<Parcelable>("signupDataTracker") as? DataSignupTrackerParams
            }

            commentTracker = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("commentDataTracker", ArticleData::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable<Parcelable>("commentDataTracker") as? ArticleData
            }
        }
        // System back always sets 2007222142, whereas ivBack picks between two codes based on
        // intentTypeLazy.
        BackPressHelper.setBackPressAction({
            ActivityTracker.trackActivityClose(this@CommentListActivity)
            setResult(2007222142)

            finish()
        }, this)

        // initViewModels must come before both observe calls because they read the lateinit view
        // models. setupRecyclerView must come before observeLiveData, whose callbacks use
        // commentAdapter.
        initViewModels()
        setupRecyclerView()
        observeViewModels()
        observeLiveData()
        setupSwipeRefresh()

        // Each field falls back to an empty string or an empty list, so a null commentTracker
        // still sends the event with blank values.
        trackEvent("comment_opened", this, ArticleData(
            pageDomain = commentTracker?.pageDomain ?: "",
            signInLocation = commentTracker?.signInLocation ?: "",
            epaperPublisher = commentTracker?.epaperPublisher ?: "",
            epaperType = commentTracker?.epaperType ?: "",
            contentCategory = commentTracker?.contentCategory ?: "",
            contentCategories = commentTracker?.contentCategories ?: emptyList(),
            contentTitle = commentTracker?.contentTitle ?: "",
            contentIds = commentTracker?.contentIds ?: emptyList(),
            contentType = commentTracker?.contentType ?: "",
            contentTags = commentTracker?.contentTags ?: emptyList(),
            subscriptionStatus = commentTracker?.subscriptionStatus ?: "",
            userType = commentTracker?.userType ?: "",
            contentCategoryList = commentTracker?.contentCategoryList ?: emptyList(),
            signUpTrigger = commentTracker?.signUpTrigger ?: "",
            signUpMethod = commentTracker?.signUpMethod ?: "",
        ))

        binding.apply {
            ivBack.setOnClickListener {
                ActivityTracker.trackActivityClose(this@CommentListActivity)

                if (intentTypeLazy == "from_last_video") {
                    setResult(203210913)
                } else {
                    setResult(2007222142)
                }
                finish()
            }

            ivSendComment.setOnClickListener {
                // Trimmed first, so a comment of only spaces counts as empty and shows the warning
                // snackbar.
                val commentText = etComment.text.toString().trim()

                commentText.let {
                    if (it.isEmpty()) {
                        SnackbarHelper.showSnackbar(this@CommentListActivity, snackbarContent,
                            getString(R.string.txt_comment_not_empty), "warning", 0
                        )
                        return@setOnClickListener
                    }
                    // Saved to the field because the login path leaves this click handler before
                    // posting.
                    this@CommentListActivity.commentText = it
                }
                // Status 0 routes to a login screen. hasAccount with isAutoLogin opens
                // AutoLoginActivity, hasAccount alone opens AfterPurchaseLoginActivity, and no
                // account opens SignUpActivityV2. Each intent carries type "add_comment" and the
                // same tracker extras.
                if (appConfig.subscriptionStatus == 0) {
                    val nextIntent = if (hasAccount == true) {
                        if (isAutoLogin == true) {
                            Intent(this@CommentListActivity,
                                AutoLoginActivity::class.java).apply {
                                putExtra("type", "add_comment")
                                putParcelableExtra("signupDataTracker", signUpTracker)
                                putParcelableExtra("signinDataTracker", DataSigninTrackerParams(signInLocation = "Comment"))
                            }
                        } else {
                            Intent(this@CommentListActivity,
                                AfterPurchaseLoginActivity::class.java).apply {
                                putExtra("type", "add_comment")
                                putParcelableExtra("signupDataTracker", signUpTracker)
                                putParcelableExtra("signinDataTracker", DataSigninTrackerParams(signInLocation = "Comment"))
                            }
                        }
                    } else {
                        Intent(this@CommentListActivity,
                            SignUpActivityV2::class.java).apply {
                            putExtra("type", "add_comment")
                            putParcelableExtra("signupDataTracker", signUpTracker)
                            putParcelableExtra("signinDataTracker", DataSigninTrackerParams(signInLocation = "Comment"))
                        }
                    }

                    // Nothing is posted here. The text stays in commentText and in etComment until
                    // the launcher result arrives.
                    loginLauncher.launch(nextIntent)
                    return@setOnClickListener
                }

                // Posts the local trimmed text with the current time from DateUtils.formatNowIso.
                // The article id falls back to an empty string when detailData or lastArticle is
                // null.
                commentViewModel.postComment(authToken, firstName, lastName,
                    commentText, detailData?.lastArticle ?: "", DateUtils.formatNowIso())

                trackEvent("comment_submitted", this@CommentListActivity, ArticleData(
                    pageDomain = commentTracker?.pageDomain ?: "",
                    signInLocation = commentTracker?.signInLocation ?: "",
                    epaperPublisher = commentTracker?.epaperPublisher ?: "",
                    epaperType = commentTracker?.epaperType ?: "",
                    contentCategory = commentTracker?.contentCategory ?: "",
                    contentCategories = commentTracker?.contentCategories ?: emptyList(),
                    contentTitle = commentTracker?.contentTitle ?: "",
                    contentIds = commentTracker?.contentIds ?: emptyList(),
                    contentType = commentTracker?.contentType ?: "",
                    contentTags = commentTracker?.contentTags ?: emptyList(),
                    subscriptionStatus = commentTracker?.subscriptionStatus ?: "",
                    userType = commentTracker?.userType ?: "",
                    contentCategoryList = commentTracker?.contentCategoryList ?: emptyList(),
                    signUpTrigger = commentTracker?.signUpTrigger ?: "",
                    signUpMethod = commentTracker?.signUpMethod ?: "",
                ))
            }

            // The title is set once from the intent data and is empty when detailData is null.
            tvCommentTitle.text = detailData?.title ?: ""
        }
        // A local function, defined and called only here, so the subscription observer is attached
        // once per setContentViewBinding call.
        fun observeArticle() {
            commentViewModel.subscriptionLiveData.observe(this@CommentListActivity) { result ->
                when (result) {
                    is ApiResult.ApiSuccess -> {
                        val response = result.value
                        response.let {
                            firstName = response.firstName ?: ""
                            // A null or empty last name is stored as a single space. fullName
                            // passes an empty string instead, so no stray space reaches the
                            // formatted name.
                            lastName = if (!response.lastName.isNullOrEmpty()) response.lastName else " "
                            fullName = if (!response.lastName.isNullOrEmpty() && response.lastName != " ") {
                                getString(R.string.first_last_name, firstName, response.lastName)
                            } else {
                                getString(R.string.first_last_name, firstName, "")
                            }

                            // Uses the field commentText saved at the earlier tap, because this
                            // runs after the login screen has returned.
                            commentViewModel.postComment(
                                authToken,
                                firstName,
                                lastName,
                                commentText.orEmpty(),
                                detailData?.lastArticle ?: "",
                                DateUtils.formatNowIso()
                            )
                        }
                    }
                    is ApiResult.ApiFailed -> {
                        SnackbarHelper.showSnackbar(this@CommentListActivity, binding.snackbarContent,
                            getString(R.string.txt_api_failed_connection_timeout), "error", 0
                        )
                    }
                    is ApiResult.ApiNetworkFailed -> Logger.instance.log("Network Failed")
                    else -> Logger.instance.log(result.toString())
                }
            }
        }

        observeArticle()

        // Recomputes the bottom padding of constraintLayout whenever the window insets change.
        ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { v, insets ->
            val bar = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val ime = insets.getInsets(WindowInsetsCompat.Type.ime())
            val isApi29OrNewer = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

            // With no system bar inset, the padding is 18 px, plus the keyboard height on API 29
            // and newer: ime.bottom 300 gives 318. With a bar inset, the padding is the bar
            // height, plus 18 only below API 29: bar.bottom 48 gives 48 on API 30 and 66 on API
            // 28.
            val bottomInsets = if (bar.bottom == 0) {
                var padding = 18
                if (isApi29OrNewer) {
                    padding = 18 + ime.bottom
                }
                padding
            } else {
                var padding = bar.bottom
                if (!isApi29OrNewer) {
                    padding = bar.bottom + 18
                }
                padding
            }

            binding.constraintLayout.updatePadding(bottom = bottomInsets)
            // On API 29 and newer, the insets passed on keep only the IME top value, so the views
            // below receive a zero bottom IME inset.
            if (isApi29OrNewer) {
                val imeBar = Insets.of(0, ime.top, 0, 0)
                val wC = WindowInsetsCompat.Builder(insets)
                    .setInsets(WindowInsetsCompat.Type.ime(), imeBar).build()
                ViewCompat.onApplyWindowInsets(v, wC)
            } else {
                ViewCompat.onApplyWindowInsets(v, insets)
            }
        }
    }

    fun setLoading(isLoading: Boolean) {
        // Posting to the view's queue applies the refresh state after the current frame work,
        // whichever observer calls it.
        binding.srlContent.post {
            binding.srlContent.isRefreshing = isLoading
        }
    }

    fun setupSwipeRefresh() {
        // A swipe runs loadComments directly, and loadComments also cancels any reload still
        // pending from a successful post.
        binding.srlContent.setOnRefreshListener {
            loadComments()
        }
    }

    fun observeLiveData() {
        // On success the adapter is replaced only when the list is non-empty and its first item
        // has status true. Otherwise the previous items stay, and updateEmptyState decides
        // visibility from whatever the adapter already holds.
        commentViewModel.commentsLiveData.observe(this) { result ->
            when (result) {
                is ApiResult.ApiLoading -> setLoading(result.isLoading)
                is ApiResult.ApiSuccess -> {
                    setLoading(false)
                    val commentList = result.value
                    if (commentList.isNotEmpty() && commentList.firstOrNull()?.status == true) {
                        commentAdapter.clear()
                        commentAdapter.setComments(commentList)
                        commentAdapter.setLoading(false)
                    }
                    updateEmptyState()
                }
                is ApiResult.ApiFailed -> {
                    setLoading(false)
                    result.message?.let { Logger.instance.log(it) } ?: Logger.instance.log("Unknown Error")
                }
                else -> {
                    setLoading(false)
                    Logger.instance.log("Unknown Error")
                }
            }
        }

        // On success the input is cleared and a reload is scheduled rather than started at once.
        commentViewModel.postCommentLiveData.observe(this) { result ->
            when (result) {
                is ApiResult.ApiLoading -> {
                    result.isLoading
                }
                is ApiResult.ApiSuccess -> {
                    SnackbarHelper.showSnackbar(this@CommentListActivity, binding.snackbarContent,
                        getString(R.string.txt_comment_success), "success", 0
                    )

                    val data = result.value
                    ActivityTracker.trackActivityClose(this@CommentListActivity)
                    binding.etComment.setText("")
                    scheduleCommentRefresh()

                    Logger.instance.log("Comment -> sent " + data.message)
                }
                is ApiResult.ApiFailed -> {
                    result.message?.let { Logger.instance.log(it) } ?: Logger.instance.log("Unknown Error")
                }
                else -> Logger.instance.log("Unknown Error")
            }
        }
        // A successful refresh stores the new token both in authToken, with the Bearer prefix, and
        // in the data store without it. A failure opens the revoked-login flow.
        signInViewModel.refreshTokenResult.observe(this) {
            when (it) {
                is ApiResult.ApiSuccess -> {
                    it.value.data?.accessToken?.let { token ->
                        authToken = "Bearer $token"
                        dataStoreViewModel.setAccessTokenPref(token)
                    }
                }
                is ApiResult.ApiFailed -> {
                    it.message?.let { msg ->
                        Logger.instance.log(msg)
                    } ?: Logger.instance.log("Unknown Error")
                    LoginIntents.openRevokedLogin(
                        activity = this@CommentListActivity,
                        source = "flow-main",
                        flowTag = "detail_revoked",
                    )
                }
                else -> Logger.instance.log("Unknown Error")
            }
        }
    }

    fun setupRecyclerView() {
        // A new adapter each call; observers that run later write to whichever adapter this field
        // currently holds.
        commentAdapter = CommentAdapter()

        binding.rvComments.apply {
            layoutManager = LinearLayoutManager(this@CommentListActivity)
            adapter = commentAdapter
        }
    }

    fun initViewModels() {
        // Both view models are scoped to this activity, so repeated calls return the same
        // instances.
        dataStoreViewModel = ViewModelProvider(this)[DataStoreViewModel::class.java]
        signInViewModel = ViewModelProvider(this)[SignInViewModel::class.java]
    }

    /**
     * Each call attaches new observers and starts a new collecting coroutine. It runs once at
     * setup and again after each successful login result.
     */
    fun observeViewModels() {
        dataStoreViewModel.getMembershipFlow().asLiveData().observe(this) {
            hasAccount = it
        }

        dataStoreViewModel.getUsedAccountFlow().asLiveData().observe(this) {
            isAutoLogin = it
        }

        // This collection runs until lifecycleScope is cancelled when the activity is destroyed.
        lifecycleScope.launch(Dispatchers.Main) {
            dataStoreViewModel.getLastBookmarkChangeFlow().collect {
                articleId = it
            }
        }

        dataStoreViewModel.getStateTokenLive().observe(this) {
            displayName = it
        }

        // The requested list is read as index 0 for the first name and index 1 for the last name.
        // For example, ["first", ""] gives lastName " " and a fullName formatted with an empty
        // last part.
        dataStoreViewModel.getFirstNameLastName()
        dataStoreViewModel.getLanguageListLive().observe(this) {
            firstName = it?.get(0) ?: ""
            lastName = if (it?.get(1)?.isNotEmpty() == true) it?.get(1).toString() else " "
            fullName = if (lastName.isNotEmpty() && lastName != " ") {
                getString(R.string.first_last_name, it?.get(0) ?: "", lastName)
            } else {
                getString(R.string.first_last_name, it?.get(0) ?: "", "")
            }
        }

        // The first emission starts the initial load, and every later token change reloads with
        // the new header value.
        dataStoreViewModel.getAccessTokenFlow().asLiveData().observe(this) {
            this.authToken = "Bearer $it"

            loadComments()
        }
        Logger.instance.log("Comment -> observe 2x")
    }

    /**
     * Removes any pending reload and creates a new runnable without posting it. Only
     * scheduleCommentRefresh posts it.
     */
    fun resetRefreshRunnable() {
        refreshRunnable?.let(binding.root::removeCallbacks)
        refreshRunnable = Runnable { loadComments() }
    }

    fun scheduleCommentRefresh() {
        resetRefreshRunnable()
        // The delay is in milliseconds. A second success within that window removes the earlier
        // pending reload, so only one reload runs.
        binding.root.postDelayed(refreshRunnable, 3000)
    }

    /**
     * An empty token or a null or empty article id shows a toast and sends no request. A request
     * that does go out first cancels any pending scheduled reload.
     */
    fun loadComments() {
        val lastArticle = detailData?.lastArticle

        if (authToken.isEmpty()) {
            this.logAndShowShortToast(getString(R.string.error_get_comment_invalid_token))
            return
        }

        if (lastArticle.isNullOrEmpty()) {
            this.logAndShowShortToast(getString(R.string.error_get_comment_invalid_last_article))
            return
        }

        resetRefreshRunnable()
        commentViewModel.getDetailArticleComment(lastArticle, authToken)
    }

    /**
     * Shows either the list or the three empty-state views, then reapplies the font size to the
     * adapter.
     */
    fun updateEmptyState() {
        if (commentAdapter.hasItems()) {
            binding.rvComments.show()
            binding.ivCommentEmpty.hide()
            binding.tvCommentEmptyTitle.hide()
            binding.tvCommentEmptyBody.hide()
        } else {
            binding.rvComments.hide()
            binding.ivCommentEmpty.show()
            binding.tvCommentEmptyTitle.show()
            binding.tvCommentEmptyBody.show()
        }

        if (fontSize == 0f) {
            this.fontSize = 14.0f
            applyFontSize(14.0f)
        } else {
            applyFontSize(fontSize)
        }
    }

    /**
     * Forwards the size to the adapter, which is called only from updateEmptyState after each
     * successful load.
     */
    fun applyFontSize(existsFontSize: Float) {
        commentAdapter.setFontSize(existsFontSize)
    }

    /**
     * Tracks the close on destroy as well, in addition to the back actions that track it before
     * finish.
     */
    override fun onDestroy() {
        super.onDestroy()
        ActivityTracker.trackActivityClose(this)
    }
}
