/*
 * Shows a block's images side by side in a split image view, but only when exactly two usable URLs
 * remain; otherwise the view is hidden.
 */
package app.article.viewholder

import app.adapter.TextSize
import androidx.recyclerview.widget.RecyclerView
import app.paywall2.setVisible
import id.kompas.app.refactor.domain.entities.detail.DetailArticleEntities.ContentEntities
import id.kompas.app.service.model.cds.detail.defaults.MetaBody
import app.photogallery.SplitImageView

class ImageGridViewHolder(private val view: SplitImageView) : RecyclerView.ViewHolder(view) {

    private var images: List<MetaBody.ImageItem> = emptyList()
    private var lastTextSize: TextSize? = null
    
    fun bindImages(
        data: ContentEntities,
        articleTextSize: TextSize
    ) {
        val listImage = data.metaBody?.listImage ?: emptyList()
        // Caching the list and the text size means setImages is skipped when the same data and
        // size are bound again.
        if (images != listImage || lastTextSize != articleTextSize) {
            view.setVisible(listImage.isNotEmpty())
            images = listImage
            lastTextSize = articleTextSize

            if (listImage.isNotEmpty()) {
                // Each image prefers its preview permalink and falls back to src, and blank
                // results are dropped. So three images with one blank still give two URLs and a
                // split view.
                val urls = listImage
                    .map { img -> img.sizes?.imagePreview?.permalink ?: img.src ?: "" }
                    .filter { it.isNotEmpty() }
                val canSplit = urls.size == 2
                if (canSplit) {
                    view.setSpacerWidth(5f).setSpacerVisible(true).setImages(urls[0], urls[1])
                }
                view.setVisible(canSplit)
            }
        }
    }
}
