/*
 * Wraps access to the Gardatra singleton. Each call gets the instance through getInstance with a
 * WeakReference to the given context, and initSdk passes the application context. The SDK is then
 * initialized, the user is logged in, or the user identity is set with the supplied userId.
 */
package gardatra

import android.app.Application
import android.content.Context
import com.pritanor.android.Gardatra
import java.lang.ref.WeakReference

object GardatraManager {
    fun initSdk(application: Application) {
        Gardatra.getInstance(WeakReference<Context>(application.applicationContext))
            .initializeSdk(application)
    }

    object GardatraUserHelper {

        fun loginUser(context: Context, userId: String) {
            Gardatra.getInstance(WeakReference<Context>(context)).login(userId)
        }

        fun identifyUser(context: Context, userId: String) {
            Gardatra.getInstance(WeakReference<Context>(context)).setUserIdentity(userId)
        }
    }
}
