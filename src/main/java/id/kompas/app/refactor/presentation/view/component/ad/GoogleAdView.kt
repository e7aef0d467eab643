/*
 * Hosts a banner ad whose settings come from an AdsDigital config, and hides itself when there is
 * nothing to show. loadAd asks AdsInserter for the config of one list slot and passes it to
 * bindAds, which hands this view to AdsBannerBuilder. The builder's callbacks pass each event on
 * to the listener from setListener, then show or hide the view with matching margins and record
 * the result in adsLoaded. The listener is read when each callback fires, so it may be set after
 * bindAds as long as that happens before the ad answers.
 */
package id.kompas.app.refactor.presentation.view.component.ad

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.ads.AdListener
import app.ads.AdsBannerBuilder
import app.ads.AdsInserter
import com.google.android.gms.ads.LoadAdError
import app.paywall2.setBottomMargin
import app.paywall2.setRightMargin
import app.paywall2.setLeftMargin
import app.paywall2.setTopMargin
import app.paywall2.setVisible
import id.kompas.app.service.model.cds.detail.AdsDigital

class GoogleAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var adLoader: AdsBannerBuilder? = null
    private var listener: AdListener? = null
    private var adsDigital: AdsDigital? = null

    /**
     * Becomes true only on onAdLoaded and false on a failed load; bindAds leaves it as it was when
     * it hides the view for a null or disabled config.
     */
    var adsLoaded: Boolean = false
        private set

    private fun applyMargins(margin: AdsDigital.Margin) {
        setLeftMargin(margin.left)
        setTopMargin(margin.top)
        setRightMargin(margin.right)
        setBottomMargin(margin.bottom)
    }

    // Uses the ad's own margins only while it is shown, otherwise default margins.
    private fun updateMargins(show: Boolean) {
        // The double !! leans on this check because adsDigital is a mutable property and cannot be
        // smart-cast.
        if (show && adsDigital?.margin != null) {
            applyMargins(adsDigital!!.margin!!)
        } else {
            applyMargins(AdsDigital.Margin())
        }
    }

    fun loadAd(
        status: Int,
        index: Int,
        locationId: String = "main_page",
        adsDigitalEvery: Int = 4,
        margin: AdsDigital.Margin = AdsDigital.Margin(),
        showDebugTextLabel: Boolean = true
    ) {
        // AdsInserter decides from status, index, location and the every-N spacing whether this
        // slot gets an ad; a null result or showAds false hides the view in bindAds.
        val adsDigital = AdsInserter.getAdsDigitalAt(
            status,
            index,
            locationId,
            adsDigitalEvery,
            margin
        )
        bindAds(adsDigital, showDebugTextLabel)
    }

    fun bindAds(ads: AdsDigital?, showDebugTextLabel: Boolean = true) {
        // Stored before the check so that later updateMargins calls use this config's margin, or
        // the defaults when it is null.
        this.adsDigital = ads
        if (ads != null && ads.showAds) {
            adLoader = AdsBannerBuilder(this)
                .setAdsInfo(ads)
                .setShowDebugTextLabel(showDebugTextLabel)
                .setListener(object : AdListener {
                    override fun onAdLoaded() {
                        listener?.onAdLoaded()
                        // The outside listener hears the event first, and then the view is shown
                        // with the ad's own margins.
                        updateVisibility(true)
                        adsLoaded = true
                    }

                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        listener?.onAdFailedToLoad(adError)
                        updateVisibility(false)
                        adsLoaded = false
                    }

                    override fun onAdClicked() {
                        listener?.onAdClicked()
                    }
                })
                .build()
        } else {
            // There is no ad for this slot, so the view is hidden and default margins are applied
            // at once, with no builder created.
            updateVisibility(false)
        }
    }

    fun setListener(listener: AdListener): GoogleAdView {
        this.listener = listener
        return this
    }

    internal fun updateVisibility(show: Boolean) {
        // Margins are set before visibility, so the view appears or collapses with margins that
        // already match.
        updateMargins(show)
        setVisible(show)
    }
}
