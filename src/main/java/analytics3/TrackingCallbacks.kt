/*
 * Callbacks for setting a user's properties at login and clearing tracking on logout.
 */
package analytics3

import android.content.Context
import analytics4.UserPropertiesTrackerParams

interface TrackingCallbacks {
    fun setUserPropertiesLogin(context: Context, guid: String, model: UserPropertiesTrackerParams? = null, theme: String?)

    fun trackLogout(context: Context? = null)
}
