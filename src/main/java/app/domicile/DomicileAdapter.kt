/*
 * Shows a list of domicile strings in a RecyclerView with at most one row marked as selected. The
 * selected row is drawn in bold with a visible check icon. Tapping a row moves the selection and
 * then reports that row's string to the registered DomicileSelectListener. Every method shares the
 * items list and selectedIndex, so each list or selection change is followed by a RecyclerView
 * notify call that redraws the affected rows.
 */
package app.domicile

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ChecklistItemBinding
import app.util3.StringHelper
import id.kompas.app.R

class DomicileAdapter(private val context: Context) : RecyclerView.Adapter<DomicileAdapter.DomicileViewHolder>() {
    private val items = mutableListOf<String>()

    /**
     * Null means no row is selected. The -1 that selectItem stores for an unknown string also
     * matches no row in onBindViewHolder.
     */
    private var selectedIndex: Int? = null

    private var listener: DomicileSelectListener? = null

    private fun handleItemClick(adapter: DomicileAdapter, position: Int, domicile: String) {
        adapter.selectIndex(position)
        adapter.listener?.onSelected(domicile)
    }

    /**
     * Clears first so the old row is redrawn unselected before the new row is redrawn selected.
     */
    fun selectIndex(index: Int) {
        clearSelection()
        selectedIndex = index
        notifyItemChanged(index)
    }

    override fun getItemCount(): Int = items.size

    fun clearSelection() {
        val oldIndex = selectedIndex
        if (oldIndex != null) {
            notifyItemChanged(oldIndex)
            selectedIndex = null
        }
    }

    fun setListener(callback: DomicileSelectListener) {
        listener = callback
    }

    /**
     * Appends to the current list, then looks up the selection over the whole list and redraws
     * every row.
     */
    fun addItems(data: List<String>, selectedData: String?) {
        items.addAll(data)
        selectItem(selectedData ?: "")
        notifyDataSetChanged()
    }

    fun setItems(data: List<String>, selectedData: String?) {
        items.clear()
        items.addAll(data)
        selectItem(selectedData ?: "")
        notifyDataSetChanged()
    }

    /**
     * Uses the first equal string, so with items ["A","B"] passing "B" selects index 1.
     */
    fun selectItem(data: String) {
        selectIndex(items.indexOf(data))
    }

    override fun onBindViewHolder(holder: DomicileViewHolder, position: Int) {
        val domicile = items[position]
        val isSelected = position == selectedIndex
        val titleText = if (isSelected) StringHelper.fromHtml("<b>$domicile</b>") else domicile
        val checklistItemBinding = holder.binding
        checklistItemBinding.title.text = titleText
        checklistItemBinding.checklistIcon.visibility = if (isSelected) View.VISIBLE else View.INVISIBLE
        // The listener captures the position and string at bind time, so they only change when the
        // row is bound again.
        checklistItemBinding.root.setOnClickListener(View.OnClickListener({ handleItemClick(this, position, domicile) }))
    }

    class DomicileViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding = ChecklistItemBinding.bind(view)
    }

    fun interface DomicileSelectListener {
        fun onSelected(item: String?)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DomicileViewHolder {
        return DomicileViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_domicile, parent, false))
    }
}
