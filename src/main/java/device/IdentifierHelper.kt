package device

import android.content.Context
import app.state.AppState
import app.util.isOnAndDevFlagOff
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Identifier detection and exclusion logic (aaid, email). Holds aaid value after fetch.
 */
object IdentifierHelper {

    var aaidKey: String = "aaid"
        private set

    var aaid: String = ""
        private set

    // True when the dev flag check, the identifier or the aaid marks this device as excluded.
    fun isExcludedDevice(): Boolean = isOnAndDevFlagOff() || isExcludedIdentifier() || isExcludedAaid()

    /**
     * Any failure in the lookup becomes null. The callback runs on the main thread with that raw,
     * possibly null, value.
     */
    fun fetchAaid(context: Context, onFetched: (String?) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            val value = runCatching { AdvertisingIdClient.getAdvertisingIdInfo(context).id }.getOrNull()
            // Storing an empty string keeps isExcludedAaid false until a fetch succeeds.
            aaid = value ?: ""
            withContext(Dispatchers.Main) { onFetched(value) }
        }
    }

    fun isExcludedIdentifier(): Boolean {
        // Email is checked only when referrer is null; an empty referrer skips email and counts as
        // not excluded.
        val identifier = AppState.previousReferrer ?: AppState.pageCheckConfig?.email
        return !identifier.isNullOrEmpty() &&
            AppState.devResponse.data.contains(identifier)
    }

    fun isExcludedAaid(): Boolean =
        aaid.isNotEmpty() && AppState.devResponse.data.contains(aaid)
}
