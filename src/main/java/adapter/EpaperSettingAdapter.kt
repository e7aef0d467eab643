/*
 * Keeps two lists: items, the e-papers shown, and selectedItems, the papers marked for deletion,
 * which each bind reads to set its check box. Unchecking a box removes the paper from the
 * selection at once. Checking one only calls onItemChecked, so the screen must call selectItem to
 * add the paper. selectAll and clearSelection change the whole selection and redraw every row.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.image.ImageLoader
import app.storage.entity.LocalEpaper
import app.ui.binding.EpaperItemBinding
import id.kompas.app.R

/**
 * The downloaded e-papers of the e-paper settings screen, each with a check box; the checked ones
 * are the ones the screen deletes.
 */
class EpaperSettingAdapter(
    private val listener: Listener
) : RecyclerView.Adapter<EpaperSettingAdapter.ViewHolder>() {

    interface Listener {
        /** A row was checked; the screen decides whether it joins the selection. */
        fun onItemChecked(item: LocalEpaper)

        /** A row was unchecked; it has already left the selection. */
        fun onItemClicked(item: LocalEpaper)
    }

    private val items = mutableListOf<LocalEpaper>()
    /**
     * getSelectedItems returns this same list, so its callers see any later change to the
     * selection.
     */
    private val selectedItems = mutableListOf<LocalEpaper>()

    inner class ViewHolder(private val binding: EpaperItemBinding) : RecyclerView.ViewHolder(binding.root) {
        private var item: LocalEpaper? = null

        init {
            binding.cbEpaper.setOnCheckedChangeListener { _, isChecked ->
                val current = item ?: return@setOnCheckedChangeListener
                if (isChecked) {
                    listener.onItemChecked(current)
                } else {
                    selectedItems.remove(current)
                    listener.onItemClicked(current)
                }
            }
        }

        fun bind(item: LocalEpaper) {
            this.item = item
            ImageLoader.loadImageWithOptions(itemView.context, item.thumbnail, binding.ivEpaperThumbnail, "FIT_CENTER")
            binding.tvEpaperDate.text = item.displayName
            binding.tvEpaperDetail.text = item.publicationName
            // Setting isChecked fires the listener above whenever the state flips, and item
            // already points at the new paper by then. So binding a recycled row can itself call
            // onItemChecked or onItemClicked for that paper.
            binding.cbEpaper.isChecked = selectedItems.contains(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(EpaperItemBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.epaper_item, parent, false)))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    fun getSelectedItems(): List<LocalEpaper> = selectedItems

    fun hasSelection(): Boolean = selectedItems.isNotEmpty()

    fun selectItem(item: LocalEpaper) {
        // The contains check keeps duplicates out, so a paper selected twice is held only once.
        if (!selectedItems.contains(item)) {
            selectedItems.add(item)
        }
    }

    fun submitList(list: List<LocalEpaper>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun selectAll() {
        selectedItems.clear()
        selectedItems.addAll(items)
        notifyDataSetChanged()
    }

    fun clearSelection() {
        selectedItems.clear()
        notifyDataSetChanged()
    }
}
