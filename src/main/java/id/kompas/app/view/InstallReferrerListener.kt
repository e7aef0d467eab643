/*
 * Handles the install referrer connection result. When the response is OK, it reads the referrer
 * details, stores the referrer string in the activity, sets the vibrate flag and closes the
 * connection.
 */
package id.kompas.app.view

import android.os.RemoteException
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails

class InstallReferrerListener(
    private val client: InstallReferrerClient,
    private val activity: BaseActivity
) : InstallReferrerStateListener {
    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        // Any other response code skips everything here, including endConnection.
        if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
            val response: ReferrerDetails? = try {
                client.installReferrer
            } catch (e: RemoteException) {
                e.printStackTrace()
                client.endConnection()
                return
            }
            response?.installReferrer?.let { activity.setInstallReferrer(it) }
            activity._viewModelDataStore.setVibrate(true)
            client.endConnection()
        }
    }

    override fun onInstallReferrerServiceDisconnected() { /* no-op */ }
}
