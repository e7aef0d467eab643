/*
 * Keeps the selected position as adapter state: binding bolds that row, and a tap moves the
 * selection, redraws only the old and new rows, then hands both positions and the list to the
 * caller.
 */
package id.kompas.app.refactor.presentation.view.paywall

import android.content.Context
import android.graphics.Typeface
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * The benefit tabs of the second paywall page: one title each, the selected one in bold. A tap
 * selects the tab and reports its position, the list and the previous position.
 */
class Paywall2TabListAdapter(
    private val context: Context,
    private var source: MutableList<BenefitsData?>?,
    private var selected: Int,
    private val onTabClick: (position: Int, source: MutableList<*>?, previous: Int) -> Unit
) : RecyclerView.Adapter<Paywall2TabListAdapter.TabViewHolder>() {

    class TabViewHolder(val title: TextView) : RecyclerView.ViewHolder(title)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabViewHolder {
        /**
         * Twelve density-independent units turned into pixels; at density 2.0 that is 24 px on
         * each side.
         */
        val padding = (12 * context.resources.displayMetrics.density).toInt()
        return TabViewHolder(TextView(context).apply { setPadding(padding, padding, padding, padding) })
    }

    override fun onBindViewHolder(holder: TabViewHolder, position: Int) {
        holder.title.text = source?.getOrNull(position)?.title.orEmpty()
        holder.title.setTypeface(null, if (position == selected) Typeface.BOLD else Typeface.NORMAL)
        holder.title.setOnClickListener {
            // Read at tap time rather than captured from position, so a row that moved after
            // binding reports its current index; a holder no longer in the adapter gives
            // NO_POSITION and the tap is dropped.
            val current = holder.bindingAdapterPosition
            if (current == RecyclerView.NO_POSITION) return@setOnClickListener
            val previous = selected
            selected = current
            notifyItemChanged(previous)
            notifyItemChanged(current)
            onTabClick(current, source, previous)
        }
    }

    override fun getItemCount(): Int = source?.size ?: 0

    fun notifyTabSourceChange(newSource: MutableList<BenefitsData?>?) {
        source = newSource
        notifyDataSetChanged()
    }
}
