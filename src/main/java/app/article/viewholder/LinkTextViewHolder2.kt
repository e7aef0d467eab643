/*
 * Renders a content block's HTML body into a text view at a given sp size, aligned to the start.
 * Link taps go to the adapter's ArticleLinkListener together with a fixed referral label.
 */
package app.article.viewholder

import android.util.TypedValue
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.adapter.DetailArticleAdapter2
import app.ui.binding.UrlListBinding
import app.util3.StringHelper
import id.kompas.app.refactor.domain.entities.detail.DetailArticleEntities
import ui.links.LinkClickMovementMethod

/**
 * Viewholder that renders an HTML text block with clickable links
 */
class LinkTextViewHolder2(itemView: View, private val listener: DetailArticleAdapter2.ArticleLinkListener) : RecyclerView.ViewHolder(itemView) {

    /**
     * Every link from this block is reported with the same referral string, whatever the URL.
     */
    private fun onLinkClick(url: String) {
        listener.onLinkClick(url, "Tautan di Detail")
    }

    fun bind31(data: DetailArticleEntities.ContentEntities?, textSize: Float) {
        // The binding is looked up again on each bind rather than kept in a field.
        val binding = UrlListBinding.bind(itemView)
        binding.urlText.text = with(StringHelper) { data?.body.fromHtml() }
        binding.urlText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
        binding.urlText.gravity = Gravity.START
        binding.urlText.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
        // A new movement method is set on each bind, so links respond to taps, and each tapped URL
        // is passed to onLinkClick.
        binding.urlText.movementMethod = LinkClickMovementMethod(this::onLinkClick)
    }
}
