package linkeddevice

import android.content.Context
import android.content.Intent
import autologin.AutoLoginData
import id.kompas.app.refactor.data.remote.dto.auth.AuthResult
import id.kompas.app.refactor.presentation.view.home.akun.setting.linkeddevice.LinkedDeviceActivity

/**
 * Opens the linked-device screen for an account whose login is blocked by its device limit, with
 * the extras that screen reads.
 */
object LinkedDeviceIntent {
    fun create(context: Context, autoLoginData: AutoLoginData, authResult: AuthResult): Intent =
        Intent(context, LinkedDeviceActivity::class.java)
            .putExtra("is_login", true)
            .putExtra("email", autoLoginData.email)
            .putExtra("access_token", authResult.accessToken)
            .putExtra("refresh_token", authResult.refreshToken)
}
