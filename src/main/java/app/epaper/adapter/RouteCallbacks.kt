/*
 * Keeps one flat list of mixed rows and maps each row's class to one of three view types, each
 * inflated into its own holder. Callers build a list by calling clearItems, then appending
 * headers, articles or empty-page markers in display order. Each append notifies only the inserted
 * range, so rows already shown are not rebound. The click listener is read when a row is tapped,
 * so it may be set before or after rows are bound.
 */
package app.epaper.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.epaper4.EpaperArticleListEmptyPage
import app.epaper4.EpaperArticleListPageIndex
import app.epaper4.EpaperArticleResult
import app.ui.binding.EmptyArticleListBinding
import app.ui.binding.EpaperArticleItemBinding
import app.ui.binding.PageNumberBinding
import id.kompas.app.R

/**
 * The article list of one e-paper page or spread: a page header, then that page's articles or an
 * empty-page row, in the order they are added.
 */
class RouteCallbacks : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Receives the tapped article, the slug of its first category as articleType, and isSlug,
     * which this adapter always passes as true.
     */
    interface OnArticleClickListener {
        fun onArticleClick(item: EpaperArticleResult, articleType: String, isSlug: Boolean)
    }

    /**
     * Each row must be an EpaperArticleListPageIndex, an EpaperArticleListEmptyPage or an
     * EpaperArticleResult. Any other class gets the article view type and is then cast to
     * EpaperArticleResult when bound.
     */
    private val rows = mutableListOf<Any>()
    private var onArticleClickListener: OnArticleClickListener? = null

    class PageIndexHolder(val binding: PageNumberBinding) : RecyclerView.ViewHolder(binding.root)
    class EmptyPageHolder(val binding: EmptyArticleListBinding) : RecyclerView.ViewHolder(binding.root)
    class ArticleHolder(val binding: EpaperArticleItemBinding) : RecyclerView.ViewHolder(binding.root)

    fun setOnArticleClickListener(listener: OnArticleClickListener) {
        onArticleClickListener = listener
    }

    /**
     * Uses a full data-set change because every position is gone at once.
     */
    fun clearItems() {
        rows.clear()
        notifyDataSetChanged()
    }

    fun addPageIndex(pageIndex: EpaperArticleListPageIndex) = addRows(listOf(pageIndex))

    fun showEmptyPage(emptyPage: EpaperArticleListEmptyPage) = addRows(listOf(emptyPage))

    fun submitArticles(articles: List<EpaperArticleResult>) = addRows(articles)

    /**
     * Records the old size before adding so the notified range starts at the first new row.
     * Example: with 3 rows, adding 4 notifies positions 3 to 6.
     */
    private fun addRows(newRows: List<Any>) {
        val start = rows.size
        rows.addAll(newRows)
        notifyItemRangeInserted(start, newRows.size)
    }

    override fun getItemCount(): Int = rows.size

    /**
     * The view type depends only on the row's runtime class.
     */
    override fun getItemViewType(position: Int): Int = when (rows[position]) {
        is EpaperArticleListPageIndex -> TYPE_PAGE_INDEX
        is EpaperArticleListEmptyPage -> TYPE_EMPTY_PAGE
        else -> TYPE_ARTICLE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_PAGE_INDEX -> PageIndexHolder(PageNumberBinding.bind(inflater.inflate(R.layout.page_number, parent, false)))
            TYPE_EMPTY_PAGE -> EmptyPageHolder(EmptyArticleListBinding.bind(inflater.inflate(R.layout.empty_article_list, parent, false)))
            else -> ArticleHolder(EpaperArticleItemBinding.bind(inflater.inflate(R.layout.epaper_article_item, parent, false)))
        }
    }

    /**
     * EmptyPageHolder has no branch here: its layout is shown as inflated, with nothing bound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = rows[position]
        when (holder) {
            is PageIndexHolder -> {
                val pageIndex = row as EpaperArticleListPageIndex
                // A spread shows "4 - 5", a single page "5".
                val pages = if (pageIndex.pageTwo == null) "${pageIndex.pageOne}" else "${pageIndex.pageOne} - ${pageIndex.pageTwo}"
                // The page text fills the placeholder of the epaper_article_list_page string.
                holder.binding.tvPage.text = holder.itemView.context.getString(R.string.epaper_article_list_page, pages)
            }
            is ArticleHolder -> {
                val article = row as EpaperArticleResult
                // Only the first category is used, for both the label and the article type. An
                // article with no categories gets an empty name and an empty type.
                val category = article.categories.firstOrNull()
                holder.binding.tvEpaperArticle.text = article.title
                holder.binding.tvEditorName.text = category?.name.orEmpty()
                // The article is opened by its post name, which is its slug.
                holder.itemView.setOnClickListener {
                    onArticleClickListener?.onArticleClick(article, category?.slug.orEmpty(), true)
                }
            }
        }
    }

    /**
     * View type ids are private to this adapter; onCreateViewHolder and getItemViewType must agree
     * on them.
     */
    private companion object {
        const val TYPE_PAGE_INDEX = 0
        const val TYPE_EMPTY_PAGE = 1
        const val TYPE_ARTICLE = 2
    }
}
