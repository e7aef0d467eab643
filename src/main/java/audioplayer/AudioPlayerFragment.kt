/*
 * Plays a list of article audio tracks through one MediaPlayer, inside a MotionLayout that moves
 * between a minimized and a maximized state, with a playlist panel shown over the minimized state.
 * The first track comes from the fragment arguments. The full list comes from
 * AudioPlayerViewModel, and further pages are fetched through several list view models when the
 * playlist is scrolled to its end, chosen by the first item's playlist value and a cursor.
 * Subscription status gates playback: once a track is prepared, the status either enables the
 * controls, which starts playback, or opens a register or paywall screen. The fields isPaused,
 * isPrepared and currentIndex tie together the play/pause, seek, skip and completion paths, and a
 * main-looper handler refreshes the progress views once a second. EventBus events, received
 * between onStart and onStop, switch tracks, close the player or re-enable the controls after
 * subscribing.
 */
package audioplayer

import kotlinx.coroutines.Dispatchers
import ui.BaseFragment
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.SeekBar
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.FragmentAudioPlayerBinding
import app.datetime.DateUtils
import app.storage.entity.ArticleAudio
import app.state.FragmentContextHelper
import androidx.activity.result.ActivityResult
import id.kompas.app.R
import id.kompas.app.refactor.presentation.view.BaseActivity
import id.kompas.app.refactor.presentation.view.KompasApp
import id.kompas.app.refactor.presentation.view.audio.viewmodel.AudioPlayerViewModel
import id.kompas.app.refactor.presentation.view.auth.login.LoginActivityV2
import id.kompas.app.refactor.presentation.view.auth.signup.RegisterWallActivity
import id.kompas.app.refactor.presentation.view.auth.viewmodel.SignInViewModel
import id.kompas.app.refactor.presentation.view.home.akun.readlater.viewmodel.BookmarkReadLaterViewModel
import id.kompas.app.refactor.presentation.view.home.epaper.EpaperDetailArticleActivity
import id.kompas.app.refactor.presentation.view.home.kid.personalization.viewmodel.PersonalizationKidViewModel
import id.kompas.app.refactor.presentation.view.paywall.PaywallLandingActivity
import id.kompas.app.refactor.presentation.view.sidenav.rubric.viewmodel.RubricNewsListViewModel
import id.kompas.app.refactor.presentation.view.lanreto.viewmodel.TagViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.NewsListViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.UserInteractionViewModel
import id.kompas.app.service.model.cds.article.Article
import app.image.ImageLoader
import java.io.IOException
import kotlin.math.abs
import kotlinx.coroutines.launch
import logging.Logger
import app.mapper.AudioNavigator
import app.util.findBaseActivityFromFragment
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import playback.PlaybackStateNotifier
import app.playlist.PlaylistAdapter
import app.result.ApiResult
import app.route.RelatedArticleRoute
import router.ArticleRouter
import app.snackbar.BookmarkAction
import app.snackbar.TetopiPosition
import app.article.util.DurationFormatter
import app.analytics.tracking.AnalyticsTracker
import analytics4.AudioStoppedTrackerParams
import app.paywall2.SnackbarHelper
import ui.ToastHelper
import app.paywall2.hide
import app.paywall2.invisible
import app.paywall2.show
import app.util3.DimensionUtils
import app.util3.StringHelper
import org.greenrobot.eventbus.EventBus

/**
 * The fragment is its own MediaPlayer completion and error listener and its own MotionLayout
 * transition listener. A second, anonymous transition listener is added in setupListeners, so each
 * transition reaches both.
 */
