package verification

import android.content.Context
import android.content.Intent
import app.route.RouteData
import id.kompas.app.refactor.data.remote.dto.auth.AuthResult
import id.kompas.app.refactor.presentation.view.home.akun.setting.linkeddevice.LinkedDeviceActivity

/**
 * The linked-device screen for a login refused by the device limit (412): the account's tokens
 * and device key, and the route the login came from, as the extras that screen reads.
 */
object PaymentIntentBuilder {
    fun createIntent(context: Context, email: String, data: AuthResult, route: RouteData): Intent =
        Intent(context, LinkedDeviceActivity::class.java)
            .putExtra("is_login", true)
            .putExtra("email", email)
            .putExtra("access_token", data.accessToken)
            .putExtra("refresh_token", data.refreshToken)
            .putExtra("device_key_id", data.deviceKeyId)
            .putExtra("loginType", route.loginType)
            .putExtra("type", route.intentType)
            .putExtra("detailDataIntent", route.detailData)
            .putExtra("articleAudio", route.articleAudio)
            .putExtra("isBookmarkingId", route.isBookmarking)
            .putExtra("purchased_anon", route.purchasedAnon)
            .putExtra("paymentSuccess", route.notifPaymentSuccess)
}
