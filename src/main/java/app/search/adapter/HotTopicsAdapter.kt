/*
 * Shows at most three hot topics as tappable rows, each with a cover image and a title capitalized
 * word by word. The caller registers a HotClickCallback and then passes data to setHotTopics,
 * which replaces the whole list and redraws it. A tap sends the item's slug and title back to the
 * callback, and missing values are sent as empty strings.
 */
package app.search.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.clicks.setDebouncedClickListener
import app.image.ImageLoader
import app.paywall2.setBottomMargin
import app.ui.binding.HotItemBinding
import app.util3.StringHelper
import id.kompas.app.R
import id.kompas.app.service.model.hottopics.Hot

class HotTopicsAdapter : RecyclerView.Adapter<HotTopicsAdapter.HotViewHolder>() {
    /**
     * Must be set before any row is tapped, because reading it while unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var onClickCallback: HotClickCallback
    private var hotTopics: MutableList<Hot> = mutableListOf()
    private val spanCount = 3

    interface HotClickCallback {
        fun onHotClick(slug: String, title: String)
    }

    fun setHotTopics(data: List<Hot>) {
        hotTopics.clear()
        hotTopics.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Caps the row count at spanCount, so five topics show three rows and two topics show two.
     */
    override fun getItemCount() = hotTopics.size.coerceAtMost(spanCount)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HotViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_hot_topics_articles, parent, false)
        return HotViewHolder(view)
    }

    override fun onBindViewHolder(holder: HotViewHolder, position: Int) {
        holder.binding.apply {
            // Both branches set a margin because a recycled view keeps its last value; the first
            // row gets 0 and later rows get 12.
            if (position > 0) rootContent.setBottomMargin(12f) else rootContent.setBottomMargin(0f)
            val item = hotTopics[position]
            val context = holder.itemView.context
            ImageLoader.loadImageWithOptions(
                context = context,
                url = item.thumbnails?.sizes?.selectedImageUrl().orEmpty(),
                view = ivHotCover,
                scale = "CENTER_CROP",
                error = R.drawable.placeholder_hot_articles_cover
            )

            tvHotTitles.text = StringHelper.capitalizeWords(item.title.orEmpty())
            rootContent.setDebouncedClickListener {
                onClickCallback.onHotClick(
                    slug = item.slug.orEmpty(),
                    title = item.title.orEmpty()
                )
            }
        }
    }

    /**
     * Renamed for the JVM because the public lateinit property already generates a setter called
     * setOnClickCallback with the same signature.
     */
    @JvmName("updateOnClickCallback")
    fun setOnClickCallback(item: HotClickCallback) {
        this.onClickCallback = item
    }

    class HotViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding = HotItemBinding.bind(view)
    }
}
