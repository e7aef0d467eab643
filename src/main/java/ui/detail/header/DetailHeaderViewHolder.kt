/*
 * Binds an article header into its layout, choosing colors, margins, alignment and text sizes from
 * whether the cover has an image, whether it is aligned to the top or bottom, and whether the
 * article is in the "english" category. bindItem drives everything and calls applyHeaderAlignment,
 * alignText, loadThumbnail and loadVideoPlayer as helpers. For a video cover, a frame thumbnail
 * shows first and is swapped for the shared player once the player reports ready or buffering.
 * translationAnimator keeps the looping icon animation across rebinds, and infoHeight is refreshed
 * after layout for the sponsor-info callback.
 */
package ui.detail.header

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.TOP
import androidx.core.content.ContextCompat
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.DetailArticleAdapter
import app.adapter.TextSize
import app.article3.ArticleByline
import app.datetime.DateUtils
import app.detail.DetailHeader
import app.paywall2.hide
import app.paywall2.setBottomMargin
import app.extensions.setEndMargin
import app.paywall2.setVisibleOrGone
import app.paywall2.show
import app.ui.binding.ItemDetailHeaderBinding
import app.util3.DimensionUtils
import app.util3.StringHelper
import app.video.PlayerManager
import coil.ImageLoader
import coil.decode.VideoFrameDecoder
import coil.load
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.request.videoFrameMillis
import id.kompas.app.R
import id.kompas.app.refactor.domain.entities.detail.DetailArticleEntities
import timber.log.Timber
import java.util.Locale
import app.util3.DimensionUtils.intDpToPxFloat
import app.article3.ArticleByline.setPublisherOnly

