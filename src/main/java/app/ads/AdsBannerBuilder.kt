package app.ads

import android.view.ViewGroup
import android.widget.TextView
import com.google.android.gms.ads.MobileAds
import id.kompas.app.service.model.cds.detail.AdsDigital
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView

/**
 * A component that handles a banner ad reuse strategy.
 *
 * It keeps an instance of [AdManagerAdView] inside the container and updates it according to the given [AdsDigital] info.
 *
 * @property container A ViewGroup where this component tries to fetch the banner ad instance.
 */
data class AdsBannerBuilder(private val container: ViewGroup, private var adsInfo: AdsDigital = AdsDigital.initial, private var listener: AdListener? = null, private var showDebugTextLabel: Boolean = true, private var loadAdOnBind: Boolean = true) {

    /**
     * Runs on every construction, so each builder instance repeats the SDK initialisation call
     * against the container's context.
     */
    init {
        initMobileAds()
    }

    private fun loadAdView(adView: AdManagerAdView, adsInfo: AdsDigital, loadAd: Boolean = true) {
        // The callback object reads the listener field when each event fires, so a listener set
        // later through setListener still receives events.
        adView.setAdListener(object : com.google.android.gms.ads.AdListener() {
            override fun onAdClicked() {
                listener?.onAdClicked()
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                listener?.onAdFailedToLoad(adError)
            }

            override fun onAdLoaded() {
                listener?.onAdLoaded()
            }
        })
        // A request is sent only when the caller asks for it and loadAdOnBind is on. The tag is
        // written only then, so it holds the last target value actually requested.
        if (loadAd && loadAdOnBind) {
            // refreshAd compares this tag against the next target value to decide whether the view
            // needs a new request.
            adView.tag = adsInfo.targetValue
            val adRequest = AdManagerAdRequest.Builder()
                .addCustomTargeting(adsInfo.targetKey.orEmpty(), adsInfo.targetValue.orEmpty())
                .build()
            adView.loadAd(adRequest)
        }
    }

    fun setAdsInfo(adsInfo: AdsDigital): AdsBannerBuilder {
        this.adsInfo = adsInfo
        return this
    }

    fun setListener(listener: AdListener?): AdsBannerBuilder {
        this.listener = listener
        return this
    }

    fun setShowDebugTextLabel(showDebugTextLabel: Boolean): AdsBannerBuilder {
        this.showDebugTextLabel = showDebugTextLabel
        return this
    }

    /**
     * Initiates the [MobileAds] for the Google Mobile Ads SDK.
     */
    fun initMobileAds() {
        MobileAds.initialize(container.context) { initStatus -> }
    }

    fun findDebugLabel(text: String?, create: Boolean): TextView? {
        return null
    }

    fun ViewGroup?.addDebugLabel(tv: TextView?) {

    }

    fun build(): AdsBannerBuilder {
        refreshAd()
        return this
    }

    /**
     * Only the first child is inspected. Any other view type there yields null, which makes
     * refreshAd build a new view and clear the container.
     */
    val adView: AdManagerAdView? get() = if (container.childCount != 0) {
        val childView = container.getChildAt(0)
        if (childView is AdManagerAdView) {
            childView
        } else {
            null
        }
    } else {
        null
    }


    /**
     * Refreshes the ad instance after an [AdsDigital] has been set via [setAdsInfo].
     *
     * If the given [AdsDigital] is showable, it tries to find an already-built [AdManagerAdView] inside the container.
     * If no instance can be found, it creates a new one and adds it to the container and then load the ad.
     * Otherwise, it reuses the found instance and check for ad reuse strategy by comparing the old target value stored in the tag against the value from the latest [AdsDigital] instance.
     * If both old and latest value are the same, then it does not need to load a new ad once more.
     */
    fun refreshAd() {
        // When it is not showable, nothing changes and any existing view stays in the container.
        if (adsInfo.isShowable()) {
            val targetValue = adsInfo.targetValue
            var adView = adView
            val debugLabel = findDebugLabel(targetValue, true)
            if (adView == null) {
                adView = AdManagerAdView(container.context)
                adView.setAdUnitId(adsInfo.adUnitId)
                adView.setAdSize(AdSize.MEDIUM_RECTANGLE)
                loadAdView(adView, adsInfo)
                // Clearing first keeps the new view at index 0, where the adView getter looks for
                // it.
                container.removeAllViews()
                container.addView(adView)
                container.addDebugLabel(debugLabel)
            } else {
                val oldTargetValue = adView.tag
                // A new request is sent only when the target value differs from the stored tag.
                // Two null values count as equal, so no reload happens.
                val needsLoad = oldTargetValue != targetValue
                loadAdView(adView, adsInfo, loadAd = needsLoad)
                // On reuse, onAdLoaded is reported immediately only when no new request was
                // issued; otherwise the ad listener reports the outcome of the request.
                if (!needsLoad || !loadAdOnBind) {
                    this.listener?.onAdLoaded()
                }
            }
        }
    }

    override fun toString(): String {
        return "Builder(container=$container, adsInfo=$adsInfo, listener=$listener, showDebugTextLabel=$showDebugTextLabel, loadAdOnBind=$loadAdOnBind)"
    }
}
