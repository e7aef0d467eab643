/*
 * Declares one operation that records account user properties by guid, with an optional model.
 */
package app.analytics7

import android.content.Context
import analytics4.UserPropertiesTrackerParams

interface AccountTracker {
    fun setUserPropertiesAccount(context: Context,  guid: String,  model: UserPropertiesTrackerParams? = null, theme: String?)
}
