/*
 * Shows one category's articles as a paged list loaded from an API URL passed in the arguments,
 * with bookmarking, audio playback for premium users, error pages and page tracking. onCreateView
 * inflates the binding and creates the view models; onViewCreated reads the arguments, wires the
 * list and scroll listeners, registers the LiveData handlers and starts the first load. Each
 * request reports ApiResult states to a handler that updates the adapter and the shared fields
 * page, isLoadingMore and isRemoteLoaded. A 401 starts a token refresh whose success reloads the
 * list and whose failure opens the login screen. Network status from ExceptionViewModel triggers
 * reloads or the no-internet page, and setupViewModelObservers attaches the login, subscription
 * and token observers once per view.
 */
package app.rubric

import ui.BaseFragment
import analytics.event.SectionsModel
import analytics4.UserPropertiesTrackerParams
import analytics4.RubricTrackerParams
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.account2.AccountMapper
import app.routing.ArticleOpenParams as ArticleParams
import article.list.ArticleListAdapter
import snackbar.model.TetoSpeech
import bookmark.BookmarkRegistry
import app.image.ImageLoader
import logging.Logger
import app.mapper.AudioNavigator
import app.mapper.CategoryMapper
import app.subscription.model.SubscriptionCheckEntities
import app.paywall2.applyVisibility
import app.paywall2.disableChangeAnimations
import app.paywall2.hide
import app.paywall2.show
import app.paywall3.PaywallCoordinator
import app.result.ApiResult
import app.routing.ArticleNavigator
import app.routing.BackPressHelper
import app.routing.LoginIntents
import app.snackbar.ErrorPageHelper
import app.snackbar.SnackbarOrigin
import app.state.AppState
import app.snackbar.BookmarkAction
import app.storage.entity.ArticleAudio
import app.subscription.SubscriptionManager
import analytics9.AnalyticsManager
import analytics9.UserAnalytics
import app.ui.binding.RubrikBinding
import app.util3.StringHelper
import network.ConnectionGuard
import com.chartbeat.androidsdk.Tracker
import com.google.android.material.snackbar.Snackbar
import id.kompas.app.refactor.data.remote.dto.auth.AuthDTO
import id.kompas.app.refactor.data.remote.dto.shared.Category
import id.kompas.app.refactor.presentation.view.BaseActivity
import id.kompas.app.refactor.presentation.view.KompasApp
import id.kompas.app.refactor.presentation.view.audio.viewmodel.AudioPlayerViewModel
import id.kompas.app.view.ui.login.AfterPurchaseLoginActivity
import id.kompas.app.refactor.presentation.view.auth.login.AutoLoginActivity
import id.kompas.app.refactor.presentation.view.auth.login.LoginActivityV2
import id.kompas.app.view.ui.signup.SignUpActivityV2
import id.kompas.app.refactor.presentation.view.auth.viewmodel.SignInViewModel
import id.kompas.app.refactor.presentation.view.home.akun.readlater.viewmodel.BookmarkReadLaterViewModel
import id.kompas.app.refactor.presentation.view.paywall.PaywallLandingActivity
import id.kompas.app.refactor.presentation.view.sidenav.rubric.viewmodel.RubricNewsListViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.BookmarkViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.MockNetworkViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.NewsListViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.UserInteractionViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.utility.ExceptionViewModel
import id.kompas.app.service.model.cds.article.Article
import id.kompas.app.service.model.cds.article.Result
import id.kompas.app.service.model.resultBookmark.BookmarkedResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import tracker.params.DataSigninTrackerParams
import tracker.params.DataSignupTrackerParams
import id.kompas.app.R

/**
 * Implements UserAnalytics by passing setupUserAnalytics on to the shared AnalyticsManager
 * instance.
 */
class RubricFragment : BaseFragment(), UserAnalytics {

  /**
   * Set in onCreateView and cleared in onDestroyView; getBinding uses !!, so any call outside that
   * window throws.
   */
  private var binding: RubrikBinding? = null

