/*
 * Binds one ad slot by showing the header line and passing the whole ad model to the ad view,
 * which does the actual rendering.
 */
package article.viewholder

import androidx.recyclerview.widget.RecyclerView
import app.paywall2.show
import app.ui.binding.DigitalAdsItemBinding
import id.kompas.app.service.model.cds.detail.AdsDigital

/**
 * ViewHolder untuk Ad Placement.
 */
class AdViewHolder(
    private val binding: DigitalAdsItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bindAd(ads: AdsDigital) {
        binding.lineHeader.show()
        binding.adView.bindAds(ads)
    }
}
