/*
 * Lists subscription packages as price cards. submitItems puts favorites first. onBindViewHolder
 * picks a price layout from the kind of next-period info, then lets the favorite flag choose which
 * subscribe button shows. Both buttons send the SKU, the first formatted price and the title to
 * the callback. setClickCallback must run before any tap, because reading the lateinit callback
 * before assignment throws UninitializedPropertyAccessException.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.clicks.setDebouncedClickListener
import paywall2.PaywallData
import app.ui.binding.SubscriptionPriceBinding
import app.paywall2.hide
import app.paywall2.show
import id.kompas.app.R

class PaymentAdapter : RecyclerView.Adapter<PaymentAdapter.PaymentViewHolder>() {

    private lateinit var onItemClickCallback: OnItemClickCallback
    private val items = mutableListOf<PaywallData>()

    companion object {}

    override fun onBindViewHolder(holder: PaymentViewHolder, position: Int) {
        val data = items[position]
        val nameAndPriceString = data.getTitleAndPrice()
        val nextPeriodInfo = data.getNextPeriodInfo()

        with(holder.binding) {
            // Discount shows the discounted box with its marketing price and discount label. Free
            // shows the plain box with a next-payment subtitle. Any other value shows the plain
            // box and hides the subtitle.
            when (nextPeriodInfo) {
                is PaywallData.Discount -> {
                    show(clBoxPriceWithDisc)
                    hide(clBoxPriceWithoutDisc)

                    tvPriceWithDisc.text = nameAndPriceString.first
                    tvPerTimeWithDisc.text = nameAndPriceString.second
                    tvRealPriceWithDisc.text = nextPeriodInfo.getMarketingPrice()
                    tvLabelWithDisc.text = nextPeriodInfo.getDiscount()

                    // The favorite block below sets both buttons again, so its choice overrides
                    // this one.
                    hide(btSuscribeStroke)
                    show(btSuscribeFill)
                }

                is PaywallData.Free -> {
                    hide(clBoxPriceWithDisc)
                    show(clBoxPriceWithoutDisc)

                    // first() throws on an empty price list; a first price of zero or less
                    // relabels the stroke button as a free trial.
                    if (data.price.first() <= 0.0) {
                        btSuscribeStroke.text = holder.itemView.context.getString(
                            R.string.txt_try_free
                        )
                    }

                    tvPriceWithoutDisc.text = nameAndPriceString.first
                    tvPerTime.text = nameAndPriceString.second
                    val finalSubTitle = holder.itemView.context.getString(
                        R.string.txt_package_next_payment,
                        nextPeriodInfo.getMarketingPrice(),
                        nextPeriodInfo.getDiscount(),
                    )
                    tvSubtitle.text = finalSubTitle
                }

                else -> {
                    hide(clBoxPriceWithDisc)
                    show(clBoxPriceWithoutDisc)
                    hide(tvSubtitle)

                    tvPriceWithoutDisc.text = nameAndPriceString.first
                    tvPerTime.text = nameAndPriceString.second
                }
            }

            // set favorite view
            if (data.isFavorite) {
                show(clStar)
                hide(btSuscribeStroke)
                show(btSuscribeFill)
            } else {
                hide(clStar)
                show(btSuscribeStroke)
                hide(btSuscribeFill)
            }

            // Listeners are set again on every bind, so they capture this row's data, and they go
            // through the debounced helper.
            btSuscribeFill.setDebouncedClickListener {
                onItemClickCallback.onItemClick(data.sku, data.formatterPrice.first(), data.title)
            }
            btSuscribeStroke.setDebouncedClickListener {
                onItemClickCallback.onItemClick(data.sku, data.formatterPrice.first(), data.title)
            }
        }
    }

    override fun getItemCount(): Int = items.size
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_list_payment, parent, false)
        return PaymentViewHolder(view)
    }

    class PaymentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding = SubscriptionPriceBinding.bind(view)
    }

    fun submitItems(data: List<PaywallData>) {
        items.clear()
        // favorite first
        items.addAll(data.sortedByDescending { it.isFavorite })
        // Reports a change over the new item count only, starting at position 0.
        notifyItemRangeChanged(0, items.size)
    }

    fun setClickCallback(onClickCallBack: OnItemClickCallback) {
        this.onItemClickCallback = onClickCallBack
    }

    interface OnItemClickCallback {
        fun onItemClick(sku: String, price: String, title: String)
    }

}
