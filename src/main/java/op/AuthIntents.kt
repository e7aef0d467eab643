package op

import android.content.Context
import android.content.Intent
import cu.AuthConfig
import id.kompas.app.refactor.data.remote.dto.auth.AuthResult
import id.kompas.app.refactor.presentation.view.auth.login.LoginActivityV2

/**
 * The sign-in options screen for a number whose account must be signed in another way (the
 * server's 412 after the OTP): it carries what the server said about the account and the context
 * the sign-in started from.
 */
object AuthIntents {

    fun create(context: Context, bearerToken: String, authResult: AuthResult, config: AuthConfig): Intent =
        Intent(context, LoginActivityV2::class.java)
            .putExtra("type", config.type)
            .putExtra("detailDataIntent", config.detailData ?: config.detailDataInfo)
            .putExtra("paymentSuccess", config.paymentSuccess)
            .putExtra("articleAudio", config.articleAudio)
            .putExtra("isBookmarkingId", config.isBookmarkingId)
            .putExtra("purchased_anon", config.purchasedAnon)
            .putExtra("loginType", config.otpLength)
            .putExtra("access_token", bearerToken)
            .putExtra("nickname", authResult.nickname)
            .putExtra("registeredBy", authResult.registeredBy)
}
