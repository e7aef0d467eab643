/*
 * Binds a video block: it fills in and sizes the caption and credit, hides empty parts, and then
 * either attaches a player or shows a static thumbnail, depending on access. The video URL is also
 * stored as the root view's tag.
 */
package app.article.viewholder

import android.annotation.SuppressLint
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.adapter.TextSize
import app.image.ImageLoader
import app.paywall2.visible
import app.ui.binding.VideoPlayerBinding
import app.util3.StringHelper
import app.video.PlayerManager
import id.kompas.app.R
import id.kompas.app.refactor.domain.entities.detail.DetailArticleEntities

/**
 * ViewHolder that shows a video block with its caption and credit
 */
class MediaCaptionViewHolder(itemView: View, private val title: String) : RecyclerView.ViewHolder(itemView) {
    private val binding = VideoPlayerBinding.bind(itemView)

    @SuppressLint("UnsafeOptInUsageError")
    fun bind32(
        data: DetailArticleEntities.ContentEntities?,
        hasPremiumTag: Boolean,
        detailArticleTextSize: TextSize,
        accessLeftMrw: Int,
        subscriptionStatus: Int
    ) {
        // Example: a premium tag always enables playback; without it, status 0 with accessLeftMrw
        // 2 enables it, status 0 with 3 does not, and any nonzero status does not.
        val enableVideo = hasPremiumTag || (subscriptionStatus == 0 && accessLeftMrw < 3)
        val videoUrl = data?.metaBody?.src ?: ""
        // The cover is used when it is non-empty; otherwise the poster is used, and otherwise an
        // empty URL.
        val idleUrl = data?.metaBody?.cover?.takeIf { it.isNotEmpty() } ?: (data?.metaBody?.poster ?: "")
        val credit = data?.metaBody?.credit?.trim() ?: ""
        val caption = data?.metaBody?.caption?.trim() ?: ""

        binding.root.tag = videoUrl
        binding.tvCredit.text = credit
        binding.tvCredit.setTextSize(TypedValue.COMPLEX_UNIT_SP, detailArticleTextSize.textCredit)
        binding.tvCaption.text = caption
        binding.tvCaption.setTextSize(TypedValue.COMPLEX_UNIT_SP, detailArticleTextSize.textCaption)
        binding.tvCredit.visible(credit.isNotEmpty())
        binding.tvCaption.visible(caption.isNotEmpty())
        // The whole item is hidden when the block has no video source.
        itemView.visible(videoUrl.isNotEmpty())
        // The static thumbnail overlay shows only when playback is not allowed.
        binding.ivThumbnailVideo.visible(!enableVideo)
        // When playback is allowed, both preview images load from the same idle URL and the player
        // is attached; the return skips loading the static thumbnail.
        if (enableVideo) {
            ImageLoader.loadImageWithOptions(itemView.context, idleUrl, binding.ivThumbnail, "CENTER_CROP", R.drawable.ic_placeholder_articles)
            ImageLoader.loadImageWithOptions(itemView.context, idleUrl, binding.ivIdle, "CENTER_CROP", R.drawable.ic_placeholder_articles)
            with(PlayerManager) { binding.playerView.attachPlayer(videoUrl, title, binding) }
            return
        }

        ImageLoader.loadImageWithOptions(itemView.context, idleUrl, binding.ivThumbnailVideo, "CENTER_CROP", R.drawable.ic_placeholder_articles)
    }
}
