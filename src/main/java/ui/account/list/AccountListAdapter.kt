/*
 * Shows an account menu in a RecyclerView, optionally topped by a membership status card. Both
 * kinds of entry share one list: menu entries use view type 0 and a subscription check uses type
 * 1. getItemViewType, onCreateViewHolder and onBindViewHolder use that type to pick the layout and
 * holder. Row taps and status-card actions go to an AccountCallback, which must be set through
 * setOnItemClickCallback before any row is tapped or a card action fires. Membership info and the
 * reward-dot flag are adapter state that the inner holders read each time they bind.
 */
package ui.account.list

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import logging.Logger
import membership.MembershipInfo
import app.paywall2.hide
import app.paywall2.inflateChildLayout
import app.paywall2.invisible
import app.paywall2.show
import app.ui.binding.AccountItemBinding
import app.ui.binding.MembershipStatusBinding
import id.kompas.app.R
import app.account.menu.AccountItemMenu
import app.subscription.model.SubscriptionCheckEntities
import id.kompas.app.refactor.presentation.view.home.akun.component.MembershipStatus

class AccountListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    
    /**
     * Only AccountItemMenu and SubscriptionCheckEntities objects are added here, and
     * getItemViewType throws for any other type.
     */
    private var items: MutableList<Any> = mutableListOf()
    
    private lateinit var onItemClickCallback: AccountCallback
    
    private var membershipInfo: MembershipInfo = MembershipInfo()
    
    private var showRewardDot: Boolean = false
    
    companion object
    
    fun addSubscriptionCheck(subscriptionCheckEntities: SubscriptionCheckEntities) {
        // Inserting at index 0 places the status card above the menu. Each call adds another card.
        items.add(0, subscriptionCheckEntities)
        notifyItemInserted(0)
    }
    
    fun setShowRewardDot(showDot: Boolean) {
        // Only the flag is stored and nothing is notified, so rows already on screen keep their
        // dot until they are rebound.
        showRewardDot = showDot
    }
    
    override fun getItemCount(): Int {
        return items.size
    }
    
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is AccountItemMenu -> 0
            is SubscriptionCheckEntities -> 1
            else -> throw IllegalArgumentException("Undefined view type")
        }
    }
    
    fun replaceItems(newItems: List<AccountItemMenu>?) {
        // A null list leaves the current items and display untouched.
        if (newItems == null) return
        
        // Clearing also removes any subscription check added earlier, so addSubscriptionCheck must
        // run after this call for the card to appear.
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }
    
    fun setOnItemClickCallback(onItemClickCallback: AccountCallback) {
        this.onItemClickCallback = onItemClickCallback
    }
    
    fun setMembershipInfo(data: MembershipInfo) {
        this.membershipInfo = data
        // Rebinds position 0. That row is the status card only if a subscription check was
        // inserted after the last replaceItems; otherwise the first menu row is rebound instead.
        if (items.isNotEmpty()) notifyItemChanged(0)
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val view = parent.inflateChildLayout(R.layout.item_list_akun)
                AccountViewHolder(view)
            }
            
            1 -> {
                val view = parent.inflateChildLayout(R.layout.custom_membership_status)
                MembershipViewHolder(view)
            }
            
            else -> throw IllegalArgumentException("Undefined view type")
        }
    }
    
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            0 -> {
                val accountViewHolder = holder as AccountViewHolder
                accountViewHolder.bindAccount(items[position] as AccountItemMenu)
            }
            
            1 -> {
                val membershipViewHolder = holder as MembershipViewHolder
                membershipViewHolder.bindMembership(items[position] as SubscriptionCheckEntities)
            }
        }
    }
    
    inner class AccountViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val binding = AccountItemBinding.bind(view)
        
        fun bindAccount(akun: AccountItemMenu) {
            with(binding) {
                if (akun.desc == "") {
                    tvAkunSubtitle.hide()
                } else {
                    tvAkunSubtitle.show()
                }
                // Hides the divider on the last row. For example, with 5 items, position 4 makes
                // lineHeader invisible, which keeps its space, while positions 0 to 3 show it.
                if (absoluteAdapterPosition == itemCount - 1) {
                    lineHeader.invisible()
                } else {
                    lineHeader.show()
                }
                
                accountTitle.text = akun.title
                tvAkunSubtitle.text = akun.desc
                accountIcon.setImageResource(akun.image)
                if (akun.isLocked == true) {
                    icLockContent.show()
                } else {
                    icLockContent.hide()
                }
                
                // The dot shows only on a row whose title contains "Reward" while showRewardDot is
                // true. Every other path hides it, because a recycled view may still carry a
                // visible dot.
                if (accountTitle.text.contains("Reward")) {
                    dotStatus.hide()
                    if (showRewardDot) {
                        dotStatus.show()
                    } else {
                        dotStatus.hide()
                    }
                } else {
                    dotStatus.hide()
                }
                
                // The listener is replaced on every bind, so a tap reports the item currently
                // bound to this view.
                itemView.setOnClickListener {
                    onItemClick(akun, it)
                }
            }
        }
        
        private fun onItemClick(akun: AccountItemMenu, view: View) {
            // Forwards the item's route and title. If no callback has been set, the lateinit field
            // throws UninitializedPropertyAccessException.
            onItemClickCallback.onAccountItemClick(akun.route, akun.title)
        }
    }
    
    inner class MembershipViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val binding = MembershipStatusBinding.bind(view)
        
        fun bindMembership(data: SubscriptionCheckEntities) {
            Logger.instance.log("MembershipStatusViewHolder::data: $data")
            // The name comes from the latest setMembershipInfo value. The card reflects a change
            // only after a rebind, such as the one setMembershipInfo requests for position 0.
            binding.statusView.setName(membershipInfo)
            binding.statusView.setData(data)
            // Maps the card's actions to the callback: the primary action goes to benefits, the
            // secondary to subscribe, and the update action to detail.
            binding.statusView.setITopArticleCallback(object : MembershipStatus.MembershipStatusCallback {
                override fun onPrimaryAction() {
                    onItemClickCallback.onBenefitClick()
                }
                
                override fun onSecondaryAction() {
                    onItemClickCallback.onSubscribeClick()
                }
                
                override fun onUpdateAction() {
                    onItemClickCallback.onDetailClick()
                    
                }
            })
        }
    }
    
    interface AccountCallback {
        fun onSubscribeClick()
        fun onDetailClick()
        fun onBenefitClick()
        fun onAccountItemClick(route: String, title: String)
    }
}
