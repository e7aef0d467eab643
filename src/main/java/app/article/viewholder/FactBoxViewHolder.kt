/*
 * Renders an expandable box of styled text spans inside an article, with the collapse state
 * supplied by the caller. bindFactBox gives heading spans a font size from HeadingTextSizes and
 * passes all spans to the drop-cap text view. When that view calls back, toggleFactBox binds the
 * same holder again with the flipped state and reports the new state through onClickMore, so the
 * caller can store it. A box with no text gets zero height and is hidden.
 */
package app.article.viewholder

import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.adapter.TextSize
import app.article3.HeadingTextSizes
import app.paywall2.setLayoutHeight
import app.paywall2.setVisible
import app.ui.binding.ItemListBoxContentBinding
import app.util3.DimensionUtils
import id.kompas.app.R
import id.kompas.app.refactor.domain.entities.detail.DetailArticleEntities
import logging.Logger
import app.util3.DimensionUtils.dpToPxTruncated

class FactBoxViewHolder(
    val binding: ItemListBoxContentBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Mirrors the isCollapsed value of the most recent bind.
     */
    var collapsed: Boolean = true

    fun bindFactBox(
        textBox: DetailArticleEntities.ContentBox.TextBox?,
        articleTextSize: TextSize,
        isCollapsed: Boolean,
        onClickUrl: (String) -> Unit,
        onClickMore: (Boolean) -> Unit
    ) {
        this@FactBoxViewHolder.collapsed = isCollapsed
        val hasText = textBox?.text?.isNotEmpty() == true
        if (hasText) {
            // Restores wrap_content, because an earlier bind of this recycled holder with no text
            // may have set the height to 0.
            this.itemView.setLayoutHeight(heightPx = ViewGroup.LayoutParams.WRAP_CONTENT)
            // Padding is 10dp converted to whole pixels. The trailing lambda toggles the box when
            // the view invokes it.
            binding.dropCapText.setSpans(
                textBox?.text?.map { text ->
                    val lineSpacing = HeadingTextSizes.headingSize(
                        type = text.text,
                        textSize = articleTextSize.subHeadingSizeFont
                    )
                    // Only heading spans get an explicit font size; every other span has its size
                    // set to null.
                    text.copy(
                        size = if (text.isHeading) lineSpacing.sizeFont else null
                    )
                }?.apply {
                    forEach { spans ->
                        Logger.log.d("FactBox::TextData::text: $spans")
                    }
                } ?: emptyList(),
                articleTextSize.textContent,
                textBox?.hasDropCap == true,
                isCollapsed,
                padding = 10f.dpToPxTruncated(),
                lineSpacingMultiplier = 1.3f,
                maxCollapsedLength = 300,
                textColor = ContextCompat.getColor(this.itemView.context, R.color.mine_shaft),
                onClickUrl = onClickUrl
            ) {
                // This passes the isCollapsed value captured by this bind, not the collapsed
                // field. Each toggle therefore flips the state this closure was built with, and
                // the new bind installs a new closure holding the flipped value.
                toggleFactBox(
                    this@FactBoxViewHolder,
                    textBox,
                    articleTextSize,
                    isCollapsed,
                    onClickUrl,
                    onClickMore
                )
            }
        } else {
            // Height goes to zero as well as hiding, so an empty box leaves no gap; a later bind
            // with text sets it back to wrap_content.
            this.itemView.setLayoutHeight(heightPx = 0)
        }
        this.itemView.setVisible(hasText)
    }

    private fun toggleFactBox(
        factBox: FactBoxViewHolder,
        textBox: DetailArticleEntities.ContentBox.TextBox?,
        articleTextSize: TextSize,
        isCollapsed: Boolean,
        onClickUrl: (String) -> Unit,
        onClickMore: (Boolean) -> Unit
    ) {
        // The new bind rebuilds every span from scratch. For example, a box bound with
        // isCollapsed=true is redrawn expanded, and then onClickMore(false) is sent.
        factBox.bindFactBox(
            textBox,
            articleTextSize,
            !isCollapsed,
            onClickUrl,
            onClickMore
        )
        onClickMore(!isCollapsed)
    }
}
