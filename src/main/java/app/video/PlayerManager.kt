package app.video

import android.content.Context
import android.net.Uri
import android.view.ViewGroup
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.e_2
import androidx.media3.ui.PlayerView
import d7.m_2
import d7.n_2
import app.ui.binding.VideoPlayerBinding
import e7.c_2
import e7.t_2
import app.paywall2.hide
import app.paywall2.setVisible
import app.paywall2.show
import id.kompas.app.refactor.presentation.view.component.KompasPlayerView
import playback.PlaybackSession
import s7.r_2
import app.util.findBaseActivity
import w7.j_2
import x6.d0_2
import x6.f0_2
import x6.w_2
import java.io.File

object PlayerManager {

    private var mainPlayer: ExoPlayer? = null
    private var currentPlayer: ExoPlayer? = null

    var session: PlaybackSession? = null
        private set

    /**
     * An empty url never counts as current, even if the session url is also empty.
     */
    fun isCurrentPlayer(url: String): Boolean =
        url.isNotEmpty() && session?.url == url

    private fun cacheDataSourceFactory(context: Context): c_2.c_3 {
        val cache = VideoCache.get(context)
        val fallback = n_2.b_2()

        val upstream = m_2.a_2(
            context,
            fallback
        )

        return c_2.c_3()
            .d(cache)
            .e(upstream)
    }

    private fun loadControl(): e_2 =
        e_2.b_2()
            .b(
                500, // min
                2000, // max
                250, // buffer before playback starts
                500 // buffer before playback resumes after re-buffer
            )
            .a()

    private fun configure(
        context: Context,
        builder: ExoPlayer.b_2,
        isFirstInit: Boolean = true
    ): ExoPlayer {
        // Only the isFirstInit = false path reads through VideoCache. The first-init player has no
        // cache-backed media source.
        return if (isFirstInit) {
            builder.j()
        } else {
            val trackSelectionFactory = v7.a_2.b_2()
            val trackSelector = v7.n_2(context, trackSelectionFactory)
            val renderersFactory = g7.n_2(context)
            val bandwidthMeter = j_2.b_2(context).a()
            // Players from this path use a default load control, not the tuned values from
            // loadControl(), which only the main player uses.
            val loadControl = e_2()
            val mediaSourceFactory = r_2(
                cacheDataSourceFactory(context)
            )

            builder.n(renderersFactory)
                .q(trackSelector)
                .m(mediaSourceFactory)
                .k(bandwidthMeter)
                .l(loadControl)
                .j()
        }
    }

    fun buildPlayer(
        context: Context,
        isFirstInit: Boolean = true
    ): ExoPlayer {
        val player = ExoPlayer
            .b_2(context)
            .o(10_000L)
            .p(10_000L)
            .let { configure(context, it, isFirstInit) }

        currentPlayer = player
        return player
    }

