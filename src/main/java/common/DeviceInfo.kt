package common

import android.provider.Settings
import id.kompas.app.refactor.presentation.view.KompasApp

object DeviceInfo {
    /**
     * The device's Android id, which the login requests send as the device identifier.
     */
    fun getDeviceId(): String =
        Settings.Secure.getString(KompasApp.appContext().contentResolver, Settings.Secure.ANDROID_ID).orEmpty()
}
