/*
 * Contract for starting analytics for a user on one screen, with membership data optional.
 */
package analytics5

import id.kompas.app.refactor.data.remote.dto.account.membership.MembershipUserDTO

interface AnalyticsSetup {
    fun setupUserAnalytics(guid: String, screenName: String, className: String, data: MembershipUserDTO? = null)
}
