/*
 * Shows a list of SectionItem entries as numbered badges with progress bars, laid out horizontally
 * or vertically, and tracks which item the reader is on. Callers set the reading position through
 * setProgressState, moveToPosition or scrollToEnd, which all end in updatePosition. updatePosition
 * stores currentIndex and progress, reports the current title to the Listener and rebinds every
 * row. The inner Adapter then works out each row's pending, active or done state and its bar value
 * from those two view fields at bind time. The animateBadge and animateProgress flags are read
 * during binding, switched off around jumps and orientation changes, and restored in a post.
 */
package id.kompas.app.refactor.presentation.view.component.icm

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.clicks.setSafeClickListener
import app.photogallery.SectionItem
import app.photogallery.withLastItem
import app.state.FragmentContextHelper
import app.ui.binding.BriefHorizontalItemBinding
import app.ui.binding.BriefVerticalItemBinding
import app.util3.DimensionUtils
import id.kompas.app.R
import logging.Logger
import app.util3.DimensionUtils.intDpToPxFloat

class KompasBriefSection @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {
    private var listener: Listener? = null
    var vertical: Boolean = false
        private set
    /**
     * When true, updatePosition sets currentIndex to the item count so that every row binds as
     * done.
     */
    private var reachAtEnd: Boolean = false
    private var adapter = Adapter()
    /**
     * Index of the active item: -1 until a position is first set, and equal to the item count
     * after reaching the end.
     */
    private var currentIndex: Int = -1
    /**
     * Progress of the active item; a value of 1 or more makes binding treat the next item as
     * active.
     */
    private var progress: Float = 0f
    var items = emptyList<SectionItem>()
        private set
    private var animateBadge: Boolean = true
    private var animateProgress: Boolean = true

    init {
        // Every position update rebinds the whole range, so change animations are turned off to
        // keep rows from cross-fading each time.
        disableChangeAnimations()
        updateLayoutManager()
        setAdapter(adapter)
    }

    fun setItems(newItems: List<SectionItem>, completedReadingIndex: Int) {
        // Only this public list holds the withLastItem result; the adapter is given newItems as
        // passed, and binding reads the adapter's list.
        this.items = newItems.withLastItem(completedReadingIndex)
        adapter.submitItems(newItems)
    }

    fun setProgressState(
        toIndex: Int,
        toProgress: Float,
        reachAtEnd: Boolean = false,
        scrollToPosition: Boolean = true,
    ) {
        // Calling again with the same index, progress and end flag rebinds nothing and fires no
        // title callback.
        if (toIndex == currentIndex && progress == toProgress && reachAtEnd == this.reachAtEnd) return
        this.reachAtEnd = reachAtEnd
        updatePosition(toIndex, toProgress, scrollToPosition)
    }

    fun moveToPosition(currentIndex: Int, toIndex: Int) {
        Logger.instance.log("setPositionBy: currentIndex: $currentIndex, toIndex: $toIndex")
        if (toIndex == currentIndex) return
        val delta = toIndex - currentIndex
        // A step to a neighbouring item goes through setProgressState with the current animation
        // flags. A larger jump, such as 2 to 5 (delta 3), animates the badge but not the progress
        // bar and clears the end flag before updating.
        if (delta == -1 || delta == 1) {
            setProgressState(toIndex, 0f)
        } else {
            setAnimationFlags(isAnimateBadge = true, isAnimateProgress = false)
            reachAtEnd = false
            updatePosition(toIndex, 0f, true)
        }
    }

    fun scrollToEnd() {
        // This is the item count rather than the last index, so with 4 items the position passed
        // on is 4, and the end flag makes every row done.
        val lastItemPosition = adapter.itemCount
        if (lastItemPosition == 0) return
        setProgressState(lastItemPosition, 1f, true)
    }

