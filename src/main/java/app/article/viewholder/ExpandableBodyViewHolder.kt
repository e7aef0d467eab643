/*
 * Renders a content block's text box as collapsible rich text, or hides the row when the box has
 * no text. Heading spans are resized to the article's subheading size. bindBody stores the
 * collapsed flag and gives the text view a toggle callback. The companion's toggleExpanded rebinds
 * the same holder with the flag inverted and then reports the new state through onClickMore, so
 * the caller can keep it for later binds.
 */
package app.article.viewholder

import android.view.ViewGroup
import app.adapter.TextSize
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemListBoxContentBinding
import app.paywall2.setLayoutHeight
import app.paywall2.setVisible
import id.kompas.app.R
import id.kompas.app.refactor.domain.entities.detail.DetailArticleEntities.ContentEntities
import app.article3.HeadingTextSizes
import app.util3.DimensionUtils
import app.util3.DimensionUtils.dpToPxTruncated

class ExpandableBodyViewHolder(
    private val binding: ItemListBoxContentBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Holds the collapsed state passed to the most recent bindBody call.
     */
    private var isCollapsed = true

    companion object{

        /**
         * Each tap rebuilds the text with the opposite state. For example, after a bind with
         * isCollapsed = true, a tap rebinds with false and then calls onClickMore(false).
         */
        private fun toggleExpanded(
            viewHolder: ExpandableBodyViewHolder,
            content: ContentEntities?,
            articleTextSize: TextSize,
            isCollapsed: Boolean,
            onClickUrl: (String) -> Unit,
            onClickMore: (Boolean) -> Unit,
        ) {
            viewHolder.bindBody(
                content = content,
                articleTextSize = articleTextSize,
                isCollapsed = !isCollapsed,
                onClickUrl = onClickUrl,
                onClickMore = onClickMore
            )
            
            onClickMore(!isCollapsed)
        }
    }

    fun bindBody(
        content: ContentEntities?,
        articleTextSize: TextSize,
        isCollapsed: Boolean,
        onClickUrl: (String) -> Unit,
        onClickMore: (Boolean) -> Unit

    ) {
        this.isCollapsed = isCollapsed
        val textBox = content?.contentBox?.textBox
        val hasBoxContent = !textBox?.text.isNullOrEmpty()
        
        if (hasBoxContent) {
            itemView.setLayoutHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
            val htmlText = textBox?.text ?: emptyList()
            
            // Every span is copied. Heading spans take the size HeadingTextSizes resolves from
            // their sizeKey and the subheading font size, and all other spans get a null fontSize.
            val resolvedText = htmlText.map { span ->
                val heading = HeadingTextSizes.headingSize(
                    type = span.sizeKey,
                    textSize = articleTextSize.subHeadingSizeFont
                )
                span.copy(fontSize = if (span.isHeading) heading.sizeFont else null)
            }
            
            binding.dropCapText.setupText(
                sections = resolvedText,
                textSizeSp = articleTextSize.textContent,
                hasDropCap = textBox?.hasDropCap == true,
                collapsed = isCollapsed,
                topHeight = 10f.dpToPxTruncated(),
                lineSpacingMultiplier = 1.3f,
                externalDropCapSizePx = 300,
                backGroundColorInt = ContextCompat.getColor(itemView.context, R.color.mine_shaft),
                onClickUrl = onClickUrl,
                onExpandToggle = {
                    toggleExpanded(
                        viewHolder = this,
                        content = content,
                        articleTextSize = articleTextSize,
                        isCollapsed = isCollapsed,
                        onClickUrl = onClickUrl,
                        onClickMore = onClickMore
                    )
                }
            )
        } else {
            // Zero height together with hiding keeps an empty box from leaving a gap, even when a
            // recycled holder was expanded before.
            itemView.setLayoutHeight(0)
        }

        itemView.setVisible(hasBoxContent)
    }

}
