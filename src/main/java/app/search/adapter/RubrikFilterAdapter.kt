/*
 * Lists filter choices as checkboxes and remembers which of them are selected. A checkbox change
 * is only reported to the listener; the selected list changes only through select and deselect.
 * onBindViewHolder reads that list to set each checkbox's state.
 */
package app.search.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemRubrikBinding
import id.kompas.app.R
import search2.RubrikFilter

class RubrikFilterAdapter(private val listener: RubrikCheckListener) : RecyclerView.Adapter<RubrikFilterAdapter.RubrikFilterViewHolder>() {

    /**
     * select never adds a duplicate; contains and remove compare entries by RubrikFilter equality.
     */
    private val selectedItems = mutableListOf<RubrikFilter>()
    private val items = mutableListOf<RubrikFilter>()

    override fun getItemCount(): Int {
        return items.count()
    }

    fun select(item: RubrikFilter) {
        if(!selectedItems.contains(item)) {
            selectedItems.add(item)
        }
    }

    fun deselect(item: RubrikFilter) {
        if(selectedItems.contains(item)) {
            selectedItems.remove(item)
        }
    }

    fun getSelectedItems() : List<RubrikFilter> {
        // Returns the backing list itself, so later select and deselect calls are visible through
        // the returned reference.
        return selectedItems
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RubrikFilterViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_list_rubrik_filter, parent, false)
        return RubrikFilterViewHolder(view)
    }

    override fun onBindViewHolder(holder: RubrikFilterViewHolder, position: Int) {
        val item = items[position]
        val binding = holder.binding
        binding.cbRubrik.text = item.item
        // The listener is attached before isChecked is set below. If a reused checkbox's old state
        // differs from this item's state, restoring it also calls onSelected or onDeselected.
        binding.cbRubrik.setOnCheckedChangeListener {buttonView, isChecked ->
            if (isChecked) {
                listener.onSelected(item)
            } else {
                listener.onDeselected(item)
            }
        }

        if (selectedItems.contains(item)) {
            binding.cbRubrik.isChecked = true
        } else {
            binding.cbRubrik.isChecked = false
        }
    }

    /**
     * The selection survives setItems, so a filter that appears again in a new list is shown as
     * checked.
     */
    fun setItems(items: List<RubrikFilter>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    class RubrikFilterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = ItemRubrikBinding.bind(itemView)
    }

    interface RubrikCheckListener {
        fun onSelected(data: RubrikFilter)
        fun onDeselected(data: RubrikFilter)
    }
}
