/*
 * Publishes connectivity as a Boolean LiveData that listens only while it has active observers:
 * onActive registers a default-network callback on API 24 and above or a connectivity broadcast
 * receiver below that, and onInactive removes whichever was registered. Every source goes through
 * setConnected, which drops repeats of the last value, so observers see only changes. The callback
 * stored in networkCallback is what onInactive unregisters.
 */
package app.connectivity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.ConnectivityManager.NetworkCallback
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Looper
import app.result.SingleLiveEvent
import timber.log.Timber

class NetworkStatusLiveData(private val context: Context) : SingleLiveEvent<Boolean>() {

    private var connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private var networkCallback: NetworkCallback? = null

    private val connectivityReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            setConnected(checkNetworkAvailable())
        }
    }

    /**
     * Starts as null so the first value passed to setConnected is always published, whether true
     * or false.
     */
    var isConnected: Boolean? = null

    override fun onActive() {
        super.onActive()
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The current state is published right away, so observers get a value before any
                // callback fires.
                setConnected(checkNetworkAvailable())
                connectivityManager.registerDefaultNetworkCallback(createNetworkCallback())
            } else {
                context.registerReceiver(
                    connectivityReceiver,
                    IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION),
                )
            }
        } catch (e: Exception) {
            // Any exception from registering is caught and only logged.
            Timber.d("[Network] Result -> already registered")
        }
    }

    override fun onInactive() {
        super.onInactive()
        try {
            // Lepas callback atau receiver yang didaftarkan di onActive
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                connectivityManager.unregisterNetworkCallback(networkCallback ?: createNetworkCallback())
            } else {
                context.unregisterReceiver(connectivityReceiver)
            }
            Timber.d("[Network] Unregistered called")
        } catch (e: Exception) {
            Timber.d("[Network] Result -> already unregistered")
        }
    }

    private fun createNetworkCallback(): NetworkCallback {
        val callback = object : NetworkCallback() {
            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
                // A network without reported capabilities counts as disconnected.
                setConnected(networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false)
            }

            // onLosing reports false as soon as the network is about to go, before onLost.
            override fun onLosing(network: Network, maxMsToLive: Int) {
                super.onLosing(network, maxMsToLive)
                setConnected(false)
            }

            override fun onLost(network: Network) {
                super.onLost(network)
                setConnected(false)
            }
        }

        networkCallback = callback
        return callback
    }

    /**
     * Example: isConnected is true and false arrives, so it is stored and published; a second
     * false returns early.
     */
    private fun setConnected(value: Boolean) {
        Timber.d("Connected: $isConnected, $value")
        if (isConnected == value) {
            return
        }
        isConnected = value
        // The network callbacks run on the connectivity thread, so they post; the main thread sets at once.
        if (Looper.myLooper() == Looper.getMainLooper()) setValue(value) else postValue(value)
    }

    private fun checkNetworkAvailable(): Boolean {
        // On API 29 and above, an active network counts as connected only if it uses cellular,
        // Wi-Fi or Ethernet transport; the internet capability is not checked here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val clasify = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            if (clasify != null) {
                when {
                    clasify.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> return true
                    clasify.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> return true
                    clasify.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> return true
                }
            }
        } else {
            // Below API 29 the deprecated NetworkInfo.isConnected of the active network is used,
            // and any exception falls through to false.
            try {
                val activeNetworkInfo = connectivityManager.activeNetworkInfo
                if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
                    return true
                }
            } catch (ex: Exception) {
                Timber.d("[Network]", "" + ex.message)
            }
        }

        Timber.d("[Network]", "Network is available : FALSE ")
        return false
    }
}
