package app.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.detail.DetailArticlePaywall
import app.route.RelatedArticleRoute
import app.route.RelatedEpaperArticleRoute
import id.kompas.app.refactor.domain.entities.detail.DetailArticleEntities

/**
 * The rows of an ICM article detail page as ArticleDetailHelper hands them over: header, body
 * blocks, sponsor or ePaper rows, credits and tags. While the paywall is locked only the header and
 * the paywall row show; a row tap and the tag, route and related taps go to [onItemClickCallback].
 */
class DetailArticleAdapter3 : RecyclerView.Adapter<DetailRowViewHolder>() {

    interface OnItemClickCallback {
        fun onRetry()
        fun onRouteClick(route: RelatedEpaperArticleRoute)
        fun onRouteOpen(route: RelatedArticleRoute)
    }

    lateinit var onItemClickCallback: OnItemClickCallback

    private val items = mutableListOf<Any>()
    private var article: DetailArticleEntities? = null
    private var paywall: DetailArticlePaywall? = null
    private var isPaywallLocked = false
    private var isPaywallHidden = false
    private var subscriptionStatus = 0
    private var isSearchMode = false

    fun setPaywallLocked(value: Boolean) {
        isPaywallLocked = value
    }

    fun setPaywallHidden(value: Boolean) {
        isPaywallHidden = value
    }

    /** The reader's status; the second flag is the compact layout, unused by the text rows. */
    fun setLayoutType(status: Int, compact: Boolean) {
        subscriptionStatus = status
    }

    fun setArticle(data: DetailArticleEntities) {
        article = data
    }

    fun setPaywall(data: DetailArticlePaywall) {
        paywall = data
    }

    fun setItems(list: List<Any>, searchMode: Boolean) {
        isSearchMode = searchMode
        items.clear()
        // Without access the header stays and the paywall row takes the body's place, unless the
        // paywall is hidden or locked open for this reader.
        val paywallRow = paywall
        if (paywallRow != null && !paywallRow.access && !isPaywallHidden && !isPaywallLocked) {
            items.addAll(list.take(1))
            items.add(paywallRow)
        } else {
            items.addAll(list)
        }
        @Suppress("NotifyDataSetChanged")
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = DetailRowViewHolder.create(parent)

    override fun onBindViewHolder(holder: DetailRowViewHolder, position: Int) {
        holder.bind(items[position], subscriptionStatus == 2)
    }

    override fun getItemCount() = items.size
}
