/*
 * Manages media3 ExoPlayer instances keyed by video URL, pairing each with a PlayerView and a
 * binding whose overlays are thumbnail, buffering and idle. loadVideo reuses the cached player for
 * a URL or builds one, and stores a new holder in the shared map. It also attaches a listener that
 * switches overlays with the playback state and wires the play controls. Playing goes through
 * prepareAndPlay and then releaseOthers, which starts the chosen player and releases every other
 * one in the map. Both steps look the URL up in the map, so loadVideo must run for a URL first.
 */
package app.video

import android.content.Context
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter
import androidx.media3.ui.PlayerView
import logging.Logger
import app.model.PlayerHolder
import app.paywall2.applyVisibility
import app.paywall2.hide
import app.paywall2.invisible
import app.paywall2.show
import app.ui.binding.VideoPlayerBinding
import app.util.findBaseActivity
import id.kompas.app.refactor.presentation.view.component.KompasPlayerView

object VideoPlayerManager {

    /**
     * Overwritten with the bound player's volume on each loadVideo call.
     */
    var volume = 0f

    /**
     * One holder per URL; a later loadVideo for the same URL replaces the entry.
     */
    private val players = mutableMapOf<String, PlayerHolder>()

    /**
     * Records the URL and holder most recently passed to releaseOthers.
     */
    private var lastPlayed: Pair<String, PlayerHolder>? = null

    private val extras = arrayListOf<Any>()

    /**
     * With isFirstInit the builder's defaults are used; otherwise the track selector, source
     * factory, renderers, bandwidth meter and load control are set explicitly. Both seek steps are
     * 10000 ms, i.e. 10 s.
     */
    fun createPlayer(context: Context, isFirstInit: Boolean): ExoPlayer {
        val builder = ExoPlayer.Builder(context)
            .setSeekBackIncrementMs(10000)
            .setSeekForwardIncrementMs(10000)
        if (isFirstInit) return builder.build()

        val trackSelector = DefaultTrackSelector(context, AdaptiveTrackSelection.Factory())
        val mediaSourceFactory = DefaultMediaSourceFactory(context)
        val rendersFactory = DefaultRenderersFactory(context)
        val bandwidthMeter = DefaultBandwidthMeter.Builder(context).build()
        val loadControl = DefaultLoadControl()

        return builder
            .setMediaSourceFactory(mediaSourceFactory)
            .setTrackSelector(trackSelector)
            .setRenderersFactory(rendersFactory)
            .setBandwidthMeter(bandwidthMeter)
            .setLoadControl(loadControl)
            .build()
    }

    @JvmStatic
    fun PlayerView.loadVideo(url: String, title: String, binding: VideoPlayerBinding) {
        // The root tag marks which URL this binding currently shows; releaseOthers compares it
        // before touching a released player's overlays.
        val binding0 = binding.apply { root.tag = url }

        val cachedPlayer = players[url]?.player
        // A player that releaseOthers has released cannot be reused, so a new one is built.
        val player = if (cachedPlayer == null || cachedPlayer.isReleased) {
            createPlayer(context, false)
        } else {
            cachedPlayer
        }

        setKeepContentOnPlayerReset(true)

        Logger.d("loadVideo: player: $cachedPlayer")

        // The thumbnail stays visible until the player has left the idle state, e.g. after
        // release.
        binding0.flThumbnail.applyVisibility(
            player.playbackState == Player.STATE_IDLE || player.isReleased,
            animated = true
        )
        binding0.flBuffering.applyVisibility(
            player.playbackState == Player.STATE_BUFFERING
        )

        val startPlayback = { isUserInteraction: Boolean ->
            prepareAndPlay(url, this, isUserInteraction)
        }

        volume = player.volume
        this.player = player

        val holder = PlayerHolder(
            player = player,
            playerView = this,
            title = title,
            url = url,
            playbackSpeed = KompasPlayerView.defaultPlaybackSpeed(),
            binding = binding0
        )

        players[url] = holder
        // The listener is added only to a freshly created player, so a reused player does not get
        // a second listener.
        if (player !== cachedPlayer) player.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                // The holder is looked up when the callback fires, so the callback uses the
                // binding from the most recent loadVideo.
                val holder = players[url] ?: return
                if (holder.url != url) return
                val binding1 = holder.binding

                when (playbackState) {
                    Player.STATE_IDLE -> {
                        binding1.flIdle.show()
                    }

                    Player.STATE_BUFFERING -> {
                        binding1.flBuffering.show()
                    }

                    Player.STATE_READY -> {
                        binding1.flIdle.hide()
                        binding1.flBuffering.hide()
                    }

                    Player.STATE_ENDED -> {
                        binding1.flIdle.hide()
                        binding1.flBuffering.hide()
                        // Clearing playWhenReady at the end keeps the player from restarting when
                        // it is sought or prepared again.
                        player.playWhenReady = false
                    }
                }
            }

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                val holder = players[url] ?: return
                if (holder.url != url) return

