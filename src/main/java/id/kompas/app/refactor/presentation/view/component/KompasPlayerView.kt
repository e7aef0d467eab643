package id.kompas.app.refactor.presentation.view.component

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.media3.ui.PlayerView

/**
 * The article video view: the media3 player view with the video's title over the picture, a
 * fullscreen button that moves the view onto the whole screen and back into its container, and
 * play/pause taps handed to the app, which decides whether to resume or load the video again.
 */
class KompasPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PlayerView(context, attrs, defStyleAttr) {

    interface FullscreenListener {
        fun getPlayerContainer(): ViewGroup
    }

    interface ControlListener {
        fun onControlClick(viewId: ViewId)
    }

    enum class ViewId { Play, Pause }

    private val titleView = TextView(context).apply {
        setTextColor(Color.WHITE)
        setShadowLayer(4f, 0f, 1f, Color.BLACK)
        val pad = (12 * resources.displayMetrics.density).toInt()
        setPadding(pad, pad, pad, pad)
    }
    private val playPauseButton: ImageView? = findViewById(androidx.media3.ui.R.id.exo_play_pause)
    private var fullscreenListener: FullscreenListener? = null
    private var inlineParams: ViewGroup.LayoutParams? = null

    init {
        overlayFrameLayout?.addView(
            titleView,
            FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP)
        )
        setFullscreenButtonClickListener { isFullScreen -> moveFullscreen(isFullScreen) }
    }

    fun setTitle(title: String) {
        titleView.text = title
    }

    fun setFullscreenListener(listener: FullscreenListener) {
        fullscreenListener = listener
    }

    /** Play/pause taps go to [listener] instead of straight to the player. */
    fun setControlListener(listener: ControlListener) {
        playPauseButton?.setOnClickListener {
            listener.onControlClick(if (player?.isPlaying == true) ViewId.Pause else ViewId.Play)
        }
    }

    fun updatePlayPauseState(isPlaying: Boolean) {
        playPauseButton?.apply {
            setImageResource(
                if (isPlaying) androidx.media3.ui.R.drawable.exo_styled_controls_pause
                else androidx.media3.ui.R.drawable.exo_styled_controls_play
            )
            contentDescription = context.getString(
                if (isPlaying) androidx.media3.ui.R.string.exo_controls_pause_description
                else androidx.media3.ui.R.string.exo_controls_play_description
            )
        }
    }

    /** Fullscreen puts the view over the activity's content; leaving it puts it back in its container. */
    private fun moveFullscreen(enter: Boolean) {
        val container = fullscreenListener?.getPlayerContainer() ?: return
        val content = rootView.findViewById<ViewGroup>(android.R.id.content) ?: return
        if (enter && parent === content) return
        if (!enter && parent === container) return
        if (enter) inlineParams = layoutParams
        (parent as? ViewGroup)?.removeView(this)
        if (enter) {
            content.addView(this, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        } else {
            container.addView(this, inlineParams ?: LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
    }
}
