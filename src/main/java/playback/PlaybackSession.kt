package playback

import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import app.ui.binding.VideoPlayerBinding

/**
 * The video that plays now: the view that holds its player, its title and url, and the item
 * binding whose overlays follow the player's state. The player is read from the view each time,
 * so a view that drops or releases it leaves the session invalid.
 */
class PlaybackSession(
    val playerView: PlayerView,
    val title: String,
    val url: String,
    val binding: VideoPlayerBinding,
) {
    val player: ExoPlayer?
        get() = playerView.player as? ExoPlayer

    /** True when no live player is left to resume, so the video must be loaded again. */
    val isInvalid: Boolean
        get() = player?.isReleased ?: true

    val isIdle: Boolean
        get() = player?.playbackState == Player.STATE_IDLE

    val isEnded: Boolean
        get() = player?.playbackState == Player.STATE_ENDED
}
