/*
 * Describes an auto-login event and renders it as a string map or JSON for
 * AnalyticsTracker.trackEvent. The subscription status is an Int code that becomes a user type and
 * a status label when the object is built.
 */
package analytics4

import analytics.tracker.TrackerParams
import app.account.menu.SubscriptionStatusLabel
import id.kompas.app.refactor.presentation.view.KompasApp
import org.json.JSONObject

/**
 * An omitted subscriptionStatus is read from the app-wide subscription manager at construction, so
 * the event keeps the status from that moment.
 */
class AutoLoginTrackerParam(val location: String, val subscriptionStatus : Int = KompasApp.subscriptionManager.subscriptionStatus) : TrackerParams {
	companion object

	private val userType = SubscriptionStatusLabel.getSubscriptionType(subscriptionStatus)
	private val subscriptionStatusLabel = SubscriptionStatusLabel.getStatusLabel(subscriptionStatus)
	private val meteredWallType = ""
	private var meteredWallBalance = 0

	override fun toJsonObject() = JSONObject(this.toMap())

	override fun toMap(): HashMap<String, String> {
		return hashMapOf(
			"auto_login_location" to location,
			"user_type" to userType,
			"subscription_status" to subscriptionStatusLabel,
			"metered_wall_type" to meteredWallType,
			"metered_wall_balance" to meteredWallBalance.toString(),
			"page_domain" to "torrevo.example"
		)
	}

	/**
	 * Equality uses only location and subscriptionStatus; the derived labels and metered wall
	 * fields are not compared.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is AutoLoginTrackerParam) return false

		if (location != other.location) return false
		if (subscriptionStatus != other.subscriptionStatus) return false

		return true
	}

	override fun hashCode(): Int {
		var result = location.hashCode()
		// Example: a location hash of 10 and status 2 give 31 * 10 + 2 = 312; on overflow the Int
		// arithmetic wraps.
		result = 31 * result + subscriptionStatus
		return result
	}

	override fun toString(): String {
		return "AutoLoginTrackerParam(location=$location, subscriptionStatus=$subscriptionStatus)"
	}


}
