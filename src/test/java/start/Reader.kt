package start

import android.app.Activity
import android.view.View
import android.widget.EditText
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowDialog

/** Signs the seed's reader in from the home screen as a user does (side menu header, e-mail, password) and returns to home. */
internal fun Activity.signInAsReader(email: String = "pembaca@news.example", password: String = "rahasia123") {
    press("Menu")
    frames()
    view("side_nav_container").findViewById<View>(app.resources.getIdentifier("cl_header", "id", app.packageName))!!.performClick()
    Launcher.settle()
    val login = Launcher.follow(this)
    login.view("bt_login_email").performClick()
    Launcher.settle()
    val byEmail = Launcher.follow(login)
    (byEmail.view("et_email") as EditText).setText(email)
    byEmail.view("bt_login_email").performClick()
    Launcher.settle()
    val byPassword = Launcher.follow(byEmail)
    (byPassword.view("et_password") as EditText).setText(password)
    byPassword.view("bt_login_email").performClick()
    Launcher.settle()
    var front = byPassword
    while (front.isFinishing) front = Launcher.finished(front)
    onBackPressed()
    frames()
}

/**
 * On the ePaper tab (its [tab] when given, else the first), picks the edition of [date], confirms its download (the
 * PDF comes from the backend), taps the downloaded edition and returns the reader it opens.
 */
internal fun Activity.openEdition(date: String, tab: String? = null): Activity {
    tap(string("menu_ePaper"))
    if (tab != null) press(window.decorView, tab)
    await(30) { seen().any { date in it } }
    press(window.decorView, date)
    val dialog = ShadowDialog.getLatestDialog().window!!.decorView
    assertTrue(string("dialog_title_download_epaper") in dialog.texts())
    press(dialog, string("title_unduh"))

    press(window.decorView, date)
    return Launcher.follow(this)
}
