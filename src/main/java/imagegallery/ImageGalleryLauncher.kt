/*
 * Starts the image viewer screen from any Context, passing a list of images, the URL of the image
 * to show first and an optional rubric as intent extras. openImageViewer takes a list that is
 * already built, while the other two functions build it from article or infographic content
 * through ImageItemMapper and then send the same three extras. Every path starts nothing when the
 * list ends up empty. The functions are Context extensions declared inside an object, so callers
 * must bring them into scope, for example with with(ImageGalleryLauncher).
 */
package imagegallery

import android.content.Context
import android.content.Intent
import id.kompas.app.refactor.domain.entities.detail.DetailArticleEntities
import id.kompas.app.refactor.presentation.view.detail.imageviewer.ImageViewActivity
import imageviewer.ImageItem

object ImageGalleryLauncher {

    fun Context.openImageViewer(selectedUrl: String, imageItems: ArrayList<ImageItem>, contentRubric: String?) {
        if (imageItems.isNotEmpty()) {
            val intent = Intent(this, ImageViewActivity::class.java)
                .putExtra("extra_list_image", imageItems)
                .putExtra("extra_current_image", selectedUrl)
                .putExtra("content_rubric", contentRubric)
            startActivity(intent)
        }
    }

    fun Context.openImageGallery(
        url: String,
        detailArticle: List<DetailArticleEntities.ContentEntities?>? = null,
        contentRubric: String? = null,
        detailInfographic: List<DetailArticleEntities.ContentEntities?>? = null
    ) {
        // Article content wins when both lists are given; with neither, the list is empty and no
        // screen opens. Wrapping the result in an ArrayList makes it match the Serializable
        // overload of putExtra.
        val imageItems = when {
            detailArticle != null -> ArrayList(ImageItemMapper.toImageItems(detailArticle))
            detailInfographic != null -> ArrayList(ImageItemMapper.toImageItems(detailInfographic))
            else -> ArrayList(emptyList<ImageItem>())
        }
        if (imageItems.isNotEmpty()) {
            val intent = Intent(this, ImageViewActivity::class.java)
                .putExtra("extra_list_image", imageItems)
                .putExtra("extra_current_image", url)
                .putExtra("content_rubric", contentRubric)
            startActivity(intent)
        }
    }

    fun Context.openImageGalleryFromDetail(
        url: String,
        detailArticle: List<DetailArticleEntities.ContentEntities?>? = null,
        contentRubric: String? = null,
        detailInfographic: List<DetailArticleEntities.ContentEntities?>? = null
    ) {
        val imageItems = when {
            detailArticle != null -> ArrayList(ImageItemMapper.toImageItems(detailArticle))
            detailInfographic != null -> ArrayList(ImageItemMapper.toImageItems(detailInfographic))
            else -> ArrayList(emptyList<ImageItem>())
        }
        if (imageItems.isNotEmpty()) {
            val intent = Intent(this, ImageViewActivity::class.java)
                .putExtra("extra_list_image", imageItems)
                .putExtra("extra_current_image", url)
                .putExtra("content_rubric", contentRubric)
            startActivity(intent)
        }
    }
}
