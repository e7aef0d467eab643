/*
 * A custom FrameLayout that shows one live report card: a pinned post, title, time, thumbnail, a
 * list of remaining posts and a capped post counter. bind stores the item and fills every view.
 * Clicks on the image, the see-more text, the pinned post and the list links all route through
 * notifyItemClicked to a listener set by the host, while the share icon opens a share dialog
 * directly. setLocation must be called before bind, because location reaches the adapter only
 * during bind.
 */
package id.kompas.app.refactor.presentation.view.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.clicks.setSafeClickListener
import app.ui.binding.LiveReportBinding
import id.kompas.app.R
import app.image.ImageLoader
import app.livereport.list.LiveReportAdapter
import logging.Logger
import live.report.LiveReportEntities
import reportlist.ReportAdapter
import app.routing.DeepLinkRouter
import c60.ShareContent
import app.paywall2.hide
import app.paywall2.show

class LiveReport @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The layout is inflated on first access to binding and attached to this view as its parent.
     */
    private val bindingLazy: Lazy<LiveReportBinding> = lazy { createBinding(context, this) }
    private var currentItem: LiveReportEntities? = null

    private val binding by bindingLazy

    /**
     * A single adapter instance is reused across binds, and its link clicks go to the same
     * listener as the card's own clicks.
     */
    private val adapter = ReportAdapter(
        object : ReportAdapter.Listener {
            override fun onLinkClick(url: String, title: String) {
                notifyItemClicked(url = url, title = title)
            }
        }
    )

    /**
     * Used by the adapter when setLocation has not been called before bind.
     */
    private var location: String = "live report index"

    private var onItemClickListener: LiveReportAdapter.OnItemClickListener? = null

    private fun setupCountPost(data: LiveReportEntities) {
        val count = data.countPosts
        // The badge shows a fixed "+3" once there are at least three posts, so 3 posts and 10
        // posts both show "+3".
        if (count >= MAX_POSTS_SHOWN) {
            binding.tvCountSeeMore.apply {
                text = String.format("+%s", MAX_POSTS_SHOWN)
                show()
            }
        } else { // count < 3
            binding.tvCountSeeMore.hide()
        }
    }


    private fun setupListAdapter(data: LiveReportEntities) {
        adapter.setLocation(location)
        binding.rvContent.adapter = adapter
        // Clearing before adding makes a rebind replace the previous item's posts instead of
        // appending to them.
        adapter.clearItems()

        if (data.remainingPosts.isNotEmpty()) {
            adapter.addItems(data.remainingPosts)
        }
    }


    private fun setupThumbnail(photoRepola: String?) {
        ImageLoader.loadImageWithOptions(
            context = context,
            url = photoRepola.orEmpty(),
            view = binding.ivPhotoRepola,
            scale = "CENTER_CROP",
            placeholder = R.drawable.ic_placeholder_articles
        )
    }

    fun bind(data: LiveReportEntities) {
        currentItem = data

        // Uses the first display post's title, so the text is empty when there are no display
        // posts.
        binding.tvPinnedPost.text = data.displayPosts.firstOrNull()?.title
        binding.tvTitleRepola.text = data.title
        binding.tvTime.text = data.latestDate

        setupListAdapter(data)
        setupThumbnail(photoRepola = data.thumbnail)
        setupCountPost(data)
        // Handlers read currentItem at click time, so they always act on the most recently bound
        // item.
        setupClickListeners()
    }

    private fun setupClickListeners() {
        binding.clImageRepola.setSafeClickListener(onSafeClick = this::onImageClick)
        binding.tvSeeMore.setSafeClickListener(onSafeClick = this::onSeeMoreClick)
        binding.tvPinnedPost.setSafeClickListener(onSafeClick = this::onPinnedPostClick)
        binding.ivShare.setSafeClickListener(onSafeClick = this::onShareClick)
    }

    private fun notifyItemClicked(url: String, title: String) {
        Logger.debug("LiveReportViewHolder: on clicked -> url: $url, title: $title")
        onItemClickListener?.onLinkClick(url = url, title = title)
    }

    private fun onImageClick(view: View) {
        // Image and see-more clicks both open the report's own permalink, and they do nothing
        // before the first bind.
        currentItem?.let { notifyItemClicked(url = it.permalink, title = it.title) }
    }

    private fun onSeeMoreClick(view: View) {
        currentItem?.let { notifyItemClicked(url = it.permalink, title = it.title) }
    }

    private fun onPinnedPostClick(view: View) {
        // Opens the same first display post whose title fills the pinned view, and does nothing
        // when that list is empty.
        currentItem?.let { data ->
            data.displayPosts.firstOrNull()
                ?.let { latestPost -> notifyItemClicked(url = latestPost.permalink, title = latestPost.title) }
        }
    }

    private fun onShareClick(view: View) {
        currentItem?.let { data ->
            val context = this@LiveReport.binding.root.context
            val shareEntities = ShareContent.fromUrlAndTitle(
                url = data.permalink,
                title = data.title
            )
            DeepLinkRouter.showShareDialog(context, shareEntities)
        }
    }

    /**
     * The listener is read on each click, so it can be set before or after bind; it returns this
     * for chaining.
     */
    fun setOnItemClickListener(listener: LiveReportAdapter.OnItemClickListener): LiveReport {
        onItemClickListener = listener
        return this
    }

    fun setLocation(location: String): LiveReport {
        this.location = location
        return this
    }

    /**
     * Passing true attaches the inflated layout to this view at inflation time.
     */
    private fun createBinding(context: Context, parent: LiveReport) = LiveReportBinding.inflate(
        LayoutInflater.from(context),
        parent,
        true
    )

    private companion object {
        const val MAX_POSTS_SHOWN = 3
    }
}
