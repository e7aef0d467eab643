package interstitial

import androidx.fragment.app.Fragment

/**
 * Stand-in for the interstitial ad a detail screen shows before it closes or moves on. Ad
 * services are not rebuilt here and no ad is ever loaded, so the screen goes on with [onDismiss]
 * at once, as it does when an ad is dismissed.
 */
object InterstitialHelper {
    fun Fragment.showInterstitial(onDismiss: () -> Unit) {
        if (isAdded) onDismiss()
    }
}
