/*
 * Shows a header row followed by related links in a RecyclerView, and reports a tapped link
 * through a callback. `items` drives positions and view types, while `relatedLinks` holds only the
 * links and is read at position minus one. For that offset to hold, addHeader must be called once
 * before addRelatedLinks. addHeader posts no change notification, so the header becomes visible
 * through the notifyDataSetChanged in addRelatedLinks. The last row hides its dot separator and
 * gets a right margin, and every other row resets both.
 */
package app.related.adapter

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.clicks.setDebouncedClickListener
import app.paywall2.hide
import app.paywall2.inflateChildLayout
import app.paywall2.show
import app.ui.binding.RelatedLinkBinding
import app.ui.binding.RelatedLinkBinding2
import id.kompas.app.R
import id.kompas.app.service.model.cds.lanreto.Related
import id.kompas.app.service.model.lanreto.RelatedHeader

class RelatedLinkAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object

    interface OnItemClickCallback {
        fun onItemClick(related: Related)
    }

    /**
     * Mixed RelatedHeader and Related objects, whose order defines adapter positions and view
     * types.
     */
    private val items = mutableListOf<Any>()
    /**
     * Links only, in the same order as in items, read by link holders at adapter position minus
     * one.
     */
    private val relatedLinks = mutableListOf<Related>()
    /**
     * Must be set through setOnItemClickCallback before any link is tapped, otherwise the lateinit
     * access throws.
     */
    private lateinit var onItemClickCallback: OnItemClickCallback

    // Fungsi helper untuk konversi dp ke px
    private fun dpToPx(context: Context, dp: Float): Int {
        // applyDimension scales by display density, so 16dp at density 3 becomes 48px, and toInt
        // truncates any fraction.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics).toInt()
    }

    private fun viewDpToPx(view: View, dp: Float): Int {
        return dpToPx(view.context, dp)
    }


    // Extension function untuk set right margin; null berarti margin tidak diubah
    fun View.setRightMargin(right: Float?) {
        (layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
            right?.let { params.rightMargin = viewDpToPx(this, it) }
        }
    }

    // Batas maksimal items yang ditampilkan
    private val displayLimit = 5 // Hanya tampilkan 5 item pertama

    /**
     * Only RelatedHeader and Related are ever added, so the throwing branch guards against any
     * other object.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is RelatedHeader -> 0  // Header
            is Related -> 1 // Related Link item
            else -> throw IllegalArgumentException("Undefined view type")
        }
    }

    override fun getItemCount() = items.size

    fun addRelatedLinks(data: List<Related>) {
        // take returns all of data when it is shorter than five; the limit applies per call, so
        // repeated calls can add more than five in total.
        val limitedData = data.take(displayLimit) // Batasi jumlah items yang ditampilkan
        relatedLinks += limitedData
        items.addAll(limitedData)
        // Also makes a header added earlier through addHeader visible, since addHeader notifies
        // nothing.
        notifyDataSetChanged()
    }

    fun addHeader(data: RelatedHeader) {
        items += data
    }

    fun setOnItemClickCallback(onItemClickCallback: OnItemClickCallback) {
        this.onItemClickCallback = onItemClickCallback
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // These view type numbers must match the 0 and 1 returned by getItemViewType.
            0 -> HeaderViewHolder(inflateChildLayout(parent, R.layout.item_list_related_link_header))
            1 -> RelatedLinkViewHolder(inflateChildLayout(parent, R.layout.item_list_related_link))
            else -> throw IllegalArgumentException("Undefined view type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            0 -> (holder as HeaderViewHolder).bindHeader(items[position] as RelatedHeader)
            1 -> (holder as RelatedLinkViewHolder).bind()
        }
    }

    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding = RelatedLinkBinding2.bind(itemView)
        fun bindHeader(data: RelatedHeader) {
            binding.tvHeaderRelatedLink.text = data.title
        }
    }

    inner class RelatedLinkViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding = RelatedLinkBinding.bind(itemView)

        fun bind() {
            // The minus one skips the header at position 0, so position 3 reads relatedLinks[2],
            // the third link.
            val relatedLink = relatedLinks[absoluteAdapterPosition - 1]
            binding.relatedLink.text = relatedLink.title

            binding.relatedLink.setDebouncedClickListener {
                // The click reports the link captured when this holder was bound.
                onItemClickCallback.onItemClick(relatedLink)
            }

            // Cek apakah item saat ini adalah item terakhir dalam adapter.
            if (absoluteAdapterPosition == itemCount - 1) {
                // Jika ini adalah item terakhir, sembunyikan titik pemisah dan tambahkan margin kanan.
                binding.dotSeparator.hide()
                // Tambahkan margin kanan sedikit untuk memisahkan dari tepi layar horizontal.
                binding.relatedLinkLayout.setRightMargin(16f)
            } else {
                // Jika bukan item terakhir, tampilkan titik pemisah dan hapus margin kanan.
                binding.dotSeparator.show()
                // The reset is needed because a recycled holder may still carry the 16dp margin
                // from a former last row.
                binding.relatedLinkLayout.setRightMargin(0f) // Hapus margin.
            }
        }

    }
}
