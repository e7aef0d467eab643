/*
 * Shows a subheading sized by HeadingTextSizes for the content type. A copy button puts an anchor
 * link to the subheading on the clipboard and reports it to the caller. The row is hidden when no
 * caption results, and the button shows only when titleId is non-empty.
 */
package app.article.viewholder

import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.article3.HeadingTextSizes
import app.intent.util.IntentUtils
import app.paywall2.setVisible
import app.ui.binding.CopyableSubHeadingBinding
import app.util3.StringHelper
import id.kompas.app.refactor.domain.entities.detail.DetailArticleEntities
import logging.Logger

class SubHeadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val binding = CopyableSubHeadingBinding.bind(itemView)

    fun bindSubHeading(
        content: DetailArticleEntities.ContentEntities?,
        data: DetailArticleEntities?,
        typeSize: String,
        onClickedCopy: (String) -> Unit
    ) {
        val headingSize = HeadingTextSizes.headingSize(
            type = content?.type ?: "",
            textSize = typeSize
        )

        // The caption comes from metaBody.text. An empty or "-" value falls back to the untrimmed
        // body. A null metaBody text gives an empty caption even when a body exists.
        val caption = content?.metaBody?.text?.trim()?.let {
            if (it.isEmpty() || it == "-") {
                content.body ?: ""
            } else it
        } ?: ""

        Logger.log.d("SubHeadingTypeViewHolder: $content | $caption")

        val buttonCopy = binding.copyButton
        buttonCopy.setVisible(content?.titleId?.run { length > 0 } ?: false)

        binding.root.setVisible(caption.length > 0)
        if (caption.length > 0) {
            binding.subHeadingText.text = StringHelper.truncate(caption)
            binding.subHeadingText.setTextSize(TypedValue.COMPLEX_UNIT_SP, headingSize.sizeFont)
            // spacingExtra from HeadingTextSizes is added as extra line spacing, with a multiplier
            // of 1.
            binding.subHeadingText.setLineSpacing(headingSize.spacingExtra, 1f)
        }

        // The listener is attached even when the button is hidden.
        buttonCopy.setOnClickListener {
            // The link is the article permalink, then '#', then the titleId. For example,
            // permalink p and titleId abc give p#abc.
            val sharedSubHeading = "${data?.permalink}#${content?.titleId}"
            IntentUtils.copyToClipboard(this.itemView.context, sharedSubHeading)
            onClickedCopy(sharedSubHeading)
        }
    }
}
