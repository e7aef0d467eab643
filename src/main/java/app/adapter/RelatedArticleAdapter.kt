/*
 * Shows related articles, possibly mixed with ad entries, in a RecyclerView capped at eleven rows.
 * setItems or setArticles fills two lists: items drives the rows, and allItems is the reference
 * for the one-based index sent on click. Each row's type depends on whether its entry holds an
 * article, and the type picks the article or ad holder and layout. An article click builds a
 * RelatedArticleRoute for the listener and is throttled by an adapter-wide flag.
 */
package app.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import app.ads.AdsInserter
import app.article2.RelatedArticleEntities
import app.datetime.DateUtils
import app.image.ImageLoader
import app.paywall2.hide
import app.paywall2.inflateLayoutExt
import app.paywall2.show
import app.route.RelatedArticleRoute
import app.ui.binding.DigitalAdsItemBinding
import app.ui.binding.RelatedItemBinding
import app.util3.StringHelper
import id.kompas.app.R
import id.kompas.app.service.model.cds.detail.AdsDigital
import logging.Logger
import relatedarticle.RelatedArticle
import app.ads.AdsInserter.wrapArticleItems

class RelatedArticleAdapter(private val onItemListener: OnItemClickListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Rows as bound; entries without an article are rendered as ads.
     */
    private val items: ArrayList<RelatedArticleEntities> = arrayListOf()
    /**
     * Shared by every row holder, so one click blocks clicks on all rows until the delayed reset
     * in bind runs.
     */
    private var clickable: Boolean = true
    /**
     * Reference list for the click index; after setArticles it holds only article entries, so ad
     * rows do not shift the index.
     */
    private val allItems = arrayListOf<RelatedArticleEntities>()
    /**
     * Read by setArticles when it wraps articles, so it must be set before that call to affect the
     * result.
     */
    var subscriptionStatus: Int = 0

    /**
     * Rows beyond ITEM_LIMIT are not shown: 15 entries give 11 rows, 7 entries give 7.
     */
    override fun getItemCount(): Int =
        if (items.size > ITEM_LIMIT) items.size.coerceAtMost(ITEM_LIMIT) else items.size

    /**
     * Type 1 for entries with an article and 2 for everything else, including an out-of-range
     * position, because getOrNull returns null there.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            items.getOrNull(position)?.relatedArticle != null -> 1
            else -> 2
        }
    }

    /**
     * Uses the given list as is for both the rows and the index reference, then rebinds
     * everything.
     */
    fun setItems(data: List<RelatedArticleEntities>) {
        items.clear()
        allItems.clear()
        items.addAll(data)
        allItems.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Rows come from wrapArticleItems, while allItems keeps the plain articles wrapped one by one,
     * so the two lists can differ.
     */
    fun setArticles(data: List<RelatedArticle>) {
        items.clear()
        allItems.clear()
        allItems.addAll(data.map { RelatedArticleEntities(relatedArticle = it) }.toList())
        items.addAll(
            data.wrapArticleItems(subscriptionStatus, AdsDigital.Margin(top = 24f))
        )
        notifyDataSetChanged()
    }

    /**
     * An empty label hides the label chip. Each of the three known values sets icon visibility,
     * background and text colour; any other non-empty label keeps the styling the recycled view
     * last had.
     */
    private fun bindLabel(context: Context, label: String, binding: RelatedItemBinding) {
        binding.llLabel.apply {
            if (label.isEmpty()) root.hide() else root.show()

            this.label.text = label
            when (label) {
                "Eksklusif" -> {
                    icon.show()
                    root.setBackgroundResource(R.drawable.bg_label_black)
                    this.label.setTextColor(ContextCompat.getColor(context, R.color.white_v1))
                }
                "Bebas Akses" -> {
                    icon.hide()
                    root.setBackgroundResource(R.drawable.bg_label)
                    this.label.setTextColor(ContextCompat.getColor(context, R.color.bahama_blue_v7))
                }
                "Kompas Brief" -> {
                    icon.hide()
                    root.setBackgroundResource(R.drawable.bg_label_kompas_brief)
                    this.label.setTextColor(ContextCompat.getColor(context, R.color.red_dark))
                }
            }
        }
    }

    /**
     * Dispatches on the holder's view type, which matches getItemViewType for this position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = this.items[position]

        when (holder.itemViewType) {
            1 -> (holder as RelatedArticleViewHolder).bind(item)
            2 -> (holder as DigitalAdsViewHolder).bind(item.ads)
        }
    }

    /**
     * Only types 1 and 2 come from getItemViewType; any other value throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> RelatedArticleViewHolder(parent.inflateLayoutExt(R.layout.item_list_related_article_16))
            2 -> DigitalAdsViewHolder(parent.inflateLayoutExt(R.layout.item_digital_ads))
            else -> throw IllegalArgumentException("Undefined view type")
        }
    }

    /**
     * A fun interface, so callers can pass a lambda.
     */
    fun interface OnItemClickListener {
        fun onItemClick(route: RelatedArticleRoute): Unit
    }

    inner class DigitalAdsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding = DigitalAdsItemBinding.bind(itemView)
        fun bind(ads: AdsDigital) {
            binding.adView.bindAds(ads)
        }
    }

    inner class RelatedArticleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding = RelatedItemBinding.bind(itemView)

        fun bind(item : RelatedArticleEntities) {
            val itemLabel = item.relatedArticle?.tag
            val itemCategory = item.relatedArticle?.categoryName
            Logger.log("RelatedArticleEntities: ${item.relatedArticle}")
            val date = item.relatedArticle?.date
            // Sponsored items (tag Bersponsor or category taja) show only the time under the Taja
            // heading; others show the full date with the plain-text category. A missing date, or
            // a category that yields no plain text, leaves the text null.
            binding.tvDateRelated.text = (
                    if (itemLabel == "Bersponsor" || itemCategory == "taja") {
                        date?.let { DateUtils.formatWithCategory(it, "Taja", isTimeOnly = true) }
                    } else {
                        date?.let {
                            StringHelper.htmlToPlainText(itemCategory)?.let { category ->
                                    DateUtils.formatWithCategory(date, category, isTimeOnly = false)
                            }
                        }
                    }
                )

            // The title may carry HTML markup and is rendered in legacy mode; a null title clears
            // the text.
            binding.tvRelatedTitle.text = item.relatedArticle?.title?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY) }

            item.relatedArticle?.image?.let {
                ImageLoader.loadImageWithOptions(itemView.context, it, binding.ivRelatedThumbnail, "CENTER_CROP", R.drawable.ic_placeholder_box)
            }

            // Remove border line from last item
            if (layoutPosition == itemCount - 1) {
                // itemCount here is the adapter's capped count, so with 15 entries the row at
                // position 10 is the one without a border.
                binding.vRelatedBorder.hide()
            } else {
                binding.vRelatedBorder.show()
            }

            if (itemLabel == "bebas-akses") {
                binding.llLabel.label.text = itemView.context.getString(R.string.label_bebas_akses)
                binding.llLabel.root.show()
            } else {
                binding.llLabel.label.text = ""
                binding.llLabel.root.hide()
            }

            // The first click clears the shared flag and 1000 ms later it is restored, so repeat
            // taps on any row in that time are ignored.
            itemView.setOnClickListener {
                if (clickable) {
                    clickable = false
                    // Missing article fields become empty strings, and referral reuses
                    // articleType.
                    onItemListener?.onItemClick(
                        RelatedArticleRoute(
                            articleType = item.relatedArticle?.articleType ?: "",
                            title = item.relatedArticle?.title ?: "",
                            postName = item.relatedArticle?.postName ?: "",
                            referral = item.relatedArticle?.articleType ?: "",
                            permalink = item.relatedArticle?.permalink,
                            index = allItems.indexOfFirst {
                                // The index comes from a postName match in allItems, so with
                                // duplicate names the first match wins. An article that is not
                                // found gives 0, since -1 + 1 = 0. Example: a match at allItems
                                // index 2 sends 3.
                                item.relatedArticle?.postName == it.relatedArticle?.postName
                            } + 1, // One-based position
                            recoId = item.relatedArticle?.recoId,
                            recoModel = item.relatedArticle?.recoModel
                        )
                    )
                    itemView.postDelayed({ clickable = true }, 1000)
                }
            }
            // Styles the label chip from the article's label field; a missing label is treated as
            // empty.
            bindLabel(itemView.context, item.relatedArticle?.label ?: "", binding)
        }

    }
    /* ktlint-disable no-empty-first-line-in-class-body */
    companion object {
        /**
         * The most rows getItemCount reports.
         */
        private const val ITEM_LIMIT: Int = 11
    }
    /* ktlint-enable no-empty-first-line-in-class-body */
}
