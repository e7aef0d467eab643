/*
 * Contract letting AnalyticsTracker.trackEvent render one event as both map and JSON.
 */
package analytics.tracker

import org.json.JSONObject

interface TrackerParams {

	fun toJsonObject(): JSONObject
	fun toMap(): HashMap<String, String>
}
