/*
 * Holds the settings for one digital ad slot, which can be parcelled and read from JSON.
 * fromAdsInfo builds it from optional AdsInfo by picking one custom target by index. isShowable
 * allows display only when the flag is set and the ad unit id is not empty.
 */
package id.kompas.app.service.model.cds.detail

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import logging.Logger
import kotlinx.parcelize.Parcelize
import ads.setting.AdsSetting.AdsInfo

@JsonClass(generateAdapter = true)
@Parcelize
data class AdsDigital(
    val showAds: Boolean = true,
    val adUnitId: String,
    val location: String,
    val targetKey: String?,
    val targetValue: String?,
    val margin: Margin = Margin(),
) : Parcelable {

    companion object {
        /**
         * Fallback value with showAds false and an empty adUnitId, so isShowable on it returns
         * false.
         */
        val initial = AdsDigital(showAds = false, adUnitId = "", location = "", targetKey = null, targetValue = null)

        // Uses the custom target at targetIndex if present; without ads info the initial value is returned.
        fun fromAdsInfo(targetIndex: Int, adsInfo: AdsInfo?, margin: Margin): AdsDigital {
            return if (adsInfo != null) {
                val target =
                    adsInfo.customTarget.getOrNull(targetIndex)
                Logger.instance.log("AdsDigital: load target -> $target | $targetIndex | $adsInfo")
                AdsDigital(
                    showAds = adsInfo.showAds,
                    adUnitId = adsInfo.adUnitId,
                    location = adsInfo.location,
                    targetKey = target?.customTargetKey,
                    targetValue = target?.customTargetValue,
                    margin = margin,
                )
            } else {
                Logger.instance.log("AdsDigital: load initial")
                initial
            }
        }
    }

    /**
     * Both conditions must hold: showAds true with an adUnitId of "" still gives false.
     */
    fun isShowable() = showAds && adUnitId.isNotEmpty()

    @JsonClass(generateAdapter = true)
    @Parcelize
    data class Margin(
        val left: Float = 0f,
        val top: Float = 0f,
        val right: Float = 0f,
        val bottom: Float = 0f,
    ) : Parcelable {
        companion object {
            /**
             * For example, ofVertical(8f) gives left 0, top 8, right 0 and bottom 8.
             */
            fun ofVertical(margin: Float) =
                Margin(left = 0f, top = margin, right = 0f, bottom = margin)
        }
    }
}
