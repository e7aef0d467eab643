/*
 * Builds a search suggestion list that mixes blocks of locally stored suggestions with text rows
 * for Document suggestions. The RecyclerView reads only displayItems, and each entry's class picks
 * view type 0 (a nested list of local suggestions) or view type 1 (a single text row). documents
 * keeps every Document received since the last clearItems, so only a capped preview of it is
 * placed in displayItems. Both row types report taps through the SuggestionClickCallback, which
 * must be set with setItemClickCallback before any tap.
 */
package app.search.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.clicks.setDebouncedClickListener
import app.paywall2.inflateChildLayout
import app.storage.entity.LocalSuggestion
import app.ui.binding.ListPoolBinding2
import id.kompas.app.R
import id.kompas.app.service.model.searchSuggestion.Document
import id.kompas.app.service.model.searchSuggestion.LocalSuggestions

class SearchSuggestionAdapter2 : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private lateinit var onItemClickCallback: SuggestionClickCallback
    /**
     * Shared by every nested local suggestion list, so row views can be reused when the blocks are
     * rebound.
     */
    private val recycledViewPool = RecyclerView.RecycledViewPool()
    private val displayItems = mutableListOf<Any>()
    private val localSuggestions = mutableListOf<LocalSuggestion>()
    private val documents = mutableListOf<Document>()

    companion object {
        private const val MAX_PREVIEW_ITEMS = 8
    }

    override fun getItemCount(): Int = displayItems.size

    override fun getItemViewType(position: Int): Int {
        // The type is chosen by the entry's runtime class, and any other object placed in
        // displayItems throws here.
        return when (displayItems[position]) {
            is LocalSuggestions -> 0
            is Document -> 1
            else -> throw IllegalArgumentException("Undefined view type")
        }
    }

    /**
     * Clears all three lists together, so the next addDocuments starts its preview from an empty
     * documents list.
     */
    fun clearItems() {
        displayItems.clear()
        localSuggestions.clear()
        documents.clear()
        notifyDataSetChanged()
    }

    /**
     * Appends a single LocalSuggestions block at the end instead of one row per suggestion; the
     * nested adapter draws the individual entries.
     */
    fun addLocalSuggestions(items: List<LocalSuggestion>) {
        val newItem = LocalSuggestions("local_suggestion", items)
        displayItems.add(newItem)
        notifyItemInserted(displayItems.size - 1)
    }

    /**
     * documents grows across calls, while displayItems shows only the first MAX_PREVIEW_ITEMS - 3
     * = 5 of them. For example, after a call with 3 documents and then a call with 4, documents
     * holds 7 and five rows are shown. The old Document rows are dropped first, and the preview is
     * appended after any remaining local blocks.
     */
    fun addDocuments(items: List<Document>) {
        documents.addAll(items)
        displayItems.removeAll { it is Document }
        displayItems.addAll(documents.take(MAX_PREVIEW_ITEMS - 3))
        notifyDataSetChanged()
    }

    fun removeItemAt(position: Int) {
        // Removes only the displayed entry; documents and localSuggestions are left as they were.
        displayItems.removeAt(position)
        notifyItemRemoved(position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            0 -> (holder as LocalSuggestionViewHolder).bind24(displayItems[position] as LocalSuggestions,position )
            1 -> (holder as DocumentViewHolder).bindDocument(displayItems[position] as Document)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> LocalSuggestionViewHolder(parent.inflateChildLayout(R.layout.item_list_pool_full))
            1 -> DocumentViewHolder(parent.inflateChildLayout(R.layout.item_search_list))
            else -> throw IllegalArgumentException("Undefined view type")
        }
    }

    inner class DocumentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding =
            app.ui.binding.SearchBarBinding3.bind(itemView)

        fun bindDocument(data: Document) {
            binding.apply {
                tvSearch.text = data.suggestion
                itemView.setDebouncedClickListener {
                    onItemClickCallback.onSuggestionClick(data.suggestion)
                }
            }
        }
    }


    inner class LocalSuggestionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding = ListPoolBinding2.bind(itemView)

        /**
         * Creates a new layout manager and nested adapter on every bind, then fills that adapter
         * with this block's suggestions.
         */
        fun bind24(data: LocalSuggestions, position: Int) = binding.run {
            val layoutManager = LinearLayoutManager(
                /* context = */ itemView.context,
                /* orientation = */ LinearLayoutManager.VERTICAL,
                /* reverseLayout = */ false
            )
            rvListPool.apply {
                this.layoutManager = layoutManager
                setRecycledViewPool(recycledViewPool)
            }

            val localSuggestionAdapter = LocalSuggestionAdapter(
                isFull = false,
                listener = object : LocalSuggestionAdapter.SuggestionListener {
                    override fun onSuggestionSelected(suggestion: LocalSuggestion) {
                        onItemClickCallback.onSuggestionClick(suggestion.suggestion)
                    }

                    override fun onSuggestionDeleted(
                        suggestion: LocalSuggestion,
                        isDataEmpty: Boolean
                    ) {
                        // The deletion is passed to the callback first, so the caller can handle
                        // the stored suggestion.
                        onItemClickCallback.onLocalSuggestionClick(suggestion)
                        // When the nested adapter reports isDataEmpty, the whole block row is
                        // removed, using the position this holder was bound at.
                        if (isDataEmpty){
                            removeItemAt(position)
                        }
                    }
                }
            )

            rvListPool.adapter = localSuggestionAdapter
            localSuggestionAdapter.addSuggestions(data.suggestions)
        }
    }

    fun setItemClickCallback(onItemClickCallback: SuggestionClickCallback){
        this.onItemClickCallback = onItemClickCallback
    }

    interface SuggestionClickCallback {
        fun onLocalSuggestionClick(item: LocalSuggestion)
        fun onSuggestionClick(suggestion: String)
    }
}
