/*
 * Shows a loading placeholder: a RecyclerView filled with copies of one item layout, placed inside
 * a Facebook ShimmerFrameLayout that sweeps a highlight over it, all inside this FrameLayout. The
 * constructor reads the styled attributes and builds the Shimmer from them. Only then does it call
 * setupRecycler, which relies on the fields just read. startShimmer, stopShimmer and toggleShimmer
 * change visibility and the shimmer animation together, and every visibility change also asks the
 * list to scroll back toward its start.
 */
package id.kompas.app.refactor.presentation.view.component.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.Shimmer
import decoration.GridSpacingItemDecoration
import id.kompas.app.refactor.presentation.view.component.custom.SnapRecyclerView.ItemSpacingDecoration as LinearSpacingItemDecoration
import app.paywall2.setVisible as setVisibleState
import id.kompas.app.R
import id.kompas.app.R.styleable as StyleableAttrs

class KompasShimmerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val shimmerFrame: com.facebook.shimmer.ShimmerFrameLayout =
        com.facebook.shimmer.ShimmerFrameLayout(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            )
        }

    /**
     * Gets a layout manager, padding, spacing and an adapter only when an item layout was given;
     * otherwise it stays empty.
     */
    private val recyclerView: RecyclerView = RecyclerView(context).apply {
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        // With clipToPadding off, items draw into the padding set in setupRecycler instead of
        // being cut at its edge.
        clipToPadding = false
        overScrollMode = OVER_SCROLL_NEVER
    }

    // Custom attributes
    private var autoStart: Boolean = true
    private var layoutResId: Int = NO_ID
    private var itemCount: Int = 3
    private var gridSpanCount: Int = 2
    private var duration: Int = 700
    private var baseAlpha: Float = 1f
    private var highlightAlpha: Float = 1f
    private var itemSpacing: Int = 0
    /**
     * 1 selects a grid with gridSpanCount columns; any other value gives a vertical linear list.
     */
    private var layoutType: Int = 0
    private var paddingHorizontal: Int = 0
    private var paddingVertical: Int = 0

    companion object

    class ShimmerViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView)

    /**
     * Inflates layoutResId count times and binds nothing, so every row is an identical static copy
     * of that layout; count 3 gives three rows.
     */
    class ShimmerAdapter(
        private val layoutResId: Int,
        private val count: Int
    ) : RecyclerView.Adapter<ShimmerViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShimmerViewHolder =
            ShimmerViewHolder(
                LayoutInflater.from(parent.context).inflate(layoutResId, parent, false)
            )

        override fun onBindViewHolder(holder: ShimmerViewHolder, position: Int) {}

        override fun getItemCount(): Int = count
    }

    init {
        // As a clickable view it consumes taps, so they do not fall through to views underneath
        // the placeholder.
        isClickable = true
        isFocusable = true

        addView(shimmerFrame)
        shimmerFrame.addView(recyclerView)

        // Attributes are read by position in the KompasShimmerLayout styleable, each with the
        // field's default as fallback.
        val array = context.obtainStyledAttributes(attrs, StyleableAttrs.KompasShimmerLayout)
        try {
            val backgroundColor = array.getColor(1, ContextCompat.getColor(context, R.color.white_v7))
            val shimmerColorPrimary = array.getColor(3, ContextCompat.getColor(context, R.color.tropical_blue))
            val shimmerColorSecondary = array.getColor(6, ContextCompat.getColor(context, R.color.white_v7))
            autoStart = array.getBoolean(0, true)
            layoutResId = array.getResourceId(8, NO_ID)
            itemCount = array.getInt(7, 3)
            layoutType = array.getInt(9, 0)
            paddingHorizontal = array.getDimensionPixelSize(10, 0)
            paddingVertical = array.getDimensionPixelSize(11, 0)
            gridSpanCount = array.getInt(13, 2)
            itemSpacing = array.getDimensionPixelSize(12, 0)
            baseAlpha = array.getFloat(2, 1f)
            highlightAlpha = array.getFloat(5, 1f)
            duration = array.getInt(4, 700)

            setBackgroundColor(backgroundColor)

            // The base color comes from the primary attribute and the highlight from the secondary
            // one; autoStart decides whether the shimmer runs without a startShimmer call.
            shimmerFrame.setShimmer(
                Shimmer.ColorHighlightBuilder()
                    .setBaseColor(shimmerColorPrimary)
                    .setBaseAlpha(baseAlpha)
                    .setHighlightAlpha(highlightAlpha)
                    .setDuration(duration.toLong())
                    .setHighlightColor(shimmerColorSecondary)
                    .setDirection(0)
                    .setAutoStart(autoStart)
                    .build()
            )

            // Must follow the reads above, since it uses layoutResId, layoutType, spacing and
            // padding.
            setupRecycler()
        } finally {
            // Recycled in finally so the TypedArray is released even if a step above throws.
            array.recycle()
        }
    }

    private fun setupRecycler() {
        if (layoutResId != NO_ID) {
            recyclerView.setPadding(
                paddingHorizontal,
                paddingVertical,
                paddingHorizontal,
                paddingVertical
            )
            if (layoutType == 1) {
                // GridSpacingItemDecoration gets the same span count as the manager so spacing
                // lines up; with itemCount 3 and span 2 the grid shows two rows, the second
                // holding one item.
                recyclerView.layoutManager =
                    GridLayoutManager(recyclerView.context, gridSpanCount)
                if (itemSpacing >= 0) {
                    recyclerView.addItemDecoration(
                        GridSpacingItemDecoration(
                            itemSpacing,
                            gridSpanCount
                        )
                    )
                }
            } else {
                recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
                if (itemSpacing >= 0) {
                    recyclerView.addItemDecoration(LinearSpacingItemDecoration(itemSpacing))
                }
            }

            recyclerView.adapter = ShimmerAdapter(layoutResId, itemCount)
        }
    }

    fun toggleShimmer(isStart: Boolean) {
        if (isStart) {
            startShimmer()
        } else {
            stopShimmer()
        }
    }

    fun startShimmer() {
        // Passes true to setVisibleState before starting the animation; stopShimmer mirrors this
        // with false.
        setVisibleState(true)
        shimmerFrame.startShimmer()
    }

    fun stopShimmer() {
        setVisibleState(false)
        shimmerFrame.stopShimmer()
    }

    /**
     * Mengatur visibilitas dan scroll ke posisi paling awal.
     */
    override fun setVisibility(visibility: Int) {
        // Runs on any visibility change, including hiding, and then resets the list's scroll.
        super.setVisibility(visibility)
        resetScrollPosition()
    }

    private fun resetScrollPosition() {
        runCatching {
            recyclerView.smoothScrollToPosition(-1)
        }.onFailure {
            // fallback kalau gagal scroll
            recyclerView.smoothScrollToPosition(0)
        }
    }

}
