package app.config

import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import logging.Logger
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Kelas utilitas untuk mengelola konfigurasi Firebase Remote Config.
 */
object RemoteConfigManager {

    private val updateListenerRegistered = AtomicBoolean(false)

    /**
     * Mengatur interval fetch minimum (20 detik) untuk Firebase Remote Config.
     *
     * @param builder FirebaseRemoteConfigSettings builder
     */
    private fun applyFetchSettings(builder: FirebaseRemoteConfigSettings.Builder) {
        // This only changes the builder that it is given. Nothing is applied until the caller
        // passes the builder on.
        builder.setMinimumFetchIntervalInSeconds(20)
    }

    /**
     * Memeriksa apakah fitur Presidential Rubric aktif berdasarkan konfigurasi remote.
     *
     * @return nilai saklar rubrik saat ini
     */
    fun isPresidentialRubricEnabled(): Boolean {
        val mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        // The switch is read before the settings and listener below are applied, so the returned
        // value never reflects an update they trigger.
        val updatedPresidentialRubricSwitch = mFirebaseRemoteConfig.getBoolean("androidPresidentialRubricSwitch")
        mFirebaseRemoteConfig.setConfigSettingsAsync(com.google.firebase.remoteconfig.remoteConfigSettings { applyFetchSettings(this) })

        if (updateListenerRegistered.compareAndSet(false, true)) {
            val updateListener = ConfigUpdateListener(mFirebaseRemoteConfig)
            mFirebaseRemoteConfig.addOnConfigUpdateListener(updateListener)
        }

        return updatedPresidentialRubricSwitch
    }

    /**
     * Listener untuk mendeteksi dan menangani pembaruan konfigurasi Firebase Remote Config.
     */
    private class ConfigUpdateListener(
        private val remoteConfig: FirebaseRemoteConfig
    ) : com.google.firebase.remoteconfig.ConfigUpdateListener {

        /**
         * Menangani pembaruan konfigurasi dari Firebase Remote Config.
         *
         * @param configUpdate Info pembaruan termasuk kunci yang diperbarui
         */
        override fun onUpdate(configUpdate: ConfigUpdate) {
            // Updated keys are logged only once this call's task completes. This happens whether
            // it succeeded or failed, because the task result is not inspected.
            remoteConfig.activate().addOnCompleteListener { task ->
                logUpdatedKeys(configUpdate, task)
            }
        }

        /**
         * Menangani error dari proses update konfigurasi Firebase Remote Config.
         *
         * @param error Detail error yang terjadi selama proses update
         */
        override fun onError(error: FirebaseRemoteConfigException) {
            // The error object is passed along with the message, so the logger receives its
            // details and not only the code.
            Logger
                .instance
                .log("Config update error with code: ${error.code}", error)
        }

        companion object {

            /**
             * Log key konfigurasi yang telah diperbarui.
             */
            private fun logUpdatedKeys(configUpdate: ConfigUpdate, task: Task<*>) {
                Logger
                    .instance
                    .log("Updated keys: ${configUpdate.updatedKeys}")
            }
        }
    }
}
