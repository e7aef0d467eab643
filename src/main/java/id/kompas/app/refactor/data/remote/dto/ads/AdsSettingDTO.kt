/*
 * Wraps the parsed list of Result entries and flattens it into AdsSetting values.
 */
package id.kompas.app.refactor.data.remote.dto.ads

import ads.setting.AdsSetting
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdsSettingDTO(
    val result: List<Result>
) {
    /**
     * Produces one AdsSetting per Ad, in input order, pairing the ad's own fields with its parent
     * Result's userAccess and showAds. For example, results holding 3 and 0 ads yield 3 settings,
     * and an empty result list yields an empty list.
     */
    fun toSettingList(): List<AdsSetting> {

        val list = arrayListOf<AdsSetting>()

        for (result in result) {
            result.ads.forEach { ad ->
                val adsInfo = AdsSetting.AdsInfo(
                    adUnitId = ad.adUnitId,
                    location = ad.locationId,
                    showAds = ad.showAds,
                    customTarget = ad.customTarget.map {
                        AdsSetting.AdsInfo.AdsTarget(
                            customTargetKey = it.key,
                            customTargetValue = it.value
                        )
                    })

                list.add(
                    AdsSetting(
                        adsInfo = adsInfo,
                        userAccess = result.userAccess,
                        showAds = result.showAds
                    )
                )
            }
        }

        return list
    }
}
