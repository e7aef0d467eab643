/*
 * Shows the comment list for one article and lets the user post a new comment. The article and a
 * sign-up tracker come in as intent extras. Observers fill shared fields (sessionState, names,
 * authToken) from DataStoreViewModel, and the first token emission starts the comment load. A send
 * with sessionState 0 goes through RegisterWallActivity and resumes through loadUserInfo and
 * observeUserProfile, which posts the saved commentText. initViewModels and initAdapter must run
 * before any observe call, because those calls read lateinit fields.
 */
package id.kompas.app.view.ui.comment

import comments.CommentAdapter
import tracking.ActivityTracker
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseActivity
import extension.IntentExtensions
import detail.DetailData
import app.datetime.DateUtils
import app.paywall2.SnackbarHelper
import app.paywall2.hide
import app.paywall2.show
import id.kompas.app.R
import id.kompas.app.refactor.data.remote.dto.auth.AuthDTO
import id.kompas.app.service.model.comment.get.Comment
import id.kompas.app.service.model.comment.post.PostCommentResponse
import id.kompas.app.refactor.presentation.view.auth.signup.RegisterWallActivity
import id.kompas.app.viewmodel.auth.SignInViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel
import id.kompas.app.viewmodel.detailarticle.comment.CommentListViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger
import app.subscription.model.SubscriptionCheckEntities
import state.UiState
import tracker.params.DataSigninTrackerParams
import tracker.SignUpDataTracker
import app.routing.LoginIntents
import app.routing.BackPressHelper
import app.ui.binding.CommentListBinding

class CommentListActivity : BaseActivity() {

    private lateinit var _binding: CommentListBinding

    private lateinit var _viewModelDatStore: DataStoreViewModel
    private lateinit var _adapterComment: CommentAdapter
    private val commentViewModel: CommentListViewModel by viewModels()
    private lateinit var _viewModelRefreshToken: SignInViewModel

    private var textSize = 0f
    private var sessionState = 0
    private var email = ""

    private var detailData: DetailData? = null
    private var signupDataTracker: SignUpDataTracker? = null

    private var fullName: String = ""
    private var firstName: String = ""
    private var lastName: String = " "
    private var authToken = ""
    private var commentText = ""
    private var name = ""

