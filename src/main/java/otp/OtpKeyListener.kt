/*
 * Moves focus back through OTP fields: a DEL key-down, or a BACK key on an empty field other than
 * edt_otp_1, focuses the previous field, clears this one and consumes the event.
 */
package otp

import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import id.kompas.app.R

class OtpKeyListener(private val currentView: EditText, private val previousView: EditText?) : View.OnKeyListener {
    override fun onKey(view: View?, keyCode: Int, event: KeyEvent?): Boolean {
        val isKeyDown = event?.action == KeyEvent.ACTION_DOWN
        val isDelKey = keyCode == KeyEvent.KEYCODE_DEL
        val isBackKey = keyCode == KeyEvent.KEYCODE_BACK
        val notFirstField = currentView.id != R.id.edt_otp_1

        val isDelDown = isKeyDown && isDelKey
        val isBackEmpty = isBackKey && notFirstField && currentView.text.isEmpty()

        // Other keys return false, so the view handles them normally.
        return if (isDelDown || isBackEmpty) {
            previousView?.requestFocus()
            currentView.setText(null)
            true
        } else false
    }
}