class DetailHeaderViewHolder(
    private val binding: ItemDetailHeaderBinding,
    private val onItemClickCallback: DetailArticleAdapter.OnItemClickCallback
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * These are resolved once per holder as pixel values, and bindItem compares the title text
     * size against them to pick the line spacing.
     */
    private val largeTextSize =
        itemView.context.resources.getDimension(R.dimen.text_size_36sp)
    private val smallTextSize = itemView.context.resources.getDimension(R.dimen.text_size_32sp)
    /**
     * These are the codes passed to applyHeaderAlignment; any other value leaves the cloned
     * constraints unchanged.
     */
    private val alignCenter: Int = 0
    private val alignTop: Int = 1
    private val alignBottom: Int = 2
    /**
     * It is held across binds so that a rebind can cancel the previous infinite animation before
     * it starts a new one.
     */
    private var translationAnimator: ObjectAnimator? = null
    /**
     * This is the height of infoLayout, set by postInfoHeightMeasure after layout; it stays 0
     * until the first posted measure runs.
     */
    private var infoHeight = 0

    /**
     * Each visual choice below sets both of its branches explicitly, because a recycled holder
     * keeps the previous item's margins, colors and visibility.
     */
    fun bindItem(
        item: DetailHeader,
        articleTextSize: TextSize,
        isAIBannerShow: Boolean
    ) {
        // Names are lowercased with Locale.ROOT so the "english" check ignores case whatever the
        // device locale; null entries map to null and never match.
        val categories = item.categories?.let { entities: List<DetailArticleEntities.CategoryEntities?> ->
            entities.map { category: DetailArticleEntities.CategoryEntities? -> category?.name?.lowercase(Locale.ROOT) }
        }

        val isEnglish = categories?.contains("english") == true

        val cover = item.cover
        // With no cover, the excerpt is shown and video, image and top or bottom alignment all
        // default to off, which gives centered text on the plain background.
        val isExcerptVisible = cover?.isExcerptVisible ?: true

        val hasVideo = cover?.hasVideo ?: false
        val hasImage = !cover?.imageUrl.isNullOrEmpty()
        val isAlignTop: Boolean = cover?.isAlignTop ?: false
        val isAlignBottom: Boolean = cover?.isAlignBottom ?: false


        // The light logo variant is used over an image and the dark variant on the plain
        // background.
        binding.titleContent.logoBrief.setImageResource(
            if (hasImage) R.drawable.ic_kompas_brief_light else R.drawable.ic_kompas_brief
        )
        (binding.titleContent.logoBrief.layoutParams as? LinearLayout.LayoutParams)?.let { params ->
            params.gravity =
                if (isAlignTop || isAlignBottom) Gravity.START else Gravity.CENTER_HORIZONTAL
            binding.titleContent.logoBrief.layoutParams = params
            binding.titleContent.logoBrief.requestLayout()
        }

        // Either top or bottom alignment makes title and excerpt start-aligned; only the centered
        // layout centers them.
        binding.titleContent.tvTitle.alignText(isAlignTop || isAlignBottom)
        binding.titleContent.tvExcerpt.alignText(isAlignTop || isAlignBottom)
        // If both flags are set, top wins.
        if (isAlignTop) {
            binding.titleContent.root.applyHeaderAlignment(binding.headerLayout, alignTop)
        } else if (isAlignBottom) {
            binding.titleContent.root.applyHeaderAlignment(binding.headerLayout, alignBottom)
        } else {
            binding.titleContent.root.applyHeaderAlignment(binding.headerLayout, alignCenter)
        }

        binding.titleContent.root.setBottomMargin(if (isAlignTop && hasImage) 20F else 0F)
        binding.titleContent.tvExcerpt.setEndMargin(if (isAlignBottom && hasImage) 100F else 0F)
        // For example, an English article without an image keeps 20 under the byline, while a
        // non-English one gets 0.
        binding.tvBy.setBottomMargin(if (!hasImage && !isEnglish) 0F else 20F)
        binding.clAiLayout.setBottomMargin(if (hasImage) 20F else 0F)

        // Text is white over a cover image and uses darker colors on the plain background.
        binding.titleContent.tvTitle.setTextColor(
            ContextCompat.getColor(
                binding.root.context,
                if (hasImage) R.color.white_v1 else R.color.mine_shaft
            )
        )
        binding.titleContent.tvExcerpt.setTextColor(
            ContextCompat.getColor(
                binding.root.context, if (hasImage) R.color.white_v1 else R.color.dove_gray_v3
            )
        )

        binding.titleContent.tvExcerpt.text = item.excerpt
        binding.titleContent.tvTitle.text = item.title
        // A single space is passed as the prefix in front of the formatted date.
        binding.tvTime.text = DateUtils.formatDisplayDate(item.publishedDate, false, prefixRes = " ")
        binding.tvBy.setPublisherOnly(item.articleByLine, isEnglish)

        binding.titleContent.tvExcerpt.run {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, articleTextSize.textHeaderExcerptICM)
        }

        binding.titleContent.tvTitle.run {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, articleTextSize.textHeaderTitleICM)

            // The multiplier is 1.13 unless the title size equals either cached dimension; for
            // example, a size equal to smallTextSize gives 1f.
            val hasMultipleTextSize =
                articleTextSize.textHeaderTitleICM != smallTextSize &&
                        articleTextSize.textHeaderTitleICM != largeTextSize
            val lineSpacingSize = if (hasMultipleTextSize) 1.13f else 1f

            // No extra spacing is added, so only the multiplier changes.
            setLineSpacing(0f, lineSpacingSize)
        }

        if (hasImage) {
            binding.btnArrow.setOnClickListener {
                onItemClickCallback.onSponsorInfo(item, infoHeight)
            }
        }
        if (isAIBannerShow) {
            binding.tvAiOriginalText.setOnClickListener {
                // Every "en-" substring is stripped from the permalink and the name, and the
                // title's HTML is reduced to plain text before the share call.
                onItemClickCallback.onShareEpaper(
                    item.permalink.orEmpty().replace("en-", ""),
                    StringHelper.htmlToPlainText(item.title.toString()).orEmpty(),
                    item.name.orEmpty().replace("en-", "")
                )
            }

            binding.ivInfo.setOnClickListener {
                onItemClickCallback.onTajaClick()
            }
        }

        binding.ivLayout.setVisibleOrGone(hasImage)
        binding.clAiLayout.setVisibleOrGone(isAIBannerShow)
        binding.titleContent.tvExcerpt.setVisibleOrGone(isExcerptVisible)
        binding.titleContent.logoBrief.setVisibleOrGone(item.isBriefArticle)

        // For a video, the thumbnail decodes a frame from the same URL while the player starts,
        // and the callback hides the thumbnail once playback is ready or buffering.
        if (hasImage) {
            if (hasVideo) {
                binding.ivThumbnail.show()
                binding.previewPlayer.hide()

                loadThumbnail(binding.ivThumbnail, cover?.imageUrl)
                loadVideoPlayer(binding.previewPlayer, cover?.imageUrl) {
                    // show player
                    binding.ivThumbnail.hide()
                    binding.previewPlayer.show()
                }
            } else {
                binding.ivThumbnail.show()
                binding.previewPlayer.hide()

                binding.ivThumbnail.load(cover?.imageUrl)
            }
            // Any animator left from the previous bind is cancelled before it is replaced, so one
            // loop drives icExpand.
            runCatching { translationAnimator?.cancel() }
            // This moves icExpand between -3 and 3 dp converted to pixels, taking 500 ms each way
            // at linear speed and reversing forever.
            translationAnimator =
                ObjectAnimator.ofFloat(
                    binding.icExpand,
                    "translationY",
                    -3F,
                    3F.intDpToPxFloat()
                ).apply {
                    duration = 500
                    repeatCount = Animation.INFINITE
                    repeatMode = ObjectAnimator.REVERSE
                    interpolator = LinearInterpolator()
                }
            translationAnimator?.start()

            binding.btnArrow.setOnClickListener {
                onItemClickCallback.onSponsorInfo(item, infoHeight)
            }
        } else {
            // Without an image no bounce is needed, so only the old animator is stopped.
            runCatching { translationAnimator?.cancel() }.getOrThrow()
        }
        // The measurement is deferred with post so it reads the height after the current layout
        // pass.
        binding.infoLayout.postInfoHeightMeasure()
    }


    /**
     * This attaches the shared main player to previewPlayer for coverUrl. onPlayerReady fires at
     * once if the player is already playing, or later through the listener when its state reaches
     * ready or buffering. A null URL returns without touching the view.
     */
    @SuppressLint("UnsafeOptInUsageError")
    private fun loadVideoPlayer(
        previewPlayer: PlayerView,
        coverUrl: String?,
        onPlayerReady: () -> Unit
    ) {
        // show preview video

        coverUrl ?: return

        // The lambda returns true once it has shown the player and false otherwise, and this value
        // is handed to PlayerManager with the listener.
        val userStartedPlayback = {
            // Video is buffered or ready: show the player
            if (previewPlayer.player?.playbackState == Player.STATE_READY ||
                previewPlayer.player?.playbackState == Player.STATE_BUFFERING
            ) {
                onPlayerReady()
                true
            } else {
                false
            }
        }

        previewPlayer.player = PlayerManager.attachMainPlayer(
            previewPlayer = previewPlayer,
            videoUrl = coverUrl,
            listener = userStartedPlayback
        )
        // If the attached player is already playing, the view is swapped immediately instead of
        // waiting for a state change.
        if (previewPlayer.player?.isPlaying == true) {
            onPlayerReady()
        } else {
            PlayerManager.playMain()
        }
        // This logs the player and, when it is an ExoPlayer, its playWhenReady flag.
        Timber.d("Header player: ${previewPlayer.player} | ${(previewPlayer.player as? ExoPlayer)?.playWhenReady}")
    }

    /**
     * This decodes an image or video frame from coverUrl into ivThumbnail, building a fresh
     * ImageLoader on each call with memory and disk caching keyed by the URL itself.
     */
    private fun loadThumbnail(ivThumbnail: AppCompatImageView, coverUrl: String?) {
        coverUrl ?: return
        val imageLoader = ImageLoader.Builder(ivThumbnail.context)
            .memoryCachePolicy(CachePolicy.ENABLED)
            .diskCachePolicy(CachePolicy.ENABLED)
            .components {
                // VideoFrameDecoder lets the loader decode a still frame from a video source, and
                // videoFrameMillis(1) asks for the frame at 1 ms.
                add(VideoFrameDecoder.Factory())
            }.build()
        val request =
            ImageRequest.Builder(ivThumbnail.context)
                .data(coverUrl)
                .memoryCacheKey(coverUrl)
                .diskCacheKey(coverUrl)
                .target(ivThumbnail)
                .videoFrameMillis(1)
                .build()
        imageLoader.enqueue(request)
    }

    /**
     * This rewrites the receiver's vertical constraints in parent: center pins both edges, top
     * pins only the top and clears the bottom, and bottom pins only the bottom and clears the top.
     * It clones parent first so that all other constraints are kept.
     */
    private fun View.applyHeaderAlignment(parent: ConstraintLayout, alignment: Int) {
        val constrainSet = ConstraintSet().apply {
            clone(parent)
        }

        if (alignment == alignCenter) {
            constrainSet.connect(id, TOP, parent.id, TOP)
            constrainSet.connect(id, BOTTOM, parent.id, BOTTOM)

        } else if (alignment == alignTop) {
            constrainSet.connect(id, TOP, parent.id, TOP)
            constrainSet.clear(id, BOTTOM)

        } else if (alignment == alignBottom) {
            constrainSet.connect(id, BOTTOM, parent.id, BOTTOM)
            constrainSet.clear(id, TOP)
        }

        // applyTo writes the edited set back into parent, which triggers the new layout.
        constrainSet.applyTo(parent)
    }

    private fun LinearLayout.postInfoHeightMeasure() {
        // The post callback runs after the current layout pass, when measuredHeight holds the
        // laid-out value instead of a stale or zero one.
        post {
            infoHeight = measuredHeight
        }
    }

    /**
     * Start alignment follows the text direction, so it is left in left-to-right locales.
     */
    private fun TextView.alignText(isAlignLeft: Boolean) {
        this.textAlignment = if (isAlignLeft) View.TEXT_ALIGNMENT_TEXT_START
        else View.TEXT_ALIGNMENT_CENTER
    }
}
