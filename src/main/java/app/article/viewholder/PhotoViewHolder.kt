/*
 * Binds an article photo with its caption, photographer credit and zoom hints, and opens the image
 * gallery when the thumbnail is tapped. The large URL is loaded through ImageLoader; when there is
 * none, the thumbnail is cleared. A tap passes that URL, the full content list and the category to
 * the gallery launcher. Adapter position 0 shows a zoom label until clickCount reaches 3, and the
 * other positions show only the expand icon.
 */
package app.article.viewholder

import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ImageZoomBinding
import app.clicks.setDebouncedClickListener
import app.paywall2.hide
import app.paywall2.show
import id.kompas.app.refactor.domain.entities.detail.DetailArticleEntities.ContentEntities
import app.image.ImageLoader
import imagegallery.ImageGalleryLauncher
import logging.Logger
import app.util3.StringHelper
import java.util.Locale
import imagegallery.ImageGalleryLauncher.openImageGalleryFromDetail

class PhotoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bindPhoto(
        content: ContentEntities?,
        size: Float,
        sizePhotographerName: Float,
        data: List<ContentEntities>,
        category: String,
        clickCount: Int
    ) {
        val binding = ImageZoomBinding.bind(itemView)
        val url = content?.metaBody?.sizes?.getLargeUrl()
        url?.let {
            ImageLoader.loadImageWithOptions(
                context = itemView.context,
                url = url,
                view = binding.ivThumbnail
            )
        }
        // Clearing the drawable stops a recycled holder from showing the previous photo when this
        // block has no URL.
        if (url == null) binding.ivThumbnail.setImageDrawable(null)
        binding.ivThumbnail.setDebouncedClickListener {
            // With a null URL the tap does nothing, because openPhotoGallery acts only on a
            // non-null URL.
            openPhotoGallery(url, this, data, category)
        }
        Logger.log("Detail article image caption: position -> ${this.bindingAdapterPosition}, url -> $url")
        binding.tvCaption.text = StringHelper.fromHtml(content?.metaBody?.caption)
        binding.tvCaption.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
        
        // Upper-casing with Locale.ROOT keeps the result independent of the device locale.
        val photographerName = content?.metaBody?.photographerName?.uppercase(Locale.ROOT)
        val credit = content?.metaBody?.credit?.uppercase(Locale.ROOT)
        binding.tvPhotographerName.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizePhotographerName)
        // The photographer name takes priority over the credit. With an empty name and a set
        // credit, the credit is shown; with neither, the label is hidden.
        when {
            !photographerName.isNullOrEmpty() -> {
                binding.tvPhotographerName.text = photographerName
                binding.tvPhotographerName.show()
            }
            
            !credit.isNullOrEmpty() -> {
                binding.tvPhotographerName.text = credit
                binding.tvPhotographerName.show()
            }
            
            else -> {
                binding.tvPhotographerName.hide()
            }
        }
        
        if(bindingAdapterPosition == 0){
            binding.llIconExpand.hide()
            binding.llImageZoom.show()
            binding.tvZoomTxt.text = "Perbesar Foto"
            binding.tvZoomTxt.show()
            // Once clickCount is 3 or more, position 0 switches to the expand icon like the other
            // rows.
            if(clickCount >=3){
                binding.llImageZoom.hide()
                binding.llIconExpand.show()
            }
        }
        else{
            binding.tvZoomTxt.hide()
            binding.llImageZoom.hide()
            binding.llIconExpand.show()
        }
    }

    companion object{

        private fun openPhotoGallery(
            url: String?,
            viewHolder: PhotoViewHolder,
            data: List<ContentEntities>,
            category: String?
        ) {
            url?.let {
                viewHolder.apply {
                    itemView.context.openImageGalleryFromDetail(it, data, category)
                }
            }
        }

    }
}
