/*
 * Shows an article block's image list in a PhotoGalleryView and opens a full-screen image viewer
 * when a photo is tapped. bind first sets the gallery's visibility from the list. It then skips
 * all other work when both the image list and the text size equal those of the last bind.
 * Otherwise it turns the images into PhotoGraphic items, styles the gallery and routes both tap
 * listeners through one lambda. That lambda hands the whole item list and the tapped photo's
 * originalImageUrl to openImageViewer.
 */
package app.article.viewholder

import androidx.recyclerview.widget.RecyclerView
import app.adapter.TextSize
import app.paywall2.visible
import app.photogallery.PhotoGalleryView
import app.photogallery.PhotoGalleryView.PhotoGraphic
import app.util3.StringHelper
import id.kompas.app.refactor.domain.entities.detail.DetailArticleEntities
import id.kompas.app.service.model.cds.detail.defaults.MetaBody
import imagegallery.ImageGalleryLauncher
import imageviewer.ImageItem
import imageviewer.ImageItem.ImageViewerMedia

/**
 * Image Gallery View Holder
 */
class ImageGalleryViewHolder(val view: PhotoGalleryView) : RecyclerView.ViewHolder(view) {
    /**
     * Cached from the last bind, together with textSize, so that a repeat bind with equal data
     * returns early; starts empty and null, so the first bind never matches.
     */
    private var images: List<MetaBody.ImageItem> = emptyList()
    private var textSize: TextSize? = null

    fun bind(data: DetailArticleEntities.ContentEntities, articleTextSize: TextSize, category: String) {
        val images = data.metaBody?.listImage ?: emptyList()
        view.visible(images.isNotEmpty())
        // List equality compares elements, so a new list holding equal items still counts as
        // unchanged; visibility was already set above, so it stays correct on this early return.
        if (this.images == images && this.textSize == articleTextSize) return

        this.images = images
        this.textSize = articleTextSize
        // The empty list is cached before returning, so later empty binds also stop at the
        // equality check.
        if (this.images.isEmpty()) return

        // Images without a preview permalink are dropped, so photoItems can be shorter than
        // images. A missing original permalink becomes an empty originalImageUrl.
        val photoItems = images
            .filter { !it.sizes?.imagePreview?.permalink.isNullOrEmpty() }
            .map { image ->
                PhotoGraphic(
                    imageUrl = image.sizes?.imagePreview?.permalink ?: "",
                    originalImageUrl = image.sizes?.originalImage?.permalink ?: "",
                    photographerName = image.credit?.trim() ?: "",
                    caption = image.caption?.trim() ?: ""
                )
            }

        // Captures this bind's photoItems and category, so a tap always opens the viewer with the
        // items built here.
        val events: (String) -> Unit = { imageUrl ->
            openImageViewer(photoItems, category, imageUrl)
        }

        // Both the zoom tap and the item tap open the viewer at the tapped photo's originalImageUrl.
        view.setAspectMode(PhotoGalleryView.AspectMode.Flexible)
            .setZoomTextSize(articleTextSize.textCaption)
            .setCaptionTextSize(articleTextSize.textCaption)
            .setPhotographerTextSize(articleTextSize.textPhotographer)
            .setOffscreenLimit(1)
            .setZoomVisible(false)
            .setItems(photoItems, true)
            .setOnZoomClickListener { item, index -> onItemClick(events, item, index) }
            .setOnItemClickListener { item, index -> onItemLongClick(events, item, index) }
    }

    private fun openImageViewer(
        photoItems: List<PhotoGraphic>,
        articleTitle: String,
        selectedImageUrl: String
    ) {
        // The category argument from bind arrives here as articleTitle and is passed on as
        // contentRubric; the list is copied into an ArrayList for the launcher.
        with(ImageGalleryLauncher) { itemView.context.openImageViewer(
            selectedUrl = selectedImageUrl,
            imageItems = photoItems.map { photo ->
                ImageViewerMedia(
                    largeUrl = photo.originalImageUrl,
                    mediumLargeUrl = photo.imageUrl,
                ).let {
                    // A caption or photographer name that is exactly "-" becomes empty text in the
                    // viewer.
                    ImageItem(
                        imageViewerMedia = it,
                        caption = photo.caption.takeIf { caption -> caption != "-" } ?: "",
                        infoFoto = photo.photographerName.takeIf { name -> name != "-" } ?: ""
                    )
                }
            }.toCollection(ArrayList()),
            contentRubric = articleTitle
        ) }
    }

    /**
     * position is not used; the tapped item's originalImageUrl picks the selected image, and it
     * may be empty when the source had no original permalink.
     */
    private fun onItemClick(events: (String) -> Unit, item: PhotoGraphic, position: Int) {
        events(item.originalImageUrl)
    }

    /**
     * Wired to the gallery's item click, and does the same as the zoom click.
     */
    private fun onItemLongClick(events: (String) -> Unit, item: PhotoGraphic, position: Int) {
        events(item.originalImageUrl)
    }
}
