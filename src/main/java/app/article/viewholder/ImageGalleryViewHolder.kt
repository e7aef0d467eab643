package app.article.viewholder

import androidx.recyclerview.widget.RecyclerView
import app.adapter.TextSize
import app.paywall2.visible
import app.photogallery.PhotoGalleryView
import app.photogallery.PhotoGalleryView.PhotoItem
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
    private var images: List<MetaBody.ImageItem> = emptyList()
    private var textSize: TextSize? = null

    fun bind(data: DetailArticleEntities.ContentEntities, articleTextSize: TextSize, category: String) {
        val images = data.metaBody?.listImage ?: emptyList()
        view.visible(images.isNotEmpty())
        // Visibility is applied before this check, so it always follows the current list even when
        // nothing else is rebuilt. Same images and text size skip rebuilding the gallery.
        if (this.images == images && this.textSize == articleTextSize) return

        this.images = images
        this.textSize = articleTextSize
        // An empty list is stored and the view hidden, but the gallery's old items are not
        // cleared.
        if (this.images.isEmpty()) return

        // Images without a preview permalink are dropped, so photoItems can be shorter than
        // images. A missing original permalink becomes an empty imageUrl.
        val photoItems = images
            .filter { !it.sizes?.imagePreview?.permalink.isNullOrEmpty() }
            .map { image ->
                PhotoItem(
                    previewUrl = image.sizes?.imagePreview?.permalink ?: "",
                    imageUrl = image.sizes?.originalImage?.permalink ?: "",
                    photographerName = image.credit?.trim() ?: "",
                    caption = image.caption?.trim() ?: ""
                )
            }

        // Category is passed as the viewer's title.
        val events: (String) -> Unit = { imageUrl ->
            openImageViewer(photoItems, category, imageUrl)
        }

        // Both the zoom tap and the item tap open the viewer at the tapped photo's imageUrl.
        view.setAspectMode(PhotoGalleryView.AspectMode.FlexibleMode.FLEXIBLE)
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
        photoItems: List<PhotoItem>,
        articleTitle: String,
        selectedImageUrl: String
    ) {
        ImageGalleryLauncher.openImageViewer(
            context = itemView.context,
            selectedImageUrl = selectedImageUrl,
            media = photoItems.map { photo ->
                ImageViewerMedia(
                    url = photo.imageUrl,
                    originalUrl = photo.previewUrl,
                ).let {
                    // A caption or credit of exactly "-" is shown as empty.
                    ImageItem(
                        media = it,
                        caption = StringHelper.takeIf(photo.caption) { caption -> caption != "-" } ?: "",
                        photographer = StringHelper.takeIf(photo.photographerName) { name -> name != "-" } ?: ""
                    )
                }
            }.toCollection(ArrayList()),
            subtitle = articleTitle
        )
    }

    private fun onItemClick(events: (String) -> Unit, item: PhotoItem, position: Int) {
        events(item.imageUrl)
    }

    private fun onItemLongClick(events: (String) -> Unit, item: PhotoItem, position: Int) {
        events(item.imageUrl)
    }
}
