/*
 * Displays Promotion items in a RecyclerView: onCreateViewHolder inflates item_list_promo, and
 * onBindViewHolder fills the thumbnail, description and title for one position. One private list
 * holds the items, and only addPromotions and clear change it, each followed by
 * notifyDataSetChanged. Tapping the image calls openPromotion.
 */
package promotion

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.image.ImageLoader
import app.ui.binding.PromoBinding
import app.webview.WebViewHelper
import id.kompas.app.R
import id.kompas.app.service.model.promo.Promotion

class PromotionAdapter : RecyclerView.Adapter<PromotionAdapter.PromotionViewHolder>() {

    private var promotions: MutableList<Promotion> = mutableListOf()

    companion object {
        // Opens nothing unless both url and title are non-null, and the web view is started from
        // the holder's item view context.
        fun openPromotion(promotion: Promotion, holder: PromotionViewHolder, view: View) {
            val url = promotion.url
            val title = promotion.title
            if (url != null && title != null) {
                WebViewHelper.openInWebView(holder.itemView.context, url, title)
            }
        }
    }

    class PromotionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding: PromoBinding = PromoBinding.bind(view)
    }

    override fun onBindViewHolder(holder: PromotionViewHolder, position: Int) {
        val promo = promotions[position]
        val viewBinding = holder.binding

        // Load thumbnail image
        promo.thumbnail?.let {
            ImageLoader.loadImageWithOptions(
                context = holder.itemView.context,
                url = it,
                view = viewBinding.ivPromo,
                scale = "CENTER_CROP",
                placeholder = R.drawable.ic_placeholder_articles
            )
        }

        // Set description if content type is "text"
        promo.content?.firstOrNull { it?.metaBody?.type == "text" }?.let {
            viewBinding.tvDescription.text = it.body
        }

        viewBinding.tvTitle.text = promo.title

        // Set up click listener for opening promotion
        viewBinding.ivPromo.setOnClickListener { openPromotion(promo, holder, it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PromotionViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_list_promo, parent, false)
        return PromotionViewHolder(view)
    }

    override fun getItemCount(): Int = promotions.size

    fun clear() {
        promotions.clear()
        notifyDataSetChanged()
    }

    fun addPromotions(list: List<Promotion>) {
        // Appends to the items already held instead of replacing them, so call clear first to
        // start over.
        promotions.addAll(list)
        notifyDataSetChanged()
    }
}