                val binding1 = holder.binding

                if (isPlaying) {
                    binding1.flBuffering.hide()
                }
                // The screen is held on only while media is actually playing.
                holder.playerView.keepScreenOn = isPlaying
            }
        })

        binding0.playButton.setOnClickListener { onPlayClick(startPlayback, it) }

        if (this is KompasPlayerView) {
            this.title = title
            this.setFullscreenListener(object : KompasPlayerView.FullscreenListener {
                override fun fullscreenContainer(): ViewGroup {
                    return binding0.flPlayer
                }
            })
            this.setOnViewClickListener(object : KompasPlayerView.ViewIdListener {
                override fun onViewClick(viewId: KompasPlayerView.ViewId) {
                    when (viewId) {
                        KompasPlayerView.ViewId.Play -> startPlayback(false)
                        else -> Unit
                    }
                }
            })
            // Reapplies the view's current controller state after the title and listeners change.
            this.applyControllerState(this.currentControllerState())
        }
    }

    /**
     * The media item is set only for a user tap. In every case it ends in releaseOthers, whose
     * result is returned: false when the URL has no holder.
     */
    private fun prepareAndPlay(
        url: String,
        playerView: PlayerView,
        isUserInteraction: Boolean
    ): Boolean {
        players[url]?.let { holder ->
            holder.binding.flBuffering.show()
            holder.binding.flThumbnail.invisible()

            if (isUserInteraction) {
                holder.player.apply {
                    setMediaItem(MediaItem.fromUri(Uri.parse(url)))
                    prepare()
                    // Preparation starts paused; releaseOthers then sets playWhenReady to true for
                    // this URL.
                    playWhenReady = false
                }
            }
        }

        return releaseOthers(url, playerView.context)
    }

    private fun onPlayClick(l: (isUserInteraction: Boolean) -> Boolean, view: View?) {
        l(true)
    }

    /**
     * Each entry runs in runCatching, so an exception on one player does not stop the others from
     * being paused and released.
     */
    fun releaseOthers(currentUrl: String, context: Context): Boolean {
        val currentHolder = players[currentUrl] ?: return false
        lastPlayed = Pair(currentUrl, currentHolder)
        for ((url, playerVideoModel) in players) {
            runCatching {
                if (url == currentUrl) {
                    playerVideoModel.binding.flBuffering.show()
                    playerVideoModel.binding.flThumbnail.invisible()
                    playerVideoModel.player.playWhenReady = true
                } else {
                    // Overlays are reset only if the binding still shows that URL, so a binding
                    // reused for another video is left alone.
                    if (playerVideoModel.binding.root.tag == url) {
                        playerVideoModel.binding.flBuffering.hide()
                        playerVideoModel.binding.flThumbnail.show()
                    }
                    playerVideoModel.player.playWhenReady = false
                    // Released players stay in the map; the next loadVideo for that URL sees
                    // isReleased and builds a new one.
                    playerVideoModel.player.release()
                }
            }
        }

        // Failures while looking up or refreshing the activity are swallowed, and true is still
        // returned.
        runCatching {
            val activity = context.findBaseActivity()
            activity?.refreshFragmentIfNeeded()
        }
        return true
    }

}
