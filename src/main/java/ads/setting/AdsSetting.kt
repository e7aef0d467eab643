/*
 * Holds ad configuration: unit id, placement, show flags at two levels, and nullable custom
 * key-value targeting entries.
 */
package ads.setting

data class AdsSetting(
	val adsInfo: AdsInfo,
	val userAccess: Int,
	val showAds: Boolean
) {
	data class AdsInfo(
		val adUnitId: String,
		val location: String,
		val showAds: Boolean,
		val customTarget: List<AdsTarget?>
	) {
		data class AdsTarget(
			val customTargetKey: String,
			val customTargetValue: String
		)
	}
}
