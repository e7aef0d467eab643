package app.state

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/**
 * With nothing focused, a new unattached View is used; its window token is null, so no window is
 * matched.
 */
fun Activity.hideKeyboardFromActivity(){
    val view = currentFocus ?: View(this)
    hideKeyboard(view)
}

fun Context.hideKeyboard(view: View) {
    val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
}

/**
 * Fungsi untuk menampilkan keyboard pada sebuah view EditText.
 *
 * @receiver View EditText yang akan menerima input keyboard.
 * @param context Konteks aplikasi.
 */
fun EditText.showKeyboard(context: Context) {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // SHOW_IMPLICIT is only a request; the keyboard may stay hidden if this view lacks focus.
    imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}
