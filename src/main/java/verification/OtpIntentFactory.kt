package verification

import android.content.Context
import android.content.Intent
import id.kompas.app.refactor.data.remote.dto.auth.AuthResult
import id.kompas.app.view.ui.otpverification.OtpActivity
import loginmodel.LoginExtras
import otp.model.OTPData

/**
 * The OTP verification of a sign-up the server holds for verification (412): the code goes to
 * [email], with the countdown the server gave and the extras of the sign-up in [extras].
 */
object OtpIntentFactory {
    fun create(context: Context, email: String, data: AuthResult, extras: LoginExtras): Intent =
        Intent(context, OtpActivity::class.java)
            .putExtra(
                "otp_data",
                OTPData("", email, data.countdown?.toIntOrNull() ?: 0, OtpActivity.OtpIntentSource.SIGNUP, data.flag)
            )
            .putExtra("loginType", extras.loginSource)
            .putExtra("type", extras.type)
            .putExtra("detailDataIntent", extras.detailData ?: extras.detailDataInfo)
            .putExtra("articleAudio", extras.articleAudio)
            .putExtra("isBookmarkingId", extras.bookmarkingId)
            .putExtra("purchased_anon", extras.purchasedAnon)
            .putExtra("paymentSuccess", extras.paymentSuccess)
}
