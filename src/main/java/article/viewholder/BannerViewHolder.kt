/*
 * Shows or hides an offering banner based on an integer subscription status and reports shows and
 * clicks to an optional listener. The click listener is attached once in init, so it stays in
 * place across rebinds, while visibility is recomputed on every status update.
 */
package article.viewholder

import androidx.recyclerview.widget.RecyclerView
import app.clicks.setDebouncedClickListener
import app.paywall2.hide
import app.paywall2.show
import app.ui.binding.OfferingBannerBinding

/**
 * ViewHolder untuk Offering Banner.
 */
class BannerViewHolder(
    private val binding: OfferingBannerBinding,
    private val listener: BannerSubscriptionListener?
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.btOfferingBanner.setDebouncedClickListener {
            listener?.onBannerClicked()
        }
    }

    /**
     * Does nothing beyond delegating to updateVisibility.
     */
    fun setSubscriptionStatus(subscriptionStatus: Int) {
        updateVisibility(subscriptionStatus)
    }

    fun updateVisibility(subscriptionStatus: Int) {
        // Status 2: banner disembunyikan
        if (subscriptionStatus == 2) {
            binding.clOfferingBanner.hide()
        } else {
            binding.clOfferingBanner.show()
            // Fires on every call with a status other than 2, so rebinding the same holder reports
            // the banner as shown again.
            listener?.onBannerShown()
        }
    }
}
