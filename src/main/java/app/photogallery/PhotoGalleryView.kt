package app.photogallery

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import app.paywall2.setVisible
import app.clicks.setSafeClickListener
import app.ui.binding.ItemImageGalleryBinding
import app.ui.binding.PagerImageItemBinding
import app.util3.DimensionUtils
import androidx.transition.TransitionManager
import id.kompas.app.R
import id.kompas.app.refactor.presentation.view.component.custom.WrapViewPager2
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import coil.Coil
import app.util3.DimensionUtils.intDpToPxFloat

/**
 * A swipeable photo gallery: setItems installs a pager adapter that loads each photo with Coil and
 * shows a shimmer while it loads, and the photographer and caption labels follow the selected
 * page. Every public setter returns the view itself, so calls can be chained.
 */
class PhotoGalleryView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * One gallery entry. This view reads imageUrl, photographerName and caption, and passes the
     * whole object to the click callbacks.
     */
    data class PhotoGraphic(
        val imageUrl: String,
        val originalImageUrl: String,
        val photographerName: String,
        val caption: String
    )

    /**
     * Each mode carries a ratio; Flexible carries 0f.
     */
    sealed class AspectMode(val ratio: Float) {
        data object Flexible : AspectMode(0f)
    }

    companion object {
        private val SAMPLE_PHOTOS = listOf(
            PhotoGraphic(
                imageUrl = "https://media.example/photos/sample-one.jpg",
                originalImageUrl = "https://media.example/photos/sample-one.jpg",
                photographerName = "AFP/Lena Fischer",
                caption = ""
            ),
            PhotoGraphic(
                imageUrl = "https://media.example/photos/sample-two.jpg",
                originalImageUrl = "https://media.example/photos/sample-two.jpg",
                photographerName = "AFP/Kai Jensen",
                caption = ""
            ),
            PhotoGraphic(
                imageUrl = "https://media.example/photos/sample-one.jpg",
                originalImageUrl = "https://media.example/photos/sample-one.jpg",
                photographerName = "AFP/Ravi Menon",
                caption = ""
            ),
            PhotoGraphic(
                imageUrl = "https://media.example/photos/sample-two.jpg",
                originalImageUrl = "https://media.example/photos/sample-two.jpg",
                photographerName = "AFP/Tom Becker",
                caption = ""
            )
        )
    }

    /**
     * Inflated with attachToRoot true, so the gallery layout becomes this FrameLayout's child and
     * its root gets FrameLayout params, which setupViewPager casts to.
     */
    private val binding =
        ItemImageGalleryBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Read from the pager on every access, so a click always resolves to the page shown at the
     * moment of the click.
     */
    private val currentItem: Int
        get() = binding.pager.currentItem
    /**
     * Read inside each page's click handler at click time, so it may be set before or after
     * setItems.
     */
    private var onItemClick: ((PhotoGraphic, Int) -> Unit)? = null
    /**
     * Compared by equality in setItems to skip rebinding, and indexed by pager position for the
     * labels and for clicks.
     */
    private var photographers: List<PhotoGraphic> = emptyList()
    private var aspectMode: AspectMode = AspectMode.Flexible

    /**
     * Neither step needs items: the page callback is registered once here and reads whatever list
     * setItems stores later.
     */
    init {
        makeInteractive()
        setupViewPager()
    }

    /**
     * Handles the click event on the Photo
     * @param listener The listener to be triggered when the photo is clicked
     */
    private fun performClick(listener: ((PhotoGraphic, Int) -> Unit)?) {
        // A null listener does nothing, and a position with no item, such as position 0 of an
        // empty list, makes getOrNull return null, so nothing is called.
        listener?.let {
            val itemCurrent = currentItem
            photographers.getOrNull(itemCurrent)?.let { item ->
                listener(item, itemCurrent)
            }
        }
    }

    private fun PagerImageItemBinding.bindLoadingState(isLoading: Boolean) {
        // While loading, the image keeps at least 250dp of height for the shimmer. After success,
        // error or cancel the floor drops to 100dp, so the image's own height decides.
        image.minimumHeight = if (isLoading) {
            250f.intDpToPxFloat().toInt()
        } else {
            100f.intDpToPxFloat().toInt()
        }
        shimmer.run {
            if (isLoading) startShimmer() else stopShimmer()
        }
    }

    /**
     * An empty caption hides the view instead of leaving a blank line.
     */
    fun setCaption(caption: String) = apply {
        binding.textCaption.apply {
            setText(caption)
            setVisible(caption.isNotEmpty())
        }
    }

    /**
     * Size is in sp, so it scales with the system font setting.
     */
    fun setCaptionTextSize(size: Float) = apply {
        binding.textCaption.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
    }

    /**
     * Data-class equality means a new but equal list is ignored. For example, setItems(a) followed
     * by setItems(a.toList()) keeps the adapter and the current page. An empty list only replaces
     * the stored list: the old adapter, labels and indicator stay as they were.
     */
    fun setItems(items: List<PhotoGraphic>, isInfiniteScroll: Boolean) = apply {
        if (this.photographers != items) {
            this.photographers = items
            if (items.isNotEmpty()) {
                // The labels are filled for the first photo right away, without waiting for a page
                // callback.
                items.first().let { item ->
                    setPhotographer(item.photographerName)
                    setCaption(item.caption)
                }
                binding.pager.scrollConfig = WrapViewPager2.ScrollConfig(
                    infiniteScroll = isInfiniteScroll,
                    realCount = items.size
                )
                binding.pager.setItemAdapter(object : WrapViewPager2.ItemAdapter<PagerImageItemBinding>() {

                    override fun createItem(
                        parent: ViewGroup,
                        viewType: Int,
                        layoutInflater: LayoutInflater
                    ): PagerImageItemBinding =
                        PagerImageItemBinding.inflate(layoutInflater, parent, false)

                    // Captures items from this setItems call rather than the field, so the adapter
                    // keeps binding the list it was built with. Position is used directly as the
                    // index.
                    override fun bindItem(binding: PagerImageItemBinding, position: Int) {
                        val item = items[position]
                        binding.run {
                            // The shimmer starts synchronously before the request is queued, so a
                            // reused page shows the loading state at once.
                            bindLoadingState(isLoading = true)
                            val imageLoader = Coil.imageLoader(image.context)
                            val builder = ImageRequest.Builder(image.context).data(item.imageUrl).target(image)
                            // One drawable serves as both placeholder and error image, so a failed
                            // load looks like an unloaded one except that the shimmer stops.
                            builder.placeholder(R.drawable.ic_placeholder_articles)
                            builder.error(R.drawable.ic_placeholder_articles)
                            // Keep the shimmer running only while the image is loading
                            builder.listener(object : ImageRequest.Listener {
                                override fun onStart(request: ImageRequest) {
                                    bindLoadingState(isLoading = true)
                                }

                                // Cancel, error and success all end the loading state, so the
                                // shimmer never keeps running after a request finishes in any way.
                                override fun onCancel(request: ImageRequest) {
                                    bindLoadingState(isLoading = false)
                                }

                                override fun onError(request: ImageRequest, result: ErrorResult) {
                                    bindLoadingState(isLoading = false)
                                }

                                override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                                    bindLoadingState(isLoading = false)
                                }
                            })
                            imageLoader.enqueue(builder.build())
                        }
                    }

                    // Runs once per created page view. The handler uses the pager's current item,
                    // not this page's bound position.
                    override fun setupItem(binding: PagerImageItemBinding) {
                        binding.image.setSafeClickListener {
                            performClick(onItemClick)
                        }
                    }

                    override fun getItemCount() = items.size
                })
                // Runs after the new adapter is set, on every change to a non-empty list.
                binding.pager.attachTabLayout(binding.tabIndicator)
            }
        }
    }

    /**
     * Passed straight to the pager as the number of pages kept alive on each side of the visible
     * one.
     */
    fun setOffscreenLimit(offscreenPageLimit: Int) = apply {
        binding.pager.offscreenPageLimit = offscreenPageLimit
    }

    /**
     * Replaces any earlier listener, and existing pages use the new one from their next click.
     */
    fun setOnItemClickListener(onClick: (PhotoGraphic, Int) -> Unit) = apply {
        onItemClick = onClick
    }

    /**
     * Hidden when the name is empty.
     */
    fun setPhotographer(name: String) = apply {
        binding.textPhotograph.apply {
            setText(name)
            setVisible(name.isNotEmpty())
        }
    }

    fun setPhotographerTextSize(size: Float) = apply {
        binding.textPhotograph.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
    }

    /**
     * Stores the mode. For Flexible, the pager is switched to its flexible scroll mode.
     */
    fun setAspectMode(type: AspectMode) = apply {
        fun aspectRatio(ratio: Float) {
            binding.imageContainer.aspectRatio = ratio
            binding.pager.setAspectRatio(ratio)
        }
        this.aspectMode = type
        when (type) {
            AspectMode.Flexible -> {
                binding.pager.setScrollMode(WrapViewPager2.ScrollMode.Flexible)
            }
        }
    }

    /**
     * A zoom click reports the current photo and index in the same way as an item click; a later
     * call replaces the handler.
     */
    fun setOnZoomClickListener(onClick: (PhotoGraphic, Int) -> Unit) = apply {
        binding.zoom.setSafeClickListener {
            performClick(onClick)
        }
    }

    fun setZoomTextSize(size: Float) = apply {
        binding.textZoom.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
    }

    fun setZoomVisible(visible: Boolean) = apply {
        // Starting a delayed transition on the zoom container animates the label being shown or
        // hidden.
        TransitionManager.beginDelayedTransition(binding.zoom)
        binding.textZoom.setVisible(visible)
    }

    /**
     * Lets the whole gallery take clicks and focus, not just its children.
     */
    private fun makeInteractive() {
        isClickable = true
        isFocusable = true
    }

    private fun setupViewPager() {

        // Center the gallery content inside this view
        binding.root.layoutParams = (binding.root.layoutParams as? FrameLayout.LayoutParams)?.apply {
            // The cast succeeds because inflating into this FrameLayout gives the root
            // FrameLayout.LayoutParams.
            gravity = Gravity.CENTER
        }

        // Add page change listener to handle photographer changes
        binding.pager.addPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Fires on every page selection. A position with no matching entry leaves the labels
            // unchanged.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                photographers.getOrNull(position)?.let { item ->
                    setPhotographer(item.photographerName)
                    setCaption(item.caption)
                }
            }
        })
    }
}
