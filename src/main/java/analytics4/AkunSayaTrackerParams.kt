/*
 * Builds account-page event properties as a string map, with metered wall type fixed to empty,
 * balance to "0" and a constant page domain. The JSON form wraps that same map.
 */
package analytics4

import org.json.JSONObject

data class AkunSayaTrackerParams(
	val userType: String,
	val subscriptionStatus: String,
	val subscriptionPackage: String,
	var pageTitle: String,
	val openFrom: String) {
	fun toJsonObject() = JSONObject(this.toMap())

	fun toMap() = hashMapOf(
			"user_type" to userType,
			"subscription_status" to subscriptionStatus,
			"metered_wall_type" to "",
			"metered_wall_balance" to "0",
			"page_domain" to "torrevo.example",
			"subscription_package" to subscriptionPackage,
			"page_title" to pageTitle,
			"open_from" to openFrom
	)
}