  /**
   * Assigned in setupViewModels from onCreateView, so touching any of these before then throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var signInViewModel: SignInViewModel
  private lateinit var bookmarkReadLaterViewModel: BookmarkReadLaterViewModel
  private lateinit var rubricNewsListViewModel: RubricNewsListViewModel
  private lateinit var newsListViewModel: NewsListViewModel
  private lateinit var dataStoreViewModel: DataStoreViewModel
  private lateinit var exceptionViewModel: ExceptionViewModel
  private lateinit var userInteractionViewModel: UserInteractionViewModel
  private lateinit var bookmarkViewModel: BookmarkViewModel
  private lateinit var audioPlayerViewModel: AudioPlayerViewModel
  private lateinit var mockNetworkViewModel: MockNetworkViewModel

  /**
   * Cursor for the next page, taken from the response meta. 0 means there is no further page, and
   * the scroll listener only requests more when it is non-zero; for example meta.next = 3 sets
   * page to 3, and a null next leaves it at 0.
   */
  private var page: Int = 0
  /**
   * Stops the scroll listener from firing a second paged request while one is running.
   * handleArticleResponse clears it on success and the network and unknown branches of
   * handleLoadMore clear it on failure; the 401, 500 and 599 branches leave it as it is.
   */
  private var isLoadingMore: Boolean = false
  /**
   * True once a load response has arrived. While false, handleNetworkState reloads when the
   * network comes back and shows the no-internet page when it drops; failure branches and
   * onDestroy set it back to false.
   */
  private var isRemoteLoaded: Boolean = false
  private var isFirstLoad: Boolean = false
  /**
   * Both flags are written by the collectors in setupViewModelObservers and choose the login
   * screen in openBookmarkOrLogin; isPremium is true only for subscription status 2.
   */
  private var isLoggedIn: Boolean = false
  private var isPremium: Boolean = false
  /**
   * Mirrors userInteractionViewModel.scrollToTop inverted; when true, scrolling up in the middle
   * of the list shows the scroll-to-top button.
   */
  private var scrollTopHidden: Boolean = false
  /**
   * Lets the subscription status observer send page tracking once; onStop resets it.
   */
  private var isTrackingSent: Boolean = false
  /**
   * url becomes the tracking URL, and apiUrl is the list endpoint; a blank apiUrl makes both load
   * methods show the request-failed page instead.
   */
  private var url: String? = null
  private var apiUrl: String? = null
  /**
   * Holds the bookmark state the tapped article should have afterwards (the adapter's flag
   * inverted); handleBookmarkState writes it to BookmarkRegistry for postName.
   */
  private var isBookmarkAction: Boolean = false
  private var itemPosition: Int = 0
  private var postName: String = ""
  private var tetopiPayload: ArticleAudio? = null
  /**
   * Set by each showSnackbar callback so that opening an article can dismiss the snackbar that is
   * still showing.
   */
  private var snackbar: Snackbar? = null
  /**
   * Stored in onAttach and passed to ConnectionGuard when an article's audio is played.
   */
  private lateinit var _context: Context
  private val tracker = AnalyticsManager()
  private val limitHelper = PaywallCoordinator()
  /**
   * The adapter gets a lambda that reads isAdded each time it is called, not a value fixed when
   * the adapter is built.
   */
  private val adapter = ArticleListAdapter { isAdded }
  /**
   * Collects every page shown; a full reload, a swipe refresh and a token refresh clear it.
   */
  private var articles: MutableList<Result> = mutableListOf()
  private var bearerToken: String = ""
  private var refreshToken: String = ""
  private var accessToken: String = ""
  private var networkAvailable: Boolean = true
  private var showShimmer: Boolean = true
  private var slug: String = ""
  private var title: String = ""
  /**
   * Pages loaded so far, used to build the audio playlist and to find the article named by a
   * sticky TetoSpeech event.
   */
  private var loadedResults: MutableList<Result> = mutableListOf()

  /**
   * Main-thread handler that delays scrollRunnable; onDestroyView removes pending posts so the
   * runnable never reaches getBinding after the binding is cleared.
   */
  private val handler = android.os.Handler(android.os.Looper.getMainLooper())
  /**
   * Filled by loadTrackingData; onStop reports leaving the view only when it is non-empty.
   */
  private var trackingUrl: String = ""
  /**
   * Guard for setupViewModelObservers, reset in onDestroyView so a recreated view attaches its
   * observers again.
   */
  private var isObserversSetUp: Boolean = false
  /**
   * Cancelled and relaunched in every onResume, so only one collector writes refreshToken at a
   * time.
   */
  private var refreshTokenJob: Job? = null

