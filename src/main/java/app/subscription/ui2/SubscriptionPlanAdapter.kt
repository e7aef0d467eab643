/*
 * Shows selectable subscription plans in a RecyclerView and keeps one of them marked as chosen.
 * setPlans loads the data, setCallback must run before any row is tapped, and selectIndex or
 * selectPlan move the selection. Each bind reads the shared selectedIndex to set the check mark,
 * the background and the item's own isChecked flag. That is why a selection change redraws every
 * row.
 */
package app.subscription.ui2

import android.annotation.SuppressLint
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.clicks.setDebouncedClickListener
import app.paywall2.PaywallTextFormatter
import app.paywall2.hide
import app.paywall2.setFavorite
import app.paywall2.show
import app.ui.binding.PlanItemBinding
import id.kompas.app.R
import timber.log.Timber
import paywall2.PaywallData
import app.paywall2.PaywallTextFormatter.setBoldSuffixText

internal class SubscriptionPlanAdapter : RecyclerView.Adapter<SubscriptionPlanAdapter.PlanViewHolder>() {
    private val plans = mutableListOf<PaywallData>()
    /**
     * Position of the chosen plan; it starts at the first row and setPlans does not reset it.
     */
    private var selectedIndex = 0
    /**
     * Must be set through setCallback before a row is clicked, or the lateinit access throws.
     */
    private lateinit var callback: PlanSelectionListener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlanViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_list_subscription, parent, false)
        return PlanViewHolder(view)
    }

    override fun onBindViewHolder(holder: PlanViewHolder, position: Int) {
        val item = plans[position]
        val firstOffering = item.getTitleAndPrice()
        val nextOffering = item.getNextPeriodInfo()
        Timber.d("PaywallListSubscriptionAdapter::BindView: $item | firstOffering: $firstOffering | nextOffering: $nextOffering")

        val viewBinding = holder.binding
        val titleStr = item.formatPeriodLabel(item.period.first())
        val isChecked = position == selectedIndex
        viewBinding.favorite.setFavorite(item.isFavorite)
        viewBinding.tvPrice.text = firstOffering.first
        viewBinding.tvProductTitle.text = titleStr
        // Writes the selection into the data item itself, so each item keeps the state of its last
        // bind.
        item.isChecked = isChecked
        viewBinding.checkedPlan.isChecked = isChecked
        if (nextOffering != null) {
            // A Discount shows its own discount box with the marketing price struck through. Any
            // other next-period offer hides the box and puts price and discount text together in
            // one line.
            if (nextOffering is PaywallData.Discount) {
                viewBinding.containerDiscount.show()
                viewBinding.tvDiscount.text = nextOffering.getDiscount()
                viewBinding.tvMarketingPrice.text = nextOffering.getMarketingPrice()
                viewBinding.tvMarketingPrice.paintFlags = viewBinding.tvMarketingPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                viewBinding.containerDiscount.hide()
                viewBinding.tvMarketingPrice.setBoldSuffixText(
                    viewBinding.root.context,
                    nextOffering.getMarketingPrice(),
                    nextOffering.getDiscount(),
                )
            }
        } else {
            viewBinding.containerDiscount.hide()
        }

        viewBinding.layout.setBackgroundResource(
            if (isChecked) R.drawable.bg_button_orinoco_rounded_stroke_4dp else R.drawable.bg_button_alto_stroke_rounded_4dp,
        )

        // A click notifies the listener first, then moves the selection using the position
        // captured at bind time.
        viewBinding.layout.setDebouncedClickListener {
            callback.onPlanSelected(item)
            selectIndex(position)
        }
    }

    override fun getItemCount(): Int {
        return plans.size
    }

    fun setCallback(listener: PlanSelectionListener) {
        callback = listener
    }

    @SuppressLint("NotifyDataSetChanged")
    fun selectIndex(index: Int) {
        // Negative indexes and the already selected index are ignored. Example: with selectedIndex
        // 2, selectIndex(2) does nothing, while selectIndex(0) redraws all rows.
        val validIndex = index >= 0
        val differIndex = index != selectedIndex
        val needUpdate = validIndex && differIndex
        if (needUpdate) {
            selectedIndex = index
            notifyDataSetChanged()
        }
    }

    fun selectPlan(paywallSubscriptionData: PaywallData) {
        // Finds the plan by equality; a plan not in the list leaves the selection unchanged.
        val index = plans.indexOf(paywallSubscriptionData)
        if (index >= 0) {
            this.selectIndex(index)
        }
    }

    fun setPlans(paywallSubscriptionData: List<PaywallData>) {
        plans.clear()
        plans.addAll(paywallSubscriptionData)
        notifyDataSetChanged()
    }

    interface PlanSelectionListener {
        fun onPlanSelected(plan: PaywallData)
    }

    class PlanViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding = PlanItemBinding.bind(view)
    }
}
