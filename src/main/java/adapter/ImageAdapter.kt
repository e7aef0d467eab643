/*
 * Keeps the images in its own list and loads each page's large url with Coil, showing the article
 * placeholder while loading and on error. It remembers the RecyclerView it is attached to, so
 * resetScale can find the holder of a visible page and set that page's scale. Both the page's root
 * and its image pass taps on to the listener.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ContentImageBinding
import coil.load
import id.kompas.app.R
import imageviewer.ImageItem

/**
 * The pages of the image viewer: one zoomable picture each, at its large size. A tap on a page is
 * handed to the click listener.
 */
class ImageAdapter : RecyclerView.Adapter<ImageAdapter.ViewHolder>() {

    private val items = mutableListOf<ImageItem>()
    private var listener: OnItemClickListener? = null
    /**
     * Set only while the adapter is attached. It is null before attachment and after detachment,
     * and resetScale then does nothing.
     */
    private var recyclerView: RecyclerView? = null

    fun submitItems(images: List<ImageItem>) {
        items.clear()
        items.addAll(images)
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    /** Brings the page at [position], if it is shown, back to [scale] over its fitted size (0 for none). */
    fun resetScale(position: Int, scale: Float) {
        // Pages that are off-screen or not yet laid out have no holder and are skipped. For
        // example, a scale of 0.5 sets scaleX and scaleY to 1.5, and a scale of 0 sets both to 1.
        val holder = recyclerView?.findViewHolderForAdapterPosition(position) as? ViewHolder ?: return
        holder.binding.ivContent.scaleX = 1f + scale
        holder.binding.ivContent.scaleY = 1f + scale
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.content_image, parent, false)
        return ViewHolder(ContentImageBinding.bind(view))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.binding.ivContent.load(item.imageViewerMedia.largeUrl) {
            placeholder(R.drawable.ic_placeholder_articles)
            error(R.drawable.ic_placeholder_articles)
        }
        // The listener is read at click time, so a listener set after binding still receives taps.
        holder.binding.root.setOnClickListener { listener?.onItemClick(item) }
        holder.binding.ivContent.setOnClickListener { listener?.onItemClick(item) }
    }

    class ViewHolder(val binding: ContentImageBinding) : RecyclerView.ViewHolder(binding.root)

    interface OnItemClickListener {
        fun onItemClick(data: ImageItem)
    }
}