  /**
   * Registered in a property initializer, since the Activity Result API requires registration
   * before the fragment reaches STARTED.
   */
  private val loginLauncher =
    registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
      handleLoginResult(result)
    }

  /**
   * Any other result code leaves the bookmark unchanged; postName is the one stored by onItemClick
   * before the launch.
   */
  private fun handleLoginResult(result: ActivityResult) {
    // The login screen reports this code when the pending article should be bookmarked
    if (result.resultCode == 1000029) {
      bookmarkViewModel.post(postName)
    }
  }

  /**
   * Fetched from the application each time, so every call sees the current status.
   */
  private fun subscriptionManager(): SubscriptionManager = KompasApp.subscriptionManager()

  /**
   * Takes the adapter's current bookmark flag: when subscriptionManager().isSubscribed() is true
   * it starts a login flow carrying signup and sign-in tracking data; otherwise it posts or
   * deletes the bookmark right away.
   */
  private fun openBookmarkOrLogin(
    postName: String,
    isBookmarkAction: Boolean,
    title: String,
    categoryTitle: List<Category>,
    isFreeArticle: Boolean
  ) {
    if (subscriptionManager().isSubscribed()) {
      // Not logged in leads to signup; logged in and premium to auto-login; logged in but not
      // premium to the after-purchase login.
      val steps = when {
        !isLoggedIn -> SignUpActivityV2::class.java
        isPremium -> AutoLoginActivity::class.java
        else -> AfterPurchaseLoginActivity::class.java
      }
      // Only the value the callback has written before the intent is built below is used; until
      // then it stays 0.
      var limitArticle = 0
      bindSubscriptionLimit(
        doSetLimit = { _, newLimit ->
          limitArticle = newLimit ?: 0
        },
        dataStoreViewModel,
        subscriptionManager().subscriptionStatus,
        this
      )

      // Each category name is lowercased and then capitalised word by word; a null name becomes an
      // empty string.
      val catNames = categoryTitle.map { category ->
        category.name?.lowercase()?.let { StringHelper.capitalizeWords(it) } ?: ""
      }
      val catString = StringHelper.joinCategoryNames(categoryTitle)
      val accessType = if (isFreeArticle) "Free" else "Paid"
      val statusText = subscriptionManager().getStatusText()
      val statusDescription = subscriptionManager().getStatusDescription()
      // Worked values: a paid article with limitArticle 2 gives source MRW and balance 1; with
      // limitArticle 3 it gives HP and 0; a free article always gives HP and 0.
      val source = if (!isFreeArticle && limitArticle < 3) "MRW" else "HP"
      val readArticle = if (isFreeArticle) 0 else 3 - limitArticle

      loginLauncher.launch(
        LoginIntents.createLoginIntent(
          requireContext(),
          postName,
          isLoggedIn,
          isPremium,
          steps,
          DataSignupTrackerParams(
            "Bookmark",
            contentId = postName,
            contentTitle = title,
            contentCategory = catString,
            contentCategories = catNames,
            contentType = accessType,
            userType = statusText,
            subscriptionStatus = statusDescription,
            meteredWallType = source,
            meteredWallBalance = readArticle
          ),
          DataSigninTrackerParams(
            signInLocation = "Bookmark"
          ),
          "rubric",
          true
        )
      )
    } else {
      // The flag is the state before the tap: false means not yet bookmarked, so post; true means
      // delete.
      when (isBookmarkAction) {
        false -> bookmarkViewModel.post(postName)
        true -> bookmarkViewModel.delete(postName)
      }
    }
  }

  /**
   * A stored playlist is removed first and handleAudioDelete inserts the new one once the delete
   * reports a positive count; an empty store gets the new playlist inserted at once.
   */
  private fun handleAudioList(audio: List<ArticleAudio>, audioLocal: List<*>) {
    if (audioLocal.isNotEmpty()) {
      Logger.log("tetopi audiolocal not empty true")
      audioPlayerViewModel.remove()
    } else {
      Logger.log("tetopi audiolocal empty $audio")
      audioPlayerViewModel.insert(audio)
    }
  }

  private fun handleAudioDelete(audio: List<ArticleAudio>, deleteResult: Int) {
    when {
      deleteResult > 0 -> {
        Logger.log("tetopi delete success")
        audioPlayerViewModel.insert(audio)
      }

      else -> {
        Logger.log("tetopi delete failed")
      }
    }
  }

  /**
   * Posts the chosen article's audio on EventBus only once the stored id list is non-empty, that
   * is after the playlist has been saved.
   */
  private fun postAudioEvent(articleAudio: ArticleAudio, audioContent: List<*>) {
    if (audioContent.isNotEmpty()) {
      Logger.log("articleAudio item 5 $articleAudio")
      EventBus.getDefault().post(articleAudio)
    }
  }

  /**
   * For premium users it builds the tapped article's audio entity and a playlist from all
   * loadedResults, both tagged "rubric+" plus the slug and the current page; other users get the
   * paywall screen for audio playlists.
   */
  private fun playArticleAudio(article: Result) {
    if (subscriptionManager().isPremium()) {
      val articleAudio = AudioNavigator.toAudioEntityFromResult(article, "rubric+$slug", subscriptionManager().subscriptionStatus, page.toString())
      val audio = AudioNavigator.toAudioEntities(loadedResults, "rubric+$slug", subscriptionManager().subscriptionStatus, page.toString())

      audioPlayerViewModel.getLocal()
      // Old observers are removed before new ones are added, so each play leaves exactly one
      // observer per LiveData, holding this call's audio and articleAudio.
      audioPlayerViewModel.getAudioList().removeObservers(viewLifecycleOwner)
      audioPlayerViewModel.getDeleteResult().removeObservers(viewLifecycleOwner)
      audioPlayerViewModel.getAudioIds().removeObservers(viewLifecycleOwner)
      audioPlayerViewModel.getAudioList().observe(viewLifecycleOwner) { audioLocal ->
        handleAudioList(audio, audioLocal)
      }
      audioPlayerViewModel.getDeleteResult().observe(viewLifecycleOwner) { deleteResult ->
        handleAudioDelete(audio, deleteResult)
      }
      audioPlayerViewModel.getAudioIds().observe(viewLifecycleOwner) {
        postAudioEvent(articleAudio, it)
      }
    } else {
      startActivity(Intent(requireActivity(), PaywallLandingActivity::class.java).putExtra("type", "audioPlaylist"))
    }
  }

  private fun submitArticles(data: List<Result>) {
    adapter.appendItems(data)
    checkBookmarks(data)
  }

  private fun checkBookmarks(data: List<Result>) {
    // Passes every article name of the page as one vararg call.
    bookmarkViewModel.checkBookmarks(*data.map { it.name }.toTypedArray())
  }

  /**
   * Only code 200 is handled, and both shown callers pass 200. Both also set isRemoteLoaded true
   * first, so the clear branch does not run from them; handleRubricLoad clears the lists itself
   * before a full load.
   */
  private fun handleArticleResponse(code: Int?, body: Article) {
    when (code) {
      200 -> {
        val results = body.result
        loadedResults.apply {
          if (!isRemoteLoaded) {
            clear()
          }
          addAll(results)
        }
        submitArticles(results)
        articles += results
        adapter.updateUserStatus(
          subscriptionManager().subscriptionStatus,
          subscriptionManager().getStatusText(),
          subscriptionManager().getStatusDescription()
        )
        adapter.setSlugName(title)
        // page is reset before reading meta.next, so a last page with no next leaves 0 and stops
        // further paging.
        page = 0
        body.meta?.next?.let {
          page = it
        }
        isLoadingMore = false
      }
    }
  }

  /**
   * On success the subscription check is mapped to a profile for user analytics, and the adapter
   * gets the membership slug, or an empty string when it is null, as its section name.
   */
  private fun handleRubricState(state: ApiResult<*>) {
    when {
      state is ApiResult.ApiSuccess<*> -> {
        val detail = state.value as SubscriptionCheckEntities
        setupUserAnalytics(accessToken, title, RubricFragment::class.java.name, with(AccountMapper) { detail.toProfile() })
        adapter.setSectionName(detail.membershipSlug ?: "")
        adapter.setPageName("Index Rubric")
      }

      state is ApiResult.ApiFailed -> Logger.log("Result Api failed")
      state is ApiResult.ApiNetworkFailed -> Logger.log("Result Network failed")
      else -> Logger.log("Result not found")
    }
  }

  /**
   * On success the new state is recorded for postName. A status other than "-" shows the bookmark
   * snackbar, "-" shows the un-bookmark one, and a null status shows none.
   */
  private fun handleBookmarkState(state: ApiResult<*>) {
    when {
      state is ApiResult.ApiSuccess<*> -> {
        BookmarkRegistry.setBookmarked(postName, isBookmarkAction)
        (state.value as BookmarkedResult).result?.status?.let { message ->
          (activity as BaseActivity).showSnackbar(
            type = if (message != "-") BookmarkAction.BOOKMARK else BookmarkAction.UN_BOOKMARK,
            snackBar = { snackbar = it })
        }
      }

      state is ApiResult.ApiFailed -> {
        Logger.log(state.message ?: "Unknown Error")
        when {
          state.code == 401 -> {
            (activity as BaseActivity).showSnackbar(
              type = BookmarkAction.API_FAILED,
              snackBar = { snackbar = it })
            // handleRefreshAuth receives the outcome of this refresh.
            signInViewModel.requestRefreshToken(refreshToken)
          }

          state.code == 500 -> {
            (activity as BaseActivity).showSnackbar(
              type = BookmarkAction.API_FAILED,
              snackBar = { snackbar = it })
          }

          // Codes other than 401, 500 and 599 are only logged.
          state.code == 599 -> {
            showError(type = "maintenace", code = state.code)
          }
        }
      }

      state is ApiResult.ApiNetworkFailed -> {
        (activity as BaseActivity).showSnackbar(
          type = BookmarkAction.API_FAILED,
          snackBar = { snackbar = it })
      }

      else -> {
        (activity as BaseActivity).showSnackbar(
          type = BookmarkAction.API_FAILED,
          snackBar = { snackbar = it })
      }
    }
  }

  private fun handleRubricLoad(state: ApiResult<*>) {
    // Both flags are set for every state, loading included. Only the failure branches reset
    // isRemoteLoaded, and isFirstLoad is never reset here, so from the first load onward
    // handleNetworkState calls setupViewModelObservers whenever the network is available; the
    // observers are still set up only once per view.
    isRemoteLoaded = true
    isFirstLoad = true
    // The loading state shows the shimmer only when showShimmer is set; see setProgressVisible.
    when {
      state is ApiResult.ApiLoading -> {
        setProgressVisible(state.isLoading)
      }

      state is ApiResult.ApiSuccess<*> -> {
        setProgressVisible(false)
        // A full load replaces the list: the adapter and both lists are emptied before the new
        // page is appended.
        adapter.clearItems()
        articles.clear()
        loadedResults.clear()
        val body = state.value as Article
        handleArticleResponse(200, body)
      }

      state is ApiResult.ApiFailed -> {
        // Clearing the flag lets the next network-available event retry the load.
        isRemoteLoaded = false
        when {
          state.code == 401 -> {
            // The progress stays visible here; a successful refresh reloads the list through
            // handleRefreshAuth.
            signInViewModel.requestRefreshToken(refreshToken)
          }

          state.code == 500 -> {
            setProgressVisible(false)
            showError(type = "request-failed", code = state.code )
          }

          state.code == 599 -> {
            setProgressVisible(false)
            showError(type = "maintenace", code = state.code)
          }
        }
      }

      state is ApiResult.ApiNetworkFailed -> {
        isRemoteLoaded = false
        setProgressVisible(false)
        showError(type = "TIMEOUT")
        Logger.log("LOG-DATA Network failed")
      }

      else -> {
        Logger.log("LOG-DATA Unknown Error")
      }
    }
  }

  /**
   * Handles states of the paged request and drives the bottom spinner pbContentMore; a loading
   * state with isLoading false changes nothing.
   */
  private fun handleLoadMore(binding: RubrikBinding, state: ApiResult<*>) {
    when {
      state is ApiResult.ApiLoading -> {
        when (state.isLoading) {
          true -> binding.pbContentMore.show()
          else -> {}
        }
      }

      state is ApiResult.ApiSuccess<*> -> {
        binding.pbContentMore.hide()
        // Set before handleArticleResponse so the loaded results are appended rather than cleared.
        isRemoteLoaded = true
        val body = state.value as Article
        handleArticleResponse(200, body)
      }

      state is ApiResult.ApiFailed -> {
        binding.pbContentMore.hide()
        when {
          state.code == 401 -> {
            signInViewModel.requestRefreshToken(refreshToken)
          }

          state.code == 500 -> {
            showError(type = "request-failed", code = state.code)
          }

          state.code == 599 -> {
            showError(type = "maintenace")
          }

          else -> isLoadingMore = false
        }
      }

      state is ApiResult.ApiNetworkFailed -> {
        Logger.log("LOG-DATA Network failed")
        binding.pbContentMore.hide()
        isLoadingMore = false
        showError(type = "TIMEOUT")
      }

      else -> {
        Logger.log("LOG-DATA Unknown Error")
        binding.pbContentMore.hide()
        isLoadingMore = false
      }
    }
  }

  /**
   * On success the list is emptied, the new token is stored as "Bearer <token>", the list reloads
   * and the token is saved. A null token leaves the list empty with no reload.
   */
  private fun handleRefreshAuth(state: ApiResult<*>) {
    when {
      state is ApiResult.ApiSuccess<*> -> {
        Logger.log("Refresh ga")
        adapter.clearItems()
        articles.clear()
        val dto = (state.value as AuthDTO).data

        dto?.accessToken?.let { token ->
          bearerToken = "Bearer $token"
          loadRubric()
          dataStoreViewModel.setAccessTokenPref(token)
        }
      }

      state is ApiResult.ApiFailed -> {
        Logger.log(state.message ?: "Unknown Error")
        val mainTab = formatCategory(title)
        // A refresh token that is empty or "-" skips the login screen, leaving the failure only
        // logged.
        if (refreshToken.isNotEmpty() && refreshToken != "-") {
          Logger.log("doIntentAfterRevoke: fragment ${this::class.java.simpleName}")
          val bundle = Bundle().apply {
            putString("type", "flow-main")
            putString("revoked_from", "rubric_revoked")
            putString("refreshToken", refreshToken)
            putString("mainTab", mainTab)
            putBoolean("user_revoked", true)
          }
          val intent = Intent(requireActivity(), LoginActivityV2::class.java)
          intent.putExtras(bundle)
          startActivity(intent)
        }
      }

      else -> {
        Logger.log("Unknown Error")
      }
    }
  }

  /**
   * Available: show the list, hide the error page, reload if nothing has loaded yet, and attach
   * observers once isFirstLoad is set. Offline with nothing loaded: show the no-internet page.
   * Offline with content already loaded: the screen stays as it is.
   */
  private fun handleNetworkState(binding: RubrikBinding, isAvailable: Boolean) {
    when {
      isAvailable -> {
        binding.srlContent.show()
        setContentVisible(false)
        when {
          !isRemoteLoaded -> {
            showShimmer = true
            loadRubric()
          }
        }

        when (isFirstLoad) {
          true -> {
            setupViewModelObservers()
          }
          else -> {}
        }
      }

      !isRemoteLoaded -> {
        binding.shimmerContainer.stopShimmer()
        binding.shimmerContainer.hide()
        binding.srlContent.hide()
        setContentVisible(true)
        showError(type = "no-internet")
      }
    }
    // Stored last, so the branches above do not read this event's value; swipe refresh and the
    // retry button read it later.
    networkAvailable = isAvailable
  }

  /**
   * true hides the button and marks it not hidden for scrolling; false only lets the next upward
   * scroll show it.
   */
  private fun handleScrollTopState(willScrollTop: Boolean) {
    when {
      willScrollTop -> {
        scrollTopHidden = false
        getBinding().ivScrollToTop.hide()
      }

      else -> scrollTopHidden = true
    }
  }

  private fun onBackClicked(view: View) {
    // Pops this fragment's back-stack entry and everything above it, matched by tag.
    parentFragmentManager.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
  }

  private fun onSwipeRefresh(binding: RubrikBinding) {
    // The swipe spinner is stopped at once, because the shimmer shows progress during the reload.
    binding.srlContent.isRefreshing = false
    setContentVisible(false)

    when {
      networkAvailable -> {
        showShimmer = true
        adapter.clearItems()
        articles.clear()
        loadRubric()
      }

      else -> {
        binding.srlContent.hide()
        binding.shimmerContainer.hide()
        setContentVisible(true)
        showError(type = "no-internet")
      }
    }
  }

  private fun scrollToTop(binding: RubrikBinding, view: View) {
    binding.rvContent.smoothScrollToPosition(0)
  }

  /**
   * The title counts as an image URL when it ends in one of the listed extensions, ignoring case:
   * "logo.PNG" loads into the logo view, while a plain name like "Sports" is shown as formatted
   * text.
   */
  fun setupCategoryLogo() {
    val binding = getBinding()
    val data = title
    val imageExtensions = listOf(".svg", ".png", ".jpg", ".jpeg")
    val isCategoryImage = imageExtensions.any { ext ->
      data.endsWith(ext, ignoreCase = true)
    }

    if (isCategoryImage) {
      binding.tvCategory.visibility = View.GONE
      binding.ivCategoryLogo.visibility = View.VISIBLE
      ImageLoader.loadImageWithOptions(
        context = requireContext(),
        url = data,
        view = binding.ivCategoryLogo,
        scale = "FIT_CENTER",
        placeholder = R.drawable.kompas_icon
      )
    } else {
      binding.tvCategory.visibility = View.VISIBLE
      binding.ivCategoryLogo.visibility = View.GONE
      binding.tvCategory.text = StringHelper.formatTitle(data)
    }
  }

  /**
   * Always shows the list and hides the error page, even when the early return below skips the
   * rest.
   */
  fun setupViewModelObservers() {
    getBinding().srlContent.show()
    setContentVisible(false)
    if (isObserversSetUp) return
    isObserversSetUp = true

    // The collectors run on Dispatchers.IO and end with the view's lifecycle scope.
    viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
      dataStoreViewModel.getSignedInFlow().collect { status ->
        isLoggedIn = status
        adapter.setSubscribed(isLoggedIn)
      }
    }

    viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
      subscriptionManager().subscriptionStatusFlow.collect { status ->
        isPremium = status == 2
        adapter.setAdVisible(!isPremium)
      }
    }

    dataStoreViewModel.getStateTokenLive().observe(viewLifecycleOwner) { token ->
      accessToken = token
    }

    dataStoreViewModel.getAuthTokenLive().observe(viewLifecycleOwner) { token ->
      bearerToken = "Bearer $token"
    }

    // The first status update sends page tracking; later ones are skipped until onStop resets
    // isTrackingSent.
    subscriptionManager().observeStatus(viewLifecycleOwner) {
      if (!isTrackingSent) {
        loadTrackingData()
        Logger.log("send!")
        isTrackingSent = true
      }
    }

    viewLifecycleOwner.lifecycleScope.launch {
      dataStoreViewModel.getRecommendedBooksFlow().collect { userData ->
        accessToken = userData[1]
        // This guid only sets up user analytics; any other guid reloads the rubric data
        if (accessToken == "4c7b9cf0-3a89-404f-8ff8-13aedc17ce8d") {
          setupUserAnalytics(accessToken, title, RubricFragment::class.java.name)
        } else {
          rubricNewsListViewModel.getSubscriptionCheck()
        }
      }
    }

    // Only statuses 0 and 1 pass the read limit to the adapter, with 0 used for a null limit.
    when (subscriptionManager().subscriptionStatus) {
      0, 1 -> bindSubscriptionLimit({ _, limit -> adapter.setReadCount(limit ?: 0) },
        dataStoreViewModel, subscriptionManager().subscriptionStatus, viewLifecycleOwner)
    }
  }

  /**
   * The back callback is bound to this fragment's lifecycle, so the dispatcher drops it once the
   * fragment is destroyed.
   */
  override fun onAttach(context: Context) {
    super.onAttach(context)
    _context = context

    requireActivity().onBackPressedDispatcher.addCallback(this) {
      BackPressHelper.setBackPressAction({
        parentFragmentManager.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
      }, requireActivity())
    }
  }

  /**
   * View models are created here so that onViewCreated and every handler after it can use them.
   */
  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    binding = RubrikBinding.inflate(layoutInflater)
    setupViewModels()
    return getBinding().root
  }

  override fun onDestroy() {
    super.onDestroy()
    // Clearing the flag makes a later instance view treat the list as not yet loaded.
    isRemoteLoaded = false
  }

  override fun onDestroyView() {
    // The pending scroll runnable is removed before the binding is nulled, and the observer guard
    // is reset for the next view.
    adapter.unregisterBookmarkListener()
    super.onDestroyView()
    handler.removeCallbacks(scrollRunnable)
    isObserversSetUp = false
    binding = null
  }

  /**
   * Delivered on the main thread, including the last sticky event when registering in onStart.
   * Only rubric events are removed and handled, and the audio plays only when an article with the
   * same title and name is in loadedResults.
   */
  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  fun onInitTetopi(tetospeech: TetoSpeech) {
    when (tetospeech.isRubric) {
      true -> {
        EventBus.getDefault().removeStickyEvent(tetospeech)
        tetopiPayload = tetospeech.audioPlayerEntity

        loadedResults.find {
          it.title == tetospeech.audioPlayerEntity.title && it.name == tetospeech.audioPlayerEntity.name
        }?.let { data ->
          playArticleAudio(data)
        }
      }
      else -> {}
    }
  }

  override fun onResume() {
    super.onResume()

    refreshTokenJob?.cancel()
    // The collector writes the field through the outer-class label, because the lambda parameter
    // has the same name.
    refreshTokenJob = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
      dataStoreViewModel.getRefreshTokenFlow().collect { refreshToken ->
        this@RubricFragment.refreshToken = refreshToken
      }
    }

    // Pushed on each resume so the list shows the current subscription status after the user
    // returns from login or paywall screens.
    adapter.updateUserStatus(
      subscriptionManager().subscriptionStatus,
      subscriptionManager().getStatusText(),
      subscriptionManager().getStatusDescription()
    )
  }

  override fun onStart() {
    super.onStart()

    // The check avoids registering twice, which EventBus rejects with an exception.
    when (EventBus.getDefault().isRegistered(this)) {
      false -> {
        EventBus.getDefault().register(this)
      }
      else -> {}
    }
  }

  override fun onStop() {
    when (EventBus.getDefault().isRegistered(this)) {
      true -> {
        EventBus.getDefault().unregister(this)
      }
      else -> {}
    }

    // Reports leaving the view to the Chartbeat tracker, which is only done when a tracking URL is
    // set.
    when (trackingUrl.isNotEmpty()) {
      true -> {
        Logger.log("ACTIVITYY LEFT VIEW")
        Tracker.userLeftView(trackingUrl)
      }
      else -> {}
    }

    // Reset so the subscription status observer may send tracking again after the fragment
    // restarts.
    isTrackingSent = false
    super.onStop()
  }

  /**
   * Hides the scroll-to-top button; scheduled three seconds after scrolling stops.
   */
  private val scrollRunnable = Runnable {
    getBinding().ivScrollToTop.hide()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    adapter.registerBookmarkListener()
    setupRecyclerView()
    userInteractionViewModel.setSnackbarOrigin(SnackbarOrigin.RUBRIC)
    loadedResults.clear()

    // title falls back to the slug when no name is given, and both default to empty without
    // arguments.
    arguments?.let { bundle ->
      slug = bundle.getString("slug") ?: ""
      title = bundle.getString("name") ?: slug
      url = bundle.getString("url")
      apiUrl = bundle.getString("api_url")
    }

    if (slug == "video-article") {
      title = CategoryMapper.defaultTitle()
    }

    // Runs after the arguments are read, because tracking and the category header both use title.
    loadTrackingData()

    val binding = getBinding()

    binding.ivBackButton.setOnClickListener { onBackClicked(it) }
    setupCategoryLogo()
    binding.srlContent.setOnRefreshListener { onSwipeRefresh(binding) }
    binding.rvContent.addOnScrollListener(object : RecyclerView.OnScrollListener() {
      override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // Fires when the list cannot scroll further down and no paged request is running; page 0
        // means there is nothing more.
        if (!recyclerView.canScrollVertically(1) && !isLoadingMore) {
          if (page != 0) {
            isLoadingMore = true
            loadRubricPaged()
          }
        }

        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
          handler.removeCallbacks(scrollRunnable) // Hapus callback sebelumnya
          handler.postDelayed(scrollRunnable, 3000) // Atur ulang timer selama 3 detik
        }
      }

      // Any movement cancels the pending hide. Scrolling down hides the button; scrolling up hides
      // it at the top and shows it in the middle only when scrollTopHidden is set.
      override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        handler.removeCallbacks(scrollRunnable)
        if (dy > 0) {
          binding.ivScrollToTop.hide()
        } else if (dy < 0) {
          if (!recyclerView.canScrollVertically(-1)) {
            binding.ivScrollToTop.hide()
          } else {
            if (scrollTopHidden) {
              binding.ivScrollToTop.show()
            } else {
              binding.ivScrollToTop.hide()
            }
          }
        }
      }
    })

    listOf(
      binding.ivScrollToTop,
    ).forEach { it.setOnClickListener { view -> scrollToTop(binding, view) } }

    // Handlers are attached before the first load so that its states reach handleRubricLoad.
    observeViewModels()

    loadRubric()
  }

  /**
   * Throws NullPointerException outside the span from onCreateView to onDestroyView.
   */
  fun getBinding(): RubrikBinding = binding!!

  fun formatCategory(name: String): String {
    return tracker.getSectionTitle(name)
  }

  override fun setupUserAnalytics(
    guid: String, screenName: String, className: String,
    data: UserPropertiesTrackerParams?
  ) {
    tracker.setupUserAnalytics(guid, screenName, className, data)
  }

  fun formatCategoryName(name: String): String {
    return tracker.getPageTitle(name)
  }

  /**
   * A blank or null apiUrl shows the request-failed page instead of sending a request.
   */
  private fun loadRubric() {
    if (!apiUrl.isNullOrBlank()) {
      Logger.log("getRubric: $apiUrl")
      apiUrl?.let { rubricNewsListViewModel.getArticleCategory(it) }
    } else {
      showRequestFailed()
    }
  }

  /**
   * Same as loadRubric, but asks for the page held in page.
   */
  private fun loadRubricPaged() {
    if (!apiUrl.isNullOrBlank()) {
      Logger.log("getRubric: $apiUrl || ${page}")
      apiUrl?.let { rubricNewsListViewModel.getCategoryCursor(it, page) }
    } else {
      showRequestFailed()
    }
  }

  fun bindSubscriptionLimit(
    doSetLimit: (String, Int?) -> Unit,
    dataStoreViewModel: DataStoreViewModel,
    subscriptionStatus: Int,
    lifecycleOwner: LifecycleOwner
  ) {
    // The callback receives a string and a limit that may be null; callers here ignore the string
    // and treat null as 0.
    limitHelper.observeSubscriptionLimit(doSetLimit, dataStoreViewModel, subscriptionStatus, lifecycleOwner)
  }

  /**
   * A loading state starts the shimmer only when showShimmer is set and then clears it, so later
   * loading states in the same reload don't restart it; hiding always stops and hides it.
   */
  private fun setProgressVisible(progressBar: Boolean) {
    val binding = getBinding()

    if (progressBar) {
      if (showShimmer) {
        binding.shimmerContainer.show()
        binding.shimmerContainer.startShimmer()
        showShimmer = false
      }
    } else {
      binding.shimmerContainer.stopShimmer()
      binding.shimmerContainer.hide()
    }
  }

  /**
   * Shows the error page with the request-failed type in place of the list and shimmer.
   */
  private fun showRequestFailed() {
    val binding = getBinding()
    binding.shimmerContainer.stopShimmer()
    binding.shimmerContainer.hide()
    binding.srlContent.hide()
    setContentVisible(true)
    showError(type = "request-failed")
  }

  fun setupRecyclerView() {
    val binding = getBinding()

    adapter.setAdVisible(true)

    binding.rvContent.disableChangeAnimations()
    binding.rvContent.adapter = adapter
    adapter.itemClickListener = { result ->
      playArticleFromClick(result)
    }
    adapter.setHasAudio(true)
    // Category clicks and the audio-play callback do nothing; audio is started through
    // itemClickListener instead.
    adapter.setOnItemListener(object : ArticleListAdapter.OnItemListener {
      override fun onCategoryClick(name: String, slug: String?) {}

      override fun onItemClick(
        postName: String?,
        position: Int,
        isBookmarkAction: Boolean,
        title: String?,
        categoryTitle: List<Category>,
        isFreeArticle: Boolean
      ) {
        // The adapter's flag is the state before the tap, so its inverse is kept as the state to
        // record after success.
        this@RubricFragment.isBookmarkAction = !isBookmarkAction
        itemPosition = position
        this@RubricFragment.postName = postName.orEmpty()
        openBookmarkOrLogin(postName.orEmpty(), isBookmarkAction, title.orEmpty(), categoryTitle, isFreeArticle)
      }

      override fun onItemTypeClick(item: Result, articleType: String, isSlug: Boolean) {
        snackbar?.dismiss()
        // The slug is passed for two parameters, and the page name comes from the formatted title.
        ArticleNavigator.openArticle(
          ArticleParams(
            item.name, item.permalink, item.title, articleType,
            requireActivity(), "Rubrik",
            slug, slug,
            isSlug, formatCategoryName(title)
          )
        )
      }

      override fun onAudioPlayRequested() {}
    })
  }

  private fun playArticleFromClick(result: Result) {
    // Only plays the audio when the connection check passes
    ConnectionGuard.runIfConnected(_context, getBinding().root, networkAvailable) {
      playArticleAudio(result)
    }
  }

  /**
   * Exception and user-interaction view models are scoped to the activity and shared with other
   * screens; the rest belong to this fragment.
   */
  fun setupViewModels() {
    signInViewModel = ViewModelProvider(this)[SignInViewModel::class.java]
    rubricNewsListViewModel = ViewModelProvider(this)[RubricNewsListViewModel::class.java]
    dataStoreViewModel = ViewModelProvider(this)[DataStoreViewModel::class.java]
    newsListViewModel = ViewModelProvider(this)[NewsListViewModel::class.java]
    bookmarkReadLaterViewModel = ViewModelProvider(this)[BookmarkReadLaterViewModel::class.java]
    exceptionViewModel = ViewModelProvider(requireActivity())[ExceptionViewModel::class.java]
    userInteractionViewModel = ViewModelProvider(requireActivity())[UserInteractionViewModel::class.java]
    bookmarkViewModel = ViewModelProvider(this)[BookmarkViewModel::class.java]
    audioPlayerViewModel = ViewModelProvider(this)[AudioPlayerViewModel::class.java]
    mockNetworkViewModel = ViewModelProvider(this)[MockNetworkViewModel::class.java]
  }

  private fun loadTrackingData() {
    val rubricTrackerParam = RubricTrackerParams(
      subscriptionManager().getStatusDescription(),
      subscriptionManager().getStatusText(),
      AppState.pageCheckConfig?.membershipSlug.orEmpty(),
      title
    )
    trackingUrl = url ?: ""
    val currentPage = "Berita & Infomasi $title Terkini - news.example"
    val tag = listOf(
      "news.example",
      "news.example - ${rubricTrackerParam.pageTitle} Page",
      "news.example - ${rubricTrackerParam.toMap()["page_type"] as String}"
    )
    val s = SectionsModel(trackingUrl, currentPage, "", tag, subscriptionManager().subscriptionStatus)
    trackScreen(rubricTrackerParam, RubricFragment::class.java.name, requireContext().applicationContext, s)
  }

  fun trackScreen(
    data: RubricTrackerParams,
    className: String,
    context: Context,
    sectionsModel: SectionsModel?
  ) {
    tracker.trackPageView(data, className, context, sectionsModel)
  }

  fun observeViewModels() {
    val binding = getBinding()

    rubricNewsListViewModel.getSubscriptionLiveData().observe(
      viewLifecycleOwner,
      { state ->
        handleRubricState(state)
      })

    // Any true value from the shared view model reloads the list; false is ignored.
    userInteractionViewModel.refreshEnabled.observe(viewLifecycleOwner) { state ->
      when {
        state -> {
          loadRubric()
        }

        else -> {}
      }
    }

    bookmarkViewModel.getBookmarkResultLiveData().observe(viewLifecycleOwner) { state ->
      handleBookmarkState(state)
    }

    rubricNewsListViewModel.getArticleLiveData().observe(
      viewLifecycleOwner,
      { state ->
        handleRubricLoad(state)
      })

    rubricNewsListViewModel.getCategoryCursorLiveData().observe(
      viewLifecycleOwner,
      { state ->
        handleLoadMore(binding, state)
      })

    signInViewModel.refreshTokenResult.observe(
      viewLifecycleOwner,
      { state ->
        handleRefreshAuth(state)
      })

    exceptionViewModel.getErrorState().observe(
      viewLifecycleOwner,
      { state ->
        handleNetworkState(binding, state)
      })

    userInteractionViewModel.scrollToTop.observe(
      viewLifecycleOwner,
      { state ->
        handleScrollTopState(state)
      })
  }

  /**
   * Shows or hides both the error page root and its timeout view together.
   */
  private fun setContentVisible(isVisible: Boolean) {
    val binding = getBinding()
    binding.errorState.root.applyVisibility(isVisible)
    binding.errorState.timeout.root.applyVisibility(isVisible)
  }

  /**
   * code defaults to 0 when a caller gives none. The retry button reattaches observers and reloads
   * only while networkAvailable is true; offline, a tap does nothing.
   */
  private fun showError(code: Int? = 0, type: String) {
    val binding = getBinding()
    binding.srlContent.hide()
    setContentVisible(true)

    ErrorPageHelper.showErrorState(
      binding.errorState,
      type,
      resources,
      code,
      object : ErrorPageHelper.ErrorPageListener {
        override fun onTryAgainClick() {
          when (networkAvailable) {
            true -> {
              showShimmer = true
              setupViewModelObservers()
              loadRubric()
            }
            else -> {}
          }
        }

        override fun onSettingsClick() {
          // Opens the system Wi-Fi settings so the user can reconnect.
          startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
        }
      }
    )
  }

}
