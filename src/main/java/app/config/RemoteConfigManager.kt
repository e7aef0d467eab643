package app.config

import com.google.android.gms.tasks.Task
import fl.b_2
import fl.c_2
import fl.l_2
import fl.n_2
import fl.r_2
import logging.Logger

/**
 * Kelas utilitas untuk mengelola konfigurasi Firebase Remote Config.
 */
object RemoteConfigManager {

    /**
     * Mengatur interval fetch minimum (20 detik) untuk Firebase Remote Config.
     *
     * @param builder FirebaseRemoteConfigSettings builder
     */
    private fun applyFetchSettings(builder: r_2.b_2) {
        // This only changes the builder that it is given. Nothing is applied until the caller
        // passes the builder on.
        builder.e(20)
    }

    /**
     * Memeriksa apakah fitur Presidential Rubric aktif berdasarkan konfigurasi remote.
     *
     * @return nilai saklar rubrik saat ini
     */
    fun isPresidentialRubricEnabled(): Boolean {
        val mFirebaseRemoteConfig = l_2.p()
        // The switch is read before the settings and listener below are applied, so the returned
        // value never reflects an update they trigger.
        val updatedPresidentialRubricSwitch = mFirebaseRemoteConfig.n("androidPresidentialRubricSwitch")
        mFirebaseRemoteConfig.v(hl.a { applyFetchSettings(this) })

        val updateListener = ConfigUpdateListener(mFirebaseRemoteConfig)
        mFirebaseRemoteConfig.i(updateListener)

        return updatedPresidentialRubricSwitch
    }

    /**
     * Listener untuk mendeteksi dan menangani pembaruan konfigurasi Firebase Remote Config.
     */
    private class ConfigUpdateListener(
        private val remoteConfig: l_2
    ) : c_2 {

        /**
         * Menangani pembaruan konfigurasi dari Firebase Remote Config.
         *
         * @param configUpdate Info pembaruan termasuk kunci yang diperbarui
         */
        override fun a(configUpdate: b_2) {
            // Updated keys are logged only once this call's task completes. This happens whether
            // it succeeded or failed, because the task result is not inspected.
            remoteConfig.h().addOnCompleteListener { task ->
                logUpdatedKeys(configUpdate, task)
            }
        }

        /**
         * Menangani error dari proses update konfigurasi Firebase Remote Config.
         *
         * @param error Detail error yang terjadi selama proses update
         */
        override fun b(error: n_2) {
            // The error object is passed along with the message, so the logger receives its
            // details and not only the code.
            Logger
                .instance
                .log("Config update error with code: ${error.a()}", error)
        }

        companion object {

            /**
             * Log key konfigurasi yang telah diperbarui.
             */
            private fun logUpdatedKeys(configUpdate: b_2, task: Task<*>) {
                Logger
                    .instance
                    .log("Updated keys: ${configUpdate.b()}")
            }
        }
    }
}
