/*
 * Shows a titled section of article cards in a SnapRecyclerView, with an optional trailing "show
 * all" card after them. Callers set it up through chainable setters that each return the view,
 * then call setData, which hands the list a binder. The binder reads cornerRadius, showAllEnabled,
 * itemTextSize and the click listener each time it counts, types or binds a position, so values
 * changed later show only after the list rebinds. setItemTextSize is the only setter that forces
 * that rebind itself.
 */
package app.photogallery

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import app.clicks.setSafeClickListener
import app.ui.binding.IcmSerialArticleBinding
import app.ui.binding.SerialArticleItemBinding
import app.ui.binding.ShowAllItemBinding
import coil.load
import id.kompas.app.R
import id.kompas.app.refactor.presentation.view.component.custom.SnapRecyclerView

class ArticleSectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated with attachToParent true, so the layout root is already this FrameLayout's child
     * when init runs centerRoot on its layout params.
     */
    private val binding = IcmSerialArticleBinding.inflate(LayoutInflater.from(context), this, true)

    data class ArticleData(
        val title: String,
        val items: List<Item>
    ) {
        data class Item(
            val title: String,
            val imageUrl: String,
            val permalink: String
        )
    }


    /**
     * Corner radius for each card; a negative value is raised to 0 when a card is bound.
     */
    private var cornerRadius = 10f
    private var showAllEnabled = false
    /**
     * Called with the tapped card's item; while it is null, taps on cards do nothing.
     */
    private var onItemClickListener: ((ArticleData.Item) -> Unit)? = null
    /**
     * Card title size in sp, applied again on every bind.
     */
    private var itemTextSize = 18f

    init {
        makeInteractive()
        centerRoot()
    }

    fun setData(data: ArticleData) = also {
        binding.tvTitle.text = data.title

        // The binder object captures data, so counting and binding use this list until setData is
        // called again.
        binding.rvList.setItems(data.items, object : SnapRecyclerView.ItemBinder<ViewBinding> {
            private val itemType = 0
            private val showAllType = -1

            // With show-all on, any position whose item is not an ArticleData.Item gets
            // showAllType; with it off, every position gets the plain card type whatever the item
            // is.
            override fun getItemType(position: Int, item: Any?): Int {
                if (!showAllEnabled) return itemType
                return if (item is ArticleData.Item) itemType else showAllType
            }

            override fun createBinding(
                parent: ViewGroup,
                viewType: Int,
                inflater: LayoutInflater
            ): ViewBinding {
                return when (viewType) {
                    showAllType -> ShowAllItemBinding.inflate(inflater, parent, false)
                    else -> SerialArticleItemBinding.inflate(inflater, parent, false)
                }
            }

            override fun bindItem(binding: ViewBinding, item: Any?, position: Int) {
                when (binding) {
                    is SerialArticleItemBinding -> {
                        // A plain card with no item gets square corners and returns before any
                        // text, image or click listener is set.
                        if (item !is ArticleData.Item) {
                            binding.root.setRoundedCorners(0f)
                            return
                        }
                        // Set on each bind so that a reused card reports the item it now shows.
                        binding.root.setSafeClickListener {
                            onItemClickListener?.invoke(item)
                        }

                        binding.root.setRoundedCorners(cornerRadius.coerceAtLeast(0f))
                        binding.title.text = item.title
                        binding.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, itemTextSize)
                        // Coil shows the placeholder while loading and the same drawable if the
                        // load fails.
                        binding.photo.load(item.imageUrl) {
                            placeholder(R.drawable.ic_placeholder_articles)
                            error(R.drawable.ic_placeholder_articles)
                        }
                    }

                    is ShowAllItemBinding -> {
                    }
                }
            }


            // Adds one slot for the show-all card only when there is at least one item: 4 items
            // give 5 positions, and 0 items give 0, so an empty section shows no lone show-all
            // card.
            override fun getItemCount(): Int {
                if (!showAllEnabled) return data.items.size
                val size = data.items.size

                return if (size <= 0) size else size + 1
            }
        })
    }

    fun setCornerRadius(cornerRadius: Float) = also {
        this.cornerRadius = cornerRadius
    }

    fun setShowAllEnabled(isEnableShowAll: Boolean) = also {
        showAllEnabled = isEnableShowAll
    }

    fun setOnItemClickListener(onItemClickListener: (ArticleData.Item) -> Unit) = also {
        this.onItemClickListener = onItemClickListener
    }

    /**
     * Does nothing when the size is unchanged; otherwise it rebinds the whole adapter, because
     * cards read itemTextSize only while they are bound.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setItemTextSize(size: Float) = also {
        if (itemTextSize == size) return@also
        itemTextSize = size

        // Trigger rebind biar text berubah
        binding.rvList.adapter?.notifyDataSetChanged()
    }

    fun setHorizontal(isHorizontal: Boolean) = also {
        binding.rvList.setHorizontal(isHorizontal)
    }

    fun setSnapEnabled(isSnapEnabled: Boolean) = also {
        binding.rvList.setSnapEnabled(isSnapEnabled)
    }

    fun setSpacing(spacing: Float) = also {
        binding.rvList.setItemSpacing(spacing)
    }

    fun setTitleTextSize(size: Float) = also {
        binding.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
    }

    private fun makeInteractive() {
        isClickable = true
        isFocusable = true
    }

    /**
     * Centers the inflated root inside this FrameLayout, where LayoutParams is
     * FrameLayout.LayoutParams.
     */
    private fun centerRoot() {
        binding.root.apply {
            layoutParams = (layoutParams as? LayoutParams)?.apply {
                gravity = Gravity.CENTER
            }
        }
    }

    companion object {
        /**
         * Fixed four-item example section whose permalinks are empty strings.
         */
        val sampleData = ArticleData(
            title = "Serial Artikel",
            items = listOf(
                ArticleData.Item(
                    "#1 Borobudur pada 1800-an, Catatan Raffles dan Wartawan AS",
                    "https://images.example/photo/pre/2025/01/18/13c05b66-2c9e-4c3a-ad53-55f50e5b1e6b_jpg.jpg",
                    ""
                ),
                ArticleData.Item(
                    "#2 Borobudur pada 1800-an, Catatan Raffles dan Wartawan AS",
                    "https://images.example/photo/pre/2025/01/18/860dad13-97af-42b4-baaf-6f1fc6f19926_jpg.jpg",
                    ""
                ),
                ArticleData.Item(
                    "#3 Borobudur pada 1800-an, Catatan Raffles dan Wartawan AS",
                    "https://images.example/photo/pre/2025/01/18/13c05b66-2c9e-4c3a-ad53-55f50e5b1e6b_jpg.jpg",
                    ""
                ),
                ArticleData.Item(
                    "#4 Borobudur pada 1800-an, Catatan Raffles dan Wartawan AS",
                    "https://images.example/photo/pre/2025/01/18/860dad13-97af-42b4-baaf-6f1fc6f19926_jpg.jpg",
                    ""
                )
            )
        )
    }

}
