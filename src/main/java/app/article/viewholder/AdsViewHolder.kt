/*
 * Binds a possibly null AdsDigital item into the ad view of a digital-ads row, using a binding
 * created once per holder.
 */
package app.article.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DigitalAdsItemBinding
import id.kompas.app.service.model.cds.detail.AdsDigital

class AdsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val binding = DigitalAdsItemBinding.bind(itemView)

    fun bindAds(
        ads: AdsDigital?
    ) {
        binding.adView.bindAds(
            ads
        )
    }
}
