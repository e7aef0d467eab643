package id.kompas.app.refactor.presentation.view.component.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * A ViewPager2 whose height wraps its pages (the tallest page shown, or in flexible mode the
 * current page), or follows an aspect ratio of its width. Pages come from one of three adapters:
 * a layout per page ([PageAdapter], [LayoutAdapter]) or a ViewBinding per page ([ItemAdapter]).
 * With an infinite [ScrollConfig] the pages repeat in both directions and positions handed out
 * are the real ones.
 */
class WrapViewPager2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    interface PageAdapter {
        fun getItemCount(): Int
        fun getLayoutRes(viewType: Int): Int
        fun onBindPage(view: View, position: Int)
    }

    interface LayoutAdapter {
        fun getItemCount(): Int
        fun layoutRes(viewType: Int): Int
        fun bindView(itemView: View, position: Int)
    }

    abstract class ItemAdapter<VB : ViewBinding> {
        abstract fun createItem(parent: ViewGroup, viewType: Int, layoutInflater: LayoutInflater): VB
        abstract fun bindItem(binding: VB, position: Int)
        open fun setupItem(binding: VB) {}
        abstract fun getItemCount(): Int
    }

    data class ScrollConfig(val infiniteScroll: Boolean = false, val realCount: Int = 0)

    enum class ScrollMode { Flexible }

    private val pager = ViewPager2(context)
    private var aspectRatio = 0f
    private var scrollMode: ScrollMode? = null

    var scrollConfig = ScrollConfig()

    var offscreenPageLimit: Int
        get() = pager.offscreenPageLimit
        set(value) { pager.offscreenPageLimit = value }

    /** The real position of the page shown. */
    val currentItem: Int
        get() = realPosition(pager.currentItem)

    init {
        addView(pager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) = requestLayout()
        })
    }

    fun setPageAdapter(adapter: PageAdapter) = setPages(adapter::getItemCount,
        { parent, viewType -> inflate(parent, adapter.getLayoutRes(viewType)) },
        { holder, position -> adapter.onBindPage(holder.itemView, position) })

    fun setLayoutAdapter(adapter: LayoutAdapter) = setPages(adapter::getItemCount,
        { parent, viewType -> inflate(parent, adapter.layoutRes(viewType)) },
        { holder, position -> adapter.bindView(holder.itemView, position) })

    @Suppress("UNCHECKED_CAST")
    fun <VB : ViewBinding> setItemAdapter(adapter: ItemAdapter<VB>) = setPages(adapter::getItemCount,
        { parent, viewType ->
            val binding = adapter.createItem(parent, viewType, LayoutInflater.from(parent.context))
            adapter.setupItem(binding)
            BindingHolder(binding)
        },
        { holder, position -> adapter.bindItem((holder as BindingHolder).binding as VB, position) })

    fun attachIndicator(tabLayout: TabLayout) = attachTabLayout(tabLayout)

    fun attachTabLayout(tabLayout: TabLayout) {
        if (!infinite) {
            TabLayoutMediator(tabLayout, pager) { _, _ -> }.attach()
            return
        }
        // An infinite pager's indicator has a tab per real page (not one per page of the endless
        // adapter) and follows the real position.
        tabLayout.removeAllTabs()
        repeat(scrollConfig.realCount) { tabLayout.addTab(tabLayout.newTab(), false) }
        tabLayout.getTabAt(realPosition(pager.currentItem))?.select()
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                tabLayout.getTabAt(realPosition(position))?.select()
            }
        })
    }

    fun previousPage() {
        if (pager.currentItem > 0) pager.currentItem = pager.currentItem - 1
    }

    fun nextPage() {
        val count = pager.adapter?.itemCount ?: 0
        if (pager.currentItem < count - 1) pager.currentItem = pager.currentItem + 1
    }

    fun setAspectRatio(ratio: Float) {
        aspectRatio = ratio
        requestLayout()
    }

    fun setScrollMode(mode: ScrollMode) {
        scrollMode = mode
        requestLayout()
    }

    fun registerOnPageChangeCallback(callback: ViewPager2.OnPageChangeCallback) =
        pager.registerOnPageChangeCallback(callback)

    /** Like registerOnPageChangeCallback, with the real positions of an infinite pager. */
    fun addPageChangeCallback(callback: ViewPager2.OnPageChangeCallback) =
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) =
                callback.onPageScrolled(realPosition(position), positionOffset, positionOffsetPixels)
            override fun onPageSelected(position: Int) = callback.onPageSelected(realPosition(position))
            override fun onPageScrollStateChanged(state: Int) = callback.onPageScrollStateChanged(state)
        })

    private val infinite get() = scrollConfig.infiniteScroll && scrollConfig.realCount > 0

    private fun realPosition(position: Int) = if (infinite) position % scrollConfig.realCount else position

    private fun setPages(
        count: () -> Int,
        create: (ViewGroup, Int) -> RecyclerView.ViewHolder,
        bind: (RecyclerView.ViewHolder, Int) -> Unit,
    ) {
        pager.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = if (infinite) INFINITE_PAGES else count()
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = create(parent, viewType)
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
                bind(holder, realPosition(position))
        }
        if (infinite) {
            // Starts in the middle, on a page that is the first real one, so both directions scroll.
            val middle = INFINITE_PAGES / 2
            pager.setCurrentItem(middle - middle % scrollConfig.realCount, false)
        }
    }

    private fun inflate(parent: ViewGroup, layoutRes: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)) {}

    private class BindingHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = when {
            aspectRatio > 0f && width > 0 -> (width / aspectRatio).roundToInt()
            MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY -> MeasureSpec.getSize(heightMeasureSpec)
            else -> pageHeight(width)
        }
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
    }

    /** The tallest page laid out, or in flexible mode the current page. */
    private fun pageHeight(width: Int): Int {
        val list = pager.getChildAt(0) as? RecyclerView ?: return 0
        val pages = if (scrollMode == ScrollMode.Flexible) {
            listOfNotNull(list.layoutManager?.findViewByPosition(pager.currentItem))
        } else {
            (0 until list.childCount).map { list.getChildAt(it) }
        }
        var tallest = 0
        for (page in pages) {
            page.measure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            )
            tallest = max(tallest, page.measuredHeight)
        }
        return tallest
    }

    private companion object {
        const val INFINITE_PAGES = 100_000
    }
}
