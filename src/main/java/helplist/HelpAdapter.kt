/*
 * Shows the help entries as rows in which at most one answer is open: the row whose id equals
 * selectedId. setItems replaces the list and selectItem changes which row is open. Both redraw
 * every row, and each bind reads selectedId to set the answer's visibility, the arrow's rotation
 * and what the next tap does.
 */
package helplist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.HelpListItemBinding
import helpmodel.HelpItem

/** The help screen's rows: a question that opens and closes its answer; the selected entry is open. */
class HelpAdapter : RecyclerView.Adapter<HelpAdapter.HelpViewHolder>() {
    private val items = mutableListOf<HelpItem>()
    /**
     * Null, or an id that no item carries, leaves every row closed. A tap on the open row passes
     * an empty id to selectItem instead of an item's id.
     */
    private var selectedId: String? = null
    private var helpIndex = 0

    fun setItems(list: List<HelpItem>?) {
        items.clear()
        list?.let { items.addAll(it) }
        notifyDataSetChanged()
    }

    fun selectItem(id: String) {
        selectedId = id
        notifyDataSetChanged()
    }

    /** The page the reader came from. */
    fun setHelpIndex(index: Int) {
        helpIndex = index
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        HelpViewHolder(HelpListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: HelpViewHolder, position: Int) {
        val item = items[position]
        val open = item.id == selectedId
        with(holder.binding) {
            tvQuestion.text = item.question
            wvAnswer.visibility = if (open) View.VISIBLE else View.GONE
            if (open) wvAnswer.loadDataWithBaseURL(null, item.answer, "text/html", "utf-8", null)
            icToggleExpand.rotation = if (open) 180f else 0f
            // The listener captures open from the moment of binding, so a tap toggles from the
            // state the row was drawn with. Because only one id is held, opening another row
            // closes the one before it.
            clHelpQuestion.setOnClickListener { selectItem(if (open) "" else item.id) }
            tvQuestion.setOnClickListener { selectItem(if (open) "" else item.id) }
        }
    }

    class HelpViewHolder(val binding: HelpListItemBinding) : RecyclerView.ViewHolder(binding.root)
}