@SuppressLint("RestrictedApi")
class AudioPlayerFragment : BaseFragment(),
    MotionLayout.TransitionListener,
    MediaPlayer.OnCompletionListener,
    MediaPlayer.OnErrorListener {

    /**
     * Set in onCreateView. Everything that reads layoutBinding force-unwraps it, so those reads
     * throw if they run before the view is inflated.
     */
    var binding: FragmentAudioPlayerBinding? = null

    private lateinit var _viewModelDataStore: DataStoreViewModel
    private lateinit var _viewModelPersonal: PersonalizationKidViewModel
    private lateinit var _viewModelNews: NewsListViewModel
    private lateinit var _viewModelRubrik: RubricNewsListViewModel
    private lateinit var _viewModelLanreto: TagViewModel
    private lateinit var _viewModelBookmarkReadLater: BookmarkReadLaterViewModel

    /**
     * Scoped to this fragment, whereas _viewModelInteraction is taken from the activity, so its
     * playing, progress and visibility flags are shared with the host and its other fragments.
     */
    private val audioPlayerViewModel: AudioPlayerViewModel by viewModels()
    private lateinit var _viewModelInteraction: UserInteractionViewModel
    private lateinit var _adapter: PlaylistAdapter
    private var entity: ArticleAudio? = null
    private val wallViewModel: SignInViewModel by viewModels()

    /**
     * Read only by the skip buttons, to choose between changing track and showing the
     * no-connection snackbar.
     */
    private var isConnected: Boolean = true
    /**
     * Holds "Bearer " plus the access token. It is rewritten by the token flow and after a
     * successful refresh, and passed to the cursor loaders that need authorization.
     */
    private var bearerToken: String = ""
    /**
     * The latest refresh token from the data store, sent with refresh requests whenever a load or
     * the user-info call fails with 401.
     */
    private var refreshTokenAudio: String = ""
    private var accessToken: String = ""
    private var onBoardingPaywall: String = ""
    /**
     * Bound to the main looper so the progress runnable can update views directly.
     */
    private val mediaPlayerHandler = Handler(Looper.getMainLooper())
    /**
     * Created once and reused, so removeCallbacks in setProgressUpdates can find the exact
     * instance that was posted.
     */
    private var updateProgressRunnable: Runnable? = null
    /**
     * Built once in initMediaPlayer and then reset and reused for every track by playAudio. It is
     * released in onDestroy.
     */
    private lateinit var _mediaPlayer: MediaPlayer
    /**
     * Set by the prepared callback; resumePlayer calls start only when this is true.
     */
    private var isPrepared: Boolean = false
    /**
     * Updated from the buffering listener: true while the buffered share is 99 percent or less.
     */
    private var isBuffering: Boolean = false
    /**
     * The main play/pause flag: togglePlayPause branches on it, and it is saved to the instance
     * state under "audio_player_paused".
     */
    private var isPaused: Boolean = false
    /**
     * URL of the track last handed to the player. playAudio skips the reload when asked for the
     * same URL, so selecting the current track does not restart it.
     */
    private var currentUrl: String? = null
    /**
     * Spinner labels in the same order as getSpeedIndex, for example "1x" sits at index 3.
     */
    private val speedOptions = listOf("0.25x", "0.5x", "0.75x", "1x", "1.25x", "1.5x", "1.75x", "2x")
    /**
     * Mirrors the adapter's items: the initial load replaces both, and each page appends the same
     * items to both, so currentIndex can address either.
     */
    private val audioList = mutableListOf<ArticleAudio>()
    /**
     * Index into audioList. currentAudio returns null when this is out of range, for example
     * before the list has loaded.
     */
    private var currentIndex = 0

    /**
     * Cursor for the next page; empty means no further pages. When it is not empty it must hold an
     * integer string, because the scroll listener calls toInt() on it.
     */
    private var endcursor: String = ""
    /**
     * Set before a page request so repeated scroll events do not fire duplicate requests.
     * handleArticleResponse clears it only when a non-empty page arrives.
     */
    private var isLoadingMore: Boolean = false
    /**
     * Key from the user-info response, reported as file_url when the player is closed.
     */
    private var tetopiKey: String = ""

    companion object

    // analytics
    private val analytics: AnalyticsTracker = AnalyticsTracker()
    /**
     * The paused flag restored from the saved state. enableControls consumes it once, re-pausing
     * when it is true, and then resets it to null.
     */
    private var isPause: Boolean? = null
    /**
     * Last speed chosen in the spinner. It is reapplied when controls are enabled after
     * subscribing or when a prepared track is cleared for status 2.
     */
    private var playbackSpeed: Float = 1.0f

    /**
     * Indexes 0 and 1 are the two play/pause buttons whose icons are swapped; 2 and 3 are the seek
     * buttons. The list is lazy, so it keeps the views of the binding that existed on first
     * access.
     */
    val playButtons: List<ImageView> by lazy {
        listOf<ImageView>(
            layoutBinding.ivPlayComper,
            layoutBinding.btnPlayPauseFuper,
            layoutBinding.btnForward5sFuper,
            layoutBinding.btnReplay5sFuper
        )
    }

    val layoutBinding: FragmentAudioPlayerBinding get() = binding!!

    /**
     * Result code 1001 with a true "subscribed" extra re-enables the controls and toggles
     * playback. Any other result is left to the base class.
     */
    override fun handleActivityResult(result: ActivityResult) {
        super.handleActivityResult(result)
        if (result.resultCode == 1001) {
            val intent = result.data
            if (intent?.getBooleanExtra("subscribed", false) == true) {
                enableControls()
                togglePlayPause()
            }
        }
    }

    override fun onFragmentResumed() {
        super.onFragmentResumed()
        // Posting defers the refresh until the root view has been attached and laid out.
        layoutBinding.root.post {
            refreshFragment()
        }
    }

    /**
     * Changes speed by copying the current PlaybackParams with a new speed. Below API 23 it only
     * shows a toast, and any exception from the player is logged, leaving the speed unchanged.
     */
    fun MediaPlayer.setPlaybackSpeed(speed: Float) {
        try {
            // setFlaybackSpeed hanya didukung SDK 23 keatas
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                playbackParams = playbackParams.setSpeed(speed)
            } else ToastHelper.showLongToastInFragment(
                this@AudioPlayerFragment,
                "Fungsi ini tidak kompatibel dengan perangkat anda."
            )
        } catch (e: Exception) {
            Logger.info("[Error] -> ${e.message}")
        }
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    override fun isBackPressEnabled(): Boolean {
        return true
    }

    /**
     * Back presses reach handleBackAction only through FragmentContextHelper.runWithContext.
     */
    override fun onHandleBackPressed() {
        FragmentContextHelper.runWithContext(this) { handleBackAction() }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAudioPlayerBinding.inflate(inflater, container, false)
        // The view models must exist before onViewCreated, because setupPlaylist, the observers
        // and the listeners all read them.
        initViewModel()

        return layoutBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The player is created first because the speed spinner's selection listener and later
        // paths call into _mediaPlayer. setupPlaylist must run before observeLiveData, which
        // writes to _adapter.
        initMediaPlayer()
        setupPlaylist()
        setupSpeedSpinner()

        // Marks the player as visible in the activity-wide interaction state; closeAudioPlayer
        // sets this back to false.
        _viewModelInteraction.setAudioPlayerVisible(true)

        // A missing or mistyped parcel falls back to an empty ArticleAudio(). The entry's cursor
        // seeds paging, and its name later picks which loaded track to play.
        arguments?.let {
            val audio =
                (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getParcelable("extra_audio_player", ArticleAudio::class.java)
                } else {
                    @Suppress("DEPRECATION") it.getParcelable<Parcelable>("extra_audio_player") as? ArticleAudio
                }) ?: ArticleAudio()
            entity = audio
            this.endcursor = audio.cursor
            bindAudioInfo(audio)
        }

        // Restores only the paused flag, not the position. enableControls applies it once playback
        // is cleared to start.
        savedInstanceState?.let {
            isPause = it.getBoolean("audio_player_paused")
        }

        observeLiveData()
        observeInteraction()

        setupListeners()

        // The loaded list is not returned here; it arrives through getAudioList(), observed in
        // observeLiveData, which fills the playlist and starts the track whose name matches
        // entity.
        lifecycleScope.launch(Dispatchers.IO) {
            audioPlayerViewModel.getLocal()
        }

        trackScreenEvent("switch_to_comper", requireContext())
        // Uses the status known right now, so the adapter has a value before the LiveData delivers
        // its first one.
        _adapter.selectedPosition = subscriptionStatus.connectedState()
        Logger.info("AudioPlayerFragment::entity: $entity")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Posted before the release. The fragment does not receive its own "minimize" string,
        // because onStop has already unregistered it from EventBus.
        EventBus.getDefault().post("minimize")
        releasePlayer()
    }

    override fun onStart() {
        super.onStart()
        // The check avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onTransitionStarted(
        motionLayout: MotionLayout?, startId: Int, endId: Int
    ) {
    }

    /**
     * Receives callbacks as transitionUpdateListener. Reaching the minimized state without the
     * playlist pauses the fragment; every other completed state refreshes it.
     */
    override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
        if (isMinimized() && !isPlaylistVisible()) {
            pauseFragment()
            return
        }
        refreshFragment()
    }

    override fun onTransitionTrigger(
        motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float,
    ) {
    }

    override fun onTransitionChange(
        motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float,
    ) {
    }

    fun isMinimized(): Boolean = layoutBinding.layoutAudioPlayer.currentState == R.id.screen_minimize

    fun isPlaylistVisible(): Boolean = layoutBinding.layoutPlaylist.root.isVisible

    /**
     * True for any status other than 0 and 1, for example 2. The skip buttons use it to choose
     * between playing the track and opening the paywall.
     */
    fun canPlayAudio(): Boolean {
        val status = subscriptionStatus.connectedState()
        return status != 0 && status != 1
    }

    /**
     * Returns true for both the maximized and the minimized state, and false for any other current
     * state, such as the one reported during a transition.
     */
    fun isExpanded(): Boolean {
        val currentState = layoutBinding.layoutAudioPlayer.currentState

        if (currentState == R.id.screen_maximize) return true

        if (currentState == R.id.screen_minimize) {
            return true
        }

        layoutBinding.layoutPlaylist.root.visibility
        return false
    }

    /**
     * Each back press moves one step: maximized collapses to minimized; minimized with the
     * playlist open hides the playlist, which re-maximizes; minimized without the playlist hands
     * off to the host. Any other state only hides a visible playlist.
     */
    private fun handleBackAction() {
        if (layoutBinding.layoutAudioPlayer.currentState == R.id.screen_maximize) {
            collapsePlayer()
        } else if (layoutBinding.layoutAudioPlayer.currentState == R.id.screen_minimize) {
            if (layoutBinding.layoutPlaylist.root.isVisible) {
                hidePlaylist()
            } else {
                // The host is detected by its simple class name. That host handles navigation
                // itself; any other host is finished only when the base activity's
                // shouldFinishOnBack() allows it.
                if (activity?.javaClass?.simpleName == "EpaperDetailArticleActivity") {
                    (activity as? EpaperDetailArticleActivity)?.handleBackNavigation()
                } else {
                    findBaseActivityFromFragment()?.run {
                        if (shouldFinishOnBack()) {
                            activity?.finish()
                        }
                    }
                }
            }
        } else if (layoutBinding.layoutPlaylist.root.isVisible) {
            hidePlaylist()
        }
    }

    /**
     * Steps back 5000 ms with no bounds check: from 3000 ms it asks the player for -2000 ms. Any
     * exception from the player is printed and ignored.
     */
    fun seekBackward() {
        try {
            var currentPosition = _mediaPlayer.currentPosition
            val seekBackTime = 5000
            currentPosition -= seekBackTime
            _mediaPlayer.seekTo(currentPosition)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Steps forward 5000 ms, also without clamping to the track's duration. Exceptions are printed
     * and ignored.
     */
    fun seekForward() {
        try {
            var currentPosition = _mediaPlayer.currentPosition
            val seekForwardTime = 5000
            currentPosition += seekForwardTime
            _mediaPlayer.seekTo(currentPosition)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Six view models are fragment-scoped and live as long as this fragment. The interaction view
     * model comes from the activity so its state is shared with the host.
     */
    private fun initViewModel() {
        _viewModelDataStore = ViewModelProvider(this)[DataStoreViewModel::class.java]
        _viewModelPersonal =
            ViewModelProvider(this)[PersonalizationKidViewModel::class.java]
        _viewModelNews = ViewModelProvider(this)[NewsListViewModel::class.java]
        _viewModelRubrik = ViewModelProvider(this)[RubricNewsListViewModel::class.java]
        _viewModelLanreto = ViewModelProvider(this)[TagViewModel::class.java]
        _viewModelBookmarkReadLater = ViewModelProvider(this)[BookmarkReadLaterViewModel::class.java]
        _viewModelInteraction = ViewModelProvider(requireActivity())[UserInteractionViewModel::class.java]
    }

    fun observeInteraction() {
        // A true value from the shared interaction state pauses playback and a false one resumes
        // it, so another screen can hold the player while it has focus.
        _viewModelInteraction.interactionState.observe(viewLifecycleOwner) { interact ->
            if (interact) pausePlayer()
            else resumePlayer()
        }
    }

    private fun setupPlaylist() {
        val adapter = PlaylistAdapter()
        // A tapped row becomes the entity and the highlighted name, then plays. playAudio looks up
        // its index in audioList and does nothing more if the row is already loaded.
        adapter.onItemClickListener = { data: ArticleAudio ->
            entity = data
            _adapter.highlightName = entity?.name ?: ""
            playAudio(data)
        }
        _adapter = adapter
        adapter.highlightName = entity?.name ?: ""
        layoutBinding.layoutPlaylist.rvPlaylist.adapter = _adapter
        layoutBinding.layoutPlaylist.rvPlaylist.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Fires on scroll-state changes once the list can no longer scroll down, only when
                // no page is in flight and a cursor remains.
                if (!recyclerView.canScrollVertically(1) && !isLoadingMore && endcursor.isNotEmpty()) {
                    Logger.info("Load and cursor $isLoadingMore && $endcursor")
                    isLoadingMore = true
                    // The first item's playlist value names the source for every page. Exact names
                    // and the "bacananti+" and "rubric+" prefixes pick a loader; any other value
                    // is treated as a tag and sent to the tag loader.
                    if (audioList.isNotEmpty()) {
                        val playlist = audioList.first().playlist
                        when {
                            playlist == "Terbaru" ->
                                _viewModelNews.getLatestArticleWithCursor(endcursor.toInt(), bearerToken)

                            playlist == "Berita Utama" ->
                                _viewModelNews.getHeadlinesArticleWithCursor(endcursor.toInt())

                            playlist == "Pilihanku" ->
                                _viewModelPersonal.getPersonalizationArticlesWithCursor(endcursor.toInt())

                            playlist.startsWith("bacananti+") ->
                                _viewModelBookmarkReadLater.getListArticleCursor(bearerToken, endcursor.toInt())

                            playlist.startsWith("rubric+") ->
                                _viewModelNews.getLatestArticleWithCursor(endcursor.toInt(), bearerToken)

                            else ->
                                _viewModelLanreto.getDataTagCursor(playlist, bearerToken, endcursor.toInt())
                        }
                    }
                }
            }
        })
    }

    private fun observeLiveData() {
        // Observed with the fragment as owner. Status changes enable or disable the controls with
        // fromInitialize false, so no register or paywall screen opens from here.
        subscriptionStatus.observe(this) { status: Int ->
            _adapter.selectedPosition = status
            updateSubscriptionState(status, false)
        }

        // Both token flows run on the IO dispatcher within the view lifecycle scope and keep the
        // fields current until the view is destroyed. A null token becomes "" and "Bearer ".
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            _viewModelDataStore.getAccessTokenFlow().collect {
                accessToken = it ?: ""
                bearerToken = "Bearer ${it ?: ""}"
            }
        }

        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            _viewModelDataStore.getRefreshTokenFlow().collect {
                refreshTokenAudio = it ?: ""
            }
        }

        // Result of a refresh that a 401 elsewhere triggered. Success stores the new access token
        // in the field and in preferences; failure sends the user to LoginActivityV2 with flags
        // marking the session as revoked.
        wallViewModel.refreshTokenResult.observe(viewLifecycleOwner) {
            if (it is ApiResult.ApiSuccess) {
                val token = it.value.data?.accessToken
                if (token != null) {
                    bearerToken = "Bearer $token"
                    _viewModelDataStore.setAccessTokenPref(token)
                }
            } else if (it is ApiResult.ApiFailed) {
                val refreshToken = "refreshtoken not found"
                if (refreshToken.isNotEmpty() && refreshToken != "-") {
                    Logger.info("doIntentAfterRevoke: fragment ${javaClass.simpleName} | $refreshToken")
                    val bundle = Bundle()
                    bundle.putString("type", "flow-main")
                    bundle.putString("revoked_from", "tetopi_revoked")
                    bundle.putString("refreshToken", refreshToken)
                    bundle.putString("mainTab", "-")
                    bundle.putBoolean("user_revoked", true)
                    val intent = Intent(requireActivity(), LoginActivityV2::class.java)
                    intent.putExtras(bundle)
                    startActivity(intent)
                }
            } else {
                Logger.info("Unknown Error")
            }
        }

        // All six cursor sources share handleArticleResult, so each page, whichever loader
        // produced it, is appended the same way.
        _viewModelNews.headlinesArticleWithCursorState.observe(viewLifecycleOwner) {
            handleArticleResult(it)
        }

        _viewModelNews.latestArticleWithCursorState.observe(viewLifecycleOwner) {
            handleArticleResult(it)
        }

        _viewModelRubrik.getArticleLiveData().observe(viewLifecycleOwner) {
            handleArticleResult(it)
        }

        _viewModelLanreto.articleCursorState.observe(viewLifecycleOwner) {
            handleArticleResult(it)
        }

        _viewModelPersonal.articles.observe(viewLifecycleOwner) {
            handleArticleResult(it)
        }

        _viewModelBookmarkReadLater.listArticleCursorResult.observe(viewLifecycleOwner) {
            handleArticleResult(it)
        }

        // An empty list is ignored, so the current playlist stays. A non-empty list replaces the
        // adapter and audioList, then plays the item whose name matches entity; when nothing
        // matches, nothing starts.
        audioPlayerViewModel.getAudioList().observe(viewLifecycleOwner) { items ->
            if (items.isNotEmpty()) {
                _adapter.clearItems()
                audioList.clear()
                audioList.addAll(items)
                _adapter.replaceItems(items)
                items.firstOrNull { it.name == entity?.name }?.let {
                    playAudio(it)
                }
                // With one track or none there is nothing to browse, so the playlist button is
                // hidden.
                if (audioList.size <= 1) layoutBinding.btnPlaylistPlayFuper.hide()
            }
        }

        _viewModelInteraction.layoutVisibility.observe(viewLifecycleOwner) {
            // invisible() rather than hide() is used for the player layout.
            if (it) layoutBinding.layoutAudioPlayer.invisible()
            else layoutBinding.layoutAudioPlayer.show()
        }

        // Onboarding Paywall Observe
        viewLifecycleOwner.lifecycleScope.launch {
            // Collected on the main dispatcher; only non-null values are stored, upper-cased.
            _viewModelDataStore.getOnBoardingPaywallFlow().collect {
                if (it != null) {
                    onBoardingPaywall = it.toString().uppercase()
                }
            }
        }

        // The user-info result supplies tetopiKey. A 401 requests a token refresh, 599 and network
        // failures show the timeout snackbar, 500 is only logged, and other failure codes are
        // dropped.
        audioPlayerViewModel.getUserInfoState().observe(viewLifecycleOwner) {
            when (it) {
                is ApiResult.ApiSuccess -> {
                    val myResp = it.value
                    tetopiKey = myResp.key ?: ""
                    Logger.info("coba cek tetopi $myResp")
                }

                is ApiResult.ApiFailed -> when (it.code) {
                    401 -> {
                        wallViewModel.requestRefreshToken(refreshTokenAudio)
                    }

                    500 -> {
                        Logger.info("SERVER DOWN")
                    }

                    599 -> {
                        showErrorSnackbar(getString(R.string.txt_api_failed_connection_timeout))
                    }
                }

                is ApiResult.ApiNetworkFailed -> {
                    showErrorSnackbar(getString(R.string.txt_api_failed_connection_timeout))
                }

                else -> Logger.info("Result error")
            }
        }
    }

    /**
     * Maps a page result onto the spinner and the list. Loading toggles the spinner; success
     * passes the body on as code 200; 401 refreshes the token and 599 shows a snackbar. Failures
     * leave isLoadingMore as it was.
     */
    fun handleArticleResult(result: ApiResult<Article>) {
        when (result) {
            is ApiResult.ApiLoading -> {
                setLoadingMore(result.isLoading)
            }

            is ApiResult.ApiSuccess -> {
                setLoadingMore(false)
                handleArticleResponse(200, result.value)
            }

            is ApiResult.ApiFailed -> {
                setLoadingMore(false)
                when (result.code) {
                    401 -> wallViewModel.requestRefreshToken(refreshTokenAudio)
                    599 -> showErrorSnackbar(getString(R.string.txt_api_failed_connection_timeout))
                }
            }

            is ApiResult.ApiNetworkFailed -> {
                showErrorSnackbar(getString(R.string.txt_api_failed_connection_timeout))
            }

            else -> Logger.info("LOG-DATA Unknown Error")
        }
    }

    private fun setLoadingMore(value: Boolean) {
        if (value) {
            layoutBinding.layoutPlaylist.pbContentMore.show()
            return
        }
        layoutBinding.layoutPlaylist.pbContentMore.hide()
    }

    /**
     * Sticky, so an "audioPlaylist" event posted while the fragment was stopped, for example
     * during the paywall, is delivered when onStart registers it again. Removing the event keeps
     * it from being delivered again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onSubscribedFromRegon(event: String) {
        // Both String subscribers receive every String event, so each one filters on its own
        // value.
        if (event == "audioPlaylist") {
            EventBus.getDefault().removeStickyEvent(event)
            enableControls()
            _mediaPlayer.setPlaybackSpeed(playbackSpeed)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCurrentAudioPlayed(audioPlayerEntity: ArticleAudio) {
        // Only entries tagged "audio" switch tracks. The playlist is hidden, the cursor is taken
        // from the new entry, and the local list is reloaded; its observer then plays the track
        // whose name matches.
        if (audioPlayerEntity.tag == "audio") {
            layoutBinding.layoutPlaylist.root.hide()
            entity = audioPlayerEntity
            _adapter.highlightName = entity?.name ?: ""
            endcursor = entity?.cursor.toString()
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                audioPlayerViewModel.getLocal()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onExitFullscreenAudioPlayer(event: String) {
        if (event == "closeAudio") {
            closeAudioPlayer()
        }
    }

    /**
     * Stops the ticker and shows the full duration, then advances. With three tracks at index 1
     * the next one plays; at index 2 the index wraps to 0 and stopAudio rewinds and pauses, with
     * no automatic replay.
     */
    override fun onCompletion(mp: MediaPlayer?) {
        try {
            setProgressUpdates(false)
            showFullDuration()

            // Move to the next audio track
            if (currentIndex < audioList.size - 1) {
                currentIndex++
                playAudio(currentAudio())
                return
            }
            currentIndex = 0
            stopAudio()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * IO, timeout and unknown errors show the TIMEOUT snackbar; any other code shows API_FAILED.
     * Returning true marks the error as handled, so MediaPlayer does not call onCompletion
     * afterwards.
     */
    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        Logger.info("media dari audionya itu apa $what $extra")
        when (what) {
            MediaPlayer.MEDIA_ERROR_IO,
            MediaPlayer.MEDIA_ERROR_TIMED_OUT,
            MediaPlayer.MEDIA_ERROR_UNKNOWN -> (activity as BaseActivity).showSnackbar(
                BookmarkAction.TIMEOUT
            )

            else -> (activity as BaseActivity).showSnackbar(
                BookmarkAction.API_FAILED
            )
        }
        return true
    }

    override fun onPause() {
        super.onPause()
        // Leaving the foreground pauses the fragment.
        pauseFragment()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Written under the key that onViewCreated reads back into isPause.
        outState.putBoolean("audio_player_paused", isPaused)
    }

    override fun onStop() {
        // Unregistered before super.onStop, pairing with the registration in onStart.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onStop()
    }

    /**
     * Audio is tagged as media usage with speech content. If construction throws, _mediaPlayer
     * stays uninitialized; enableControls and disableControls check for that, while other paths
     * rely on their own catch blocks.
     */
    fun initMediaPlayer() {
        try {
            _mediaPlayer = MediaPlayer().apply {
                val audioAttributes = AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build()
                setAudioAttributes(audioAttributes)
                setOnErrorListener(this@AudioPlayerFragment)
                setOnCompletionListener(this@AudioPlayerFragment)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setupSpeedSpinner() {
        val adapter = ArrayAdapter(
            requireActivity(),
            R.layout.spinner_play_speed,
            speedOptions
        )
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_play_speed)

        layoutBinding.spinnerPlaySpeed.apply {
            this.adapter = adapter
            // The initial selection reflects playbackSpeed; an unlisted speed selects "1x".
            setSelection(getSpeedIndex(playbackSpeed))
            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>, view: View?, position: Int, id: Long,
                ) {
                    // The label is compared with string resources, not with speedOptions. If a
                    // label matches no resource, playbackSpeed keeps its previous value and that
                    // speed is applied again.
                    val speed = parent.getItemAtPosition(position).toString()
                    when (speed) {
                        getString(R.string.speed_0_25) -> playbackSpeed = 0.25f
                        getString(R.string.speed_0_5) -> playbackSpeed = 0.5f
                        getString(R.string.speed_0_75) -> playbackSpeed = 0.75f
                        getString(R.string.speed_1) -> playbackSpeed = 1.0f
                        getString(R.string.speed_1_25) -> playbackSpeed = 1.25f
                        getString(R.string.speed_1_5) -> playbackSpeed = 1.5f
                        getString(R.string.speed_1_75) -> playbackSpeed = 1.75f
                        getString(R.string.speed_2) -> playbackSpeed = 2.0f
                    }

                    _mediaPlayer.setPlaybackSpeed(playbackSpeed)
                    // Re-applies the pause so a player marked paused stays paused after its speed
                    // changes.
                    applyPausedState()
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
        }
    }

    /**
     * Exact float matching: 1.5f gives 5, while an unlisted value such as 3f falls back to 3, the
     * "1x" entry.
     */
    fun getSpeedIndex(speed: Float): Int {
        return when (speed) {
            0.25f -> 0
            0.5f -> 1
            0.75f -> 2
            1f -> 3
            1.25f -> 4
            1.5f -> 5
            1.75f -> 6
            2f -> 7
            else -> 3
        }
    }

    /**
     * Fills both layouts, the ones named Fuper and Comper, with the same title, category, date and
     * thumbnail. Title and category are parsed as HTML.
     */
    fun bindAudioInfo(audio: ArticleAudio) {
        val title = audio.title
        layoutBinding.tvTitleFuper.text = StringHelper.run { title.fromHtml() }
        layoutBinding.tvTitleComper.text = StringHelper.run { title.fromHtml() }
        val tagLabel = audio.contentCategory
        layoutBinding.tvTagFuper.text = StringHelper.run { tagLabel.fromHtml() }
        layoutBinding.tvTagComper.text = StringHelper.run { tagLabel.fromHtml() }
        val playlist = audio.playlist
        // Known playlist names are shown as they are. The read-later resource value has its first
        // 10 characters dropped. Any other playlist, such as a tag or rubric, shows the content
        // category instead.
        if (
            playlist == getString(R.string.menu_free) || playlist == "Terbaru"
            || playlist == "Berita Utama"
            || playlist == "Pilihanku"
            || playlist == "Terpopuler"
        ) {
            layoutBinding.layoutPlaylist.tvTitlePlaylist.text = StringHelper.run { playlist.fromHtml() }
            layoutBinding.tvPlaylistTitle.text = StringHelper.run { playlist.fromHtml() }
        } else if (playlist == getString(R.string.menu_baca_nanti_for_audio)) {
            val part = StringHelper.run { playlist.drop(10).fromHtml() }
            layoutBinding.layoutPlaylist.tvTitlePlaylist.text = part
            layoutBinding.tvPlaylistTitle.text = part
        } else {
            layoutBinding.layoutPlaylist.tvTitlePlaylist.text = StringHelper.run { tagLabel.fromHtml() }
            layoutBinding.tvPlaylistTitle.text = StringHelper.run { tagLabel.fromHtml() }
        }

        // The entry keeps the article's date as the lists read it (a space before the time); the formatter expects 'T'
        val stampedDate = DateUtils.formatRelativeGmt7(audio.publishedDate.replace(" ", "T"))
        layoutBinding.tvTimeFuper.text = stampedDate
        layoutBinding.tvTimeComper.text = stampedDate

        val photoUrl = audio.thumbnail
        // The thumbnail loads only if FragmentContextHelper supplies a context, with the article
        // placeholder as fallback.
        FragmentContextHelper.runWithContext(this) {
            ImageLoader.loadImageWithOptions(
                it,
                photoUrl,
                layoutBinding.ivPhoto,
                "CENTER_CROP",
                R.drawable.ic_placeholder_articles
            )
        }
    }

    /**
     * Looks up the fragment registered under this fragment's own tag and removes it with slide
     * animations, running the transaction at once. runCatching swallows failures, for example
     * requireActivity() on a detached fragment; with no match, nothing happens.
     */
    fun closeFragment() {
        runCatching {
            val fm = requireActivity().supportFragmentManager.beginTransaction()
            val f = requireActivity().supportFragmentManager.findFragmentByTag(tag)
            if (f != null) {
                fm.setCustomAnimations(
                    R.anim.slide_in_up,
                    R.anim.slide_in_down,
                    R.anim.slide_out_down,
                    R.anim.slide_out_up
                )
                fm.remove(f)
                fm.commit()
                requireActivity().supportFragmentManager.executePendingTransactions()
            }
        }
    }

    /**
     * Order: the view model closes the audio, the fragment is removed, then the shared flags are
     * reset. The epaper host only has interaction disabled; any other host is cast to BaseActivity
     * and gets a back press.
     */
    fun closeAudioPlayer() {
        audioPlayerViewModel.closeAudio()
        closeFragment()
        _viewModelInteraction.setAudioPlayerVisible(false)
        _viewModelInteraction.setAudioPlayerExpanded(true)

        if (activity?.javaClass?.simpleName == "EpaperDetailArticleActivity") {
            _viewModelInteraction.setInteractionEnabled(false)
            return
        }
        (activity as BaseActivity).handleBackPress()
    }

    fun collapsePlayer() {
        layoutBinding.layoutAudioPlayer.transitionToState(R.id.screen_minimize)
    }

    /**
     * Marks the player as paused, then stops, resets and releases it. The ticker is stopped
     * outside the try, so it ends even when the player throws.
     */
    fun releasePlayer() {
        try {
            isPaused = true
            _mediaPlayer.stop()
            _mediaPlayer.reset()
            _mediaPlayer.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        setProgressUpdates(false)
    }

    private fun setupListeners() {
        layoutBinding.apply {
            // The fragment itself handles transition updates; the anonymous listener added below
            // also receives every transition.
            layoutAudioPlayer.transitionUpdateListener = this@AudioPlayerFragment

            // The stop is recorded with the current tetopiKey before the player closes.
            ivCloseComper.setOnClickListener {
                trackScreenEvent("close_audio", requireContext())
                logAnalyticsEvent(
                    requireContext(),
                    AudioStoppedTrackerParams(
                        state = "S",
                        audio_close_position = "AC",
                        file_url = tetopiKey
                    )
                )

                closeAudioPlayer()
            }

            ivCollapseAudioPlayer.setOnClickListener {
                layoutAudioPlayer.transitionToState(R.id.screen_minimize)
            }

            tvPlaylistTitle.setOnClickListener {
                openPlaylist()
            }

            btnPlaylistPlayFuper.setOnClickListener {
                openPlaylist()
            }

            layoutAudioPlayer.addTransitionListener(object : MotionLayout.TransitionListener {
                override fun onTransitionStarted(
                    motionLayout: MotionLayout?, startId: Int, endId: Int,
                ) {
                }

                override fun onTransitionChange(
                    motionLayout: MotionLayout?,
                    startId: Int,
                    endId: Int,
                    progress: Float,
                ) {
                    // While the playlist is hidden, the absolute transition progress is shared
                    // through the interaction view model for other views to follow.
                    if (!layoutBinding.layoutPlaylist.root.isVisible) {
                        _viewModelInteraction.setProgress(abs(progress))
                    }

                    // Past 0.7 progress, interaction is disabled and nothing else happens. At 0.7
                    // or below with the playlist hidden, a non-epaper host gets handleBackPress on
                    // each change callback.
                    if (abs(progress) > 0.7f) {
                        _viewModelInteraction.setInteractionEnabled(false)
                        return
                    }
                    if (!layoutPlaylist.root.isVisible) {
                        if (activity?.javaClass?.simpleName != "EpaperDetailArticleActivity") {
                            (activity as BaseActivity).handleBackPress()
                            return
                        }
                    }
                    _viewModelInteraction.setInteractionEnabled(false)
                }

                override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
                    // Maximized sets the FULL position with a white card. Minimized uses white_v2
                    // and reports LIST when the playlist is open, otherwise COMPER, each with its
                    // own tracked event.
                    when (currentId) {
                        R.id.screen_maximize -> {
                            _viewModelInteraction.setTetopiPosition(TetopiPosition.TETOPI_FULL)
                            layoutBinding.bgAudioPlayerScene.setCardBackgroundColor(
                                ContextCompat.getColor(
                                    requireActivity(),
                                    R.color.white
                                )
                            )

                            trackScreenEvent("switch_to_fuper", requireContext())
                        }

                        R.id.screen_minimize -> {
                            layoutBinding.bgAudioPlayerScene.setCardBackgroundColor(
                                ContextCompat.getColor(
                                    requireActivity(),
                                    R.color.white_v2
                                )
                            )

                            if (layoutBinding.layoutPlaylist.root.isVisible) {
                                _viewModelInteraction.setTetopiPosition(TetopiPosition.TETOPI_LIST)

                                trackScreenEvent("view_playlist", requireContext())
                                return
                            }
                            _viewModelInteraction.setTetopiPosition(TetopiPosition.TETOPI_COMPER)

                            trackScreenEvent("switch_to_comper", requireContext())
                        }
                    }
                }

                override fun onTransitionTrigger(
                    motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float,
                ) {
                }
            })

            layoutPlaylist.ivBack.setOnClickListener { hidePlaylist() }

            ivPlayComper.setOnClickListener {
                togglePlayPause()
            }

            btnPlayPauseFuper.setOnClickListener {
                togglePlayPause()
            }

            btnForward5sFuper.setOnClickListener {
                seekForward()
            }

            btnReplay5sFuper.setOnClickListener {
                seekBackward()
            }

            // Skipping wraps: with three tracks, index 2 goes to 0. The new track plays only if
            // canPlayAudio allows it; otherwise the paywall opens for it.
            btnSkipNextFuper.setOnClickListener {
                if (isConnected) {
                    if (currentIndex < audioList.size - 1) {
                        currentIndex++
                    } else {
                        currentIndex = 0
                    }
                    if (canPlayAudio()) playAudio(currentAudio())
                    else showPaywallForAudio(currentAudio())
                } else SnackbarHelper.showSnackbarForFragment(
                    this@AudioPlayerFragment,
                    it,
                    getString(R.string.tv_no_connection),
                    "error"
                )
            }

            // Opening the text needs a current track; when audioList has not loaded, the error
            // snackbar appears instead.
            btnReadThisArticleFuper.setOnClickListener {
                if (currentAudio() == null) {
                    showErrorSnackbar(getString(R.string.error_invalid_audio_article))
                    return@setOnClickListener
                }

                layoutBinding.layoutPlaylist.root.hide()
                layoutAudioPlayer.transitionToState(R.id.screen_minimize)

                trackScreenEvent("switch_to_text", requireContext())
                val audio = currentAudio()
                if (audio != null) {
                    val source = audio.playlist
                    // The cases match whole values, so only a playlist equal to "rubric+" or
                    // "bacananti+" is trimmed; any other value is just lower-cased.
                    val sourceText = when (source) {
                        "rubric+" -> source.drop(7).lowercase()
                        "bacananti+" -> source.drop(10).lowercase()
                        else -> source.lowercase()
                    }
                    FragmentContextHelper.runWithContext(this@AudioPlayerFragment) { context ->
                        ArticleRouter.openRelatedArticle(
                            RelatedArticleRoute(
                                "",
                                audio.title,
                                audio.name,
                                sourceText,
                                audio.contentCategory,
                                "Audio Artikel Berbayar",
                                "Text To Speech",
                                "Audio Artikel Page"
                            ),
                            context
                        )
                    }
                }
            }

            // Previous stops at the first track: at index 0 the index stays 0, and playAudio sees
            // the same URL and does not restart it.
            btnSkipPreviousFuper.setOnClickListener {
                if (isConnected) {
                    if (currentIndex > 0) {
                        currentIndex--
                    } else {
                        currentIndex = 0
                    }
                    if (canPlayAudio()) playAudio(currentAudio())
                    else showPaywallForAudio(currentAudio())
                } else SnackbarHelper.showSnackbarForFragment(
                    this@AudioPlayerFragment,
                    it,
                    getString(R.string.tv_no_connection),
                    "error"
                )
            }

            seekAudioPlayer.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar?, progress: Int, fromUser: Boolean,
                ) {
                    // Only drags by the user seek the player. Both user and programmatic changes
                    // are mirrored into the compact progress bar.
                    if (fromUser) {
                        try {
                            _mediaPlayer.seekTo(progress)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    pbComper.progress = progress
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                }
            })

        }
    }


    /**
     * Only a non-empty page resets the cursor and clears isLoadingMore; an empty page leaves both
     * as they were.
     */
    fun handleArticleResponse(code: Int, result: Article) {
        when (code) {
            200 -> {
                val list = result.result
                if (list.isNotEmpty()) {
                    // The cursor is cleared first, so a page whose meta has no next value ends
                    // paging: the scroll listener needs a non-empty cursor.
                    endcursor = ""
                    if (result.meta?.next != null) endcursor =
                        result.meta.next.toString()

                    // Pages are appended only while there is a current track. Read-later pages
                    // keep their server order; the others are sorted by position before being
                    // added to the adapter and audioList together.
                    val additionalItems = currentAudio()?.let { audio ->
                        if (audio.playlist == getString(R.string.menu_baca_nanti_for_audio)) {
                            AudioNavigator.toAudioEntities(
                                list,
                                audioList.first().playlist,
                                subscriptionStatus.connectedState(),
                                endcursor,
                            )
                        } else {
                            AudioNavigator.toAudioEntities(
                                list,
                                audioList.first().playlist,
                                subscriptionStatus.connectedState(),
                                endcursor,
                            ).sortedBy { it.position }
                        }
                    }
                    if (additionalItems != null) {
                        _adapter.appendItems(additionalItems)
                        audioList.addAll(additionalItems)
                    }

                    isLoadingMore = false
                }
            }

            599 -> {
                showErrorSnackbar(getString(R.string.txt_api_failed_connection_timeout))
            }
        }
    }

    /**
     * Status 0 and 1 disable playback; 2 enables it; any other value changes nothing. The register
     * and paywall screens open, and the speed is reapplied, only when fromInitialize is true,
     * which is the case only from the prepared callback.
     */
    fun updateSubscriptionState(subscriptionStatus: Int, fromInitialize: Boolean) {
        when (subscriptionStatus) {
            0 -> {
                disableControls()
                if (fromInitialize) FragmentContextHelper.runWithContext(this) {
                    startActivity(
                        Intent(it, RegisterWallActivity::class.java).putExtra("type", "listenAudio")
                    )
                }
            }

            1 -> {
                disableControls()
                if (fromInitialize) {
                    // For status 1 the player is closed before the paywall is launched with the
                    // current entity, which the paywall receives as "articleAudio".
                    closeAudioPlayer()
                    FragmentContextHelper.runWithContext(this) {
                        resultLauncher.launch(
                            Intent(it, PaywallLandingActivity::class.java)
                                .putExtra("type", "audioPlaylist")
                                .putExtra("articleAudio", entity)
                        )
                    }
                }
            }

            2 -> {
                if (fromInitialize) _mediaPlayer.setPlaybackSpeed(playbackSpeed)
                enableControls()
            }
        }
    }

    fun updateProgress() {
        runCatching {
            // Reads the position only while playing, so a paused player keeps its last shown
            // position. On any exception both bars are reset to 0.
            if (_mediaPlayer.isPlaying) {
                setProgressPosition(_mediaPlayer.currentPosition.coerceAtLeast(0))
            }
        }.exceptionOrNull()?.let {
            Logger.error("Error updating duration: ${it.message}")
            layoutBinding.seekAudioPlayer.progress = 0
            layoutBinding.pbComper.progress = 0
        }
    }

    fun setProgressPosition(position: Int) {
        layoutBinding.seekAudioPlayer.progress = position
        layoutBinding.pbComper.progress = position
        layoutBinding.tvAudioPlayerCurrentDuration.text = DurationFormatter.formatDuration(position)
    }

    fun showFullDuration() {
        runCatching {
            // getDuration returns -1 when no duration is available, so it is clamped to 0.
            setProgressPosition(_mediaPlayer.duration.coerceAtLeast(0))
        }
    }

    fun showErrorSnackbar(message: String) {
        // Does nothing when the view is gone, so late results after onDestroyView cannot crash
        // here.
        binding?.snackbarContent?.let {
            SnackbarHelper.showSnackbar(this, it, message, "error", 5000)
        }
    }

    /**
     * Starting first removes any pending post, so repeated starts keep a single chain. The
     * runnable updates the views and reposts itself every 1000 ms until a stop removes the pending
     * post.
     */
    fun setProgressUpdates(start: Boolean) {
        if (start) {
            updateProgressRunnable?.let {
                runCatching { mediaPlayerHandler.removeCallbacks(it) }
            }
            if (updateProgressRunnable == null) {
                updateProgressRunnable = object : Runnable {
                    override fun run() {
                        updateProgress()
                        mediaPlayerHandler.postDelayed(this, 1000L)
                    }
                }
            }
            mediaPlayerHandler.postDelayed(updateProgressRunnable!!, 1000L)
        } else {
            updateProgressRunnable?.let {
                runCatching { mediaPlayerHandler.removeCallbacks(it) }
            }
        }
    }

    fun playAudio(audioPlayerEntity: ArticleAudio?) {
        try {
            // The selected entry's position in audioList becomes the current index, with the
            // lookup passed through orIfNegative and 0 as fallback.
            if (audioList.isNotEmpty()) {
                currentIndex = with(DimensionUtils) { audioList.indexOf(audioPlayerEntity).orIfNegative { 0 } }
            }

            if (audioPlayerEntity != null) {
                val url = audioPlayerEntity.audio
                // A null URL, or the URL already loaded, leaves the player as it is, so only the
                // index may change.
                if (url != null && currentUrl != url) {
                    currentUrl = url
                    val player = _mediaPlayer
                    entity = audioPlayerEntity
                    isBuffering = true

                    // The maximum stays 0 until preparation sets it from the real duration.
                    layoutBinding.seekAudioPlayer.progress = 0
                    layoutBinding.seekAudioPlayer.max = 0

                    // reset returns the reused player to the idle state that setDataSource
                    // requires.
                    player.reset()
                    player.setDataSource(url)

                    // Once ready, the bars and labels are sized, then the subscription check runs
                    // with fromInitialize true. For status 2, enableControls sets isPaused to true
                    // and toggles, and that resume is what actually starts playback.
                    player.setOnPreparedListener { preparedPlayer ->
                        isPrepared = true
                        _mediaPlayer.setOnBufferingUpdateListener { _, percent ->
                            isBuffering = percent <= 99
                        }
                        setupSeekBars(preparedPlayer)
                        updateTimeLabels(preparedPlayer)
                        updateSubscriptionState(subscriptionStatus.connectedState(), true)
                        setProgressUpdates(true)
                    }
                    // prepareAsync returns at once, so the info and highlight below update before
                    // the track is ready.
                    player.prepareAsync()

                    bindAudioInfo(audioPlayerEntity)

                    _adapter.highlightName = audioPlayerEntity.name
                }
            }
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Only entries found in audioList are handled. The track's info is shown and controls are
     * disabled before the paywall launches for it; the result returns through
     * handleActivityResult.
     */
    fun showPaywallForAudio(audioPlayerEntity: ArticleAudio?) {
        if (audioPlayerEntity != null) {
            try {
                entity = audioPlayerEntity
                val index = audioList.indexOf(audioPlayerEntity)
                if (index >= 0) {
                    currentIndex = index
                    bindAudioInfo(audioPlayerEntity)
                    _adapter.highlightName = audioPlayerEntity.name
                    disableControls()
                    FragmentContextHelper.runWithContext(this) {
                        resultLauncher.launch(
                            Intent(it, PaywallLandingActivity::class.java)
                                .putExtra("type", "audioPlaylist")
                                .putExtra("articleAudio", entity)
                        )
                    }
                }
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    fun disableControls() {
        try {
            if (::_mediaPlayer.isInitialized) {
                // isPaused is set to false so that togglePlayPause runs pausePlayer, which pauses
                // and shows the play icons. The stop then applies only if the player is still
                // playing.
                isPaused = false
                togglePlayPause()
                if (_mediaPlayer.isPlaying) _mediaPlayer.stop()
            }
            layoutBinding.ivPlayComper.isEnabled = false
            layoutBinding.seekAudioPlayer.isEnabled = false
            layoutBinding.btnForward5sFuper.isEnabled = false
            layoutBinding.btnPlayPauseFuper.isEnabled = false
            layoutBinding.btnReplay5sFuper.isEnabled = false
            layoutBinding.spinnerPlaySpeed.isEnabled = false
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun enableControls() {
        try {
            if (::_mediaPlayer.isInitialized) {
                // The reverse trick: isPaused is set to true so the toggle resumes. A restored
                // paused state then pauses once and is cleared.
                isPaused = true
                togglePlayPause()
                val pause = isPause
                if (pause != null) {
                    if (pause) pausePlayer()
                    isPause = null
                }
            }
            layoutBinding.ivPlayComper.isEnabled = true
            layoutBinding.seekAudioPlayer.isEnabled = true
            layoutBinding.btnForward5sFuper.isEnabled = true
            layoutBinding.btnPlayPauseFuper.isEnabled = true
            layoutBinding.btnReplay5sFuper.isEnabled = true
            layoutBinding.spinnerPlaySpeed.isEnabled = true
            // Runs after the views are re-enabled, alongside resumePlayer's own notification.
            PlaybackStateNotifier.notifyChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun togglePlayPause() {
        if (isPaused) {
            resumePlayer()
            return
        }
        pausePlayer()
    }

    /**
     * Pauses the player only when the flag says paused; otherwise playback continues.
     */
    fun applyPausedState() {
        try {
            if (isPaused) {
                _mediaPlayer.pause()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun pausePlayer() {
        // The ticker is stopped first, so the shown position freezes where playback paused.
        setProgressUpdates(false)

        try {
            if (_mediaPlayer.isPlaying) _mediaPlayer.pause()
            isPaused = true
            playButtons[0].setImageResource(R.drawable.ic_play_comper_40)
            playButtons[1].setImageResource(R.drawable.ic_play_fuper)

            _viewModelInteraction.setPlaying(false)

            // analitik
            trackScreenEvent("listen_to_audio", requireContext())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun resumePlayer() {
        // The ticker starts even before preparation. In that case start is skipped, but the flags
        // and pause icons still switch to the playing state.
        setProgressUpdates(true)

        try {
            if (isPrepared) {
                if (!_mediaPlayer.isPlaying) {
                    // Playback resumes from the current position. The listen event is logged only
                    // when start is actually called.
                    _mediaPlayer.seekTo(_mediaPlayer.currentPosition)
                    _mediaPlayer.start()
                    entity?.let {
                        logAudioEvent(requireContext(), it)
                    }
                }
            }

            isPaused = false
            playButtons[0].setImageResource(R.drawable.ic_pause_comper_40)
            playButtons[1].setImageResource(R.drawable.ic_pause_fuper)

            _viewModelInteraction.setPlaying(true)
            PlaybackStateNotifier.notifyChanged()
            audioPlayerViewModel.onPlaybackStarted()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun openPlaylist() {
        scrollToCurrentItem()
    }

    /**
     * Opening the playlist also minimizes the player. The current track is scrolled to the top
     * with offset 0; if it is not in audioList, the scroll position is kept.
     */
    fun scrollToCurrentItem() {
        layoutBinding.layoutPlaylist.root.show()
        layoutBinding.layoutAudioPlayer.transitionToState(R.id.screen_minimize)

        val curItem = currentAudio()
        val index = audioList.indexOf(curItem)

        if (index >= 0) {
            val layoutManager = layoutBinding.layoutPlaylist.rvPlaylist.layoutManager
            (layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(index, 0)
        }
    }

    fun hidePlaylist() {
        layoutBinding.layoutPlaylist.root.hide()
        // Hiding the playlist always returns the player to the maximized state.
        layoutBinding.layoutAudioPlayer.transitionToState(R.id.screen_maximize)
    }

    /**
     * Returns null when audioList is empty or currentIndex is out of range.
     */
    fun currentAudio(): ArticleAudio? = audioList.getOrNull(currentIndex)

    fun setupSeekBars(mediaPlayer: MediaPlayer) {
        // Both bars use milliseconds, the same unit that currentPosition later writes into their
        // progress.
        layoutBinding.seekAudioPlayer.max = mediaPlayer.duration
        layoutBinding.pbComper.max = mediaPlayer.duration
    }

    fun updateTimeLabels(mediaPlayer: MediaPlayer) {
        layoutBinding.tvAudioPlayerTotalDuration.text = DurationFormatter.formatDuration(mediaPlayer.duration)
        layoutBinding.tvAudioPlayerCurrentDuration.text =
            DurationFormatter.formatDuration(mediaPlayer.currentPosition)
    }

    fun stopAudio() {
        setProgressUpdates(false)
        try {
            // The player is rewound and paused but not reset, so the next play starts the same
            // track from 0 without preparing it again.
            _mediaPlayer.seekTo(0)
            if (_mediaPlayer.isPlaying) _mediaPlayer.pause()

            isPaused = true

            playButtons[0].setImageResource(R.drawable.ic_play_comper_40)
            playButtons[1].setImageResource(R.drawable.ic_play_fuper)

            _viewModelInteraction.setPlaying(false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The three analytics helpers only forward to the shared AnalyticsTracker instance.
     */
    fun logAnalyticsEvent(context: Context, data: AudioStoppedTrackerParams) {
        analytics.trackAudioStopped(context, data)
    }

    fun logAudioEvent(context: Context, data: ArticleAudio) {
        analytics.trackListenToAudio(context, data)
    }

    fun trackScreenEvent(eventName: String, context: Context?) {
        analytics.trackEvent(eventName, context)
    }

    /** The session's subscription status (0 guest, 1 member, 2 subscriber), as it changes. */
    private val subscriptionStatus: LiveData<Int> by lazy {
        // asLiveData collects the flow only while the LiveData has active observers, which is why
        // connectedState falls back to the manager's current value.
        KompasApp.subscriptionManager().subscriptionStatusFlow.asLiveData()
    }

    /** The status known right now, also before the LiveData has delivered one. */
    private fun LiveData<Int>.connectedState(): Int = value ?: KompasApp.subscriptionManager().subscriptionStatus
}
