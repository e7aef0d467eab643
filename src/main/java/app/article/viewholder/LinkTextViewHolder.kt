/*
 * Shows an article body paragraph as text with tappable links, or hides the row. The body is
 * trimmed and truncated by StringHelper, styled with the link colour and the size in sp. Link taps
 * go to onClickUrl together with a fixed source label.
 */
package app.article.viewholder

import android.util.TypedValue
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.mapper.toAlignmentIndex
import app.paywall2.setVisible
import app.ui.binding.DetailArticleTextBinding
import app.util3.StringHelper
import id.kompas.app.R
import id.kompas.app.refactor.domain.entities.detail.DetailArticleEntities
import logging.Logger
import ui.links.LinkClickMovementMethod

class LinkTextViewHolder(
    val binding: DetailArticleTextBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bindLinkText(
        content: DetailArticleEntities.ContentEntities?,
        size: Float,
        slug: String,
        onClickUrl: (String, String) -> Unit
    ) {

        val type = content?.type
        val hasDropCap = content?.metaBody?.hasDropcap
        Logger.log.d("TextTypeViewHolder: $type | $hasDropCap")

        val text = content?.body?.trim() ?: ""
        // The row is hidden for the "galeri-foto" slug or when the trimmed body is empty. A null
        // content or a body of only spaces counts as empty.
        val visible = slug != "galeri-foto" && text.length > 0
        if (visible) {
            binding.text.textAlignment = content?.align.toAlignmentIndex()
            binding.text.text = StringHelper.truncate(text)
            binding.text.setLinkTextColor(ContextCompat.getColor(this.itemView.context, R.color.text_link))
            binding.text.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
            // A new movement method is set on every visible bind, so the click callback belongs to
            // the current item and not to an item this holder showed before.
            binding.text.movementMethod = LinkClickMovementMethod { clickedUrl ->
                onClickUrl(clickedUrl, "Tautan di Detail")
            }
        }
        this.itemView.setVisible(visible)
    }
}
