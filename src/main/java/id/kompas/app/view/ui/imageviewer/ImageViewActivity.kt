/*
 * Shows a horizontally paged, full-screen gallery of the images passed in through the launching
 * Intent, opening at the one whose large URL matches the requested image. onCreate must run
 * setupRecycler before showCurrentImage, because showCurrentImage fills the adapter and scrolls
 * the list. A scroll listener reads the snapped page and refreshes the counter, caption and info
 * text. After a short delay it also resets the adapter scale of the page just left, sharing
 * currentIndex with the activity. Tapping an image slides the bottom container and top bar off or
 * back on screen and toggles controlsVisible.
 */
package id.kompas.app.view.ui.imageviewer

import adapter.ImageAdapter
import android.animation.Animator
import android.content.Context
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import app.ui.binding.ActivityImageViewerBinding
import app.paywall2.hide
import app.paywall2.show
import app.util3.StringHelper
import id.kompas.app.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import imageviewer.ImageItem
import article.tracking.ArticleTracker
import kotlinx.coroutines.Dispatchers
import java.util.Locale

class ImageViewActivity: AppCompatActivity() {
    companion object {
        /**
         * Milliseconds the coroutine waits before resetting the scale of the page that was left.
         */
        private const val DELAY_RESET_SCALE = 250L
    }

    private lateinit var _binding: ActivityImageViewerBinding
    private lateinit var _adapter: ImageAdapter
    /**
     * Index of the page last snapped to, starting at 0; ScrollListener reads it as the page to
     * reset.
     */
    private var currentIndex = 0
    private val tracker = ArticleTracker()
    private var images: ArrayList<ImageItem> = arrayListOf()
    /**
     * True while the top bar and bottom container are on screen; flipped after each tap.
     */
    private var controlsVisible = true
    /**
     * Large URL of the image to open at; it is empty when the extra is absent, and then no page
     * matches it.
     */
    private var currentImage = ""
    private var contentRubric = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityImageViewerBinding.inflate(layoutInflater)
        setContentView(_binding.root)

        setupRecycler()

        intent?.run {
            // On API 33 and above the typed overload is used; both paths are asserted non-null, so
            // a launch without "extra_list_image" throws here.
            images = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getParcelableArrayListExtra("extra_list_image", ImageItem::class.java)
            } else {
                getParcelableArrayListExtra<ImageItem>("extra_list_image")
            }!!
            currentImage = this@ImageViewActivity.intent.getStringExtra("extra_current_image") ?: ""
            contentRubric = this@ImageViewActivity.intent.getStringExtra("content_rubric") ?: ""
        }
        showCurrentImage()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so each return to the screen tracks the preview again.
        trackRubric(contentRubric, this)
    }

    fun trackRubric(contentRubric: String, context: Context) {
        tracker.trackImagePreview(contentRubric, context)
    }

    private fun updateImageInfo(index: Int, item: ImageItem) {
        // Position is shown 1-based: index 2 of 5 images gives the arguments "3" and "5".
        _binding.tvImageCount.text = getString(R.string.image_count, (index + 1).toString(), images.size.toString())
        _binding.tvTitle.text = StringHelper.htmlToPlainText(item.caption)
        _binding.tvDate.text = StringHelper.htmlToPlainText(item.infoFoto)?.uppercase(Locale.ROOT)
    }

    private fun animateControls(visible: Boolean) {
        // visible is the state before the tap, so true slides the controls out: the container
        // moves down by its own height and the top bar moves up by its own.
        if (visible) {
            _binding.llContainer.animate()
                .translationY(_binding.llContainer.height.toFloat())
                .setListener(HideAnimatorListener(_binding))
            _binding.topBar.animate().translationY(-_binding.topBar.height.toFloat())
        } else {
            _binding.llContainer.animate()
                .translationY(0f)
                .setListener(ShowAnimatorListener(_binding))
            _binding.topBar.animate().translationY(0f)
        }
    }

    private fun setupRecycler() {
        val layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        _adapter = ImageAdapter()
        _binding.rvImages.layoutManager = layoutManager
        _binding.rvImages.adapter = _adapter
        // A zero change duration keeps item changes from cross-fading.
        _binding.rvImages.itemAnimator?.changeDuration = 0L

        // Snapping makes each fling settle on exactly one image, like a pager.
        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(_binding.rvImages)

        _binding.rvImages.addOnScrollListener(ScrollListener(layoutManager, this))

        _adapter.setOnItemClickListener(object: ImageAdapter.OnItemClickListener {
            override fun onItemClick(data: ImageItem) {
                animateControls(controlsVisible)
                controlsVisible = !controlsVisible
            }
        })
    }

    private fun showCurrentImage() {
        _adapter.submitItems(images)
        // Every matching item scrolls and updates the info, so with duplicate URLs the last match
        // wins; with no match the list stays at position 0 and the info fields keep their layout
        // values.
        images.forEachIndexed { index, item ->
            if (item.imageViewerMedia.largeUrl == currentImage) {
                _binding.rvImages.scrollToPosition(index)
                updateImageInfo(index, images[index])
            }
        }
        _binding.btnClose.setOnClickListener { finish() }
    }

    private class ScrollListener(
        private val layoutManager: LinearLayoutManager,
        private val activity: ImageViewActivity
    ): RecyclerView.OnScrollListener() {

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // A fresh PagerSnapHelper is created here; findSnapView only needs the layout manager
            // to find the child closest to the centre.
            val snapView = PagerSnapHelper().findSnapView(layoutManager)
            snapView?.let {
                val index = layoutManager.getPosition(it)
                // The adapter position indexes images directly, which relies on the adapter
                // holding that same list.
                val item = activity.images[index]
                activity.updateImageInfo(index, item)
                // Resets the adapter item state shortly after the snap settles
                val previousIndex = activity.currentIndex
                activity.lifecycleScope.launch(Dispatchers.Main) {
                    delay(DELAY_RESET_SCALE)
                    // previousIndex is taken at launch, before the assignment below, so the page
                    // that was left is the one reset.
                    activity._adapter.resetScale(previousIndex, 0f)
                }
                activity.currentIndex = index
            }
        }
    }

    private class HideAnimatorListener(private val binding: ActivityImageViewerBinding): Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
            binding.llContainer.show()
        }

        override fun onAnimationEnd(animation: Animator) {
            // The container is hidden only once it has finished sliding off.
            binding.llContainer.hide()
        }

        override fun onAnimationCancel(animation: Animator) {}

        override fun onAnimationRepeat(animation: Animator) {}

    }

    private class ShowAnimatorListener(private val binding: ActivityImageViewerBinding): Animator.AnimatorListener {

        override fun onAnimationStart(animation: Animator) {
            binding.llContainer.show()
        }

        override fun onAnimationCancel(animation: Animator) {}

        override fun onAnimationEnd(animation: Animator) {}

        override fun onAnimationRepeat(animation: Animator) {}

    }
}
