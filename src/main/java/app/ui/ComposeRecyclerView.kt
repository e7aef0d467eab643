/*
 * A vertical RecyclerView that renders items of type T through a Compose-based adapter and adds
 * paging, a loading row and scroll callbacks. Scroll events feed the direction, state and
 * visible-range listeners. When the user scrolls down near the end, it calls the load-more
 * callback once, and waits until the loading flag is cleared before calling it again. Data first
 * arrives through submitItems, which creates the adapter on first use; later edits go through
 * updateContent, which changes the local list and resubmits a copy. Because loadMore and
 * setLoading share the loading flag, setLoading(false) must follow each load for the next one to
 * fire.
 */
package app.ui

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util3.DimensionUtils.dpToPxFloat
import st.LinearSpacingItemDecoration
import headline2.HeadlineItem

class ComposeRecyclerView<T : Any>(
    context: Context, attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    private var adapter: ComposeRecyclerAdapter<T>? = null
    /**
     * Mirrors the list last handed to the adapter; updateContent edits this list and then
     * resubmits a copy of it.
     */
    private var items = mutableListOf<T>()
    /**
     * Set when a load starts or through setLoading; while it is true, loadMore does nothing.
     */
    private var loading = false

    private var onLoadMore: (() -> Unit)? = null
    /**
     * How many trailing items count as near the end for the load-more check.
     */
    private var loadMoreThreshold = 3

    private var scrollDirectionListener: ((ScrollDirection) -> Unit)? = null
    private var spacingDecoration: LinearSpacingItemDecoration? = null
    private var stateListener: ((ScrollState) -> Unit)? = null
    private var visibleItemsListener: ((Int, Int) -> Unit)? = null

    init {
        layoutManager = LinearLayoutManager(context)
        // Default spacing; setSpacing removes the earlier decoration first, so a later call
        // replaces this one.
        setSpacing(8.dpToPxFloat().toInt())

        addOnScrollListener(
            object : OnScrollListener() {
                override fun onScrollStateChanged(
                    recyclerView: RecyclerView,
                    newState: Int
                ) {
                    super.onScrollStateChanged(recyclerView, newState)

                    stateListener?.invoke(
                        when (newState) {
                            SCROLL_STATE_DRAGGING -> ScrollState.DRAGGING
                            SCROLL_STATE_SETTLING -> ScrollState.SETTLING
                            else -> ScrollState.IDLE
                        }
                    )
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    when {
                        // A dy of zero reports no direction.
                        dy > 0 -> scrollDirectionListener?.invoke(ScrollDirection.DOWN)

                        dy < 0 -> scrollDirectionListener?.invoke(ScrollDirection.UP)
                    }

                    val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
                    val totalItemCount = layoutManager.itemCount

                    layoutManager.findFirstVisibleItemPosition().also { first ->
                        val last = layoutManager.findLastVisibleItemPosition()

                        // The visible range is only reported when the layout manager finds a first
                        // visible position.
                        if (first != RecyclerView.NO_POSITION) {
                            visibleItemsListener?.invoke(first, last)
                        }

                        // Only downward scrolls trigger paging. For example, with 20 items and a
                        // threshold of 3, the last visible index must reach 17.
                        if (dy > 0 && last >= totalItemCount - loadMoreThreshold) {
                            loadMore()
                        }
                    }
                }
            }
        )
    }

    fun jumpToTopIfBeyond(threshold: Int = 10) {
        val lm = layoutManager as? LinearLayoutManager ?: return
        val first = lm.findFirstVisibleItemPosition()
        if (first > threshold) {
            // Position 5 is where the instant jump lands; posting the smooth scroll lets the jump
            // be processed before the animation starts.
            scrollToPosition(5)
            post {
                // Jump near the top first, then smooth-scroll the rest of the way
                smoothScrollToPosition(0)
            }
        } else {
            smoothScrollToPosition(0)
        }
    }

    private fun loadMore() {
        // Repeated threshold hits during one scroll do nothing, because the flag stays set until
        // setLoading(false).
        if (!loading) {
            loading = true
            onLoadMore?.invoke()
        }
    }

    private fun MutableList<T>.removeLoadingItems() {
        // && binds tighter than ||, so this removes HeadlineItem entries of type 2000 and ListItem
        // entries of type -100.
        removeAll { it is HeadlineItem && it.type == 2000 || it is ListItem && it.type == -100 }
    }

    private fun MutableList<T>.addLoadingItem() {
        // If a type-2000 HeadlineItem is already present, one ListItem.loading is appended, but
        // only when no type -100 ListItem exists; otherwise a new HeadlineItem.Loading is added at
        // the end.
        if (any { it is HeadlineItem && it.type == 2000 }) {
            if (none { it is ListItem && it.type == -100 }) {
                add(ListItem.loading as T)
            }
        } else {
            add(HeadlineItem.Loading() as T)
        }
    }

    fun submitItems(
        data: List<T>,
        getViewType: ((T) -> Int),
        onKey: ((T) -> Any)?,
        areItemsSame: (oldItem: T, newItem: T) -> Boolean,
        areContentsSame: (oldItem: T, newItem: T) -> Boolean,
        composeStrategy: ViewCompositionStrategy,
        content: @Composable (item: T, position: Int) -> Unit
    ) {
        // The adapter and its callbacks are fixed by the first call; later calls only replace the
        // data.
        if (adapter == null) {
            adapter = ComposeRecyclerAdapter(
                composeStrategy = composeStrategy,
                getViewType = getViewType,
                content = content,
                onKey = onKey,
                areItemsSame = areItemsSame,
                areContentsSame = areContentsSame
            )
            setAdapter(adapter)
        }
        items.clear()
        items.addAll(data)
        // A new copy is submitted, so later edits to items do not change the list the adapter
        // received.
        adapter?.submitList(data.toList())
    }

    fun setLoadMoreListener(threshold: Int, onLoadMore: (() -> Unit)?) {
        loadMoreThreshold = threshold
        this.onLoadMore = onLoadMore
    }

    fun showLoading() {
        // Any exception thrown by the update is discarded.
        runCatching {
            updateContent { addLoadingItem() }
        }
    }

    fun hideLoading() {
        runCatching {
            updateContent { removeLoadingItems() }
        }
    }

    fun setLoading(isLoading: Boolean) {
        // Setting the flag here also lets loadMore fire again once it is false.
        loading = isLoading
        if (isLoading) {
            showLoading()
        } else {
            hideLoading()
        }
    }

    fun setScrollDirectionListener(listener: ((ScrollDirection) -> Unit)?) {
        scrollDirectionListener = listener
    }

    fun setSpacing(spacing: Int) {
        // Removing the previous decoration first keeps only one spacing decoration; failures in
        // either step are ignored.
        runCatching {
            spacingDecoration?.also(::removeItemDecoration)
        }

        runCatching {
            val spacingDecoration = LinearSpacingItemDecoration(
                spacing = spacing
            )

            addItemDecoration(spacingDecoration)
            this.spacingDecoration = spacingDecoration
        }
    }

    fun setStateListener(onScrollStateChanged: ((ScrollState) -> Unit)?) {
        stateListener = onScrollStateChanged
    }

    fun setVisibleItemsListener(listener: ((Int, Int) -> Unit)?) {
        visibleItemsListener = listener
    }

    fun updateContent(update: MutableList<T>.() -> Unit) {
        // Without an adapter, the edit only changes items, and the next submitItems call clears
        // that list.
        items.update()
        adapter?.submitList(items.toList())
    }
}
