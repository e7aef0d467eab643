/*
 * Parcelable holder for country code, phone number, countdown, source and an optional flag, with
 * its parceling generated by @Parcelize.
 */
package otp.model

import android.os.Parcelable
import id.kompas.app.view.ui.otpverification.OtpActivity
import kotlinx.parcelize.Parcelize

@Parcelize
data class OTPData(
    var countryCode: String,
    var phoneNumber: String,
    var countDown: Int,
    var intentFrom: OtpActivity.OtpIntentSource,
    var flag: Int? = null
): Parcelable
