package app.config

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import logging.Logger

/**
 * Konfigurasi khusus untuk Chartbeat analytics.
 */
object ChartbeatConfig {

    /**
     * Indikator apakah fitur Chartbeat diaktifkan berdasarkan Remote Config.
     */
    var isChartbeatEnabled: Boolean = true
        /**
         * Only the init block writes this flag. The initial true is replaced before any caller can
         * read it.
         */
        private set

    init {
        // This runs once, on first access to the object. Later changes to is_send_chartbeat_icm
        // are not seen until the process restarts.
        isChartbeatEnabled = getIsChartbeatEnabled()
    }

    /**
     * Mengambil nilai konfigurasi Firebase Remote Config untuk Chartbeat.
     *
     * @return true jika Chartbeat diaktifkan, false sebaliknya
     */
    private fun getIsChartbeatEnabled(): Boolean {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        val value = remoteConfig.getBoolean("is_send_chartbeat_icm")

        Logger.instance.log("isChartbeatEnabled: $value")

        return value
    }
}
