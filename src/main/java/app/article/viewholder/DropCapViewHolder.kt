/*
 * Binds a content block's list text into a rich text view, or collapses the row when there is no
 * list text. The content is merged into one block of sections, which is then rendered at the
 * article's content text size, with no drop cap and fixed spacing.
 */
package app.article.viewholder

import android.view.ViewGroup
import app.adapter.TextSize
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.OrderedListItemBinding
import app.paywall2.setLayoutHeight
import app.paywall2.setVisible
import id.kompas.app.refactor.domain.entities.detail.DetailArticleEntities.ContentEntities
import app.mapper.toSingleBlock
import app.util3.DimensionUtils
import app.util3.DimensionUtils.dpToPxTruncated

class DropCapViewHolder(
    private val binding: OrderedListItemBinding
) : RecyclerView.ViewHolder(binding.root) {
    
    fun bindDropCapText(
        content: ContentEntities?,
        articleTextSize: TextSize,
        isNumberOrdering: Boolean,
        onClickUrl: (String) -> Unit
    ) {
        val isListTextEmpty = content?.metaBody?.listText.isNullOrEmpty()

        // The non-null assertion below relies on this check, because non-empty listText can only
        // come from a non-null content.
        if (!isListTextEmpty) {
            val section = content!!.toSingleBlock(isNumberOrdering)
            itemView.setLayoutHeight(ViewGroup.LayoutParams.WRAP_CONTENT)

            binding.text.setupText(
                sections = section.text,
                textSizeSp = articleTextSize.textContent,
                hasDropCap = false,
                topHeight = 10f.dpToPxTruncated(),
                lineSpacingMultiplier = 1.3f,
                onClickUrl = onClickUrl
            )
        } else {
            // Height is set on both branches of every bind because a recycled holder may still
            // carry the other state.
            itemView.setLayoutHeight(0)
        }
        itemView.setVisible(!isListTextEmpty)
    }

}