    fun setAnimationFlags(isAnimateBadge: Boolean, isAnimateProgress: Boolean) {
        this.animateBadge = isAnimateBadge
        this.animateProgress = isAnimateProgress
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun updatePosition(
        toIndex: Int,
        toProgress: Float,
        scrollToPosition: Boolean,
    ) {
        val itemCount = adapter.itemCount
        if (itemCount == 0) return
        // With 4 items and reachAtEnd true, currentIndex becomes 4, so positions 0 to 3 all bind
        // as done.
        currentIndex = if (reachAtEnd) itemCount else toIndex
        progress = toProgress
        notifyListenerOfCurrentItem()
        // All rows are rebound because moving the index changes the state of rows on both sides of
        // it, not only the target row.
        adapter.notifyItemRangeChanged(0, itemCount)

        // Posting moves the scroll and the flag reset to a later turn of the message loop, so the
        // flags the caller set stay in place for this update; runCatching drops any exception from
        // the scroll.
        post {
            if (scrollToPosition) {
                runCatching { smoothScrollToPosition(toIndex) }
            }
            setAnimationFlags(isAnimateBadge = true, isAnimateProgress = true)
        }
    }

    fun updateLayoutManager() {
        layoutManager = if (vertical) LinearLayoutManager(
            context, RecyclerView.VERTICAL, false
        )
        else LinearLayoutManager(
            context, RecyclerView.HORIZONTAL, false
        )
    }

    fun setOrientation(isVertical: Boolean) {
        vertical = isVertical
        setAnimationFlags(isAnimateBadge = false, isAnimateProgress = false)
        val oldItems = adapter.items
        updateLayoutManager()
        // A fresh adapter is needed because onCreateViewHolder picks the holder type from vertical
        // and ignores the view type, so holders built for the old orientation would otherwise be
        // reused. The old items are copied across first and rebound without animation.
        adapter = Adapter()
        setAdapter(adapter)
        adapter.submitItems(oldItems)
        post {
            setAnimationFlags(isAnimateBadge = true, isAnimateProgress = true)
        }
    }

    fun notifyListenerOfCurrentItem() {
        // A currentIndex of -1 is read as item 0. When currentIndex equals the item count after
        // reaching the end, getOrNull returns null and no title is sent.
        val item = adapter.items.getOrNull(currentIndex.coerceAtLeast(0)) ?: return
        listener?.onTitleChanged(item.title)
    }

    private fun disableChangeAnimations() {
        val animator = itemAnimator as? DefaultItemAnimator
        // Any other animator is removed entirely rather than configured.
        if (animator != null) animator.supportsChangeAnimations = false
        else itemAnimator = null
    }

    inner class Adapter : androidx.recyclerview.widget.RecyclerView.Adapter< androidx.recyclerview.widget.RecyclerView.ViewHolder>() {
        var items: List<SectionItem> = emptyList()
            private set
        override fun getItemCount() = items.size

        private fun applyTypeface(textView: TextView, state: Int) {
            val value =
                if (state == STATE_ACTIVE) R.font.hind_semibold else R.font.hind_regular
            textView.typeface = ResourcesCompat.getFont(textView.context, value)
        }

        /**
         * Done rows also get the selected title look, while applyTypeface gives the semibold font
         * to the active row only.
         */
        private fun isActiveState(state: Int) = state == STATE_ACTIVE || state == STATE_DONE

        fun submitItems(newItems: List<SectionItem>) {
            val old = items
            val diff = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun getOldListSize() = old.size

                override fun getNewListSize() = newItems.size

                // Rows are matched by title alone, so two items with the same title count as the
                // same row; contents are compared with the items' equals.
                override fun areItemsTheSame(oldPos: Int, newPos: Int) =
                    old[oldPos].title == newItems[newPos].title

                override fun areContentsTheSame(oldPos: Int, newPos: Int) =
                    old[oldPos] == newItems[newPos]
            })
            items = newItems
            diff.dispatchUpdatesTo(this)
        }

