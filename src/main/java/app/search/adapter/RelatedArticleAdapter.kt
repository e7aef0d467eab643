/*
 * Shows a mixed list of rows, and each entry's runtime type in items picks the view type: a
 * Boolean is a banner row, a String is a section title, and a RelatedArticle is an article card.
 * showLoading empties the list and leaves one banner row, and addTitle and addArticles then append
 * rows. addArticles also appends the raw Result objects to articles, and each card derives its
 * index into that list from how many non-article rows come before it. Card taps go to the callback
 * set by setOnItemClickCallback.
 */
package app.search.adapter

import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import app.article.label.bindLabel
import app.article.mapping.ArticleMapper
import app.datetime.DateUtils
import app.image.ImageLoader
import app.paywall2.hide
import app.paywall2.inflateChildLayout
import app.paywall2.show
import app.ui.binding.RecommendationBinding
import app.ui.binding.RelatedArticleBinding
import app.util3.StringHelper
import id.kompas.app.R
import id.kompas.app.service.model.cds.article.Result
import relatedarticle.RelatedArticle

class RelatedArticleAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Must be assigned through setOnItemClickCallback before a card is tapped, because reading an
     * unset lateinit property throws UninitializedPropertyAccessException.
     */
    private lateinit var onItemClickCallback: OnItemClickCallback

    /**
     * Rows in display order; only Boolean, String and RelatedArticle entries have a view type, so
     * any other entry makes getItemViewType throw.
     */
    private val items = mutableListOf<Any>()
    /**
     * addArticles appends here and to items together; clearItems leaves this list as it is.
     */
    private val articles = mutableListOf<Result>()

    private var status = 0

    private var sectionName = ""
    private var referral = ""
    private var section = ""

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is RelatedArticle -> PAYWALL_TYPE_RELATED_ARTICLE
            is String -> PAYWALL_TYPE_TITLE
            is Boolean -> PAYWALL_TYPE_LOADING
            else -> throw IllegalArgumentException("Undefined view type")
        }
    }

    /**
     * Replaces every row with a single Boolean marker, which getItemViewType maps to the banner
     * row.
     */
    fun showLoading() {
        clearItems()
        items.add(true)
        // clearItems has just emptied the list, so the marker lands at position 0.
        notifyItemInserted(items.size - 1)
    }

    /**
     * Keeps the raw results so click positions can be mapped back to them. Only the new batch is
     * mapped and appended.
     */
    fun addArticles(articles: List<Result>) {
        this.articles.addAll(articles)
        // A full rebind also reaches earlier cards, whose bottom border depends on whether they
        // are still the last row.
        this.items.addAll(ArticleMapper.mapArticles(articles))
        notifyDataSetChanged()
    }

    /**
     * Appends at the end, so a title added after addArticles appears below the cards.
     */
    fun addTitle(title: String) {
        items.add(title)
        notifyItemInserted(items.size - 1)
    }

    fun clearItems() {
        // The size is read before clearing so the removal notice covers all of the old rows.
        val size = items.size
        items.clear()
        notifyItemRangeRemoved(0, size)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            // The banner row has no data to bind.
            PAYWALL_TYPE_LOADING -> {

            }
            PAYWALL_TYPE_TITLE -> {
                val info = items[position] as String
                val viewHolder = holder as TitleViewHolder
                viewHolder.bindTitle(info)
            }
            PAYWALL_TYPE_RELATED_ARTICLE -> {
                val info = items[position] as RelatedArticle
                val viewHolder = holder as RelatedArticleViewHolder
                viewHolder.bind(info)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // The loading marker is drawn with the not-found banner layout.
            PAYWALL_TYPE_LOADING -> NotFoundViewHolder(parent.inflateChildLayout(R.layout.item_search_not_found_banner))
            PAYWALL_TYPE_RELATED_ARTICLE -> RelatedArticleViewHolder(parent.inflateChildLayout(R.layout.item_list_related_article))
            PAYWALL_TYPE_TITLE -> TitleViewHolder(parent.inflateChildLayout(R.layout.item_list_title_size_16))
            else -> throw IllegalArgumentException("Undefined view type")
        }
    }

    fun setTrackingInfo(referral: String, section: String) {
        this.referral = referral
        this.section = section
    }

    inner class RelatedArticleViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        private val binding = RelatedArticleBinding.bind(itemView)

        fun bind(item: RelatedArticle) {
            binding.apply {
                // Sponsored items show the fixed category text with isTimeOnly set to true. Other
                // items need both a date and a category, otherwise the date line is set to null.
                dateText.text = item.let {
                    if (it.tag == TAG_BERSPONSOR) {
                        it.date?.let { date -> DateUtils.formatWithCategory(date, "Taja", true) }
                    } else {
                        it.date?.let { date ->
                            it.categoryName?.let { rawCategory ->
                                val category = StringHelper.htmlToPlainText(rawCategory)!!
                                DateUtils.formatWithCategory(
                                    date,
                                    category,
                                    false
                                )
                            }
                        }
                    }
                }
                // A null title leaves the text empty; any HTML in the title is rendered rather
                // than shown as raw markup.
                titleText.text = item.title?.let {
                    HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY)
                }
                item.image?.let {
                    ImageLoader.loadImageWithOptions(
                        itemView.context,
                        it,
                        thumbnail,
                        "FIT_CENTER",
                        R.drawable.ic_placeholder_box
                    )
                }

                // Visibility is set on every bind because holders are reused; when labels exist,
                // bindLabel runs afterwards on the same label view.
                if (item.tag == TAG_BEBAS_AKSES) {
                    label.label.text =
                        itemView.context.getString(R.string.label_bebas_akses)
                    label.root.show()
                } else {
                    label.root.hide()
                }

                // Items placed before the articles shift the article index
                val adapterPosition = absoluteAdapterPosition
                // For example, with one title row and 5 articles, items has 6 entries, so this
                // value is 1, and the card at adapter position 3 maps to articles index 2.
                val paywalledItems = items.size - articles.size
                val index = adapterPosition - paywalledItems

                // The index is captured when the card is bound, not looked up at tap time.
                itemView.setOnClickListener { view ->
                    val category = articles[index].categories?.getOrNull(0)

                    onItemClickCallback.onItemClick(item)
                }

                // Only the last row hides its divider.
                if (absoluteAdapterPosition == itemCount - 1) {
                    border.hide()
                } else {
                    border.show()
                }

                item.labels?.let { label.bindLabel(it, item.sources ?: "") }
            }
        }
    }

    fun setOnItemClickCallback(onItemClickCallback: OnItemClickCallback) {
        this.onItemClickCallback = onItemClickCallback
    }

    inner class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding = RecommendationBinding.bind(itemView)

        fun bindTitle(title: String) {
            binding.tvRecommendation.text = title
        }
    }

    inner class NotFoundViewHolder(itemView: View): RecyclerView.ViewHolder(itemView)

    fun setSectionName(sectionName: String) {
        this.sectionName = sectionName
        notifyDataSetChanged()
    }

    fun setStatus(status: Int) {
        this.status = status
        notifyDataSetChanged()
    }

    interface OnItemClickCallback {
        fun onItemClick(data: RelatedArticle)
    }

    companion object {
        private const val PAYWALL_TYPE_LOADING = 0
        private const val PAYWALL_TYPE_TITLE = 1
        private const val PAYWALL_TYPE_RELATED_ARTICLE = 2
        /**
         * Both tags are compared to RelatedArticle.tag with ==, so the case must match exactly.
         */
        private const val TAG_BERSPONSOR = "Bersponsor"
        private const val TAG_BEBAS_AKSES = "bebas-akses"
    }
}
