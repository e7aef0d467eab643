/*
 * Turns article content entries into viewer image items, keeping only entries typed caption or
 * image; the same filter drops null entries, since their type compares as null.
 */
package imagegallery

import id.kompas.app.refactor.domain.entities.detail.DetailArticleEntities
import imageviewer.ImageItem

/**
 * Missing sizes, URLs, captions or photographer names all become empty strings rather than nulls,
 * so each kept entry yields an item.
 */
internal object ImageItemMapper {

    // A "-" caption or photographer name is treated as missing
    fun toImageItems(content: List<DetailArticleEntities.ContentEntities?>): List<ImageItem> = content
        .filter { it?.type == "caption" || it?.type == "image" }
        .map { contentEntity ->
            ImageItem(
                imageViewerMedia = ImageItem.ImageViewerMedia(
                    largeUrl = contentEntity?.metaBody?.sizes?.getLargeUrl().orEmpty(),
                    mediumLargeUrl = contentEntity?.metaBody?.sizes?.getMediumLargeUrl().orEmpty()
                ),
                caption = contentEntity?.metaBody?.caption.takeIf { it != "-" }.orEmpty(),
                infoFoto = contentEntity?.metaBody?.photographerName.takeIf { it != "-" }.orEmpty()
            )
        }
}