        override fun onBindViewHolder(
            holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int
        ) {
            // A finished item (progress 1 or more) moves the active slot forward. With
            // currentIndex 2 and progress 1, rows 0 to 2 are done and row 3 is active with a bar
            // of 0. With progress 0.4, row 2 is active at 0.4.
            val currentIndex = if (progress >= 1f) currentIndex + 1 else currentIndex
            val state = when {
                position < currentIndex -> STATE_DONE

                position == currentIndex -> STATE_ACTIVE

                else -> STATE_PENDING
            }
            val progressVal = when (state) {
                STATE_ACTIVE -> if (progress < 1f) progress else 0f

                STATE_DONE -> 1f

                else -> 0f
            }
            Logger.instance.log("Brief section: $position | ${this@KompasBriefSection.currentIndex} | $state")
            when (holder) {
                is CompactViewHolder -> holder.bind(position, state, progressVal)
                is DetailViewHolder -> holder.bind(position, state, progressVal)
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup, viewType: Int
        ): androidx.recyclerview.widget.RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return if (vertical) DetailViewHolder(
                BriefVerticalItemBinding.inflate(inflater, parent, false)
            )
            else CompactViewHolder(BriefHorizontalItemBinding.inflate(inflater, parent, false))
        }

        inner class DetailViewHolder(private val binding: BriefVerticalItemBinding) :
            RecyclerView.ViewHolder(binding.root) {
            init {
                binding.root.setSafeClickListener { handleItemClick() }
            }

            private fun handleItemClick() {
                // bindingAdapterPosition can be NO_POSITION while the adapter is updating;
                // getOrNull then gives a null item, and the listener still receives that position.
                val position = bindingAdapterPosition
                listener?.onItemClick(items.getOrNull(position), position)
            }

            fun bind(position: Int, state: Int, progress: Float) {
                // The last row hides its progress bar and gets the 50dp spacing from getItemHeight
                // instead of the standard item height.
                val lastItem = position == items.lastIndex
                val item = items[position]
                applyTypeface(binding.title, state)
                binding.title.text = item.title
                binding.title.isSelected = isActiveState(state)
                // Badges are numbered from 1, so position 0 shows 1.
                binding.textBadge.text = String.format("%s", position + 1)
                binding.textBadge.setState(state, animateBadge)
                binding.progressBar.setProgress(progress, animateProgress)
                binding.progressBar.visibility =
                    if (lastItem) View.GONE
                    else View.VISIBLE
                FragmentContextHelper.applyBottomSpacing(
                    binding.root, getItemHeight(lastItem)
                )
            }

            fun getItemHeight(lastItem: Boolean) =
                if (lastItem) 50f.intDpToPxFloat().toInt()
                else resources.getDimensionPixelSize(R.dimen.v_brief_item_height)
        }

        inner class CompactViewHolder(private val binding: BriefHorizontalItemBinding) :
            RecyclerView.ViewHolder(binding.root) {
            init {
                // Unlike the vertical row, only the badge takes clicks here, not the whole row.
                binding.textBadge.setSafeClickListener { handleItemClick() }
            }

            private fun handleItemClick() {
                val position = bindingAdapterPosition
                listener?.onItemClick(items.getOrNull(position), position)
            }

            fun bind(position: Int, state: Int, progress: Float) {
                val lastItem = position == items.lastIndex
                binding.textBadge.text = String.format("%s", position + 1)
                binding.textBadge.setState(state, animateBadge)
                binding.progress.setProgress(progress, animateProgress)
                binding.progress.visibility =
                    if (lastItem) View.GONE
                    else View.VISIBLE
            }
        }
    }

    interface Listener {
        fun onItemClick(sectionItem: SectionItem?, position: Int)
        fun onTitleChanged(title: CharSequence)
    }

    companion object {
        // Reading state of a brief item, relative to the current index
        private const val STATE_PENDING = 0
        private const val STATE_ACTIVE = 1
        private const val STATE_DONE = 2
    }
}
