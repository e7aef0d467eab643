/*
 * A RecyclerView that lays items out in a single line, horizontal with snapping by default, and
 * fills itself through a caller-supplied ItemBinder instead of a hand-written adapter. setItems
 * wraps the list and binder in SnapAdapter, which passes view creation, view types and binding on
 * to the binder. Setters return the view so calls can be chained, and setItemSpacing swaps in an
 * ItemSpacingDecoration that adds gaps only between items.
 */
package id.kompas.app.refactor.presentation.view.component.custom

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.viewbinding.ViewBinding
import app.util3.DimensionUtils
import app.util3.DimensionUtils.intDpToPxFloat

class SnapRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * Null while snapping is off. It is kept so it can be detached later and is never attached
     * twice, because LinearSnapHelper throws if the view already has a fling listener.
     */
    private var snapHelper: LinearSnapHelper? = null
    private var spacingDecoration: ItemSpacingDecoration? = null
    /**
     * Last spacing applied, in dp. It starts at 0, so a first call with 0 returns early and adds
     * no decoration.
     */
    private var itemSpacing: Float = 0f

    init {
        setHorizontal(true)
        setSnapEnabled(true)
    }

    /**
     * Each call replaces the layout manager with a new, non-reversed LinearLayoutManager in the
     * chosen orientation.
     */
    fun setHorizontal(isHorizontal: Boolean): SnapRecyclerView = apply {
        layoutManager = LinearLayoutManager(
            context, if (isHorizontal) LinearLayoutManager.HORIZONTAL else LinearLayoutManager.VERTICAL, false
        )
    }

    fun setSnapEnabled(isSnapEnabled: Boolean): SnapRecyclerView = apply {
        if (isSnapEnabled) {
            if (snapHelper == null) {
                snapHelper = LinearSnapHelper().also { it.attachToRecyclerView(this) }
            }
        } else {
            snapHelper?.attachToRecyclerView(null)
            snapHelper = null
        }
    }

    fun setItemSpacing(spacing: Float) = apply {
        if (itemSpacing == spacing) return@apply
        itemSpacing = spacing
        // The old decoration is removed first so spacings never stack. The dp value is converted
        // with intDpToPxFloat and truncated to whole pixels.
        spacingDecoration?.let { removeItemDecoration(it) }
        spacingDecoration = ItemSpacingDecoration(spacing.intDpToPxFloat().toInt())
        addItemDecoration(spacingDecoration!!)
    }

    fun <VB : ViewBinding> setItems(
        items: List<Any>, adapterCallback: ItemBinder<VB>
    ) = apply {
        adapter = SnapAdapter(items, adapterCallback)
    }

    /**
     * Binder contract: createBinding inflates one binding per new holder for the given view type,
     * onBindingCreated runs once right after it, and bindItem fills the binding on every bind.
     */
    interface ItemBinder<VB : ViewBinding> {
        fun onBindingCreated(binding: VB) {}
        fun bindItem(binding: VB, item: Any?, position: Int)
        fun createBinding(parent: ViewGroup, viewType: Int, inflater: LayoutInflater): VB
        fun getItemCount(): Int
        fun getItemType(position: Int, item: Any?): Int
    }

    private inner class SnapAdapter<VB : ViewBinding>(
        private val items: List<Any>, private val callback: ItemBinder<VB>
    ) : Adapter<SnapAdapter<VB>.BindingViewHolder>() {

        inner class BindingViewHolder(val binding: VB) : ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
            val binding = callback.createBinding(
                parent = parent, viewType = viewType, inflater = LayoutInflater.from(parent.context)
            )
            callback.onBindingCreated(binding)
            return BindingViewHolder(binding)
        }

        /**
         * The binder's count is used when it is positive, otherwise the list size. If the binder
         * reports more items than the list holds, the extra positions receive a null item, which
         * is why bindItem and getItemType take Any?.
         */
        override fun getItemCount(): Int = callback.getItemCount().takeIf { it > 0 } ?: items.size

        override fun getItemViewType(position: Int): Int {
            return callback.getItemType(position, items.getOrNull(position))
        }

        override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
            callback.bindItem(holder.binding, items.getOrNull(position), position)
        }
    }

    class ItemSpacingDecoration(spacing: Int) : ItemDecoration() {
        /**
         * Integer half of the pixel spacing. Each inner edge gets this half, so neighbours sit 2 ×
         * halfSpacing apart. For example, 15 px gives 7 + 7 = 14 px.
         */
        private val halfSpacing = spacing / 2

        override fun getItemOffsets(
            outRect: Rect, view: View, parent: RecyclerView, state: State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            val index = parent.getChildAdapterPosition(view)
            val totalItems = state.itemCount
            val manager = (parent.layoutManager as? LinearLayoutManager) ?: return

            // The first item gets no leading offset and the last gets no trailing one, so gaps
            // appear only between items. With any other layout manager the method returns before
            // setting offsets.
            when (manager.orientation) {
                LinearLayoutManager.VERTICAL -> {
                    if (index > 0) outRect.top = halfSpacing
                    if (index < totalItems - 1) outRect.bottom = halfSpacing
                }

                LinearLayoutManager.HORIZONTAL -> {
                    if (index > 0) outRect.left = halfSpacing
                    if (index < totalItems - 1) outRect.right = halfSpacing
                }
            }
        }
    }
}
