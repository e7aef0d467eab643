package app.ads

import je.m_2

/**
 * Interface to handle ad callbacks
 */
interface AdListener {
    fun onAdLoaded()

    /**
     * Receives the error object forwarded unchanged from the banner view's listener.
     */
    fun onAdFailedToLoad(adError: m_2)

    fun onAdClicked()
}
