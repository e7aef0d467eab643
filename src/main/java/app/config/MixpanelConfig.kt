package app.config

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import logging.Logger

/**
 * Konfigurasi untuk Mixpanel integration
 * Mengatur status aktivasi berdasarkan Remote Config Firebase
 */
object MixpanelConfig {

    /**
     * Status aktivasi Mixpanel dari Firebase Remote Config
     * Bernilai true jika Mixpanel integration diaktifkan
     */
    var isMixpanelEnabled: Boolean = true

    /**
     * This is read once, when the object is first accessed. Unlike ChartbeatConfig, the setter is
     * public, so any caller can overwrite this value afterwards.
     */
    init {
        // Mengambil nilai konfigurasi dari Firebase Remote Config
        isMixpanelEnabled = getIsMixpanelEnabled()
    }

    /**
     * Mengambil status aktivasi Mixpanel dari Firebase Remote Config
     * 
     * @return Boolean true jika Mixpanel diaktifkan, false jika tidak
     */
    private fun getIsMixpanelEnabled(): Boolean {
        // Mengakses instance Firebase Remote Config
        val mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        
        // Mengambil nilai konfigurasi dengan key "is_send_mixpanel"
        val value = mFirebaseRemoteConfig.getBoolean("is_send_mixpanel")

        // Log status konfigurasi untuk tracking
        Logger.instance.log("isMixpanelEnabled: $value")

        return value
    }
}
