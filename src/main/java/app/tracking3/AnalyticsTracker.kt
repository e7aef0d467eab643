/*
 * Declares how user properties are set, from a membership DTO or from prepared params, and how
 * named events are sent; theme defaults to "light".
 */
package app.tracking3

import id.kompas.app.refactor.data.remote.dto.account.membership.MembershipUserDTO
import analytics4.UserPropertiesTrackerParams

interface AnalyticsTracker {
    fun setUserPropertiesOld(guid: String, model: MembershipUserDTO? = null, theme: String? = "light" )
    fun setUserPropertiesFirebase(guid: String, model: UserPropertiesTrackerParams? = null, theme: String? = "light" )
    fun sendEventFirebase(event: String, data: Map<String, Any?>? = null)
}
