/*
 * Shows saved search suggestions as rows, at most five at a time. Each row's text reports a
 * selection, and its clear button reports a deletion and then removes the row from the backing
 * list. The constructor flag chooses between two row layouts. addSuggestions appends to the
 * backing list. Deletion tells the listener before removing, so the emptiness flag reflects the
 * size before removal.
 */
package app.search.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.clicks.setDebouncedClickListener
import app.storage.entity.LocalSuggestion
import app.ui.binding.SearchBarBinding
import id.kompas.app.R

class LocalSuggestionAdapter(private val isFull:Boolean,private var listener: SuggestionListener) : RecyclerView.Adapter<LocalSuggestionAdapter.SuggestionViewHolder>()
{
    private var suggestions: MutableList<LocalSuggestion>  = mutableListOf()
    private val maxItemCount = 5
    /**
     * The backing list can hold more than five items, but only the first five get rows. For
     * example, with 7 stored suggestions, 5 rows show, and deleting one brings the sixth into
     * view.
     */
    override fun getItemCount(): Int = suggestions.size.coerceAtMost(maxItemCount)

    override fun onBindViewHolder(holder: SuggestionViewHolder, position: Int)
    {
        val suggestion:LocalSuggestion = suggestions[position]
        holder.binding.tvSearch.text = suggestion.suggestion

        holder.binding.imbClear.setDebouncedClickListener{
            // isDataEmpty is true only when the full backing list held exactly one suggestion.
            // That means this deletion empties it. The count uses the whole list, not the capped
            // row count.
            listener.onSuggestionDeleted(suggestion,suggestions.size-1==0)
            removeSuggestion(suggestion)
        }

        holder.binding.tvSearch.setDebouncedClickListener{
            listener.onSuggestionSelected(suggestion)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestionViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(if (isFull)
                R.layout.item_local_suggestion_landing
            else
                R.layout.item_local_suggestion,parent,false)

        return SuggestionViewHolder(view)
    }

    fun addSuggestions(list:List<LocalSuggestion>)
    {
        suggestions.addAll(list)
        // Every add or remove rebinds all rows, so each row's click lambdas capture the suggestion
        // currently at its position.
        notifyDataSetChanged()
    }

    fun removeSuggestion(suggestion: LocalSuggestion)
    {
        // remove drops only the first element equal to the given suggestion. If it is absent,
        // nothing changes apart from the rebind.
        suggestions.remove(suggestion)
        notifyDataSetChanged()
    }

    interface SuggestionListener {
        fun onSuggestionSelected(suggestion: LocalSuggestion)
        fun onSuggestionDeleted(suggestion: LocalSuggestion,isDataEmpty:Boolean)
    }

    class SuggestionViewHolder(view:View):RecyclerView.ViewHolder(view)
    {
        val binding : SearchBarBinding = SearchBarBinding.bind(view)
    }
}
