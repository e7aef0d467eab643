/*
 * Maps a paywalled article detail to the video detail UI model, and returns a no-access model with
 * blank strings when the video result has no contents.
 */
package app.video

import app.detail.DetailArticlePaywall
import app.video.model.VideoDetailUiModel

object DetailArticleMapper {

    fun DetailArticlePaywall.toDetailUiModel(): VideoDetailUiModel {
        val emptyData = VideoDetailUiModel(
            isAccess = false,
            thumbnailUrl = "",
            coverUrl = "",
            srcUrl = "",
            title = ""
        )

        val resultEntities = resultContentVideo

        if (resultEntities?.contents.isNullOrEmpty()) {
            return emptyData
        }

        // With two or more contents the second one is used, otherwise the first, so a size of 3
        // picks index 1.
        val videoIndex = if ((resultEntities?.contents?.size ?: 0) > 1) 1 else 0
        val videoContent = resultEntities?.contents?.get(videoIndex)

        return VideoDetailUiModel(
            isAccess = access,
            thumbnailUrl = resultEntities?.thumbnails?.sizes?.getLargeUrl().orEmpty(),
            coverUrl = videoContent?.metaBody?.cover.orEmpty(),
            srcUrl = videoContent?.metaBody?.src.orEmpty(),
            title = title
        )
    }

}
