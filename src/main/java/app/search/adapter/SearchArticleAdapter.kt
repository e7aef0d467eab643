/*
 * Binds search results to article rows: labels, a plain-text title, the date with a display
 * category, a thumbnail, and a click that goes to the callback. setItems either replaces the list
 * or, for a load-more call, appends to it. The last row hides its divider and gets extra bottom
 * padding. setOnItemClickCallback must be called before any row is tapped, because the callback is
 * lateinit.
 */
package app.search.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.article.label.bindLabel
import app.image.ImageLoader
import app.paywall2.hide
import app.paywall2.show
import app.util3.ArticleCategoryHelper
import app.util3.StringHelper
import app.datetime.DateUtils
import app.ui.binding.ArticleItemBinding
import id.kompas.app.R
import id.kompas.app.service.model.cds.search.Result

class SearchArticleAdapter : RecyclerView.Adapter<SearchArticleAdapter.SearchArticleViewHolder>() {

    private val items = mutableListOf<Result>()

    /**
     * Shared by every row, so one tap blocks taps on all rows until the delayed reset runs.
     */
    private var clickEnabled = true

    private lateinit var onItemClickCallback: SearchArticleClickListener

    override fun onBindViewHolder(holder: SearchArticleViewHolder, position: Int) {
        val item = items[position]
        val binding = holder.binding

        // The bottom padding of 32 is in pixels, because View.setPadding takes pixel values.
        if(position == itemCount - 1) {
            binding.lineView.hide()
            binding.contentLayout.setPadding(
                binding.contentLayout.paddingLeft,
                binding.contentLayout.paddingTop,
                binding.contentLayout.paddingRight,
                32
            )
        } else {
            binding.lineView.show()
        }

        // An exception in label, title or date binding only clears the date; the title and labels
        // keep whatever was set before the failure.
        try {
            if(item.labels != null) {
                binding.labelLayout.bindLabel(item.labels!!.filterNotNull(), item.source ?: "")
            }
            if (!item.title.isNullOrEmpty()) {
                binding.titleText.text = item.title?.let { StringHelper.htmlToPlainText(it) }
            } else {
                binding.titleText.text = ""
            }
            val dateOfPublication = item.publishedDate
            // Null categories are dropped before the display category is built, and it is computed
            // even when there is no date.
            val sectionName = ArticleCategoryHelper.toDisplayCategory(item.categories?.filterNotNull())
            if (dateOfPublication != null) {
                binding.dateText.text = DateUtils.formatWithCategory(
                    time = dateOfPublication,
                    category = sectionName,
                    isTimeOnly = false
                )
            } else {
                binding.dateText.text = ""
            }
        } catch (e: Exception) {
            binding.dateText.text = ""
        }

        // The image load is skipped when thumbnails, sizes or the selected size is null.
        item.thumbnails?.sizes?.getSelectedImageSize()?.let { imageUrl ->
            ImageLoader.loadImageWithOptions(
                holder.itemView.context,
                imageUrl,
                binding.thumbnailImage,
                placeholder = R.drawable.ic_placeholder_box
            )
        }
        // Ignores further taps for a second after a click
        holder.itemView.setOnClickListener{
            if(clickEnabled) {
                clickEnabled = false
                onItemClickCallback.onItemClick(item)
                // The reset is posted on the tapped row's view and runs 1000 ms later.
                holder.itemView.postDelayed({ clickEnabled = true }, 1000)
            }
        }

    }

    override fun getItemCount(): Int {
        return items.count()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchArticleViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_list_search_article, parent, false)
        return SearchArticleViewHolder(view)
    }

    /**
     * The size is taken before clearing so the removal notice covers every old row.
     */
    fun clearItems() {
        val size = items.size
        items.clear()
        notifyItemRangeRemoved(0, size)
    }

    /**
     * isLoad true appends, while false or null clears first. Example: with 10 rows, isLoad true
     * and 5 results, rows 0–9 are rebound and 10–14 inserted; with isLoad false, start is 0, so
     * nothing is rebound and rows 0–4 are inserted.
     */
    fun setItems(items: List<Result>, isLoad: Boolean?) {
        if(isLoad != true) clearItems()
        val start = this.items.size
        this.items.addAll(items)
        // Old rows are rebound so the previous last row gets its divider back.
        notifyItemRangeChanged(0, start)
        notifyItemRangeInserted(start, items.size)
    }

    fun setOnItemClickCallback(onItemClickCallback: SearchArticleClickListener) {
        this.onItemClickCallback = onItemClickCallback
    }

    class SearchArticleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = ArticleItemBinding.bind(itemView)
    }

    interface SearchArticleClickListener {
        fun onItemClick(data: Result)
    }
}