    /**
     * Registered as a property initializer, so it exists before the activity starts, as
     * registerForActivityResult requires. Only result code 270422 from the launched screen
     * triggers a reload: observers are attached again and user info is fetched, and the user-info
     * success then posts any pending commentText.
     */
    private val commentLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == 270422) {
                observeDataStore()
                commentViewModel.loadUserInfo()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = CommentListBinding.inflate(layoutInflater)
        setContentView(_binding.root)

        val extras = intent.extras
        if (extras != null) {
            // From API 33 the typed getParcelable overload is used. Older versions use the untyped
            // call, and the as? cast leaves detailData null if the extra has another type.
            detailData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                extras.getParcelable("detailDataIntent", DetailData::class.java)
            } else {
                @Suppress("DEPRECATION")
                extras.getParcelable<Parcelable>("detailDataIntent") as? DetailData
            }
            signupDataTracker = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                extras.getParcelable("signupDataTracker", SignUpDataTracker::class.java)
            } else {
                extras.getParcelable<Parcelable>("signupDataTracker") as? SignUpDataTracker
            }
        }

        // Back press does the same as the close button: it tracks the screen, sets result code
        // 2007222142 and finishes.
        BackPressHelper.setBackPressAction({
            ActivityTracker.track(this)
            setResult(2007222142)
            finish()
        }, this)

        // This must come before observeDataStore and the click handlers. Touching
        // _viewModelDatStore or _adapterComment earlier would throw
        // UninitializedPropertyAccessException.
        initViewModels()
        initAdapter()

        observeDataStore()
        observeComments()

        _binding.btnClose.setOnClickListener { handleCloseClick(it) }
        _binding.btnSend.setOnClickListener { handleSendClick(_binding, it) }

        // With no extras the title is empty, and later loads and posts use "" as the article id.
        _binding.tvTitle.text = detailData?.title ?: ""

        observeUserProfile()
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityTracker.track(this)
    }

    private fun setAdapterTextSize(value: Float) {
        _adapterComment.setFontSize(value)
    }

    private fun initAdapter() {
        _adapterComment = CommentAdapter()
    }

    private fun initViewModels() {
        _viewModelDatStore = ViewModelProvider(this)[DataStoreViewModel::class.java]
        _viewModelRefreshToken = ViewModelProvider(this)[SignInViewModel::class.java]
    }

    /**
     * Subscribes to the stored session values and copies each emission into fields that
     * handleSendClick and the post calls read later. The two flows are collected in
     * lifecycleScope, so they stop when the activity is destroyed.
     */
    private fun observeDataStore() {
        val viewModel = _viewModelDatStore

        lifecycleScope.launch(Dispatchers.Main) {
            viewModel.getLastBookmarkChangeFlow().collect { value ->
                email = value
            }
        }

        lifecycleScope.launch(Dispatchers.Main) {
            // A value of 0 makes handleSendClick send the user to RegisterWallActivity instead of
            // posting.
            viewModel.getCekData().collect { sessionState = it }
        }

        viewModel.getStateTokenLive().observe(this) { result ->
            name = result
        }

        viewModel.getFirstNameLastName()
        viewModel.getLanguageListLive().observe(this) { list ->
            firstName = list?.get(0) ?: ""
            // A missing or empty second entry is stored as a single space. It is never stored as
            // "", so the post call always receives a non-empty last name.
            lastName = list?.get(1)?.takeIf { it.isNotEmpty() } ?: " "

            // The space placeholder is turned back into "" for display. For example, ["Budi", ""]
            // gives lastName " ", mLastName "", and fullName is formatted from "Budi" and "".
            val mLastName = if (lastName.isNotEmpty() && lastName != " ") lastName else ""

            fullName = getString(R.string.first_last_name, firstName, mLastName)
        }
        // Every emission rebuilds authToken with the "Bearer " prefix and reloads the comments
        // with it. A LiveData observer attached again after the launcher result gets the current
        // value at once, so the list reloads then as well.
        viewModel.getFirstNameLive().observe(this) { result ->
            authToken = "Bearer $result"
            commentViewModel.loadComments(detailData?.id ?: "", authToken)
        }

        Logger.log("Comment -> observe 2x")
    }

    private fun observeUserProfile() {
        // Handles the user info requested after the sign-in screen returns. It refreshes the names
        // with the same space-placeholder rule as the data store observer.
        commentViewModel.getUserInfoState().observe(this) {
            when (it) {
                is UiState.Success<*> -> {
                    // This is an unchecked cast; any other payload type throws ClassCastException
                    // here.
                    val data = it.data as SubscriptionCheckEntities

                    firstName = data.firstName ?: ""
                    lastName = data.lastName?.takeIf { last -> last.isNotEmpty() } ?: " "

                    val mLastName = if (lastName.isNotEmpty() && lastName != " ") lastName else ""

                    fullName = getString(R.string.first_last_name, firstName, mLastName)

                    // A successful user-info load posts a pending commentText with the current
                    // authToken. This is the path that finishes a send started while signed out.
                    if (commentText.isNotEmpty()) {
                        commentViewModel.postComment(
                            authToken,
                            firstName,
                            lastName,
                            commentText,
                            (detailData?.id ?: ""),
                            DateUtils.formatNowIso()
                        )
                    }
                }

                is UiState.IoError -> Logger.log("Network Failed")
                is UiState.HttpError -> SnackbarHelper.showSnackbar(
                    this,
                    _binding.snackbarContent,
                    getString(R.string.txt_api_failed_connection_timeout),
                    "error",
                    5000,
                    false
                )

                else -> Logger.log("$it")
            }
        }
    }

    private fun observeComments() {
        commentViewModel.getCommentListState().observe(this) {
            when (it) {
                is UiState.Loading -> _adapterComment.setLoading(true)

                is UiState.Success<*> -> {
                    // The layout manager and adapter are attached on every successful load, not
                    // once in onCreate.
                    _binding.apply {
                        rvComments.layoutManager = LinearLayoutManager(this@CommentListActivity)
                        rvComments.adapter = _adapterComment

                        val list = it.data as List<Comment>
                        // The adapter is cleared before the new list is set, so a reload replaces
                        // the items instead of appending to them.
                        _adapterComment.clear()
                        _adapterComment.setComments(list)
                        _adapterComment.setLoading(false)

                        // The first item's status decides between the list and the empty-state
                        // views. With status false the RecyclerView is hidden and the empty image
                        // and texts are shown.
                        val data = list[0]
                        if (!data.status) {
                            rvComments.hide()
                            ivCommentEmpty.show()
                            tvCommentEmptyTitle.show()
                            tvCommentEmptyBody.show()
                        } else {
                            rvComments.show()
                            ivCommentEmpty.hide()
                            tvCommentEmptyTitle.hide()
                            tvCommentEmptyBody.hide()
                        }
                    }

                    // textSize is written only here in this class. The first success sets it to
                    // 14f, and later successes reuse that value.
                    textSize = if (textSize != 0f) textSize else 14f
                    setAdapterTextSize(textSize)
                }

                is UiState.HttpError -> Logger.log(it.message ?: "Unknown Error")
                else -> Logger.log("Unknown Error")
            }
        }

        commentViewModel.getPostCommentState().observe(this) {
            when (it) {
                is UiState.Loading -> _adapterComment.setLoading(true)

                is UiState.Success<*> -> {
                    // The response is cast only to log its message after the snackbar.
                    val mSuccess = it.data as PostCommentResponse
                    _adapterComment.setLoading(false)

                    SnackbarHelper.showSnackbar(
                        this,
                        _binding.snackbarContent,
                        getString(R.string.txt_comment_success),
                        "success",
                        5000,
                        false
                    )

                    ActivityTracker.track(this)

                    // Only the input field is cleared; commentText keeps the posted text.
                    _binding.etComment.setText("")

                    Logger.log("Comment -> sent ${mSuccess.message}")
                }

                is UiState.HttpError -> Logger.log(it.message ?: "Unknown Error")
                else -> Logger.log("Unknown Error")
            }
        }

        _viewModelRefreshToken.refreshLiveData.observe(this) {
            when (it) {
                is UiState.Success<*> -> {
                    // On success the new access token replaces authToken with the "Bearer " prefix
                    // and is saved raw through setAccessTokenPref. A null token leaves both
                    // unchanged.
                    val results = (it.data as AuthDTO).data
                    val token = results?.accessToken
                    if (token != null) {
                        authToken = "Bearer $token"
                        _viewModelDatStore.setAccessTokenPref(token)
                    }
                }

                is UiState.HttpError -> {
                    // An HTTP error on refresh opens the revoked-login flow with the fixed
                    // "flow-main" and "detail_revoked" values.
                    Logger.log(it.message ?: "Unknown Error")
                    LoginIntents.openRevokedLogin(this, "flow-main", "detail_revoked")
                }

                else -> Logger.log("Unknown Error")
            }
        }
    }

    private fun handleCloseClick(view: View) {
        ActivityTracker.track(this)
        setResult(2007222142)
        finish()
    }

    private fun handleSendClick(binding: CommentListBinding, view: View) {
        // Only an exactly empty field is rejected with the warning snackbar. Text made only of
        // spaces goes on to be sent.
        if (binding.etComment.text.toString() == "") {
            SnackbarHelper.showSnackbar(
                this,
                binding.snackbarContent,
                getString(R.string.txt_comment_not_empty),
                "warning",
                5000,
                false
            )
        } else {
            // The text is stored in a field before branching. This lets observeUserProfile post it
            // after the sign-in round trip ends.
            commentText = binding.etComment.text.toString()

            Logger.log("Comment -> apa si $sessionState")
            // When the user is signed out, the register wall is launched with type "add_comment".
            // It receives the incoming sign-up tracker and a sign-in tracker with location
            // "Comment", and its result comes back to commentLauncher.
            if (sessionState == 0) {
                val intent = Intent(this, RegisterWallActivity::class.java)
                    .putExtra("type", "add_comment")

                commentLauncher.launch(
                    with(IntentExtensions) {
                        intent.putParcelableExtra("signupDataTracker", signupDataTracker)
                            .putParcelableExtra("signinDataTracker", DataSigninTrackerParams(signInLocation = "Comment"))
                    }
                )
            } else {
                // When the user is signed in, the comment is posted at once with the current
                // token, names, article id and a timestamp from DateUtils.formatNowIso.
                commentViewModel.postComment(
                    authToken,
                    firstName,
                    lastName,
                    commentText,
                    (detailData?.id ?: ""),
                    DateUtils.formatNowIso()
                )
            }
        }
    }
}
