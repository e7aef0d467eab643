package app.paywall2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.TypefaceSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.PixelCopy
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.FontRes
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import id.kompas.app.refactor.presentation.view.KompasApp
import logging.Logger
import app.util3.DimensionUtils
import app.util3.DimensionUtils.orIfNotPositive
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Sets the top margin when this View has [ViewGroup.MarginLayoutParams].
 */
fun View.setTopMargin(top: Float? = null, inDp: Boolean = true) {
    // Views without margin params are left unchanged, as is a null top. The new margin is only
    // written to the params, not re-laid out, so it takes effect on the next layout pass.
    if (layoutParams is ViewGroup.MarginLayoutParams) {
        (layoutParams as ViewGroup.MarginLayoutParams).apply {
            top?.also {
                // If the parameter inDp tells that top value uses user's unit (dp)
                val topPx: Int = if (inDp) {
                    // Convert from dp -> px
                    viewDpToPx(it)
                } else {
                    // Directly Set margin px from top value
                    it.toInt()
                }
                topMargin = topPx
            }
        }
    }
}

/**
 * View visibility apply helper,
 * set visibility [View.VISIBLE]
 */
fun View.show() = applyVisibility(true)

/**
 * View visibility apply helper,
 * set visibility [View.GONE]
 */
fun View.hide() = applyVisibility(false)

/** [View.show] and [View.hide] in the form that takes the view as an argument. */
@JvmName("showView") fun show(view: View) = view.show()

@JvmName("hideView") fun hide(view: View) = view.hide()

/**
 * View visibility apply helper,
 * set visibility [View.INVISIBLE]
 */
fun View.invisible() = applyVisibility(false, true)

/** Same as [show] when true, [hide] when false. */
fun View.visible(isVisible: Boolean = true) = applyVisibility(isVisible)

/** Same as [hide]. */
fun View.gone() = hide()

fun View.setVisible(isVisible: Boolean) = applyVisibility(isVisible)

fun View.showIf(condition: Boolean) = applyVisibility(condition)

/** Shows the favourite badge only on a favourite plan. */
fun View.setFavorite(isFavorite: Boolean) = applyVisibility(isFavorite)

fun Activity.captureWindowBitmap(): Bitmap? {
    return try {
        val decorView = window.decorView.rootView

        // Dapatkan ukuran layar dan status bar
        val displayFrame = android.graphics.Rect()
        decorView.getWindowVisibleDisplayFrame(displayFrame)

        val width: Int = decorView.width.orIfNotPositive { displayFrame.width() }

        val height: Int = decorView.height.orIfNotPositive {
            // The visible display frame leaves out the system bars, so their heights are added
            // back to cover the whole window.
            displayFrame.height() + KompasApp.statusBarHeight() + KompasApp.navigationBarHeight()
        }

        // Validate View size
        if (width == 0 || height == 0) {
            Logger.d("toBitmap: View size is invalid (width=${decorView.width}, height=${decorView.height})")
            return null
        }
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { bitmap ->
            // Bind view Canvas into Bitmap
            val canvas = Canvas(bitmap)

            // Gambar konten decorView ke bitmap
            decorView.draw(canvas)
        }
    } catch (t: Throwable) {
        Logger.e(t, "toBitmap: Uncaught error in rendering: ${t.localizedMessage}")
        null
    }
}

fun View.captureViewBitmap(): Bitmap? {
    // Validate View size
    if (width == 0 || height == 0) {
        Logger.d("toBitmap: View size is invalid (width=$width, height=$height)")
        return null
    }
    return try {
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { bitmap ->
            // Bind view Canvas into Bitmap
            val canvas = Canvas(bitmap)

            // Gambar konten view ke bitmap
            draw(canvas)
        }
    } catch (t: Throwable) {
        Logger.e(t, "toBitmap: Uncaught error in rendering: ${t.localizedMessage}")
        null
    }
}

