/*
 * Manages two kinds of ExoPlayer: one shared muted, looping main player, and the single
 * user-started player that each PlayerView can load through attachPlayer. attachMainPlayer builds
 * the main player once and reuses it, and tracks its layout listener and delayed fallback so
 * clearMainCallbacks can undo them. attachPlayer's loadVideo releases the previous player, builds
 * a new one with buildPlayer(context, false) and records a PlaybackSession for the url. With that
 * flag, media is read through the shared VideoCache. State listeners check the session's url, so a
 * player that is no longer current does not change the overlays.
 */
package app.video

import android.content.Context
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.ui.PlayerView
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import app.ui.binding.VideoPlayerBinding
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.SimpleCache
import app.paywall2.hide
import app.paywall2.setVisible
import app.paywall2.show
import id.kompas.app.refactor.presentation.view.component.KompasPlayerView
import playback.PlaybackSession
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.MediaItem
import app.util.findBaseActivity
import java.io.File

/**
 * As a Kotlin object, every field below is process-wide and shared by all callers.
 */
object PlayerManager {

    /**
     * Set only by attachMainPlayer and cleared by releaseMain, or when attachMainPlayer finds it
     * released.
     */
    private var mainPlayer: ExoPlayer? = null
    /**
     * Holds the last player returned by buildPlayer, so releaseCurrent can release it even when no
     * session refers to it.
     */
    private var currentPlayer: ExoPlayer? = null

    /**
     * These four handles record what attachMainPlayer registered, so it can later be removed from
     * the same views.
     */
    private var mainLayoutView: View? = null
    private var mainLayoutListener: View.OnLayoutChangeListener? = null
    private var mainFallbackView: View? = null
    private var mainFallback: Runnable? = null

    /**
     * Removes the listener and the pending runnable before nulling the references; nulling first
     * would leave them attached, and onCallReady could still fire.
     */
    private fun clearMainCallbacks() {
        mainLayoutListener?.let { mainLayoutView?.removeOnLayoutChangeListener(it) }
        mainFallback?.let { mainFallbackView?.removeCallbacks(it) }
        mainLayoutView = null
        mainLayoutListener = null
        mainFallbackView = null
        mainFallback = null
    }

    /**
     * Replaced in loadVideo and cleared in releaseCurrent; the state listeners compare against its
     * url.
     */
    var session: PlaybackSession? = null
        private set

    /**
     * An empty url never matches, so isCurrentPlayer("") is false even if the session's url is
     * also empty.
     */
    fun isCurrentPlayer(url: String): Boolean =
        url.isNotEmpty() && session?.url == url

    /**
     * Reads are served from the SimpleCache first; on a miss, DefaultDataSource opens the uri and
     * passes http(s) requests to DefaultHttpDataSource.
     */
    private fun cacheDataSourceFactory(context: Context): CacheDataSource.Factory {
        val cache = VideoCache.get(context)
        val fallback = DefaultHttpDataSource.Factory()

        val upstream = DefaultDataSource.Factory(
            context,
            fallback
        )

        return CacheDataSource.Factory()
            .setCache(cache)
            .setUpstreamDataSourceFactory(upstream)
    }

    /**
     * Gives short buffers for fast starts: playback begins after 250 ms are buffered and resumes
     * after 500 ms. The start and resume values must not exceed the 500 ms minimum, which holds
     * here.
     */
    private fun loadControl(): DefaultLoadControl =
        DefaultLoadControl.Builder()
            .setBufferDurationsMs(
                500, // min
                2000, // max
                250, // buffer before playback starts
                500 // buffer before playback resumes after re-buffer
            )
            .build()

    /**
     * When isFirstInit is true, only the caller's builder settings apply. When false, the player
     * also gets an adaptive track selector and the cache-backed media source factory.
     */
    private fun configure(
        context: Context,
        builder: ExoPlayer.Builder,
        isFirstInit: Boolean = true
    ): ExoPlayer {
        return if (isFirstInit) {
            builder.build()
        } else {
            val trackSelectionFactory = androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection.Factory()
            val trackSelector = androidx.media3.exoplayer.trackselection.DefaultTrackSelector(context, trackSelectionFactory)
            val renderersFactory = androidx.media3.exoplayer.DefaultRenderersFactory(context)
            val bandwidthMeter = DefaultBandwidthMeter.Builder(context).build()
            // This is the library default, not the short-buffer loadControl() used for the main
            // player.
            val loadControl = DefaultLoadControl()
            val mediaSourceFactory = DefaultMediaSourceFactory(
                cacheDataSourceFactory(context)
            )

            builder.setRenderersFactory(renderersFactory)
                .setTrackSelector(trackSelector)
                .setMediaSourceFactory(mediaSourceFactory)
                .setBandwidthMeter(bandwidthMeter)
                .setLoadControl(loadControl)
                .build()
        }
    }

    /**
     * Both paths keep the 10 s seek steps. Each call overwrites currentPlayer, so loadVideo calls
     * releaseCurrent before building.
     */
    fun buildPlayer(
        context: Context,
        isFirstInit: Boolean = true
    ): ExoPlayer {
        val player = ExoPlayer
            .Builder(context)
            .setSeekBackIncrementMs(10_000L)
            .setSeekForwardIncrementMs(10_000L)
            .let { configure(context, it, isFirstInit) }

        currentPlayer = player
        return player
    }

