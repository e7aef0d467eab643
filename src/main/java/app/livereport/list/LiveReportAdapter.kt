/*
 * Shows a live report screen as one RecyclerView list: at most one header item at position 0,
 * either a LiveReportEntities or a LiveReportArticle, followed by appended Article rows.
 * getItemViewType picks a view type from each item's runtime class, onCreateViewHolder inflates
 * the matching layout, and onBindViewHolder casts the item back for its holder. The holders send
 * clicks to shared private methods that open a web view, show a share dialog, or call the
 * OnItemClickListener. setOnItemClickListener must run before a live report row is bound or a
 * report or back click happens, because the listener is lateinit. setSubscriptionState controls
 * the offering banners on later binds.
 */
package app.livereport.list

import android.content.Context
import android.content.Intent
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.text.color
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.RecycledViewPool
import app.analytics2.EventTracker
import app.clicks.setDebouncedClickListener
import app.clicks.setSafeClickListener
import app.datetime.DateUtils
import app.image.ImageLoader
import app.paywall2.hide
import app.paywall2.show
import app.routing.DeepLinkRouter
import app.ui.binding.RubrikDetailBinding
import app.ui.binding.CustomLiveReportBinding
import app.ui.binding.MainContentBinding
import app.util3.StringHelper
import app.webview.WebViewHelper
import id.kompas.app.R
import live.report.LiveReportEntities
import id.kompas.app.refactor.presentation.view.paywall.PaywallLandingActivity
import id.kompas.app.service.model.articleLiveReport.cds.Article
import id.kompas.app.service.model.articleLiveReport.cds.LiveReportArticle
import controller.IntentControllerSet
import cydalix.DataCydaLixParams
import c60.ShareContent
import tracker.params.DataSigninTrackerParams

class LiveReportAdapter : RecyclerView.Adapter<LiveReportAdapter.BaseViewHolder<*, *, *, *>>() {
    companion object {
        /**
         * These view type ids are returned by getItemViewType and switched on in
         * onCreateViewHolder; any value other than 1 or 2 gets the article layout.
         */
        private const val ITEM_ARTICLE_TYPE = 0
        private const val ITEM_REPORT_TYPE = 1
        private const val ITEM_REPORT_ARTICLE_TYPE = 2
    }

    /**
     * Read by LiveReportViewHolder.bind and by the report and back click handlers; reading it
     * before setOnItemClickListener throws UninitializedPropertyAccessException.
     */
    private lateinit var onItemClickListener: OnItemClickListener

    /**
     * Set through setSubscriptionState; the value 2 suppresses the offering banners, and the
     * default 0 shows them.
     */
    private var status: Int = 0

    val tracker = EventTracker()

    /**
     * Holds a mix of header and article objects, read by position. It is public and mutable, so a
     * caller that edits it directly must also call a notify method itself.
     */
    val items: MutableList<Any?> = mutableListOf()

    private val viewPool = RecycledViewPool()

    /**
     * Both strings are empty until setSubscriptionState runs, and are copied into the paywall
     * tracking extras when a banner is tapped.
     */
    private var userType: String = ""

    private var activeSubscription: String = ""