fun View.animatePadding(
    left: Int,
    top: Int,
    right: Int,
    bottom: Int,
    duration: Long = 300L,
    onAnimatorInitial: ValueAnimator?.() -> Unit = { },
    onAnimatorStart: ValueAnimator?.() -> Unit = { },
    onAnimatorEnd: ValueAnimator?.() -> Unit = { },
    onAnimatorUpdate: (Float) -> Unit = { }
) {
    Logger.d("animatePadding: target padding -> $left, $top, $right, $bottom")
    // Skip the animation if no padding has changed
    if (bottom == paddingBottom
        && right == paddingRight
        && top == paddingTop
        && left == paddingLeft
    ) {
        // With no change to animate, the callbacks still fire in the same order as a real run,
        // with a null animator and a final progress of 1, so callers see one uniform sequence.
        onAnimatorInitial(null)
        onAnimatorStart(null)
        onAnimatorUpdate(1f)
        onAnimatorEnd(null)
        return
    }
    ValueAnimator.ofFloat(0f, 1f).apply {
        onAnimatorInitial()

        // Get initial Modified Size
        val modifiedStartPadding: Int = paddingLeft
        val modifiedTopPadding: Int = paddingTop
        val modifiedEndPadding: Int = paddingRight
        val modifiedBottomPadding: Int = paddingBottom

        Logger.d("animatePadding: from padding -> $modifiedStartPadding, $modifiedTopPadding, $modifiedEndPadding, $modifiedBottomPadding")

        addUpdateListener { valueAnimator ->
            val modifiedProgress = valueAnimator.animatedFraction

            // Each side is a linear blend from its starting value, truncated toward zero. For
            // example, going from 0 to 100 at fraction 0.25 gives 25.
            val modifiedLeft = (modifiedStartPadding + (left - modifiedStartPadding) * modifiedProgress).toInt()
            val modifiedTop = (modifiedTopPadding + (top - modifiedTopPadding) * modifiedProgress).toInt()
            val modifiedRight = (modifiedEndPadding + (right - modifiedEndPadding) * modifiedProgress).toInt()
            val modifiedBottom = (modifiedBottomPadding + (bottom - modifiedBottomPadding) * modifiedProgress).toInt()

            Logger.d("animatePadding: update padding -> $modifiedLeft, $modifiedTop, $modifiedRight, $modifiedBottom")

            this@animatePadding.setPadding(
                modifiedLeft,
                modifiedTop,
                modifiedRight,
                modifiedBottom
            )

            onAnimatorUpdate(modifiedProgress)
        }
        addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(
                animation: Animator,
                isReverse: Boolean
            ) {
                super.onAnimationStart(animation, isReverse)
                onAnimatorStart()
            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                onAnimatorEnd()
            }
        })
        // The duration has to be set before start() for it to apply to this run.
        this.duration = duration
        start()
    }
}

fun View.setLayoutHeight(heightPx: Int) {
    // Nothing happens when the view has no layout params yet.
    layoutParams?.let {
        it.height = heightPx
        requestLayout()
    }
}

/**
 * Sets the margins of the View.
 *
 * @param left The left margin in pixels.
 * @param top The top margin in pixels.
 * @param right The right margin in pixels.
 * @param bottom The bottom margin in pixels.
 */
fun View.setMargins(
    left: Int? = null,
    top: Int? = null,
    right: Int? = null,
    bottom: Int? = null
) {
    // Check if the layout params are MarginLayoutParams
    val params = layoutParams as? ViewGroup.MarginLayoutParams
    params?.apply {
        setMargins(
            left ?: leftMargin,
            top ?: topMargin,
            right ?: rightMargin,
            bottom ?: bottomMargin
        )
        // Assigning the params back triggers a layout request, so the new margins are applied.
        // Null arguments keep the current margins.
        layoutParams = this
    }
}

/**
 * View visibility apply helper,
 * set visibility depend on [justInvisible] which value when hiding
 *
 * `true` -> [View.INVISIBLE]
 * `false` -> [View.GONE]
 */
fun View.applyVisibility(visible: Boolean, justInvisible: Boolean = false) {
    // This is resolved once per call and used for both the no-op check and the assignment.
    val forbiddenVisibilityInt: Int by lazy {
        if (justInvisible) {
            View.INVISIBLE
        } else {
            View.GONE
        }
    }
    // Nothing is written when the view is already in the requested state. Hiding with GONE still
    // changes an INVISIBLE view.
    if (visible && visibility == View.VISIBLE
        || !visible && visibility == forbiddenVisibilityInt
    ) {
        return
    }
    this.visibility = if (visible) {
        View.VISIBLE
    } else {
        forbiddenVisibilityInt
    }
}

/**
 * @see [View.setMargins] for sub of [View.setLeftMargin],
 * [View.setTopMargin], [View.setRightMargin], [View.setBottomMargin]
 */
fun View.setLeftMargin(left: Float? = null, inDp: Boolean = true) {
    if (layoutParams is ViewGroup.MarginLayoutParams) {
        (layoutParams as ViewGroup.MarginLayoutParams).apply {
            left?.also {
                // If the parameter inDp tells that left value uses user's unit (dp)
                val leftPx: Int = if (inDp) {
                    // Convert from dp -> px
                    viewDpToPx(it)
                } else {
                    // Directly Set margin px
                    it.toInt()
                }
                leftMargin = leftPx
            }
        }
    }
}

/**
 * @see [View.setMargins] for sub of [View.setLeftMargin],
 * [View.setTopMargin], [View.setRightMargin], [View.setBottomMargin]
 */
fun View.setRightMargin(right: Float? = null, inDp: Boolean = true) {
    if (layoutParams is ViewGroup.MarginLayoutParams) {
        (layoutParams as ViewGroup.MarginLayoutParams).apply {
            right?.also {
                // If the parameter inDp tells that right value uses user's unit (dp)
                val rightPx: Int = if (inDp) {
                    // Convert from dp -> px
                    viewDpToPx(it)
                } else {
                    // Directly Set margin px
                    it.toInt()
                }
                rightMargin = rightPx
            }
        }
    }
}

/**
 * @see [View.setMargins] for sub of [View.setLeftMargin],
 * [View.setTopMargin], [View.setRightMargin], [View.setBottomMargin]
 */
