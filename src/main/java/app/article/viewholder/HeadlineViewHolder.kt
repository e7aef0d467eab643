/*
 * Shows a content block's HTML body as plain text in a quote view, with its text size set in sp
 * from the given size.
 */
package app.article.viewholder

import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.QuotesBinding
import id.kompas.app.refactor.domain.entities.detail.DetailArticleEntities.ContentEntities
import app.util3.StringHelper

class HeadlineViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    
    fun bindHeadline(content: ContentEntities?, size: Float) {
        val binding = QuotesBinding.bind(itemView)
        binding.quotesText.text = StringHelper.htmlToPlainText(content?.body)
        binding.quotesText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
    }
    
}
