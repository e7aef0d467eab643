/*
 * Shows a centred e-paper card with a cover image, a title, an HTML description and a read button.
 * Each setter returns the view for chaining and caches its last value, so a repeat call with an
 * equal value does no work. The image setter also runs a shimmer while the cover loads.
 */
package id.kompas.app.refactor.presentation.view.component.icm

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.text.HtmlCompat
import app.clicks.setSafeClickListener
import app.datetime.DateUtils
import app.ui.binding.ItemIcmReadEpaperBinding
import coil.load
import id.kompas.app.R

class ReadEPaperICM @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object

    /**
     * Inflated with attachToRoot true, so the layout becomes this FrameLayout's content.
     */
    private val binding = ItemIcmReadEpaperBinding.inflate(LayoutInflater.from(context), this, true)
    private var title: String? = null
    private var url: String? = null
    private var description: Description? = null

    init {
        makeFocusable()
        centerContent()
    }

    fun setOnReadEpaperClick(onClick: (View) -> Unit) = this.apply {
        binding.btnReadEpaper.setSafeClickListener(onSafeClick = onClick)
    }

    fun setDescription(description: Description) = this.apply {
        // Description is a data class, so an equal edition, page and title skips rebuilding the
        // text.
        if (this.description == description) return@apply
        this.description = description
        // The string resource is filled with the formatted edition, page and title before it is
        // parsed as HTML in legacy mode.
        binding.textDesc.text = HtmlCompat.fromHtml(
            context.getString(
                R.string.text_desc_read_epaper_icm,
                description.formattedEdition,
                description.page.toString(),
                description.title
            ), HtmlCompat.FROM_HTML_MODE_LEGACY
        )
    }

    fun setImageUrl(url: String) = this.apply {
        if (this.url == url) return@apply
        this.url = url
        // The shimmer stops once the load succeeds or fails; the same placeholder drawable covers
        // both the loading and the error state.
        binding.shimmerEpaper.startShimmer()
        binding.imgEpaper.load(
            data = url,
            builder = {
                placeholder(R.drawable.ic_placeholder_epaper)
                error(R.drawable.ic_placeholder_epaper)
                listener(
                    onCancel = {
                    }, onStart = {
                    }, onSuccess = { req, result ->
                        binding.shimmerEpaper.stopShimmer()
                    }, onError = { req, result ->
                        binding.shimmerEpaper.stopShimmer()
                    }
                )
            })
    }

    fun setTitle(title: String) = this.apply {
        if (this.title == title) return@apply
        this.title = title
        binding.textTitle.text = title
    }

    fun makeFocusable() {
        isClickable = true
        isFocusable = true
    }

    fun centerContent() {
        val root = binding.root
        // Gravity is set only when the root already carries FrameLayout params.
        root.layoutParams = (root.layoutParams as? FrameLayout.LayoutParams)?.apply {
            gravity = Gravity.CENTER
        }
    }

    data class Description(
        val edition: String,
        val page: Int,
        val title: String
    ) {
        /**
         * Computed once, when the Description is built, from the edition string via DateUtils.
         */
        val formattedEdition: String = DateUtils.formatIsoDateForDisplay(edition)
    }
}