fun View.setBottomMargin(bottom: Float? = null, inDp: Boolean = true) {
    if (layoutParams is ViewGroup.MarginLayoutParams) {
        (layoutParams as ViewGroup.MarginLayoutParams).apply {
            bottom?.also {
                // If the parameter inDp tells that bottom value uses user's unit (dp)
                val bottomPx: Int = if (inDp) {
                    // Convert from dp -> px
                    viewDpToPx(it)
                } else {
                    // Directly Set margin px
                    it.toInt()
                }
                bottomMargin = bottomPx
            }
        }
    }
}

fun Context.dpToPx(dp: Float): Int {
    // The result is truncated, not rounded. At density 1.5, 10dp gives 15px, but 0.5dp gives 0.75,
    // which becomes 0.
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp,
        resources.displayMetrics
    ).toInt()
}

fun View.viewDpToPx(dp: Float): Int {
    return context.dpToPx(dp)
}

suspend fun Activity.awaitDecorBitmap(): Bitmap? = suspendCancellableCoroutine { continuation ->
    val window = window
    val decorView = window.decorView

    // A detached or zero-sized decor view has no surface to copy from, so the coroutine finishes
    // with null at once instead of waiting for a callback that may never come.
    if (!decorView.isAttachedToWindow || decorView.width == 0 || decorView.height == 0) {
        if (continuation.isActive) continuation.resume(null)
        return@suspendCancellableCoroutine
    }

    var isCanceled = false
    // The bitmap and the source rect both match the decor view's current size, so PixelCopy fills
    // the bitmap one to one without scaling.
    val bitmap = Bitmap.createBitmap(decorView.width, decorView.height, Bitmap.Config.ARGB_8888)
    val rect = Rect(0, 0, decorView.width, decorView.height)

    try {
        // The callback runs on the main looper. It resumes only while the coroutine is still
        // active and not canceled, and runCatching absorbs a resume that loses a race with
        // cancellation.
        PixelCopy.request(window, rect, bitmap, { copyResult ->
            if (!isCanceled && continuation.isActive) {
                runCatching {
                    if (copyResult == PixelCopy.SUCCESS) {
                        continuation.resume(bitmap)
                    } else {
                        continuation.resume(null)
                    }
                }
            }
        }, android.os.Handler(android.os.Looper.getMainLooper()))

        // Cancellation only sets a flag. The copy request itself keeps running, and the flag stops
        // its result from being delivered.
        continuation.invokeOnCancellation { isCanceled = true }
    } catch (_: IllegalArgumentException) {
        if (continuation.isActive) continuation.resume(null)
    }
}

fun ViewGroup.inflateLayoutExt(@LayoutRes layout: Int): View {
    val layoutInflater = LayoutInflater.from(context)
    // The parent supplies layout params only. Passing false leaves attaching the view to the
    // caller.
    return layoutInflater.inflate(layout, this, false)
}

/**
 * Inflates a child View by using Root (Direct Parent) context
 *
 * @param parent a Parent [ViewGroup] View to inflate the layout for
 * @param layout a layout resource ID to inflate as the View
 */
fun inflateChildLayout(
    parent: ViewGroup,
    @LayoutRes layout: Int
): View {
    val inflater = LayoutInflater.from(parent.context)
    return inflater.inflate(layout, parent, false)
}

/** The same inflation with the parent as receiver, as the adapters call it. */
@JvmName("inflateChildLayoutOf")
fun ViewGroup.inflateChildLayout(@LayoutRes layout: Int): View = inflateChildLayout(this, layout)

fun SpannableStringBuilder.setSpanTypeface(
    context: Context,
    beginning: Int,
    end: Int,
    @FontRes font: Int,
) {
    // Both beginning and end must lie within the text, or setSpan throws.
    setSpan(
        object : TypefaceSpan(null as String?) {
            override fun updateDrawState(ds: TextPaint) {
                // The font is resolved on every draw-state update instead of being cached.
                ds.typeface = context.loadTypeface(font)
            }
        },
        beginning,
        end,
        0,
    )
}

fun Context.loadTypeface(
    @FontRes resource: Int,
): Typeface {
    // getFont can return null. Typeface.create then falls back to the default family.
    val familyName = ResourcesCompat.getFont(this, resource)
    return Typeface.create(familyName, Typeface.NORMAL)
}

fun Context.getContextDrawable(@DrawableRes drawable: Int): Drawable? {
    return ContextCompat.getDrawable(this, drawable)
}

fun android.widget.TextView.setTextSizeDp(size: Float) = setTextSize(TypedValue.COMPLEX_UNIT_DIP, size)

/** Sets the top margin of a card, in dp. */
fun View.setCardTopMargin(dp: Float) = setMargins(top = viewDpToPx(dp))

/** Sets the bottom margin of a card, in dp. */
fun View.setCardBottomMargin(dp: Float) = setMargins(bottom = viewDpToPx(dp))

/** Same as [setVisible]: a hidden view is gone. */
fun View.setVisibleOrGone(isVisible: Boolean) = applyVisibility(isVisible)