    /**
     * Each holder class matches the view type that getItemViewType chose for the same position, so
     * each cast follows that check; a null item reaches ArticleViewHolder as null because the cast
     * is to Article?.
     */
    override fun onBindViewHolder(holder: BaseViewHolder<*, *, *, *>, position: Int) {
        if (holder is ArticleViewHolder) {
            holder.bind(items[position] as Article?, Unit, viewPool, position)
        } else if (holder is LiveReportViewHolder) {
            holder.bind(items[position] as LiveReportEntities, Unit, viewPool, position)
        } else if (holder is ArticleReportViewHolder) {
            holder.bind(items[position] as LiveReportArticle, Unit, viewPool, position)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            // Null items and Article objects both fall through to ITEM_ARTICLE_TYPE.
            items[position] is LiveReportEntities -> ITEM_REPORT_TYPE
            items[position] is LiveReportArticle -> ITEM_REPORT_ARTICLE_TYPE
            else -> ITEM_ARTICLE_TYPE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*, *, *, *> {
        return when (viewType) {
            ITEM_REPORT_TYPE -> {
                val view = CustomLiveReportBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                LiveReportViewHolder(view)
            }
            ITEM_REPORT_ARTICLE_TYPE -> {
                // Inflated as a plain View; ArticleReportViewHolder creates its
                // RubrikDetailBinding from it on every bind.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.custom_live_report_2, parent, false)
                ArticleReportViewHolder(view)
            }
            else -> {
                // Inflated as a plain View; ArticleViewHolder creates its MainContentBinding from
                // it on every bind.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_list_article, parent, false)
                ArticleViewHolder(view)
            }
        }
    }

    /**
     * Clear the list collection and update the adapter.
     */
    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    /**
     * Add articles and update the items in the adapter.
     */
    fun addArticles(itemDatas: List<Article>) {
        // Example: with one header and 5 new articles, startPosition is 1, so positions 1 to 5 are
        // reported as inserted.
        val startPosition = items.size
        items.addAll(itemDatas)
        notifyItemRangeInserted(startPosition, itemDatas.size)
    }

    fun addLiveReport(liveReportEntities: LiveReportEntities) {
        // The header is added only while the list is empty, so it always sits at position 0; a
        // call on a non-empty list is silently ignored.
        if (items.isEmpty()) {
            items.add(0, liveReportEntities)
            notifyItemInserted(0)
        }
    }

    fun addLiveReportArticle(liveReportArticle: LiveReportArticle) {
        // This checks emptiness in the same way as addLiveReport, so at most one of the two header
        // kinds can ever be in the list.
        if (items.isEmpty()) {
            items.add(0, liveReportArticle)
            notifyItemInserted(0)
        }
    }

    /**
     * Provide the abstract base class for view holder to make the main structure.
     */
    abstract class BaseViewHolder<T : Any?, U : Any?, V : Any?, W : Any?>(itemView: View) :
        RecyclerView.ViewHolder(itemView)

    /**
     * Inner class to draw view holder used for normal article.
     */
    inner class ArticleViewHolder(itemView: View) :
        BaseViewHolder<Article?, Unit, RecycledViewPool, Int>(itemView) {
        /**
         * Method to bind content item.
         */
        fun bind(item: Article?, promos: Unit, viewPool: RecycledViewPool, position: Int) {
            val binding = MainContentBinding.bind(itemView)

            binding.llImageCounter.hide()

            // The top divider is hidden only on the first row.
            if (position == 0)
                binding.lineHeader.hide()
            else
                binding.lineHeader.show()

            // Offering banner on every third item, unless the status is 2
            if (status != 2 && ((position + 1) % 3 == 0)) {
                binding.clOfferingBanner.show()
                // Fires for zero-based positions 2, 5, 8 and so on, on every bind. Rebinding a
                // recycled row after scrolling therefore tracks the same banner again.
                trackLocation(
                    "Hal. Indeks Reportase Langsung",
                    itemView.context
                )

                // The listener is replaced on each bind, so it reads userType and
                // activeSubscription as they were at bind time.
                binding.btOfferingBanner.setDebouncedClickListener {
                    // The inner putParcelableExtra adds the payment tracking parameters, and the
                    // outer one adds the sign-in parameters to the same intent.
                    itemView.context.startActivity(
                        IntentControllerSet.putParcelableExtra(
                            IntentControllerSet.putParcelableExtra(
                                Intent(itemView.context, PaywallLandingActivity::class.java)
                                    .putExtra("type", "Subscription Banner Between Articles"),
                                "paymentDataTracker",
                                DataCydaLixParams(
                                    paywallLocation = "Subscription Banner Between Articles",
                                    userType = userType,
                                    subscriptionStatus = activeSubscription
                                )
                            ),
                            "signinDataTracker",
                            DataSigninTrackerParams(
                                signInLocation = "Subscription Banner Between Articles"
                            )
                        )
                    )
                }
            } else {
                binding.clOfferingBanner.hide()
            }

            // Hide the live report layout
            binding.llLiveReport.hide()

            with(binding) {
                // Builds the text as the relative time (empty if there is no date), a non-breaking
                // space, a middle dot, another non-breaking space, and then the live report label
                // in the accent colour.
                tvTimeTag.text = SpannableStringBuilder()
                    .append(item?.publishedDate?.let {
                        DateUtils.formatRelativeTime(
                            it
                        )
                    } ?: "")
                    .append("\u00A0")
                    .append("\u00B7")
                    .append("\u00A0")
                    .color(ContextCompat.getColor(itemView.context, R.color.bahama_blue_v5)) {
                        append(itemView.context.getString(R.string.name_reportase_langsung))
                    }

                tvTitle.text = StringHelper.htmlToPlainText(
                    item?.title
                )
                tvDescription.text = StringHelper.htmlToPlainText(
                    item?.excerpt
                )
                // Resetting to the placeholder first stops a recycled row from showing the
                // previous item's photo; if no permalink exists, the placeholder stays.
                ivPhoto.setImageResource(R.drawable.ic_placeholder_articles)

                item?.thumbnails?.sizes?.postThumbnail?.permalink?.let { permalink ->
                    ImageLoader.loadImageWithOptions(
                        itemView.context,
                        permalink,
                        ivPhoto,
                        "CENTER_CROP",
                        R.drawable.ic_placeholder_articles
                    )
                }

                // Click listeners are set again on every bind, so each one captures the item now
                // shown in this row.
                clItemList.setSafeClickListener { openArticleUrl(item, this@ArticleViewHolder, it) }

                tvTimeTag.setSafeClickListener { onReportClick(this@LiveReportAdapter, it) }
                ivShare.setSafeClickListener { shareArticle(item, this@ArticleViewHolder, it) }
                ivBookmark.hide()
                ivPlayAudioPlayer.hide()
                layoutTtsPlayed.hide()
            }
        }
    }

    inner class LiveReportViewHolder(
        private val binding: CustomLiveReportBinding
    ) : BaseViewHolder<LiveReportEntities, Unit, RecycledViewPool, Int>(binding.root) {

        init {
            // The back handler does not depend on the item, so it is set once when the holder is
            // created instead of on each bind.
            binding.ivBack.setSafeClickListener { onBackClick(this@LiveReportAdapter, it) }
        }

        fun bind(item: LiveReportEntities, promos: Unit, viewPool: RecycledViewPool, position: Int) {
            with(binding) {
                // The lateinit listener is passed here, so binding this row before
                // setOnItemClickListener throws.
                binding.liveReport.setLocation("live report index")
                    .setOnItemClickListener(onItemClickListener)
                    .bind(item)
            }
        }
    }

    inner class ArticleReportViewHolder(itemView: View) :
        BaseViewHolder<LiveReportArticle, Unit, RecycledViewPool, Int>(itemView) {

        fun bind(
            item: LiveReportArticle,
            promos: Unit,
            viewPool: RecycledViewPool,
            position: Int
        ) {
            val binding = RubrikDetailBinding.bind(itemView)
            with(binding) {
                // Unlike LiveReportViewHolder, this row sets its back listener on every bind.
                ivBack.setSafeClickListener { onBackClick(this@LiveReportAdapter, it) }

                tvTimeTag.text = SpannableStringBuilder()
                    .append(item.publishedDate?.let {
                        DateUtils.formatRelativeTime(
                            it
                        )
                    })
                    .append("\u00A0")
                    .append("\u00B7")
                    .append("\u00A0")
                    .color(ContextCompat.getColor(itemView.context, R.color.bahama_blue_v5)) {
                        append(itemView.context.getString(R.string.name_reportase_langsung))
                    }
                tvTitle.text = StringHelper.htmlToPlainText(
                    item.title
                )

                tvDescription.text = StringHelper.htmlToPlainText(
                    item.excerpt
                )

                // The placeholder is reset for the same reason as in ArticleViewHolder: a recycled
                // view must not keep the previous image.
                ivPhoto.setImageResource(R.drawable.ic_placeholder_articles)

                item.thumbnails?.sizes?.postThumbnail?.permalink?.let { permalink ->
                    ImageLoader.loadImageWithOptions(
                        itemView.context,
                        permalink,
                        ivPhoto,
                        "CENTER_CROP",
                        R.drawable.ic_placeholder_articles
                    )
                }

                clItemList.setSafeClickListener { openArticleUrl(item, this@ArticleReportViewHolder, it) }

                tvTimeTag.setSafeClickListener { onReportClick(this@LiveReportAdapter, it) }
                ivShare.setSafeClickListener { shareArticle(this@ArticleReportViewHolder, item, it) }
            }
        }
    }

    private fun openArticleUrl(item: LiveReportArticle, holder: ArticleReportViewHolder, view: View) {
        // The web view opens only when both permalink and title are present; otherwise the tap
        // does nothing.
        if (item.permalink != null && item.title != null) {
            WebViewHelper.openInWebView(holder.itemView.context, item.permalink, item.title)
        }
    }

    private fun shareArticle(
        holder: ArticleReportViewHolder,
        item: LiveReportArticle,
        view: View
    ) {
        // Builds share content from the live report article and shows the share dialog in the
        // row's context.
        DeepLinkRouter.showShareDialog(
            holder.itemView.context,
            ShareContent.fromArticleItem(item, false)
        )
    }

    /**
     * This overload handles the nullable Article rows; a null item fails the permalink check, so
     * nothing opens.
     */
    private fun openArticleUrl(item: Article?, holder: ArticleViewHolder, view: View) {
        if (item?.permalink != null && item.title != null) {
            WebViewHelper.openInWebView(holder.itemView.context, item.permalink, item.title)
        }
    }

    private fun shareArticle(
        item: Article?,
        holder: ArticleViewHolder,
        view: View
    ) {
        DeepLinkRouter.showShareDialog(
            holder.itemView.context,
            ShareContent.fromLiveReport(item ?: return, false)
        )
    }

    /**
     * Every caller passes the enclosing adapter, so this forwards to the listener set through
     * setOnItemClickListener.
     */
    private fun onReportClick(adapter: LiveReportAdapter, view: View) {
        adapter.onItemClickListener.onReportClick()
    }

    private fun onBackClick(adapter: LiveReportAdapter, view: View) {
        adapter.onItemClickListener.onBackClick()
    }

    fun setOnItemClickListener(itemClickListener: OnItemClickListener) {
        this.onItemClickListener = itemClickListener
    }

    /**
     * Nothing is notified here, so rows already on screen keep their current banner state until
     * they are bound again.
     */
    fun setSubscriptionState(status: Int, userType: String, activeSubscription: String) {
        this.status = status
        this.userType = userType
        this.activeSubscription = activeSubscription
    }

    interface OnItemClickListener {
        fun onLinkClick(url: String, title: String)
        fun onReportClick()
        fun onBackClick()
    }

    fun trackLocation(location: String, context: Context) {
        // Sends the location string to EventTracker as an ad view.
        tracker.trackAdView(location, context)
    }
}