    fun attachMainPlayer(playerView: PlayerView, videoUrl: String, onCallReady: () -> Boolean): ExoPlayer {
        // The same Runnable instance is posted and removed, so removeCallbacks can cancel the
        // pending fallback.
        val runnable = Runnable {
            onCallReady.invoke()
        }

        // An existing main player is reused unchanged, so videoUrl and onCallReady from this call
        // are ignored. It is rebuilt only when z() reports true.
        mainPlayer?.let {
            if (it.z()) {
                mainPlayer = null
            }
        }

        return mainPlayer ?: run {
            val loadControl = loadControl()
            val player = ExoPlayer
                .b_2(playerView.context)
                .l(loadControl)
                .j()

            mainPlayer = player

            player.apply {
                i(w_2.b(Uri.parse(videoUrl)))
                Y(2) // repeat all
                e(0F)
                a()
                n(true)

                playerView
                    .videoSurfaceView
                    ?.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                        val status = onCallReady.invoke()
                        // A layout pass that returns true cancels the fallback. If every call
                        // returns false, onCallReady still runs 2_500 ms after ready.
                        if (status) playerView.removeCallbacks(runnable)
                    }

                q(object : f0_2.d_2 {
                    override fun G(state: Int) {
                        // 3: ready
                        if (state == 3) {
                            // Each ready callback posts another fallback, so several can be queued
                            // at once.
                            playerView.postDelayed(runnable, 2_500L)
                        }
                    }
                })
            }
        }
    }

    fun pauseMain() {
        // Exceptions are swallowed, so callers can pause and play at any point in the lifecycle.
        kotlin.runCatching { mainPlayer?.pause() }
    }

    fun notifyPlaybackStarted(context: Context) {
        kotlin.runCatching { context.findBaseActivity()?.onVideoPlaybackStarted() }
    }

    fun playMain() {
        kotlin.runCatching { mainPlayer?.f() }
    }

    fun releaseCurrent() {
        // Separate runCatching blocks keep a failure releasing currentPlayer from skipping the
        // session release.
        runCatching {
            currentPlayer?.release()
            currentPlayer = null
        }
        runCatching {
            session?.player?.release()
            session = null
        }
    }

    fun releaseMain() {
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

    fun resume(context: Context) {
        playMain()
    }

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
        // releaseCurrent must run before buildPlayer. buildPlayer overwrites currentPlayer without
        // releasing it, so the previous player would otherwise be left unreleased.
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
                i(w_2.c(url))

                q(object : f0_2.d_2 {
                    override fun G(state: Int) {
                        val currentBinding = session?.binding
                        // Listeners from earlier loads stay attached. They touch the UI only while
                        // the session still holds this url, so an older player cannot change
                        // overlays after another video has taken over.
                        if (currentBinding != null && isCurrentPlayer(url)) {
                            when (state) {
                                // idle
                                1 -> {
                                    currentBinding.apply {
                                        flIdle.hide()
                                        flBuffering.hide()
                                        flThumbnail.show()
                                    }
                                }

                                // buffering
                                2 -> {
                                    currentBinding.apply {
                                        flBuffering.show()
                                        flThumbnail.hide()
                                        flIdle.hide()
                                    }
                                }

                                // ready
                                3 -> {
                                    currentBinding.apply {
                                        flThumbnail.hide()
                                        flBuffering.hide()
                                        flIdle.hide()
                                    }
                                }

                                // ended
                                4 -> {
                                    currentBinding.apply {
                                        flThumbnail.show()
                                        flBuffering.hide()
                                        flIdle.hide()
                                    }
                                }
                            }
                        }
                    }

                    // An error shows the retry overlay on the binding this player started with,
                    // even if another url is now current.
                    override fun l0(error: d0_2) {
                        super.l0(error)
                        binding.flIdle.show()
                    }
                })
                a()
                n(true)
            }
            notifyPlaybackStarted(context)
            player = newPlayer
        }

        val onPlayPause: (Boolean) -> Unit = onPlayPause@{ play ->
            binding.flBuffering.hide()
            val exoPlayer = player as? ExoPlayer
            // With no session at all, a play or pause tap loads the video.
            val needsReload = session?.isInvalid ?: true

            if (player == null || exoPlayer?.z() == true || needsReload) {
                if (needsReload) {
                    loadVideo()
                    return@onPlayPause
                }
                // No reload is needed, so the player still held by the session is reused.
                player = session?.player
            }

            // Each branch acts only when W() differs from what was requested, so repeated taps do
            // nothing.
            if (!play && player?.W() == true) {
                player?.pause()
                return@onPlayPause
            }

            if (play && player?.W() == false) {
                player?.n(true)
                player?.f()
                notifyPlaybackStarted(context)
            }
        }

        // When a view is rebound, it keeps the session player only if that player belongs to this
        // url. Any other player the view held is released.
        val restoreState = {
            val isCurrentPlayer = isCurrentPlayer(url)
            val isReleased = session?.player?.z() ?: false
            val state = session?.player?.V() ?: 1

            if (isCurrentPlayer && session?.player != null) {
                player = session?.player
            } else {
                player?.release()
                player = null
            }

            je0.a_2.a.a(
                "loadVideo: isCurrentPlayer: $isCurrentPlayer, player: $player, isReleased: $isReleased, state: $state, url: $url"
            )

            binding.apply {
                // The thumbnail stays visible unless this view holds the live player for the
                // current url.
                val showThumbnail = player == null || !isCurrentPlayer || isReleased ||
                    session?.isIdle == true || session?.isEnded == true
                flThumbnail.setVisible(showThumbnail)

                // 2: buffering
                flBuffering.setVisible(isCurrentPlayer && state == 2)
                flIdle.hide()
            }
        }
        // restoreState runs before the click and control listeners are attached.
        restoreState()

        binding.playButton.setOnClickListener { loadVideo() }
        binding.flIdle.setOnClickListener { loadVideo() }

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
            updatePlayPauseState(player?.W() ?: false)
        }
    }

    object VideoCache {
        private var cache: t_2? = null

        /**
         * The cache is created on first use and then shared by every cache-backed player.
         */
        fun get(context: Context): t_2 {
            if (cache == null) {
                val cacheDir = File(context.cacheDir, "kompas_video_cache")
                // 50L * 1024 * 1024 = 52,428,800 bytes.
                val evictor = e7.r_2(50L * 1024 * 1024) // 50MB
                val databaseProvider = c7.c_2(context)
                cache = t_2(cacheDir, evictor, databaseProvider)
            }
            return cache!!
        }
    }
}