    /**
     * Returns the shared main player. onCallReady reports whether the caller handled readiness,
     * and a true result from a surface layout change cancels the pending fallback.
     */
    fun attachMainPlayer(playerView: PlayerView, videoUrl: String, onCallReady: () -> Boolean): ExoPlayer {
        // The fallback call ignores onCallReady's result; it runs 2.5 s after a READY unless
        // cancelled.
        val runnable = Runnable {
            onCallReady.invoke()
        }

        // An existing main player is reused unchanged, so videoUrl and onCallReady from this call
        // are ignored. It is rebuilt only when isReleased reports true.
        mainPlayer?.let {
            if (it.isReleased) {
                clearMainCallbacks()
                mainPlayer = null
            }
        }

        // This build path runs only when no usable main player exists.
        return mainPlayer ?: run {
            val loadControl = loadControl()
            val player = ExoPlayer
                .Builder(playerView.context)
                .setLoadControl(loadControl)
                .build()

            mainPlayer = player

            player.apply {
                setMediaItem(MediaItem.fromUri(Uri.parse(videoUrl)))
                // With a single media item, REPEAT_MODE_ALL loops that one video.
                setRepeatMode(Player.REPEAT_MODE_ALL) // repeat all
                setVolume(0F)
                prepare()
                setPlayWhenReady(true)

                // videoSurfaceView is nullable; when it is null, no layout listener is added and
                // only the delayed fallback calls onCallReady.
                val surfaceView = playerView.videoSurfaceView
                // Example: READY posts the runnable for 2.5 s; a layout change at 1 s that returns
                // true removes it, so onCallReady is not called again by the fallback.
                val layoutListener = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                        val status = onCallReady.invoke()
                        if (status) playerView.removeCallbacks(runnable)
                    }
                surfaceView?.addOnLayoutChangeListener(layoutListener)
                mainLayoutView = surfaceView
                mainLayoutListener = layoutListener
                mainFallbackView = playerView
                mainFallback = runnable

                addListener(object : Player.Listener {
                    override fun onPlaybackStateChanged(state: Int) {
                        // 3: ready
                        if (state == Player.STATE_READY) {
                            // Each ready callback replaces any pending fallback, so only one is
                            // queued at once.
                            playerView.removeCallbacks(runnable)
                            playerView.postDelayed(runnable, 2_500L)
                        }
                    }
                })
            }
        }
    }

    /**
     * runCatching hides any exception from pause; the same applies to playMain.
     */
    fun pauseMain() {
        kotlin.runCatching { mainPlayer?.pause() }
    }

    /**
     * If findBaseActivity yields null, nothing is notified.
     */
    fun notifyPlaybackStarted(context: Context) {
        kotlin.runCatching { context.findBaseActivity()?.onVideoPlaybackStarted() }
    }

    fun playMain() {
        kotlin.runCatching { mainPlayer?.play() }
    }

    /**
     * Two separate blocks, so a failure releasing one player still lets the other be released. If
     * release throws, that field keeps its old value.
     */
    fun releaseCurrent() {
        runCatching {
            currentPlayer?.release()
            currentPlayer = null
        }
        runCatching {
            session?.player?.release()
            session = null
        }
    }

    /**
     * Callbacks are cleared first so the fallback cannot run against a released player.
     */
    fun releaseMain() {
        runCatching { clearMainCallbacks() }
        runCatching {
            mainPlayer?.release()
            mainPlayer = null
        }
    }

    fun releaseAll() {
        releaseMain()
        releaseCurrent()
    }

    fun pauseAll() {
        pauseMain()
        pauseCurrent()
    }

    /**
     * Only the main player is restarted; the current player stays paused until the user plays it.
     */
    fun resume(context: Context) {
        playMain()
    }

    /**
     * Both players are paused because the session's player may differ from currentPlayer.
     */
    fun pauseCurrent() {
        runCatching { currentPlayer?.pause() }
        runCatching { session?.player?.pause() }
    }

    @JvmStatic
    fun PlayerView.attachPlayer(
        url: String,
        title: String,
        binding: VideoPlayerBinding,
    ) {
        // The session is replaced before the listener is added, so isCurrentPlayer(url) is true
        // for this player's own callbacks.
        val loadVideo = {
            releaseCurrent()
            binding.apply {
                flIdle.hide()
                flThumbnail.hide()
                flBuffering.show()
            }
            val newPlayer = buildPlayer(context, false)
            session = PlaybackSession(this, title, url, binding = binding)
            newPlayer.apply {
                setMediaItem(MediaItem.fromUri(url))

                addListener(object : Player.Listener {
                    override fun onPlaybackStateChanged(state: Int) {
                        // A late callback from a player whose url no longer matches the session is
                        // ignored. Two views sharing one url would both pass this check.
                        val currentBinding = session?.binding
                        if (currentBinding != null && isCurrentPlayer(url)) {
                            when (state) {
                                // idle
                                Player.STATE_IDLE -> {
                                    currentBinding.apply {
                                        flIdle.hide()
                                        flBuffering.hide()
                                        flThumbnail.show()
                                    }
                                }

                                // buffering
                                Player.STATE_BUFFERING -> {
                                    currentBinding.apply {
                                        flBuffering.show()
                                        flThumbnail.hide()
                                        flIdle.hide()
                                    }
                                }

                                // ready
                                Player.STATE_READY -> {
                                    currentBinding.apply {
                                        flThumbnail.hide()
                                        flBuffering.hide()
                                        flIdle.hide()
                                    }
                                }

                                // ended
                                Player.STATE_ENDED -> {
                                    currentBinding.apply {
                                        flThumbnail.show()
                                        flBuffering.hide()
                                        flIdle.hide()
                                    }
                                }
                            }
                        }
                    }

                    // The error overlay comes from the captured binding, and tapping it calls
                    // loadVideo again.
                    override fun onPlayerError(error: PlaybackException) {
                        super.onPlayerError(error)
                        binding.flIdle.show()
                    }
                })
                prepare()
                setPlayWhenReady(true)
            }
            notifyPlaybackStarted(context)
            player = newPlayer
        }

        // A missing session counts as needing reload, which goes to loadVideo. A null or released
        // player with a valid session is replaced by the session's player before toggling.
        val onPlayPause: (Boolean) -> Unit = onPlayPause@{ play ->
            binding.flBuffering.hide()
            val exoPlayer = player as? ExoPlayer
            val needsReload = session?.isInvalid ?: true

            if (player == null || exoPlayer?.isReleased == true || needsReload) {
                if (needsReload) {
                    loadVideo()
                    return@onPlayPause
                }
                player = session?.player
            }

            // Pause only if playing and play only if not playing, so a repeated tap does nothing.
            if (!play && player?.isPlaying == true) {
                player?.pause()
                return@onPlayPause
            }

            if (play && player?.isPlaying == false) {
                player?.setPlayWhenReady(true)
                player?.play()
                notifyPlaybackStarted(context)
            }
        }

        // Runs on every attach. When this url is the session's url, the view reuses the session's
        // player; otherwise the view's own player is released. Example: a view rebound from url A
        // to url B while the session is A releases its player and shows the thumbnail.
        val restoreState = {
            val isCurrentPlayer = isCurrentPlayer(url)
            val isReleased = session?.player?.isReleased ?: false
            val state = session?.player?.playbackState ?: Player.STATE_IDLE

            if (isCurrentPlayer && session?.player != null) {
                player = session?.player
            } else {
                player?.release()
                player = null
            }

            timber.log.Timber.d(
                "loadVideo: isCurrentPlayer: $isCurrentPlayer, player: $player, isReleased: $isReleased, state: $state, url: $url"
            )

            binding.apply {
                // The thumbnail stays hidden only for the current url with a live player that is
                // neither idle nor ended.
                val showThumbnail = player == null || !isCurrentPlayer || isReleased ||
                    session?.isIdle == true || session?.isEnded == true
                flThumbnail.setVisible(showThumbnail)

                // 2: buffering
                flBuffering.setVisible(isCurrentPlayer && state == Player.STATE_BUFFERING)
                flIdle.hide()
            }
        }
        restoreState()

        // Both controls start a fresh load, replacing any existing session.
        binding.ibPlay.setOnClickListener { loadVideo() }
        binding.flIdle.setOnClickListener { loadVideo() }

        // Only this custom view subclass gets a title, a container for fullscreen and control
        // callbacks; control ids other than Play and Pause are ignored.
        if (this is KompasPlayerView) {
            setTitle(title)
            setFullscreenListener(object : KompasPlayerView.FullscreenListener {
                override fun getPlayerContainer(): ViewGroup = binding.flPlayer
            })
            setControlListener(
                object : KompasPlayerView.ControlListener {
                    override fun onControlClick(viewId: KompasPlayerView.ViewId) {
                        when (viewId) {
                            KompasPlayerView.ViewId.Play -> onPlayPause(true)
                            KompasPlayerView.ViewId.Pause -> onPlayPause(false)
                            else -> {}
                        }
                    }
                }
            )
            // Sets the initial play or pause icon from whether the attached player is already
            // playing.
            updatePlayPauseState(player?.isPlaying ?: false)
        }
    }

    /**
     * Creates one SimpleCache lazily and reuses it, since SimpleCache locks its folder and a
     * second instance on the same directory fails.
     */
    object VideoCache {
        private var cache: SimpleCache? = null

        fun get(context: Context): SimpleCache {
            if (cache == null) {
                val cacheDir = File(context.cacheDir, "kompas_video_cache")
                // The evictor drops least recently used data once the cache exceeds 50 × 1024 ×
                // 1024 = 52,428,800 bytes.
                val evictor = androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor(50L * 1024 * 1024) // 50MB
                val databaseProvider = androidx.media3.database.StandaloneDatabaseProvider(context)
                cache = SimpleCache(cacheDir, evictor, databaseProvider)
            }
            return cache!!
        }
    }
}
