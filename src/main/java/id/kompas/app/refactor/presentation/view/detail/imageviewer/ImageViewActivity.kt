/*
 * Shows the images passed in the intent as a horizontally paging list, opening at the image whose
 * large URL matches the requested one. A counter, caption and photo credit for the current page
 * sit in an overlay. setContentViewBinding sets up the list and adapter first, then reads the
 * extras and fills the list. ScrollListener refreshes the overlay after each scroll-state change
 * and resets the scale of the page just left. Tapping an image slides the toolbar and bottom
 * container out of or back into view, and each resume records an image-preview event for the
 * rubric.
 */
package id.kompas.app.refactor.presentation.view.detail.imageviewer

import android.animation.Animator
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import adapter.ImageAdapter
import app.ui.binding.ActivityImageViewBinding
import app.paywall2.hide
import app.paywall2.show
import id.kompas.app.R
import id.kompas.app.refactor.presentation.view.BaseActivity2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import imageviewer.ImageItem
import article.tracking.ArticleTracker
import app.util3.StringHelper

class ImageViewActivity : BaseActivity2() {

    /**
     * Created in setupListItem, so any use of it, including by ScrollListener, must come after
     * that call.
     */
    lateinit var _adapter: ImageAdapter

    private val articleTracker: ArticleTracker = ArticleTracker()

    var images: ArrayList<ImageItem> = arrayListOf()
    /**
     * Compared with each item's largeUrl to pick the starting page; an absent extra leaves it
     * empty.
     */
    var currentImage: String = ""
    lateinit var _binding: ActivityImageViewBinding
    var contentRubric: String = ""
    /**
     * True while the controls are on screen; the tap handler passes it to animateControls and then
     * flips it.
     */
    var isControlsVisible: Boolean = true
    /**
     * Index of the last page snapped to, written only by ScrollListener so it can tell which page
     * was left.
     */
    var currentPosition: Int = 0

    override fun createContentView(inflater: LayoutInflater): View {
        _binding = ActivityImageViewBinding.inflate(layoutInflater)
        return _binding.root
    }

    override fun setContentViewBinding(savedInstanceState: Bundle?, view: View) {
        // Must run before setupContent, which submits items to the adapter this call creates.
        setupListItem()

        intent?.let {
            // Both branches use !!, so a missing image list extra throws rather than showing an
            // empty viewer.
            images = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelableArrayListExtra("extra_list_image", ImageItem::class.java)!!
            } else {
                @Suppress("DEPRECATION")
                it.getParcelableArrayListExtra("extra_list_image")!!
            }
            currentImage = it.getStringExtra("extra_current_image") ?: ""
            contentRubric = it.getStringExtra("content_rubric") ?: ""
        }

