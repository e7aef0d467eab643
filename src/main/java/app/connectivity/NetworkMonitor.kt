/*
 * Exposes connectivity as a cold flow: each collector registers its own callback for
 * internet-capable networks, gets the current state first, then callback updates, and unregisters
 * when collection ends. isCurrentlyConnected gives the same check as a one-off read of the active
 * network.
 */
package app.connectivity

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import timber.log.Timber
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

class NetworkMonitor(context: Context) {

    /**
     * The application context is used so the service lookup does not hold on to the caller's
     * Activity.
     */
    private val connectivityManager =
        context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE)
                as ConnectivityManager

    /**
     * Emits true/false setiap kali status konektivitas berubah.
     */
    val isConnected: Flow<Boolean> = callbackFlow {

        val callback = ConnectivityCallback(this)

    // Hanya jaringan dengan kapabilitas internet
        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()
        // If registration throws, collectors get a single false and no callback updates follow.
        try {
            connectivityManager.registerNetworkCallback(request, callback)
            // Emit status awal
            trySend(isConnectedNow())
        } catch (e: Exception) {
            Timber.e(e, "Gagal register network callback")
            trySend(false)
        }

    // Unregister saat flow di-cancel (scope sudah selesai)
        awaitClose { unregisterCallback(callback) }

    }.distinctUntilChanged() // hanya emit jika value berubah

    /**
     * Cek status konektivitas sekali (tidak reactive).
     */
    fun isCurrentlyConnected(): Boolean {
        return try {
            // No active network, no capabilities, or any exception all yield false.
            val network = connectivityManager.activeNetwork ?: return false

            val capabilities = connectivityManager
                .getNetworkCapabilities(network) ?: return false

            capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)

        } catch (e: Exception) {
            false
        }
    }

    /**
     * Cek status konektivitas saat ini secara langsung
     */
    private fun isConnectedNow(): Boolean = isCurrentlyConnected()

    /**
     * Unregister failures are only logged so closing the flow never throws.
     */
    private fun unregisterCallback(callback: ConnectivityCallback) {
        try {
            connectivityManager.unregisterNetworkCallback(callback)
        } catch (e: Exception) {
            Timber.i("Gagal unregister network callback: ${e.message}")
        }
    }
}
