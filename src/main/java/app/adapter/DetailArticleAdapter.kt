/*
 * Shows an article's content entries as a RecyclerView list of text, caption and infographic rows.
 * getItemViewType maps each entry's type string to a number, onCreateViewHolder inflates the
 * layout for that number, and onBindViewHolder casts the holder back and passes it the adapter's
 * shared state. category, imageCount and bodySize live in the adapter and are only read while a
 * row binds. The two setters do not refresh rows, so their values reach only rows bound after the
 * call. Image taps open a gallery that receives the whole entry list.
 */
package app.adapter

import android.annotation.SuppressLint
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.image.ImageLoader
import imagegallery.ImageGalleryLauncher
import app.ui.binding.DetailArticleTextBinding
import app.ui.binding.ImageZoomBinding
import app.ui.binding.InfographicBinding
import app.paywall2.hide
import app.paywall2.show
import app.util3.StringHelper
import id.kompas.app.R
import id.kompas.app.refactor.domain.entities.detail.DetailArticleEntities.ContentEntities

class DetailArticleAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Entries may be null; a null entry gets view type 0 and binds as a text row from a null body.
     */
    private val items: MutableList<ContentEntities?> = mutableListOf()
    private var category: String = ""
    private var titleSize: Float = 0f
    /**
     * Stays 0f until an apply method sets it to 12, 14, 18 or 20.
     */
    private var bodySize: Float = 0f
    /**
     * Read only by infographic rows, to choose between the zoom label and the expand icon.
     */
    private var imageCount: Int = 0

    companion object

    fun setCategory(category: String) {
        this.category = category
    }

    /**
     * These numbers must match the cases in onCreateViewHolder and onBindViewHolder; for example,
     * type "image" gives 2, which inflates and binds an InfographicViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when(item?.type) {
            "caption" -> 1
            "image" -> 2
            else -> 0
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun submitList(list: List<ContentEntities?>){
        this.items.clear()
        this.items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // The cast relies on onCreateViewHolder having built this holder for the same view type.
        when(getItemViewType(position)) {
            1 -> (holder as CaptionViewHolder).bindCaption(item, bodySize, items, category)
            2 -> (holder as InfographicViewHolder).bindInfographic(item, items, category, imageCount)
            else -> (holder as TextViewHolder).bindText(item, bodySize)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            1 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_detailarticle_caption, parent, false)
                CaptionViewHolder(view)
            }
            2 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_detailarticle_infografik, parent, false)
                InfographicViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_detailarticle_text, parent, false)
                TextViewHolder(view)
            }
        }
    }

    class TextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding = DetailArticleTextBinding.bind(itemView)

        fun bindText(item: ContentEntities?, bodySize: Float) {
            // Converts the HTML body to plain text before sizing it with the adapter's bodySize.
            binding.text.text = StringHelper.htmlToPlainText(item?.body)
            binding.text.setTextSize(TypedValue.COMPLEX_UNIT_SP, bodySize)
        }
    }

    class InfographicViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindInfographic(item: ContentEntities?, data: List<ContentEntities?>, category: String, imageCount: Int) {
            val binding = InfographicBinding.bind(itemView)
            val imageUrl = item?.metaBody?.sizes?.getLargeUrl()
            imageUrl?.let { url ->
                ImageLoader.loadImageWithOptions(itemView.context, url, binding.ivThumbnail, error = R.drawable.ic_placeholder_articles)
            }
            // The listener is set again on every bind, so a recycled view opens the current URL;
            // when the URL is null, a tap does nothing.
            binding.ivThumbnail.setOnClickListener {
                imageUrl?.let { url ->
                    with(ImageGalleryLauncher) {
                        itemView.context.openImageGalleryFromDetail(url, contentRubric = category, detailArticle = data)
                    }
                }
            }

            // Only the row at adapter position 2 can show the zoom label, and only while
            // imageCount is below 3. With imageCount 2 it shows the zoom label; with 3 it shows
            // the expand icon. Each branch sets both views, so a recycled view keeps no earlier
            // state.
            if (bindingAdapterPosition == 2) {
                hide(binding.llIconExpand)
                show(binding.llImageZoom)
                binding.tvZoomTxt.text = itemView.context.getString(R.string.label_zoom_photo)
                if (imageCount >= 3) {
                    hide(binding.llImageZoom)
                    show(binding.llIconExpand)
                }
            } else {
                hide(binding.llImageZoom)
                show(binding.llIconExpand)
            }
        }
    }

    class CaptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindCaption(item: ContentEntities?, bodySize: Float, data: List<ContentEntities?>, category: String) {
            val binding = ImageZoomBinding.bind(itemView)

            val caption = item?.metaBody?.caption
            val imageUrl = item?.metaBody?.sizes?.getLargeUrl()

            // The caption goes through StringHelper's truncate extension and uses the same
            // bodySize as text rows.
            binding.tvCaption.text = with(StringHelper) { caption.truncate() }
            binding.tvCaption.setTextSize(TypedValue.COMPLEX_UNIT_SP, bodySize)

            imageUrl?.let { url ->
                ImageLoader.loadImageWithOptions(itemView.context, url, binding.ivThumbnail, error = R.drawable.ic_placeholder_articles)
            }

            binding.ivThumbnail.setOnClickListener {
                imageUrl?.let { url ->
                    with(ImageGalleryLauncher) {
                        // Caption rows call openImageGallery, while infographic rows call
                        // openImageGalleryFromDetail; both pass the URL, the category and the full
                        // list.
                        itemView.context.openImageGallery(
                            url = url,
                            contentRubric = category,
                            detailArticle = data
                        )
                    }
                }
            }
            // The photographer name is hidden on every caption bind.
            hide(binding.tvPhotographerName)
        }
    }

    /**
     * Does not notify, so rows already on screen keep the earlier count until they bind again.
     */
    fun setImageCount(imageCount: Int) {
        this.imageCount = imageCount
    }

    /**
     * The title/body pairs are small 14/12, medium 16/14, large 20/18 and xlarge 24/20.
     * notifyDataSetChanged rebinds every row so that rows pick up the new bodySize.
     */
    fun applySmall(){
        titleSize = 14f
        bodySize = 12f
        notifyDataSetChanged()
    }

    fun applyMedium(){
        titleSize = 16f
        bodySize = 14f
        notifyDataSetChanged()
    }

    fun applyLarge(){
        titleSize = 20f
        bodySize = 18f
        notifyDataSetChanged()
    }

    fun applyXLarge(){
        titleSize = 24f
        bodySize = 20f
        notifyDataSetChanged()
    }
}
