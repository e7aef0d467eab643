package app.ads

import com.google.android.gms.ads.LoadAdError

/**
 * Interface to handle ad callbacks
 */
interface AdListener {
    fun onAdLoaded()

    /**
     * Receives the error object forwarded unchanged from the banner view's listener.
     */
    fun onAdFailedToLoad(adError: LoadAdError)

    fun onAdClicked()
}
