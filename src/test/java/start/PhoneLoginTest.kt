/*
 * Covers signing in by phone number. It starts with the same side-menu path as the e-mail sign-in.
 * An unknown number gets the sign-up dialog, and the reader's own number gets the OTP dialog. On
 * the OTP screen, the test checks how the six code boxes are laid out. It then enters a wrong code
 * and then the code the backend sent, and checks the reader's name in the side menu.
 */
package start

import android.app.Activity
import android.view.View
import android.widget.EditText
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog

/**
 * Signing in with a phone number: the login screen's e-mail/phone step checks the number; an unknown
 * number is offered sign-up, the reader's number the OTP step. On the OTP screen a wrong code shows
 * the screen's error, the code the backend sent signs in, and the side menu shows the reader's name.
 */
@RunWith(Host::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = Launcher.SCREEN)
class PhoneLoginTest {
    private var backend: AutoCloseable? = null

    @Before
    fun startBackend() {
        backend = Launcher.startBackend()
    }

    @After
    fun stopBackend() {
        backend?.close()
    }

    /**
     * Texts of the most recent dialog; the `!!` fails the test if no dialog has been shown yet.
     */
    private fun dialogText() = ShadowDialog.getLatestDialog()!!.window!!.decorView.texts()

    /**
     * Fills edt_otp_1 onward, one character per box, then settles the looper so the screen can
     * check the code.
     */
    private fun enterCode(otp: Activity, code: String) {
        code.forEachIndexed { i, c -> (otp.view("edt_otp_${i + 1}") as EditText).setText(c.toString()) }
        Launcher.settle()
    }

    @Test
    fun signInWithThePhoneNumber() {
        val home = openHome()
        home.press("Menu")
        home.frames()
        home.view("side_nav_container").findViewById<View>(app.resources.getIdentifier("cl_header", "id", app.packageName))!!.performClick()
        Launcher.settle()
        val login = Launcher.follow(home)
        login.view("bt_login_email").performClick()
        Launcher.settle()
        val phone = Launcher.follow(login)

        (phone.view("et_email") as EditText).setText("89900001111")
        phone.view("bt_login_email").performClick()
        Launcher.settle()
        assertTrue(dialogText().toString(), string("register_wa") in dialogText())
        // The sign-up dialog is dismissed so the phone screen can take the second number.
        ShadowDialog.getLatestDialog()!!.dismiss()

        (phone.view("et_email") as EditText).setText("81234567890")
        phone.view("bt_login_email").performClick()
        Launcher.settle()
        assertTrue(dialogText().toString(), string("send_otp") in dialogText())
        // Accepting the dialog sends the OTP and opens the OTP screen that follow returns next.
        ShadowDialog.getLatestDialog()!!.findViewById<View>(app.resources.getIdentifier("bt_accept", "id", app.packageName))!!.performClick()
        Launcher.settle()
        val otp = Launcher.follow(phone)
        assertTrue(otp.javaClass.name, otp.javaClass.simpleName == "OtpActivity")
        val boxes = (1..6).map { otp.view("edt_otp_$it") }
        fun at(box: View) = IntArray(2).also { box.getLocationOnScreen(it) }.toList()
        // Polls until all six boxes are visible and share one screen row. Each box must also start
        // at or after the right edge of the one before it, so no two boxes overlap.
        assertTrue("code boxes at ${boxes.map(::at)}", otp.await(10) {
            boxes.all { it.isShown && it.getGlobalVisibleRect(android.graphics.Rect()) } && boxes.map { at(it)[1] }.distinct().size == 1 &&
                boxes.zipWithNext().all { (a, b) -> at(a)[0] + a.width <= at(b)[0] }
        })
        Launcher.shoot(otp, java.io.File("target/otp-boxes.png"))

        val sent = (backend as backend.BackendServer).otpFor("81234567890")!!
        // Picks a wrong code that is always different from the sent one: if the sent code is
        // 111111, the test types 222222; otherwise it types 111111.
        enterCode(otp, if (sent == "111111") "222222" else "111111")
        assertTrue(otp.seen().toString(), otp.awaitSeen(string("tv_otp_err_not_match")))

        enterCode(otp, sent)
        var front = otp
        // The correct code finishes the OTP screen. The loop then moves down through every
        // finishing screen and expects to reach the original home screen.
        otp.await { otp.isFinishing }
        while (front.isFinishing) front = Launcher.finished(front)
        assertTrue("in front: ${front.javaClass.name}", front === home)
        home.press("Menu")
        home.frames()
        assertTrue(home.view("side_nav_container").texts().toString(), "Budi Santoso" in home.view("side_nav_container").texts())
    }
}
