/*
 * Stacks two images and lets the user drag a handle across them; the handle's position sets where
 * the container view is clipped. A touch on the handle stops parent views from intercepting the
 * gesture. Each move goes through onDrag, which places the handle and the divider line and sets
 * the clip start. Lifting or cancelling hands touches back to the parents. setImages loads both
 * URLs with Coil and runs a shimmer on each image until its own load ends.
 */
package app.photogallery

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import logging.Logger
import app.paywall2.setVisible
import app.ui.binding.ItemIcmImageCompareBinding
import app.util3.DimensionUtils
import coil.load
import id.kompas.app.R
import kotlin.math.abs
import app.util3.DimensionUtils.intDpToPxFloat

class SplitImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = ItemIcmImageCompareBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        setupTouch()
        setupLayout()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupTouch() {
        isClickable = true
        isFocusable = true
        clipToPadding = false
        clipChildren = false
    }

    private fun setupLayout() {
        binding.root.run {
            clipToPadding = false
            clipChildren = false

            layoutParams = (layoutParams as? LayoutParams)?.apply {
                gravity = Gravity.CENTER
            }
        }

        // Returning true consumes every event on the handle, so its move, up and cancel events
        // keep arriving here.
        binding.dragHandle.setOnTouchListener { v, event ->

            val action = event.action
            when (action) {
                MotionEvent.ACTION_DOWN -> {
                    v.performClick() // ✅ agar lint tahu click handled
                    // Without this, a scrolling parent could take over the drag partway through
                    // the gesture.
                    setDisallowIntercept(true)
                }

                MotionEvent.ACTION_MOVE -> {
                    onDrag(v, event)
                }

                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> {
                    setDisallowIntercept(false)
                }
            }
            true
        }
    }

    /**
     * Worked example: this view 400 px wide, root 360, handle 40, spacer 4, rawX 100. The offset
     * is 20 and semiWidth is 20, so constraintPosX is 100-20-20=60, which stays inside -20..340.
     * realPos is 80, so the handle's x is 60, the clip starts at 80 and the spacer's x is 78.
     */
    fun onDrag(targetView: View, event: MotionEvent) {
        val viewWidth: Int = binding.root.width
        // Half of the width left over on each side of the centered root; it is subtracted from
        // rawX below.
        val perbandingan: Float = abs(width - viewWidth) / 2f

        val semiWidth = targetView.width / 2f
        val spacerWidth = binding.spacerLine.width

        var constraintPosX = event.rawX - perbandingan - semiWidth
        // Keeps the handle's center between the root's left edge and its right edge.
        constraintPosX = constraintPosX.coerceAtLeast(-semiWidth).coerceAtMost(viewWidth - semiWidth)

        val realPos = constraintPosX + semiWidth
        targetView.x = constraintPosX

        // The clip position is capped at the root's width.
        val clipStart = realPos.coerceAtLeast(realPos - semiWidth).coerceAtMost(viewWidth.toFloat())
        binding.containerView.setClipStart(clipStart) // atur posisi dari depan
        binding.spacerLine.x = realPos - (spacerWidth / 2f)

        Logger.log("onDragEventUpdates: $constraintPosX | ${viewWidth - semiWidth} | ${viewWidth}")
    }

    private fun setDisallowIntercept(isDraggingStart: Boolean) {
        requestDisallowInterceptTouchEvent(isDraggingStart)
    }

    fun setImages(url1: String, url2: String) = also {

        // Both shimmers are stopped and then started, so a repeated call restarts them; each one
        // stops only in its own image's success or error callback.
        binding.shimmer1.stopShimmer()
        binding.shimmer2.stopShimmer()

        binding.shimmer1.startShimmer()
        binding.shimmer2.startShimmer()

        binding.image1.load(url1) {
            placeholder(R.drawable.ic_placeholder_articles)
            error(R.drawable.ic_placeholder_articles)
            listener(
                onError = { _, _ ->
                    binding.shimmer1.stopShimmer()
                },
                onSuccess = { _, _ ->
                    binding.shimmer1.stopShimmer()
                }
            )
        }

        binding.image2.load(url2) {
            placeholder(R.drawable.ic_placeholder_articles)
            error(R.drawable.ic_placeholder_articles)
            listener(
                onError = { _, _ ->
                    binding.shimmer2.stopShimmer()
                },
                onSuccess = { _, _ ->
                    binding.shimmer2.stopShimmer()
                }
            )
        }
    }

    fun setSpacerVisible(isVisible: Boolean) = also {
        binding.spacerLine.setVisible(isVisible)
    }

    fun setSpacerWidth(width: Float) = also {
        val spacer = binding.spacerLine
        val params = spacer.layoutParams
        // The width is given in dp, converted by intDpToPxFloat and truncated to whole pixels
        // before layout is requested.
        params.width = width.intDpToPxFloat().toInt()
        spacer.layoutParams = params
        spacer.requestLayout()
    }
}
