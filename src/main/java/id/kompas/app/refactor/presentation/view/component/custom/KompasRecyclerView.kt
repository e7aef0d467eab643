/*
 * Turns this RecyclerView's scrolling into reading progress for a brief section supplied by a
 * BriefTopBar, and passes each result to a ComputeListener. The constructor registers a scroll
 * listener and a one-shot global layout listener. When alphaEnabled is set, the first layout
 * starts a computing pass: touches are dropped, the list is dimmed and scrolled to its end.
 * Reaching the bottom clears trackingEnabled and jumps back to the top, and the next idle state
 * ends the pass. Each onScrolled maps the visible adapter positions to brief items, syncs the
 * brief section's progress and builds a ComputeData that is delivered only while not computing.
 */
package id.kompas.app.refactor.presentation.view.component.custom

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import id.kompas.app.refactor.presentation.view.component.icm.BriefTopBar
import id.kompas.app.refactor.presentation.view.component.icm.KompasBriefSection
import logging.Logger
import app.ui.scroll.measureContentHeight
import app.ui.scroll.smoothScrollToPosition

class KompasRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * Set by updateBriefIndex and cleared by clearBriefState on idle or drag; while true,
     * onScrolled stops pushing progress to the brief section so the animation started by
     * updateBriefIndex is not overwritten.
     */
    private var briefActive = false

    /**
     * Only written when a brief item matches the position, so it can lag behind the real first
     * visible row.
     */
    private var firstVisiblePosition = -1

    private var lastVisiblePosition = -1

    /**
     * Brief item index of the last visible row, followed while completion is not reached; -1 when
     * no item matched; used as the start position of animateBriefSection.
     */
    private var completedReadingIndex = -1

    /**
     * Starts true and is cleared once, when a computing pass hits the bottom; after that an idle
     * scroll state ends computing.
     */
    private var trackingEnabled = true

    /**
     * Gates runWhenEnabled and setVisible; with it false, no computing pass starts and the alpha
     * and header are left alone.
     */
    private var alphaEnabled = false

    private var briefTopBar: BriefTopBar? = null

    /**
     * While true, dispatchTouchEvent drops every touch and notifyComputed sends nothing.
     */
    private var computing = false

    /**
     * Forwarded only when the current layout manager is a ScrollManagerLinearLayoutManager; if it
     * is set before that layout manager is attached, the value is only stored here.
     */
    var canScrollVertically: Boolean? = null
        set(value) {
            (layoutManager as? ScrollManagerLinearLayoutManager)?.verticalScrollOverride = value
            field = value
        }

    var canScrollHorizontally: Boolean? = null
        set(value) {
            (layoutManager as? ScrollManagerLinearLayoutManager)?.horizontalScrollOverride = value
            field = value
        }

    // == PRIVATE
    private var listener: ComputeListener? = null

    /**
     * Property initializers above run first, so alphaEnabled is still false here and hideHeader
     * changes nothing at construction.
     */
    init {
        addBriefScrollListener()
        setupLayoutListener()
        hideHeader()
    }

    /**
     * Does nothing without an adapter. With scrollToBottom it aims one past itemCount and falls
     * back to the previous position if that throws. For 10 items it tries 11, then 10. Otherwise
     * it tries -1, which coerceAtLeast turns into 0, then 0.
     */
    fun RecyclerView.scrollListToEnd(
        scrollToBottom: Boolean,
        animate: Boolean = true
    ) {
        adapter?.let { adapter ->
            val newPosition = adapter.itemCount + 1
            val scrollItem: (Int) -> Unit = { position ->
                if (!animate) scrollToPosition(
                    position.coerceAtLeast(0)
                ) else smoothScrollToPosition(
                    position.coerceAtLeast(0),
                    velocity = 1F
                )
            }
            // Posted so the scroll runs after the current layout or scroll callback has finished.
            post {
                // Fall back to the neighbouring position when the first attempt fails
                if (scrollToBottom) {
                    runCatching {
                        scrollItem(newPosition)
                    }.onFailure {
                        scrollItem(newPosition - 1)
                    }
                } else {
                    runCatching {
                        scrollItem(-1)
                    }.onFailure {
                        scrollItem(0)
                    }
                }
            }
        }
    }

    fun setupLayoutListener() {
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removing itself first makes this a one-shot run after the first layout pass.
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                runComputeWhenEnabled()
                measureContentHeight()
                Logger.log("KompasRecyclerView: Total Height: $height")
            }
        })
    }

    fun addBriefScrollListener() {
        addOnScrollListener(object : OnScrollListener() {

            // Set on every onScrolled; a dY of 0 counts as not scrolling down.
            private var scrollingDown = true

            // Latch that makes the bottom handling fire once per arrival at the bottom; it resets
            // when a downward scroll leaves the bottom.
            private var isEnd: Boolean = false

            // Latch so that briefSection.scrollToEnd fires once per crossing of
            // completedReadingIndex; it resets when the last visible row falls below it again.
            private var isBrief: Boolean = false

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                briefTopBar?.briefSection?.let {
                    when (newState) {
                        // Idle or a new drag ends any briefActive period started by
                        // updateBriefIndex.
                        RecyclerView.SCROLL_STATE_IDLE, RecyclerView.SCROLL_STATE_DRAGGING -> clearBriefState()
                    }
                    when (newState) {
                        RecyclerView.SCROLL_STATE_IDLE -> runWhenEnabled {
                            // trackingEnabled is false only after the bottom was reached, so this
                            // idle ends the computing pass and shows the list again.
                            if (!trackingEnabled) {
                                setComputing(false)
                                setVisible(true)
                            }
                        }
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dX: Int, dY: Int) {
                super.onScrolled(recyclerView, dX, dY)

                Logger.log("addScrollListener: onScrolled: ${briefTopBar} | $dX | $dY")

                briefTopBar?.let { briefTopBar ->
                    briefTopBar.briefSection?.let { briefSection ->
                        val itemDataList = briefSection.items

                        val offset = recyclerView.computeVerticalScrollOffset()
                        val extent = recyclerView.computeVerticalScrollExtent()
                        val range = recyclerView.computeVerticalScrollRange()

                        // Largest reachable offset. For a range of 5000 and an extent of 1800 this
                        // is 3200, and an offset of 3200 or more counts as the bottom.
                        val maxOffset = range - extent

                        // Determine scroll direction
                        scrollingDown = dY > 0

                        if (scrollingDown) {
                            // When scrolling down, check if we are at the bottom
                            val atBottom = offset >= maxOffset

                            if (atBottom && !isEnd) {
                                isEnd = true
                                runWhenEnabled {
                                    if (trackingEnabled) {
                                        trackingEnabled = false

                                        // satisfy scroll to bottom when reached end of list.
                                        recyclerView.scrollListToEnd(false, false)
                                    }
                                }
                            } else if (!atBottom) {
                                isEnd = false
                            }
                        }

                        // With any other layout manager both positions fall back to 0 and no views
                        // are found.
                        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
                        val firstVisiblePosition =
                            layoutManager?.findFirstVisibleItemPosition() ?: 0
                        val lastVisiblePosition = layoutManager?.findLastVisibleItemPosition() ?: 0

                        // Find the views of the first and last visible items
                        val firstViewItem = layoutManager?.findViewByPosition(firstVisiblePosition)
                        val lastViewItem = layoutManager?.findViewByPosition(lastVisiblePosition)

                        Logger.log("Kompas Recycler View: $firstVisiblePosition | $firstViewItem")

                        val firstOffsetY = firstViewItem?.top?.toFloat() ?: 0F
                        // Distance from the last view's top to the end of the visible extent. An
                        // extent of 1800 and a top of 1500 give 300.
                        val lastOffsetY = (extent - (lastViewItem?.top ?: 0)).toFloat()

                        val size = itemDataList.size
                        var first: Int = -1
                        var last: Int = -1
                        // Scans from the end for the last item whose index is at or before each
                        // visible position, which relies on items being ordered by index. With
                        // item indices 0, 5 and 12, a first position of 7 gives first = 1 and a
                        // last position of 13 gives last = 2. A position before every item leaves
                        // -1.
                        for (index in size - 1 downTo 0) {
                            val item = itemDataList[index]

                            if (first == -1 && firstVisiblePosition >= item.index) {
                                this@KompasRecyclerView.firstVisiblePosition = firstVisiblePosition
                                first = index
                            }
                            if (last == -1 && lastVisiblePosition >= item.index) {
                                this@KompasRecyclerView.lastVisiblePosition = lastVisiblePosition
                                last = index
                            }
                            if (first != -1 && last != -1) {
                                break
                            }
                        }

                        val completedReadingIndex = briefTopBar?.completedReadingIndex ?: 0

                        Logger.log("completedReadingIndex: $completedReadingIndex")

                        // A completedReadingIndex of 0 or less switches the completion logic off.
                        val reachedCompleted =
                            completedReadingIndex > 0 && lastVisiblePosition >= completedReadingIndex

                        if (completedReadingIndex > 0) {
                            Logger.log("lastCompletelyVisibleItemPosition: $lastVisiblePosition | $completedReadingIndex")

                            // For the first time, that is; recently a brief section has been loaded
                            if (reachedCompleted && !isBrief) {
                                isBrief = true

                                briefSection.scrollToEnd()
                            } else if (!reachedCompleted) {
                                isBrief = false
                            }
                        }

                        // The range field receives maxOffset, not the raw scroll range.
                        val computeData = ComputeData(
                            first = ComputeData.Data(
                                firstViewItem,
                                firstVisiblePosition,
                                firstOffsetY,
                                first
                            ),
                            last = ComputeData.Data(
                                lastViewItem,
                                lastVisiblePosition,
                                lastOffsetY,
                                last
                            ),
                            offset,
                            range = maxOffset,
                            completedReadingIndex,
                            reachedCompletedSection = isBrief
                        )

                        if (!reachedCompleted) {
                            // May store -1 when no brief item is at or before the last visible
                            // row.
                            this@KompasRecyclerView.completedReadingIndex = computeData.last.briefIndex

                            // sync brief index
                            if (!briefActive) {
                                briefSection.scrollBriefSection(this@KompasRecyclerView.completedReadingIndex)
                            }
                        }

                        // Sent on every scroll event in which the brief section exists.
                        notifyComputed(computeData)
                    }
                }
            }
        })
    }

    /**
     * ======= API ======
     */

    private fun hideHeader() = setVisible(false)

    /**
     * Does nothing unless alphaEnabled. A computing pass shows the list at half alpha and hides
     * the header.
     */
    private fun setVisible(isVisible: Boolean) {
        if (alphaEnabled) {
            alpha = if (isVisible) 1F else 0.5F

            briefTopBar?.setHeaderVisible(isVisible)
        }
    }

    private fun setComputing(value: Boolean) {
        // The listener hears the new value before the field changes, so inside the callback
        // computing still holds the old value.
        listener?.onComputingChanged(value)
        computing = value
    }

    fun setListener(listener: ComputeListener) {
        this.listener = listener
    }

    fun setupBriefSection(briefTopBar: BriefTopBar) {
        this.briefTopBar = briefTopBar
    }

    fun runWhenEnabled(onResult: () -> Unit) {
        if (alphaEnabled) {
            onResult()
        }
    }

    data class ComputeData(
        val first: Data,
        val last: Data,
        val offset: Int,
        val range: Int,
        val completedReadingIndex: Int,
        val reachedCompletedSection: Boolean,
    ) {
        /**
         * briefIndex is -1 when no brief item lies at or before position.
         */
        data class Data(
            val view: View?,
            val position: Int,
            val offsetY: Float,
            val briefIndex: Int,
        )
    }

    interface ComputeListener {
        fun onComputingChanged(isComputing: Boolean)

        /**
         * @param scrollState canonical values: 0, 1, 2
         */
        fun onComputeData(computeData: ComputeData, scrollState: Int)
    }

    /**
     * ================ DEFAULT equipment =================
     */
    fun RecyclerView.isVisibleToUser(position: Int): Boolean {
        // Any partly visible row counts; without a LinearLayoutManager the answer is always false.
        val layoutManager = layoutManager as? LinearLayoutManager ?: return false

        // Get the positions of the first and last visible items
        val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
        val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()

        return position in firstVisiblePosition..lastVisiblePosition
    }

    /**
     * # Scroll methods
     */

    fun scrollWithRetry(
        position: Int,
        animate: Boolean = true,
        offset: Int = 0,
        maxRetry: Int = 5,
        intervalMs: Long = 500
    ) {
        fun attemptToScroll(currentRetry: Int) {
            post {
                // && binds tighter than ||, so the first attempt always scrolls, and each later
                // one scrolls only while attached and the target is still off screen.
                if (currentRetry <= 0 || isAttachedToWindow && !isVisibleToUser(position)) {
                    if (animate) {
                        smoothScrollToPosition(
                            position,
                            snapToStart = true,
                            offset = offset
                        )
                    } else {
                        scrollToPosition(position)
                    }

                    // With the default maxRetry of 5, attempts 0 to 5 can run, giving up to six
                    // scroll calls 500 ms apart. Each retry is scheduled only if the target is
                    // still not visible after the delay.
                    if (currentRetry < maxRetry) {
                        // Retry after delay
                        postDelayed({
                            if (!isVisibleToUser(position)) {
                                attemptToScroll(currentRetry + 1)
                            }
                        }, intervalMs)
                    }
                }
            }
        }

        attemptToScroll(0)
    }

    /**
     * -1 means no brief index is active, so any index passes the duplicate check in
     * updateBriefIndex.
     */
    private var recentBriefIndex = -1

    fun updateBriefIndex(brieftIndex: Int, listIndex: Int, offset: Int) {
        // A repeated index is ignored until clearBriefState resets recentBriefIndex on the next
        // idle or drag.
        if (brieftIndex == recentBriefIndex) return

        briefActive = true
        recentBriefIndex = brieftIndex

        briefTopBar?.briefSection?.let {
            // Animates from the stored last-visible brief index to the requested one before the
            // list scrolls.
            it.animateBriefSection(completedReadingIndex, brieftIndex)
        }

        scrollWithRetry(listIndex, offset = offset)
    }

    fun clearBriefState() {
        if (briefActive) {
            briefActive = false

            recentBriefIndex = -1
        }
    }

    fun KompasBriefSection.scrollBriefSection(position: Int) {
        setProgressState(position, 0F)
    }

    fun KompasBriefSection.animateBriefSection(
        currentPosition: Int,
        toPosition: Int
    ) {
        // coerceAtLeast turns the -1 of an unmatched completedReadingIndex into 0.
        moveToPosition(currentPosition.coerceAtLeast(0), toPosition)
    }

    fun runComputeWhenEnabled() {
        // Starts a computing pass: listener notified, list dimmed, an animated scroll to the end,
        // which onScrolled then detects as the bottom.
        runWhenEnabled {
            setComputing(true)
            setVisible(false)
            scrollListToEnd(true)
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Returning false here means no child and no scrolling code sees the touch, so the user
        // cannot interrupt a computing pass.
        if (computing) return false

        return super.dispatchTouchEvent(ev)
    }

    fun notifyComputed(computeData: ComputeData) {
        // scrollState is the RecyclerView's current state: 0 idle, 1 dragging, 2 settling.
        if (!computing) listener?.onComputeData(computeData, scrollState)
    }
}
