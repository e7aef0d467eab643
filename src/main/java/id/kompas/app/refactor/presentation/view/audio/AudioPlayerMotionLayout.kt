/*
 * Lets the player layout react to touch only for gestures that begin inside the player background
 * view, and turns a confirmed single tap into a transition to the maximized state. Every event
 * goes to the gesture detector first. onTouchEvent then decides whether MotionLayout's own
 * handling sees the event, keeping touchActive across the events of one gesture. That flag is
 * cleared on up, on cancel and when a transition completes. Transition callbacks are relayed to
 * transitionUpdateListener.
 */
package id.kompas.app.refactor.presentation.view.audio

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import id.kompas.app.R

class AudioPlayerMotionLayout(context: Context, attrs: AttributeSet?) :
    MotionLayout(context, attrs) {

    /**
     * Looked up on first touch, after inflation has added the child; the !! below throws if the
     * layout has no such view.
     */
    private val viewToDetectTouch by lazy {
        this.findViewById<View>(R.id.bg_audio_player_scene)
    }

    /**
     * One Rect is reused for every hit test instead of allocating one per event.
     */
    private val hitRect: Rect = Rect()
    /**
     * Set once a gesture has started inside the hit rect, so later events of that gesture reach
     * MotionLayout without the position being checked again.
     */
    private var touchActive: Boolean = false


    private val gestureDetector: GestureDetector = GestureDetector(
        context,
        object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                transitionToState(R.id.screen_maximize)
                // Returning false has no effect here, since onTouchEvent ignores the detector's
                // result.
                return false
            }
        })

    init {
        // This layout holds its own listener, so outside code should set transitionUpdateListener
        // rather than replace this one.
        setTransitionListener(object : TransitionListener {
            override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {
                transitionUpdateListener?.onTransitionStarted(motionLayout, startId, endId)
            }

            override fun onTransitionChange(
                motionLayout: MotionLayout?,
                startId: Int,
                endId: Int,
                progress: Float
            ) {
                transitionUpdateListener?.onTransitionChange(motionLayout, startId, endId, progress)
            }

            override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
                // Cleared so that the next gesture is checked against the hit rect again.
                touchActive = false
                transitionUpdateListener?.onTransitionCompleted(motionLayout, currentId)
            }

            override fun onTransitionTrigger(
                motionLayout: MotionLayout?,
                triggerId: Int,
                positive: Boolean,
                progress: Float
            ) {
                transitionUpdateListener?.onTransitionTrigger(
                    motionLayout,
                    triggerId,
                    positive,
                    progress
                )
            }
        })
    }

    var transitionUpdateListener: TransitionListener? = null

    // A gesture is only handled when it starts inside the player background view.
    override fun onTouchEvent(event: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(event)
        val action = event.actionMasked
        return when (action) {
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                touchActive = false
                super.onTouchEvent(event)
            }

            else -> {
                if (touchActive) {
                    super.onTouchEvent(event)
                } else {
                    // For example, with a hit rect of (0, 400, 1080, 600), a down at y=500 sets
                    // touchActive and reaches MotionLayout, while a down at y=200 returns false
                    // and the event is not consumed here.
                    viewToDetectTouch!!.getHitRect(hitRect)
                    val contains = hitRect.contains(event.x.toInt(), event.y.toInt())
                    touchActive = contains
                    if (contains) super.onTouchEvent(event)
                    else false
                }
            }
        }
    }
}
