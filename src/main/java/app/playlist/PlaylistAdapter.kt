/*
 * Shows ArticleAudio items in a RecyclerView and highlights the matching rows. The adapter owns
 * its item list; replaceItems, appendItems and clearItems change it and then redraw every row. A
 * row is highlighted when its position equals selectedPosition or its name equals highlightName. A
 * tap reports the item to onItemClickListener and then moves selectedPosition to that row.
 */
package app.playlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.datetime.DateUtils
import app.image.ImageLoader
import app.storage.entity.ArticleAudio
import app.ui.binding.PlaylistItemBinding
import app.util3.StringHelper
import id.kompas.app.R

class PlaylistAdapter : RecyclerView.Adapter<PlaylistAdapter.PlaylistViewHolder>() {

    private val items = mutableListOf<ArticleAudio>()
    /**
     * -1 means no row is selected, since no adapter position is negative.
     */
    var selectedPosition: Int = -1
    var onItemClickListener: ((ArticleAudio) -> Unit)? = null
    /**
     * The setter redraws all rows because any row may gain or lose the highlight.
     */
    var highlightName: String = ""
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    var playbackStatus: Int = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: PlaylistViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaylistViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_list_playlist, parent, false)
        return PlaylistViewHolder(view)
    }

    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    fun replaceItems(newItems: List<ArticleAudio>?) {
        // A null list is ignored and the current items stay; pass an empty list or call clearItems
        // to empty the view.
        if (newItems == null) {
            return
        }
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }


    /**
     * Adds to the end without checking for duplicates.
     */
    fun appendItems(newItems: List<ArticleAudio>) {
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    inner class PlaylistViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val binding = PlaylistItemBinding.bind(view)

        fun bind(audioPlayerEntity: ArticleAudio) {
            val context = itemView.context

            ImageLoader.loadImageWithOptions(
                context = context,
                url = audioPlayerEntity.thumbnail,
                view = binding.photo,
                scale = "CENTER_CROP",
                placeholder = R.drawable.ic_placeholder_box
            )

            binding.title.text = StringHelper.run { audioPlayerEntity.title.fromHtml() }
            binding.timePlaylist.text = DateUtils.formatRelativeOrTime(audioPlayerEntity.publishedDate)
            binding.tagPlaylist.text = StringHelper.run { audioPlayerEntity.contentCategory.fromHtml() }

            // Either condition is enough, so two rows can be coloured at once; e.g.
            // selectedPosition 2 and a name match on row 5 colour both rows.
            if (selectedPosition == absoluteAdapterPosition || audioPlayerEntity.name == highlightName) {
                binding.root.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.foam_v3))
            } else {
                binding.root.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.white))
            }

            // The listener is set again on each bind, so a recycled view reads its current
            // position when tapped.
            itemView.setOnClickListener { handleItemClick(it) }
        }

        private fun handleItemClick(view: View) {
            // NO_POSITION appears while the holder is being removed or the list is changing; using
            // it as an index would throw.
            if (absoluteAdapterPosition == RecyclerView.NO_POSITION) return
            onItemClickListener?.invoke(items[absoluteAdapterPosition])
            // Set after the callback runs, so the listener still sees the previous
            // selectedPosition; the full redraw then clears the old row's highlight.
            selectedPosition = absoluteAdapterPosition
            notifyDataSetChanged()
        }
    }
}
