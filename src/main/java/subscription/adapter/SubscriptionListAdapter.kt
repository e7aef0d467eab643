/*
 * Shows a user's subscriptions in a RecyclerView with five row kinds: a title, a grace-period
 * alert, two membership variants and a manual-submission prompt. getItemViewType maps each item's
 * runtime class to a view type, onCreateViewHolder inflates that type's layout and
 * onBindViewHolder casts the item back, so a new model class needs a branch in all three. Both
 * membership holders share bindSubscriptionDetails, which fills the title and the period and then
 * sets the status label through bindStatus. Taps go to the SubscriptionListener from setListener,
 * which must be set before any row is tapped. replaceItems swaps the whole list, clearItems
 * empties it and addManualItem appends one manual row.
 */
package subscription.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.clicks.setDebouncedClickListener
import app.paywall2.hide
import app.subscription.model.ManualSubscription
import app.subscription.model.SubscriptionUser
import app.text.SectionTextFormatter
import app.ui.binding.AlertBinding
import app.ui.binding.ContentTextBinding2
import app.ui.binding.ItemAccessBinding
import app.ui.binding.MembershipPeriodBinding
import app.ui.binding.ShowAccessBinding
import app.ui.binding.SingleTextBinding
import app.datetime.DateUtils
import id.kompas.app.R
import subscription.adapter.model.SectionDefaultSubscription
import subscription.adapter.model.SectionFirstSubscription
import subscription.adapter.model.SectionGracePeriod
import subscription.adapter.model.SectionTitle

class SubscriptionListAdapter : RecyclerView.Adapter<BaseViewHolder<*>>() {

    companion object {
        /**
         * These view type ids are matched in onCreateViewHolder; TYPE_UNDEFINE is the type given
         * to ManualSubscription rows, and any id not listed makes onCreateViewHolder throw.
         */
        private const val TYPE_TITLE = 0
        private const val TYPE_GRACE_PERIOD = 1
        private const val TYPE_NON_MEMBER = 2
        private const val TYPE_ONLY_MEMBER = 3
        private const val TYPE_UNDEFINE = 4
    }

    interface SubscriptionListener {
        fun onShowAccessClicked(data: SubscriptionUser)
        fun onGracePeriodClicked()
        fun onManualSubmitClicked()
    }

