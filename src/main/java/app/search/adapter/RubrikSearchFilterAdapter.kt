/*
 * Shows the chosen filters as rows, each with a close button, with extra space above the first row
 * and below the last. Tapping close notifies the listener first and then removes the row here as
 * well. Every change calls notifyDataSetChanged, so all rows are rebound and their margins
 * recomputed.
 */
package app.search.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.paywall2.setCardBottomMargin
import app.paywall2.setCardTopMargin
import app.ui.binding.RubrikTitleBinding
import id.kompas.app.R
import search2.RubrikFilter

class RubrikSearchFilterAdapter(private val listener: OnItemRemoveListener) : RecyclerView.Adapter<RubrikSearchFilterAdapter.RubrikSearchFilterViewHolder>() {
    private val items = mutableListOf<RubrikFilter>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RubrikSearchFilterViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_list_rubrik_search_filter, parent, false)
        return RubrikSearchFilterViewHolder(view)
    }

    /**
     * position must be between 0 and the current size, or add throws IndexOutOfBoundsException.
     */
    fun insertItem(position: Int, item: RubrikFilter) {
        this.items.add(position, item)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.count()
    }

    override fun onBindViewHolder(holder: RubrikSearchFilterViewHolder, position: Int) {
        val item = items[position]
        val binding = holder.binding
        binding.tvTitleRubrik.text = item.item

        // position is the value captured at bind time; the full rebind after each change refreshes
        // it for the remaining rows.
        binding.ibClose.setOnClickListener {
            listener.onItemRemoved(item)
            removeItem(position)
        }

        val view = binding.rootContent
        // The first row gets a top margin of 16 and the others 0. The last row gets a bottom
        // margin of 16 and the others 8, so a single row gets 16 on both sides.
        if(position == 0) {
            view.setCardTopMargin(16f)
        } else {
            view.setCardTopMargin(0f)
        }

        if (position == items.size - 1) {
            view.setCardBottomMargin(16f)
        }else {
            view.setCardBottomMargin(8f)
        }

    }

    fun clearItems() {
        this.items.clear()
        notifyDataSetChanged()
    }

    /**
     * removeAt throws if position is outside the list.
     */
    fun removeItem(position: Int) {
        this.items.removeAt(position)
        notifyDataSetChanged()
    }

    fun addItems(items: List<RubrikFilter>) {
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    class RubrikSearchFilterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = RubrikTitleBinding.bind(itemView)
    }

    interface OnItemRemoveListener{
        fun onItemRemoved(data: RubrikFilter)
    }
}
