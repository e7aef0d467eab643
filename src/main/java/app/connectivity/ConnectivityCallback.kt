/*
 * Turns system network callbacks into Boolean values sent through a coroutine producer, keeping
 * the set of networks currently seen as having internet so a single lost network does not report
 * offline while another remains.
 */
package app.connectivity

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import kotlinx.coroutines.channels.ProducerScope

class ConnectivityCallback(
    private val producer: ProducerScope<Boolean>
) : ConnectivityManager.NetworkCallback() {

    private val networks = mutableSetOf<Network>()

    override fun onAvailable(network: Network) {
        networks.add(network)
        producer.trySend(true)
    }
    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
        val hasInternet = networkCapabilities.hasCapability(
            NetworkCapabilities.NET_CAPABILITY_INTERNET
        )
        if (hasInternet) networks.add(network) else networks.remove(network)
        producer.trySend(hasInternet)
    }
    override fun onLost(network: Network) {
        // With networks A and B tracked, losing A leaves {B} and sends true.
        networks.remove(network)
        producer.trySend(networks.isNotEmpty())
    }
}
