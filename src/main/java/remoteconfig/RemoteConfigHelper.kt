package remoteconfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue

/**
 * Keeps the remote config values that were active at the last refresh, so readers see one
 * consistent set between two activations.
 */
object RemoteConfigHelper {
    var values: Map<String, FirebaseRemoteConfigValue> = emptyMap()
        private set

    /**
     * Takes over the values activated just now.
     */
    fun refresh() {
        values = FirebaseRemoteConfig.getInstance().all
    }
}