        setupContent()
    }

    private fun setupContent() {
        _adapter.submitItems(images)

        // Every match scrolls and fills the overlay, so with duplicate URLs the last one wins;
        // with no match the list stays at 0 and the overlay stays unset until the first
        // scroll-state change.
        images.withIndex().forEach {
            if (it.value.imageViewerMedia.largeUrl == currentImage) {
                _binding.content.scrollToPosition(it.index)
                showImageInfo(it.index, images[it.index])
            }
        }

        _binding.back.setOnClickListener {
            finish()
        }
    }

    fun showImageInfo(position: Int, data: ImageItem) {
        // For position 2 in a list of 5, the counter gets "3" and "5".
        val countAll = images.size.toString()
        val count = (position + 1).toString()
        _binding.count.text = getString(R.string.image_count, count, countAll)
        _binding.title.text = StringHelper.htmlToPlainText(data.caption)
        // Upper-casing is skipped when the plain-text conversion yields null.
        _binding.subtitle.text = StringHelper.htmlToPlainText(data.infoFoto)?.uppercase()
    }

    /**
     * isShow true means the controls are visible now, so this hides them: the container moves down
     * by its own height and the toolbar up by its height. The hide listener hides the container
     * after it finishes moving. When showing, the show listener makes it visible at the start so
     * it can be seen sliding back.
     */
    fun animateControls(isShow: Boolean) {
        if (isShow) {
            _binding.container.animate().translationY(
                _binding.container.height.toFloat()
            ).setListener(HideAnimatorListener(_binding))

            _binding.toolbar.animate().translationY(
                -_binding.toolbar.height.toFloat()
            )
        } else {
            _binding.container.animate().translationY(
                0f
            ).setListener(ShowAnimatorListener(_binding))

            _binding.toolbar.animate().translationY(
                0f
            )
        }
    }

    fun trackPreview(contentRubric: String, context: Context) {
        articleTracker.trackImagePreview(contentRubric, context)
    }

    private fun setupListItem() {
        val layoutManager = LinearLayoutManager(
            this,
            LinearLayoutManager.HORIZONTAL,
            false
        ).also {
            it.isItemPrefetchEnabled = true
            // Lays out up to 3 items ahead.
            it.initialPrefetchItemCount = 3
        }

        _adapter = ImageAdapter()

        _binding.content.also {
            it.layoutManager = layoutManager
            it.adapter = _adapter
            // A zero change duration stops the cross-fade when an item changes.
            it.itemAnimator?.changeDuration = 0
            it.setHasFixedSize(true)

            val viewPool = RecyclerView.RecycledViewPool()
            // Keeps at most 3 spare views of view type 0.
            viewPool.setMaxRecycledViews(0, 3)
            it.setRecycledViewPool(viewPool)

            // Makes every fling settle on exactly one page.
            PagerSnapHelper().attachToRecyclerView(_binding.content)
        }

        _binding.content.addOnScrollListener(ScrollListener(layoutManager, this))
        _adapter.setOnItemClickListener(object : ImageAdapter.OnItemClickListener {
            override fun onItemClick(data: ImageItem) {
                animateControls(isControlsVisible)
                isControlsVisible = !isControlsVisible
            }
        })
    }

    override fun onResume() {
        super.onResume()
        trackPreview(contentRubric, this)
    }

    class ScrollListener(
            private val layoutManager: LinearLayoutManager,
            private val activity: ImageViewActivity
    ) : RecyclerView.OnScrollListener() {

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Finds the child nearest the snap point; with no children it is null and nothing
            // below runs.
            val viewSnap = PagerSnapHelper().findSnapView(
                    layoutManager
            )

            val currentPosition = viewSnap?.let {
                layoutManager.getPosition(it)
            }
            currentPosition?.let {
                val data = activity.images[it]
                activity.showImageInfo(it, data)

                // The page being left is captured before the newly snapped page is stored, so the
                // reset after the delay targets it and never the page now shown.
                val previousPosition = activity.currentPosition
                if (previousPosition != it) {
                    activity.lifecycleScope.launch(Dispatchers.Main) {
                        // wait recycler animation
                        delay(250)
                        // Runs 250 ms later, so the scale is reset after the page has scrolled
                        // away.
                        activity._adapter.resetScale(previousPosition, 0f)
                    }
                }
                activity.currentPosition = it
            }
        }
    }

    /**
     * Only the start callback acts, making the container visible before it slides back in.
     */
    class ShowAnimatorListener(private val binding: ActivityImageViewBinding) :
        Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {

        }

        override fun onAnimationEnd(animation: Animator) {

        }

        override fun onAnimationCancel(animation: Animator) {

        }

        override fun onAnimationStart(animation: Animator) {
            binding.container.show()
        }
    }

    class HideAnimatorListener(private val binding: ActivityImageViewBinding) :
        Animator.AnimatorListener {

        override fun onAnimationRepeat(animation: Animator) {

        }

        /**
         * Hides the container once it has moved out of view.
         */
        override fun onAnimationEnd(animation: Animator) {
            binding.container.hide()
        }

        override fun onAnimationCancel(animation: Animator) {

        }

        override fun onAnimationStart(animation: Animator) {
            binding.container.show()
        }
    }

    companion object
}
