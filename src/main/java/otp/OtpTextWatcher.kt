/*
 * Moves focus to nextView once one of the first five OTP fields holds exactly one character; any
 * other view id leaves focus where it is.
 */
package otp

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import id.kompas.app.R

class OtpTextWatcher(
    private val currentView: View,
    private val nextView: View?
) : TextWatcher {

    override fun afterTextChanged(editable: Editable) {
        val text = editable.toString()
        when (currentView.id) {
            R.id.edt_otp_1,
            R.id.edt_otp_2,
            R.id.edt_otp_3,
            R.id.edt_otp_4,
            R.id.edt_otp_5 -> {
                // Only a length of exactly 1 advances, so clearing a field or holding two
                // characters keeps focus; a null nextView also does nothing.
                if (text.length == 1) {
                    nextView?.requestFocus()
                }
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
}
