/*
 * Binds one image row of an article detail list. It fills credit and caption at the given text
 * size, loads the large image, and opens the gallery on tap. It also switches between a zoom hint
 * and an expand icon. Views come from ImageZoomBinding2, which is bound again on every bind call.
 */
package app.article.viewholder

import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.adapter.TextSize
import app.clicks.setSafeClickListener
import app.image.ImageLoader
import app.paywall2.hide
import app.paywall2.setVisibleOrGone
import app.paywall2.show
import app.ui.binding.ImageZoomBinding2
import id.kompas.app.R
import id.kompas.app.refactor.domain.entities.detail.DetailArticleEntities
import imagegallery.ImageGalleryLauncher
import imagegallery.ImageGalleryLauncher.openImageGallery

class DetailArticleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(
        content: DetailArticleEntities.ContentEntities?,
        data: List<DetailArticleEntities.ContentEntities>,
        category: String,
        detailArticleTextSize: TextSize,
        clickCount: Int
    ) {
        with(ImageZoomBinding2.bind(itemView)) {
            // Missing metadata becomes an empty string, which later hides the matching text view
            // instead of leaving blank space.
            val credit = content?.metaBody?.credit?.trim() ?: ""
            val caption = content?.metaBody?.caption?.trim() ?: ""
            val img = content?.metaBody?.sizes?.getLargeUrl()

            tvCredit.setText(credit)
            tvCredit.setTextSize(TypedValue.COMPLEX_UNIT_SP, detailArticleTextSize.textCredit)

            tvCaption.setText(caption)
            tvCaption.setTextSize(TypedValue.COMPLEX_UNIT_SP, detailArticleTextSize.textCaption)

            // Visibility follows the trimmed text, so a credit or caption made only of whitespace
            // is hidden too.
            tvCredit.setVisibleOrGone(credit.isNotEmpty())
            tvCaption.setVisibleOrGone(caption.isNotEmpty())

            // With no large URL nothing is loaded into the image view, not even the placeholder.
            img?.let {
                itemView.context.let { context ->
                    ImageLoader.loadImageWithOptions(
                        context,
                        it,
                        ivThumbnail,
                        placeholder = R.drawable.ic_placeholder_articles
                    )
                }
            }

            ivThumbnail.setSafeClickListener {
                // Open Image Gallery
                img?.let {
                    // The gallery receives this row's URL together with the whole data list and
                    // the category.
                    itemView.context.openImageGallery(
                        it,
                        data,
                        category
                    )
                }
            }

            // Only the row at adapter position 2 gets the zoom hint. For example, clickCount 2
            // shows the label, while clickCount 3 or more swaps back to the expand icon, as on
            // other rows.
            if (bindingAdapterPosition == 2) {
                llIconExpand.hide()
                llImageZoom.show()
                tvZoomTxt.text = itemView.context.getString(R.string.label_zoom_photo)
                if(clickCount>=3){
                    llImageZoom.hide()
                    llIconExpand.show()
                }
            } else {
                llImageZoom.hide()
                llIconExpand.show()
            }
        }
    }
}
