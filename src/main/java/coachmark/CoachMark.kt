/*
 * Builder collects the options, and build creates the view. show first removes any mark already on
 * screen, puts the optional inflated layout in a full-size container and attaches itself to the
 * content parent. On the next frame it measures the target's rectangle relative to itself, then
 * plays the enter animation or a circular reveal from the hole's centre. onDraw fills the overlay
 * and clears a circle or rounded rectangle around that rectangle. hide plays the exit animation or
 * a reverse reveal, and close then detaches the view, reports the dismissal and calls onClosed.
 */
package coachmark

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.FrameLayout
import app.ui.ext.getContentParent
import app.ui.ext.getCoachMarkContainer
import app.ui.ext.getShowCaseView
import app.ui.ext.hideCircularReveal
import app.ui.ext.startCircularReveal
import coachmarkcallback.CoachMarkClickListener
import coachmarklistener.CoachMarkViewBinder
import id.kompas.app.R
import kotlin.math.hypot
import kotlin.math.max

/**
 * A coach mark: a coloured overlay over the activity with a hole around its target view (none
 * when full screen) and a layout of its own on top. It is put into the activity's content parent
 * under the tag "ShowCaseViewTag", so that at most one is found and closed by [dismiss].
 */
@SuppressLint("ViewConstructor")
class CoachMark private constructor(
    private val activity: Activity,
    private val target: View?,
    private val layoutResourceId: Int,
    private val binder: CoachMarkViewBinder?,
    private val shape: CoachMarkShape,
    private val overlayColor: Int,
    private val closeOnTouch: Boolean,
    private val enterAnimation: Animation?,
    private val exitAnimation: Animation?,
    private val clickListener: CoachMarkClickListener?,
) : FrameLayout(activity) {

    /**
     * Built from the target's view id, e.g. id 42 gives "coachmark_42"; targets with the same id
     * share one markId.
     */
    val markId: String = target?.let { "coachmark_${it.id}" } ?: "coachmark_fullscreen"

    /** Set by a CoachMarkSequence to go on with its next mark. */
    internal var onClosed: (() -> Unit)? = null

    /**
     * CLEAR sets the pixels it covers to transparent, which cuts the hole out of the overlay.
     */
    private val holePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }
    private val hole = RectF()
    /**
     * 8 dp in pixels, e.g. 22 px at density 2.75; it widens the hole and sets the corner radius.
     */
    private val padding = 8 * resources.displayMetrics.density
    /**
     * Set once hide starts and never cleared, so later hide calls do nothing.
     */
    private var closing = false

    init {
        tag = SHOW_CASE_VIEW_TAG
        // A FrameLayout skips onDraw unless this is turned off, and the overlay is drawn in
        // onDraw.
        setWillNotDraw(false)
        // Draws into its own layer, so CLEAR erases only the overlay and not the window behind it.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        // Clickable, so the overlay takes the taps instead of the views beneath it.
        isClickable = true
        setOnClickListener {
            clickListener?.onCoachMarkClick(markId)
            if (closeOnTouch) hide()
        }
    }

    fun show() {
        // Calling show on a mark that is already attached does nothing.
        if (parent != null) return
        val root = activity.getContentParent()
        // One mark at a time: a mark left on screen closes first.
        activity.getShowCaseView()?.removeSelf()
        val container = FrameLayout(activity).apply { id = R.id.content_coach_mark }
        addView(container, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // 0 means no layout was set, so only the overlay and the empty container appear.
        if (layoutResourceId != 0) {
            val content = LayoutInflater.from(activity).inflate(layoutResourceId, getCoachMarkContainer(), false)
            getCoachMarkContainer().addView(content)
            binder?.onViewCreated(content)
        }
        root.addView(this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // Waits until after layout, so width, height and window locations are real when the hole
        // is measured.
        post {
            locateTarget()
            invalidate()
            when {
                enterAnimation != null -> startAnimation(enterAnimation)
                // The reveal grows from radius 0 to the view's diagonal, e.g. about 2202 for
                // 1080x1920, which covers the view from any centre.
                isAttachedToWindow && width > 0 -> startCircularReveal(
                    activity, hole.centerX().toInt(), hole.centerY().toInt(), 0,
                    hypot(width.toDouble(), height.toDouble()).toInt(), ANIM_DURATION
                ) {}
            }
        }
    }

    fun hide() {
        // Does nothing when the mark is already closing or was never attached.
        if (closing || parent == null) return
        closing = true
        when {
            exitAnimation != null -> {
                exitAnimation.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {}
                    override fun onAnimationRepeat(animation: Animation?) {}
                    // Closes only when the exit animation ends.
                    override fun onAnimationEnd(animation: Animation?) = close()
                })
                startAnimation(exitAnimation)
            }
            // The reveal runs on the render thread, whose end a window that is not drawn by it never
            // reports: the mark closes when the reveal's time is up.
            isAttachedToWindow -> {
                hideCircularReveal(activity, hole.centerX().toInt(), hole.centerY().toInt(), ANIM_DURATION) {}
                postDelayed(::close, ANIM_DURATION.toLong())
            }
            else -> close()
        }
    }

    private fun close() {
        // Detaches before the callbacks, so a sequence's next mark appears only after this one is
        // gone.
        removeSelf()
        clickListener?.onCoachMarkDismiss(markId)
        onClosed?.invoke()
    }

    private fun removeSelf() {
        (parent as? ViewGroup)?.removeView(this)
    }

    private fun locateTarget() {
        val view = target
        if (view == null) {
            // Full screen: a zero-size hole at the centre, used only as the reveal's centre, since
            // onDraw cuts nothing.
            hole.set(width / 2f, height / 2f, width / 2f, height / 2f)
            return
        }
        // Both locations are in window coordinates; subtracting them gives the target's rectangle
        // in this view's coordinates, e.g. own (0, 63) and target (100, 400) give left 100, top
        // 337.
        val own = IntArray(2).also { getLocationInWindow(it) }
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val left = (at[0] - own[0]).toFloat()
        val top = (at[1] - own[1]).toFloat()
        hole.set(left, top, left + view.width, top + view.height)
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawColor(overlayColor)
        if (target == null) return
        when (shape) {
            // Radius is half the larger side plus padding, e.g. a 100x40 target with 22 px padding
            // gives 72.
            CoachMarkShape.CIRCLE -> canvas.drawCircle(
                hole.centerX(), hole.centerY(), max(hole.width(), hole.height()) / 2f + padding, holePaint
            )
            CoachMarkShape.ROUNDED_RECTANGLE -> canvas.drawRoundRect(
                RectF(hole.left - padding, hole.top - padding, hole.right + padding, hole.bottom + padding),
                2 * padding, 2 * padding, holePaint
            )
        }
    }

    class Builder(private val activity: Activity) {
        private var target: View? = null
        private var layoutResourceId = 0
        private var binder: CoachMarkViewBinder? = null
        private var shape = CoachMarkShape.CIRCLE
        /**
         * Black at 204 of 255 alpha, about 80% opaque.
         */
        private var overlayColor = Color.argb(204, 0, 0, 0)
        private var closeOnTouch = true
        private var enterAnimation: Animation? = null
        private var exitAnimation: Animation? = null
        private var clickListener: CoachMarkClickListener? = null

        fun setTarget(view: View) = apply { target = view }
        fun setFullScreen() = apply { target = null }
        fun setLayout(layoutResourceId: Int, binder: CoachMarkViewBinder) = apply {
            this.layoutResourceId = layoutResourceId
            this.binder = binder
        }
        fun setShape(shape: CoachMarkShape) = apply { this.shape = shape }
        fun setOverlayColor(color: Int) = apply { overlayColor = color }
        /**
         * Despite its name, it sets the overlay colour, just as setOverlayColor does.
         */
        fun setBackgroundColor(alphaTransparent: Int) = apply { overlayColor = alphaTransparent }
        fun setCloseOnTouch(close: Boolean) = apply { closeOnTouch = close }
        /**
         * Same effect as setCloseOnTouch.
         */
        fun setDismissible(dismissible: Boolean) = apply { closeOnTouch = dismissible }
        fun setEnterAnimation(animation: Animation) = apply { enterAnimation = animation }
        fun setExitAnimation(animation: Animation) = apply { exitAnimation = animation }
        fun setClickListener(listener: CoachMarkClickListener) = apply { clickListener = listener }

        fun build() = CoachMark(
            activity, target, layoutResourceId, binder, shape, overlayColor, closeOnTouch,
            enterAnimation, exitAnimation, clickListener
        )
    }

    companion object {
        const val SHOW_CASE_VIEW_TAG = "ShowCaseViewTag"
        /**
         * Length in milliseconds of both reveals and of the delay before close.
         */
        private const val ANIM_DURATION = 400

        /** Closes the coach mark the activity shows, if any. */
        fun dismiss(activity: Activity) {
            // Does nothing when no mark is on screen.
            activity.getShowCaseView()?.hide()
        }
    }
}