    /**
     * A tap before setListener has run throws UninitializedPropertyAccessException, because every
     * holder calls the listener without a check.
     */
    private lateinit var listener: SubscriptionListener
    /**
     * Holds mixed model objects; each must be one of the five classes getItemViewType handles,
     * otherwise it throws when that row is laid out.
     */
    private val items = mutableListOf<Any>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        return when (viewType) {
            TYPE_TITLE -> {
                TitleViewHolder(inflateLayout(R.layout.item_title_subscription_user, parent))
            }
            TYPE_GRACE_PERIOD -> {
                GracePeriodViewHolder(inflateLayout(R.layout.item_grace_period_info, parent))
            }
            TYPE_NON_MEMBER -> {
                DefaultSubscriptionViewHolder(inflateLayout(R.layout.item_subscription_user_default, parent))
            }
            TYPE_ONLY_MEMBER -> {
                FirstSubscriptionViewHolder(inflateLayout(R.layout.item_subscription_user_first, parent))
            }

            TYPE_UNDEFINE -> {
                ManualSubscriptionViewHolder(inflateLayout(R.layout.item_manual_subscription_info, parent))
            }
            else -> throw IllegalArgumentException("Undefined view type")
        }
    }

    /**
     * Each cast holds only because getItemViewType chose this holder type from the class of the
     * item at the same position.
     */
    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        when (holder) {
            is TitleViewHolder -> {
                val item = items[position] as SectionTitle
                holder.bind(item, position)
            }
            is GracePeriodViewHolder -> {
                val item = items[position] as SectionGracePeriod
                holder.bind(item, position)
            }
            is DefaultSubscriptionViewHolder -> {
                val item = items[position] as SectionDefaultSubscription
                holder.bind(item, position)
            }
            is FirstSubscriptionViewHolder -> {
                val item = items[position] as SectionFirstSubscription
                holder.bind(item, position)
            }

            is ManualSubscriptionViewHolder -> {
                val item = items[position] as ManualSubscription
                holder.bind(item, position)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The first matching branch wins, so the order of the checks matters if one model class
        // extends another.
        return when (items[position]) {
            is SectionTitle -> TYPE_TITLE
            is SectionGracePeriod -> TYPE_GRACE_PERIOD
            is SectionDefaultSubscription -> TYPE_NON_MEMBER
            is SectionFirstSubscription -> TYPE_ONLY_MEMBER
            is ManualSubscription -> TYPE_UNDEFINE
            else -> throw IllegalArgumentException("Undefined view type")
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * attachToRoot is false because RecyclerView attaches the view itself; the parent is still
     * passed so the root's layout params are resolved against it.
     */
    private fun inflateLayout(@LayoutRes layout: Int, parent: ViewGroup): View {
        return LayoutInflater.from(parent.context).inflate(layout, parent, false)
    }

    /**
     * Copies the elements into the adapter's own list and redraws every row; an empty list leaves
     * no rows.
     */
    fun replaceItems(data: List<Any>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    // ADD for manual subs
    fun addManualItem() {
        // The new row always goes last and only that index is notified: with 3 items it lands at
        // index 3, the new size minus one.
        items.add(ManualSubscription())
        notifyItemInserted(items.size - 1)
    }

    fun setListener(listener: SubscriptionListener) {
        this.listener = listener
    }

    fun clearItems() {
        // The size is read before clearing because notifyItemRangeRemoved needs the count of
        // removed rows; with an empty list the range it reports is zero long.
        val length = items.size
        items.clear()
        notifyItemRangeRemoved(0, length)
    }

    /**
     * Only status 2 gets the active label with its background and text colour; every other value,
     * such as 0 or 3, gets the inactive label.
     */
    internal fun bindStatus(binding: MembershipPeriodBinding, context: Context, status: Int) {
        val tvStatus = binding.tvLabel
        when (status) {
            2 -> {
                tvStatus.setBackgroundResource(R.drawable.bg_soltitude_rounded_4dp)
                tvStatus.setTextColor(ContextCompat.getColor(context, R.color.bahama_blue_v15))
                tvStatus.text = context.getString(R.string.txt_info_aktif)
            }

            else -> {
                tvStatus.setBackgroundResource(R.drawable.bg_grey_rounded_4dp)
                tvStatus.setTextColor(ContextCompat.getColor(context, R.color.mine_shaft_v10))
                tvStatus.text = context.getString(R.string.txt_info_nonaktif)
            }

        }
    }

    /**
     * isRemoveIcon defaults to false, so hide() is called on the content icon only when a caller
     * passes true.
     */
    internal fun bindSubscriptionDetails(binding: MembershipPeriodBinding, data: SubscriptionUser, context: Context, isRemoveIcon: Boolean = false) {
        if (isRemoveIcon) {
            val ivContent = binding.ivContent
            ivContent.hide()
        }
        binding.tvTitle.text = data.membershipTitle
        // Both dates go through DateUtils.formatTimeAsDate and fill the two placeholders of
        // tv_subs_period in start, end order.
        binding.tvMembershipPeriod.text =
            context.getString(
                R.string.tv_subs_period,
                DateUtils.formatTimeAsDate(data.startDate),
                DateUtils.formatTimeAsDate(data.endDate)
            )
        bindStatus(binding, context, data.status)
    }

    inner class DefaultSubscriptionViewHolder(itemView: View) : BaseViewHolder<SectionDefaultSubscription>(itemView) {
        fun bind(item: SectionDefaultSubscription, position: Int) {
            // A new binding is made from the recycled view on every bind.
            val vb = ItemAccessBinding.bind(itemView)
            val subsMembership = vb.layoutItemSub

            // hide the divider line on the last item
            if (position + 1 == items.size) vb.viewLine.hide()

            // Passing true hides the icon in this variant; FirstSubscriptionViewHolder keeps the
            // default false.
            bindSubscriptionDetails(subsMembership, item.subscription, itemView.context, true)
            vb.btnShowAccess.setDebouncedClickListener {
                // The tap sends the SubscriptionUser of the item that was bound when the listener
                // was set.
                listener.onShowAccessClicked(item.subscription)
            }
        }
    }

    inner class FirstSubscriptionViewHolder(itemView: View) : BaseViewHolder<SectionFirstSubscription>(itemView) {
        fun bind(item: SectionFirstSubscription, position: Int) {
            val vb = ItemAccessBinding.bind(itemView)
            val subsMembership = vb.layoutItemSub
            // This uses the same binding as the default variant, but without the divider check and
            // without hiding the icon.
            bindSubscriptionDetails(subsMembership, item.subscription, itemView.context)
            vb.btnShowAccess.setDebouncedClickListener {
                listener.onShowAccessClicked(item.subscription)
            }
        }
    }

    inner class GracePeriodViewHolder(itemView: View) : BaseViewHolder<SectionGracePeriod>(itemView) {
        fun bind(item: SectionGracePeriod, position: Int) {
            val vb = AlertBinding.bind(itemView)
            // A daysLeft of 1, 0 or less takes the last-day text. Larger values take the count
            // text: a daysLeft of 5 fills the string with "5" and passes "5 hari lagi." as the
            // second argument to SectionTextFormatter.format.
            vb.contentText.text = if (item.daysLeft <= 1) {
                val desc = itemView.context.getString(R.string.txt_info_grace_period_last)
                val lastString = "hari terakhir"
                SectionTextFormatter.format(desc, lastString)
            } else {
                val desc = itemView.context.getString(R.string.txt_info_grace_period_count, "${item.daysLeft}")
                val noteString = "${item.daysLeft} hari lagi."
                SectionTextFormatter.format(desc, noteString)
            }
            // The tap listener is on gracePeriodText, while the message is written to contentText,
            // so only that view reports onGracePeriodClicked.
            vb.gracePeriodText.setDebouncedClickListener {
                listener.onGracePeriodClicked()
            }
        }
    }

    inner class ManualSubscriptionViewHolder(itemView: View) : BaseViewHolder<ManualSubscription>(itemView) {
        fun bind(item: ManualSubscription, position: Int) {
            val desc = itemView.context
                .getString(R.string.txt_manual_submit_subscription)
            val descColored = itemView.context
                .getString(R.string.txt_manual_submit_subscription_action)

            // Both strings come from resources; the second one is passed to formatColored together
            // with the success_color_button colour, resolved for this context.
            val stringFormatted = SectionTextFormatter.formatColored(
                desc,
                descColored,
                ContextCompat.getColor(itemView.context, R.color.success_color_button))

            val vb = ContentTextBinding2.bind(itemView)
            val contentText = vb.tvContent
            contentText.text = stringFormatted
            // The whole content text is tappable and reports to onManualSubmitClicked with no
            // arguments.
            contentText.setDebouncedClickListener {
                listener.onManualSubmitClicked()
            }
        }
    }

    inner class TitleViewHolder(itemView: View) : BaseViewHolder<SectionTitle>(itemView) {
        fun bind(item: SectionTitle, position: Int) {
            // A new binding is made from the view on each bind, and only the title text is set.
            val vb = SingleTextBinding.bind(itemView)
            vb.text.text = item.title
        }
    }

}
