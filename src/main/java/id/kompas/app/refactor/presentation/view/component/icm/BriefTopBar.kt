/*
 * Pins a collapsible header above a KompasRecyclerView of briefs and shows or hides it from the
 * list's scroll data. attachRecyclerView registers a compute listener. Once the recycler has run
 * its first posted frame, each callback decides whether the header slides in. setSections passes
 * the section list and reading index to the embedded KompasBriefSection, while the arrow controls
 * expand or collapse that section, with an optional fading overlay. Attach the recycler before
 * calling setSections, so that the default reading index can use the adapter's item count.
 */
package id.kompas.app.refactor.presentation.view.component.icm

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import app.ui.binding.ItemBriefTopbarBinding
import app.paywall2.animatePadding
import app.paywall2.hide
import app.paywall2.setVisible
import app.paywall2.show
import id.kompas.app.R
import id.kompas.app.refactor.presentation.view.component.custom.KompasRecyclerView
import app.clicks.setSafeClickListener
import logging.Logger
import app.photogallery.SectionItem
import app.util3.DimensionUtils
import kotlin.math.abs
import app.util3.DimensionUtils.intDpToPxFloat
import app.util3.DimensionUtils.dpToPxTruncated

class BriefTopBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    // ---------------------------------------------------------------------
    // Binding & primitive state
    // ---------------------------------------------------------------------
    private val binding: ItemBriefTopbarBinding =
        ItemBriefTopbarBinding.inflate(LayoutInflater.from(context), this, true)

    private var recyclerView: KompasRecyclerView? = null
    /**
     * Threshold in px. headerHeight keeps being re-measured from the list until it reaches this
     * value.
     */
    private var collapsedHeight = 150f.dpToPxTruncated()
    /**
     * Measured height of the first visible item's header_layout. It stays 0 until that view is
     * found and measured.
     */
    private var headerHeight = 0
    /**
     * False until the recycler's posted runnable runs, so scroll data from the first layout pass
     * cannot toggle the header.
     */
    private var recyclerReady = false
    /**
     * Set while a show or hide animation runs. setHeaderShown drops any request made during that
     * time instead of queuing it.
     */
    private var headerAnimating = false

    // Receives the recycler's scroll callbacks when set
    private var scrollListener: BriefTopBarListener? = null

    var enableOverlay: Boolean = false
    var dismissOnTouchOverlay: Boolean = false
    var sections: List<SectionItem> = listOf()
    /**
     * Index of the last brief counted as read. It is -1 until setSections assigns it.
     */
    var completedReadingIndex = -1

    val briefSection: KompasBriefSection
        get() = binding.briefSection

    val header: RelativeLayout
        get() = binding.header

    init {
        setupHeaderOverlay()
        setupListeners()
    }

    fun setupHeaderOverlay() {
        binding.overlay.run {
            dismissOnTouch = false
            onTouchDown = {
                if (dismissOnTouchOverlay) setExpanded(false)
            }
        }

        binding.header.apply {
            alpha = 0f
            isEnabled = false
            // Posted so the header has been measured when its hiding offset is computed. It starts
            // transparent, disabled and shifted up by getMaxTranslation.
            post { translationY = -getMaxTranslation() }
        }
    }

    // ---------------------------------------------------------------------
    // Setup helpers
    // ---------------------------------------------------------------------
    private fun setupListeners() {
        binding.btnArrow.setSafeClickListener(350) { toggleExpand() }
        binding.icArrow.setSafeClickListener(350) { toggleExpand() }

        binding.briefSection.setListener(object : KompasBriefSection.Listener {
            override fun onTitleChanged(title: CharSequence) {
                binding.briefTitle.text = title
            }

            override fun onItemClick(sectionItem: SectionItem?, position: Int) {
                sectionItem?.let {
                    // Tells the list which brief was picked by id and index, with -200dp converted
                    // by dpToPxTruncated as the offset.
                    recyclerView?.updateBriefIndex(it.id, it.index, -200f.dpToPxTruncated())
                }
            }
        })
    }

    fun attachRecyclerView(recyclerView: KompasRecyclerView): BriefTopBar {
        this.recyclerView = recyclerView
        setupRecyclerReady()
        recyclerView.setupBriefSection(this)
        recyclerView.setListener(object : KompasRecyclerView.ComputeListener {
            override fun onComputeData(computeData: KompasRecyclerView.ComputeData, scrollState: Int) {
                // The external listener is notified before the readiness check, so it receives
                // every callback, including early ones.
                scrollListener?.onComputeData(computeData, scrollState)
                if (!recyclerReady) return

                if (headerHeight < collapsedHeight) {
                    headerHeight = computeData.first.view?.findViewById<View?>(R.id.header_layout)?.measuredHeight ?: 0
                }

                // The header is hidden while the list shows briefs beyond the one after the read
                // index. With completedReadingIndex 5, a last visible position of 7 hides it,
                // while 6 allows it.
                val isNotLastBrief = computeData.last.position > computeData.completedReadingIndex + 1
                // Counts as scrolled down once the first item is not at position 0 or, when its
                // header height is known, once that item has scrolled at least that far. For
                // example, with headerHeight 400 and offsetY -420, abs gives 420 ≥ 400, which is
                // true.
                val isScrollDown = (if (headerHeight > 0) computeData.first.position > 0 || abs(computeData.first.offsetY) >= headerHeight
                else computeData.first.position > 0)

                setHeaderShown(isScrollDown && !isNotLastBrief)
            }

            override fun onComputingChanged(isComputing: Boolean) {
                scrollListener?.onComputingChanged(isComputing)
            }
        })
        return this
    }

    fun setSections(sectionList: List<SectionItem>, completedReadingIndex: Int?): BriefTopBar {
        this.sections = sectionList
        this.completedReadingIndex = completedReadingIndex ?: computeDefaultIndex()
        binding.briefSection.setItems(this.sections, this.completedReadingIndex)
        return this
    }

    // ---------------------------------------------------------------------
    // Header / expand / overlay logic
    // ---------------------------------------------------------------------
    fun setHeaderShown(show: Boolean) {
        Logger.debug("showHeader: $show")

        binding.header.run {
            val targetAlpha = if (show) 1f else 0f
            // Returns early when the header already has the target alpha, so repeated callbacks
            // with the same state start no animation.
            if (alpha == targetAlpha) return
            if (headerAnimating) return
            headerAnimating = true
            isEnabled = show
            animate()
                .setDuration(300L)
                .alpha(targetAlpha)
                .translationY(if (show) 0f else -getMaxTranslation())
                .withEndAction { headerAnimating = false }
                .start()
        }
    }

    /**
     * An arrow rotation of exactly 180 means expanded. Any other angle, including one in the
     * middle of a rotation, makes the toggle expand.
     */
    private fun toggleExpand() = setExpanded(!(binding.arrow.rotation == 180f))

    private fun setExpanded(expand: Boolean) {
        val targetRotation = if (expand) 180f else 0f

        if (enableOverlay) {
            val alpha = if (expand) 1f else 0f
            // The overlay starts at the opposite alpha from its target, 0 when fading in and 1
            // when fading out. When the fade ends, its visibility is set to match.
            binding.overlay.alpha = 1f.takeIf { alpha != 1f } ?: 0f
            binding.overlay.show()
            binding.overlay.animate().alpha(alpha).setDuration(300L).withEndAction {
                binding.overlay.setVisible(alpha == 1f)
            }.start()
        } else {
            binding.overlay.hide()
        }

        binding.arrow.animate().rotation(targetRotation).setDuration(300L).start()
        binding.briefSection.setOrientation(expand)
    }

    fun setHeaderVisible(isVisible: Boolean) {
        binding.header.alpha = if (isVisible) 1f else 0.5f
    }

    // ---------------------------------------------------------------------
    // Misc helpers
    // ---------------------------------------------------------------------
    private fun getMaxTranslation(): Float =
        binding.header.measuredHeight.toFloat().coerceAtLeast(100f.intDpToPxFloat())

    private fun setupRecyclerReady() {
        recyclerReady = false
        // Runs after the recycler's pending layout, so ComputeListener callbacks from that layout
        // are ignored.
        recyclerView?.post { recyclerReady = true }
    }

    // Animates the list's top padding to leave room for the header, scrolling back to the top while it grows
    private fun setupRecyclerViewPadding(extraPadding: Boolean) {
        val recyclerView = this.recyclerView ?: return
        // The nested posts wait for the header and then the recycler to be laid out, so the
        // header's measured height is available as the new top padding.
        binding.header.post {
            recyclerView.post {
                recyclerView.animatePadding(
                    0, if (extraPadding) binding.header.measuredHeight else 0, 0, 0, 300L,
                    onAnimatorUpdate = {
                        if (extraPadding) recyclerView.scrollToPosition(0)
                    }
                )
            }
        }
    }

    private fun computeDefaultIndex(): Int {
        val size = recyclerView?.adapter?.itemCount ?: 0
        // Defaults to two less than the adapter's item count, but not below 0. For example, 10
        // items give 8, while 1 item or no attached recycler gives 0.
        return (size - 2).coerceAtLeast(0)
    }

    // ---------------------------------------------------------------------
    // Listeners / interfaces
    // ---------------------------------------------------------------------
    interface BriefTopBarListener : KompasRecyclerView.ComputeListener
}
