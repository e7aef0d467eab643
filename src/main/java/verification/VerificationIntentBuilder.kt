package verification

import android.content.Context
import android.content.Intent
import id.kompas.app.refactor.data.remote.dto.auth.AuthResult
import id.kompas.app.refactor.presentation.view.home.akun.setting.linkeddevice.LinkedDeviceActivity
import loginmodel.LoginExtras

/**
 * The linked-device screen for a login refused by the device limit (412), as
 * [PaymentIntentBuilder] opens it, with the extras of a login that holds [LoginExtras].
 */
object VerificationIntentBuilder {
    fun build(context: Context, email: String, data: AuthResult, extras: LoginExtras): Intent =
        Intent(context, LinkedDeviceActivity::class.java)
            .putExtra("is_login", true)
            .putExtra("email", email)
            .putExtra("access_token", data.accessToken)
            .putExtra("refresh_token", data.refreshToken)
            .putExtra("device_key_id", data.deviceKeyId)
            .putExtra("loginType", extras.loginSource)
            .putExtra("type", extras.type)
            .putExtra("detailDataIntent", extras.detailData ?: extras.detailDataInfo)
            .putExtra("articleAudio", extras.articleAudio)
            .putExtra("isBookmarkingId", extras.bookmarkingId)
            .putExtra("purchased_anon", extras.purchasedAnon)
            .putExtra("paymentSuccess", extras.paymentSuccess)
}
