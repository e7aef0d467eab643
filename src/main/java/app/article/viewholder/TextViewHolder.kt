/*
 * Shows an article body paragraph in a drop-cap text view, or hides the row when the trimmed body
 * is empty. The drop cap, the text and the size are set without animation. Link taps go to
 * onClickUrl with an empty source label.
 */
package app.article.viewholder

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DetailArticleDropCapBinding
import app.paywall2.setVisible
import app.util3.StringHelper
import id.kompas.app.refactor.domain.entities.detail.DetailArticleEntities
import logging.Logger

class TextViewHolder(
    val binding: DetailArticleDropCapBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bindText(
        content: DetailArticleEntities.ContentEntities?,
        size: Float,
        slug: String,
        onClickUrl: (String, String) -> Unit
    ) {

        val type = content?.type
        val hasDropCap = content?.metaBody?.hasDropcap
        Logger.log.d("TextTypeViewHolder: $type | $hasDropCap")

        // A null content or a body of only whitespace gives an empty text, so nothing is set and
        // the row is hidden.
        val text = content?.body?.trim() ?: ""
        val hasText = text.length > 0
        if (hasText) {
            // Both calls use animate=false, so a recycled holder switches straight to the new
            // item's drop cap and text.
            binding.dropCapText.setHasDropCap(
                hasDropCap = content?.metaBody?.hasDropcap ?: false,
                animate = false
            )
            binding.dropCapText.setLinkText(
                text = StringHelper.truncate(text),
                animate = false
            ) { clickedUrl ->
                onClickUrl(clickedUrl, "")
            }
            binding.dropCapText.setDropCapSize(size)
        }
        this.itemView.setVisible(hasText)
    }
}
