/*
 * Builds the two-entry analytics map for a package-choice event, treating a missing freemium flag
 * as false.
 */
package analytics

import analytics.event.ChoosePackageModel
import app.analytics2.EventTracker

object PaywallAnalytics {
  fun EventTracker.toAnalyticsMap(data: ChoosePackageModel): Map<String, String> = mapOf(
    "subscription_status" to resolveUserType(data.status),
    "paywall_location" to resolveSourceName(
      data.intentType,
      data.isFreemium ?: false
    )
  )
}
