/*
 * Lists subscription benefit strings in a RecyclerView, one text row per string. The adapter owns
 * a mutable list. setItems and clearItems change its contents and redraw the whole list with
 * notifyDataSetChanged.
 */
package app.subscription.ui

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ContentTextBinding
import id.kompas.app.R

class BenefitAdapter(): RecyclerView.Adapter<BenefitAdapter.BenefitViewHolder>() {
    /**
     * Public and mutable: editing it directly skips the notify calls, so rows are not redrawn.
     */
    var items = mutableListOf<String>()

    override fun onBindViewHolder(holder: BenefitViewHolder, position: Int) {
        val item = items[position]

        with(holder.binding) {
            content.text = item
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BenefitViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_list_subscription_benefit, parent, false)
        return BenefitViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    /**
     * Java sees this as updateItems; the elements are copied into items, so later changes to the
     * passed list don't reach the adapter.
     */
    @SuppressLint("NotifyDataSetChanged")
    @JvmName("updateItems")
    fun setItems(list: List<String>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    class BenefitViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The row's content view receives each benefit string in onBindViewHolder.
         */
        val binding = ContentTextBinding.bind(view)
    }
}
