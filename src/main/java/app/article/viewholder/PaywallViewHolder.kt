/*
 * Shows an article paywall and forwards the user's actions to the adapter's paywall callback.
 * bindPaywall hides the root first and shows it only when paywall content exists, so a recycled
 * holder cannot keep an earlier paywall visible. The anonymous callback answers status,
 * subscription and account queries from the values passed to that bind call. It takes its
 * lifecycle from the adapter callback.
 */
package app.article.viewholder

import adapter.DetailArticleAdapter
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.PaywallBinding
import app.detail.DetailArticlePaywall
import app.paywall2.hide
import app.paywall2.show
import id.kompas.app.refactor.presentation.view.component.ArticlePaywallView

class PaywallViewHolder(
    itemView: View,
    private val onPaywallCallback: DetailArticleAdapter.OnPaywallCallback
) : RecyclerView.ViewHolder(itemView) {
    
    private val binding = PaywallBinding.bind(itemView)
    
    fun bindPaywall(data: DetailArticlePaywall, isSubscribe: Boolean, isUsedAccount: Boolean) {
        binding.root.hide()
        if (data.paywallContent == null) {
            return
        }
        binding.root.show()
        binding.paywall.bind(
            data.paywallContent!!,
            object : ArticlePaywallView.Callback {
                override fun onPurchase(purchaseToken: String, name: String) {
                    onPaywallCallback.onPurchase(purchaseToken, name)
                }
                
                override fun onMeteredWall(meteredWallType: String) {
                    onPaywallCallback.onMeteredWall(meteredWallType)
                }
                
                override fun onSkuSelected(sku: String, price: String, title: String) {
                    // A SKU selection is forwarded as a paywall action with the fixed type 11,
                    // along with the SKU, price and title.
                    onPaywallCallback.onPaywallAction(11, sku, price, title)
                }
                
                override fun onPaywallAction(type: Int, isFromAutoLogin: Boolean): Boolean {
                    onPaywallCallback.onPaywallAction(type, isFromAutoLogin = isFromAutoLogin)
                    // Returns true for every action, whatever the adapter callback does with it.
                    return true
                }
                
                override fun getLifecycle(): Lifecycle {
                    return onPaywallCallback.lifecycle
                }
                
                override fun status(): Int {
                    return data.status
                }
                
                override fun isSubscribe(): Boolean {
                    return isSubscribe
                }
                
                override fun isUsedAccount(): Boolean {
                    return isUsedAccount
                }
                
            }
        )
    }
    
}
