package reportlist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.clicks.setSafeClickListener
import app.datetime.DateUtils
import app.paywall2.hide
import app.paywall2.show
import app.ui.binding.ItemListArticleLiveReportBinding
import app.util3.StringHelper
import live.report.PostEntities

/**
 * The posts of a live report as a timeline: time and title per row, joined by a dashed line
 * that stops at the last row. A tap hands the post's link and title to [listener].
 */
class ReportAdapter(private val listener: Listener) : RecyclerView.Adapter<ReportAdapter.PostViewHolder>() {

    interface Listener {
        fun onLinkClick(url: String, title: String)
    }

    private val items = mutableListOf<PostEntities>()

    // Where the list is shown, e.g. "live report index".
    private var location: String = ""

    fun setLocation(location: String) {
        this.location = location
    }

    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    fun addItems(data: List<PostEntities>) {
        val start = items.size
        items.addAll(data)
        notifyItemRangeInserted(start, data.size)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PostViewHolder(
        ItemListArticleLiveReportBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    override fun onBindViewHolder(holder: PostViewHolder, position: Int) =
        holder.bind(items[position], position == items.lastIndex)

    override fun getItemCount() = items.size

    inner class PostViewHolder(private val binding: ItemListArticleLiveReportBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(post: PostEntities, isLast: Boolean) {
            // Timestamps separate date and time with a space; the formatter expects 'T'.
            binding.tvListTime.text = DateUtils.formatRelativeGmt7(post.timestamp.replace(" ", "T")) ?: "-"
            binding.tvListTitle.text = StringHelper.htmlToPlainText(post.title)
            if (isLast) binding.dashLine.hide() else binding.dashLine.show()
            binding.container.setSafeClickListener { listener.onLinkClick(post.permalink, post.title) }
        }
    }
}
