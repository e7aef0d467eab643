/*
 * An image view that loads a URL or a Drawable through Coil and blurs the result. The blur radius
 * comes from styled attributes, clamped to 0..25, and can be replaced per call. Quality is also
 * read from the attributes. Both load methods share configureRequest, which bypasses the memory
 * cache, adds a crossfade, applies BlurTransformation and reduces Coil's listener to one callback
 * with a success flag. BlurTransformation checks its arguments and passes the bitmap to
 * BlurView.blur.
 */
package id.kompas.app.refactor.presentation.view.component.custom

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import id.kompas.app.R.styleable as StyleableAttrs
import coil.request.CachePolicy
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import coil.size.Size
import coil.transform.Transformation
import coil.Coil

/**
 * An image view that loads images through a blur transformation.
 */
class BlurImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Defaults used when the attributes are missing; both are read into every later request.
     */
    private var blurRadius: Float = 10f
    private var quality = 80

    init {
        context.theme.obtainStyledAttributes(attrs, StyleableAttrs.BlurImageView, 0, 0)
            .apply {
                try {
                    // Attributes are read by index, 0 for the radius and 1 for the quality. The
                    // radius is clamped so BlurTransformation's range check cannot fail on it. The
                    // finally block recycles the array even if a read throws.
                    blurRadius = getFloat(0, 10f)
                        .coerceIn(0f, 25f)
                    quality = getInt(1, 80)
                } finally {
                    recycle()
                }
            }
    }

    fun loadUrl(
        url: String,
        blurRadius: Float? = null,
        onImageLoaded: (Drawable?, Boolean) -> Unit = { _, _ -> },
    ) {
        if (blurRadius != null) {
            // A per-call radius is stored, so it also applies to later loads that pass none.
            this.blurRadius = blurRadius
                .coerceIn(0f, 25f)
        }

        val imageLoader = Coil.imageLoader(context)
        val request = ImageRequest.Builder(context)
            .data(url)
            .target(this)
            .apply {
                configureRequest(this, onImageLoaded)
            }
            .build()

        imageLoader.enqueue(request)
    }

    fun loadDrawable(
        drawable: Drawable,
        blurRadius: Float? = null,
        onImageLoaded: (Drawable?, Boolean) -> Unit = { _, _ -> },
    ) {
        if (blurRadius != null) {
            this.blurRadius = blurRadius
                .coerceIn(0f, 25f)
        }

        val imageLoader = Coil.imageLoader(context)
        val request = ImageRequest.Builder(context)
            .data(drawable)
            .target(this)
            .apply {
                configureRequest(this, onImageLoaded)
            }
            .build()

        imageLoader.enqueue(request)
    }

    private fun configureRequest(
        builder: ImageRequest.Builder,
        onImageLoaded: (Drawable?, Boolean) -> Unit,
    ) {
        builder.run {
            // With the memory cache disabled, each request is decoded and transformed again rather
            // than served from memory.
            memoryCachePolicy(CachePolicy.DISABLED)
            crossfade(true)
            // The first call enables the crossfade, and the second sets its duration to 250 ms.
            crossfade(250)
            // The radius and quality are captured when the request is built, so changing them
            // later does not affect requests already queued.
            transformations(
                BlurTransformation(
                    context,
                    blurRadius,
                    quality = quality,
                )
            )
            // Both outcomes call the same onImageLoaded; only the Boolean, true on success and
            // false on error, tells them apart.
            listener(
                ImageLoadCallback(
                    successCallback = { drawable, isSuccess -> onImageLoaded(drawable, isSuccess) },
                    errorCallback = { drawable, isSuccess -> onImageLoaded(drawable, isSuccess) },
                )
            )
        }
    }

    class ImageLoadCallback(
        private val successCallback: (Drawable?, Boolean) -> Unit,
        private val errorCallback: (Drawable?, Boolean) -> Unit,
    ) : ImageRequest.Listener {
        /**
         * Start and cancel are ignored, so a cancelled request never calls onImageLoaded.
         */
        override fun onStart(request: ImageRequest) {}
        override fun onCancel(request: ImageRequest) {}
        override fun onError(request: ImageRequest, result: ErrorResult) {
            errorCallback(result.drawable, false)
        }

        override fun onSuccess(request: ImageRequest, result: SuccessResult) {
            successCallback(result.drawable, true)
        }
    }

    class BlurTransformation @JvmOverloads constructor(
        private val appContext: Context,
        private val radius: Float = 10f,
        private val sampling: Float = 2f,
        private val quality: Int = 80,
    ) : Transformation {

        init {
            // require throws IllegalArgumentException when the radius is outside 0..25 or sampling
            // is not positive.
            require(radius in 0f..25f) {
                "radius must be in [0, 25.0]."
            }
            require(sampling > 0) { "sampling must be > 0." }
        }

        /**
         * The key joins the class name, radius and sampling, for example
         * "…BlurTransformation-10.0-2.0".
         */
        override val cacheKey = "${BlurTransformation::class.java.name}-$radius-$sampling"

        override suspend fun transform(
            input: Bitmap,
            size: Size,
        ): Bitmap {
            val blur = BlurView.blur(
                context = appContext,
                input = input,
                radius = radius,
                quality = quality
            )
            return blur
        }
    }
}
