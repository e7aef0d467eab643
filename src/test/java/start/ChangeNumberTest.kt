/*
 * Signs the seed reader in through the side menu's login screens, then changes the account's phone
 * number from Kelola Akun and checks that the dashboard shows the new one. signedIn walks the
 * login chain and returns the home screen. verify reads the code the backend holds for a number
 * and types it into the OTP screen. Each test gets its own backend, started before it and closed
 * after it. verify casts that backend to BackendServer, so startBackend must return one.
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

/**
 * Changing the phone number from Akun Saya's phone row: an OTP goes to the new number; the code the
 * backend sent saves the number on the account, and Akun Saya shows it.
 */
@RunWith(Host::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = Launcher.SCREEN)
class ChangeNumberTest {
    /**
     * Set before each test and closed after it; verify also reads OTP codes from it.
     */
    private var backend: AutoCloseable? = null

    @Before
    fun startBackend() {
        backend = Launcher.startBackend()
    }

    @After
    fun stopBackend() {
        backend?.close()
    }

    private fun signedIn(): Activity {
        val home = openHome()
        home.press("Menu")
        home.frames()
        // cl_header is looked up inside the side menu's container, so the click lands on the
        // menu's header.
        home.view("side_nav_container").findViewById<View>(app.resources.getIdentifier("cl_header", "id", app.packageName))!!.performClick()
        Launcher.settle()
        val login = Launcher.follow(home)
        login.view("bt_login_email").performClick()
        Launcher.settle()
        val email = Launcher.follow(login)
        (email.view("et_email") as EditText).setText("pembaca@news.example")
        email.view("bt_login_email").performClick()
        Launcher.settle()
        val password = Launcher.follow(email)
        (password.view("et_password") as EditText).setText("rahasia123")
        password.view("bt_login_email").performClick()
        Launcher.settle()
        // The login screens finish once sign-in succeeds; each finishing one is stepped past until
        // the activity in front is not finishing.
        var front: Activity = password
        while (front.isFinishing) front = Launcher.finished(front)
        home.onBackPressed()
        home.frames()
        return home
    }

    /** Enters the code the backend sent to [number] on the OTP screen in front. */
    private fun verify(otp: Activity, number: String) {
        assertTrue(otp.javaClass.name, otp.javaClass.simpleName == "OtpActivity")
        // The `!!` fails the test at once if the backend holds no code for the number.
        val code = (backend as backend.BackendServer).otpFor(number)!!
        // Each character goes into its own box, numbered from 1; a code of n characters fills
        // edt_otp_1 through edt_otp_n.
        code.forEachIndexed { i, c -> (otp.view("edt_otp_${i + 1}") as EditText).setText(c.toString()) }
        Launcher.settle()
        // The wait's result is not asserted here; the caller checks which screen is in front
        // afterwards.
        otp.await { otp.isFinishing }
    }

    @Test
    fun theAccountRowSavesANewNumber() {
        val home = signedIn()
        home.press("Akun")
        home.press("Kelola Akun")
        val dashboard = Launcher.follow(home)
        // Before the change, the dashboard must show the seed account's number.
        assertTrue(dashboard.awaitSeen("+62 81234567890"))
        dashboard.tapItem(string("title_phone_number"))
        val change = Launcher.follow(dashboard)
        assertTrue(change.javaClass.name, change.javaClass.simpleName == "ChangePhoneNumberAccount")
        (change.view("et_phone_number") as EditText).setText("81355550000")
        change.view("btn_save_change").performClick()
        Launcher.settle()
        val otp = Launcher.follow(change)
        verify(otp, "81355550000")
        // The OTP screen and the change screen finish in turn; stepping past every finishing one
        // must lead back to the same dashboard instance.
        var front: Activity = otp
        while (front.isFinishing) front = Launcher.finished(front)
        assertTrue("in front: ${front.javaClass.name}", front === dashboard)
        // Awaited, since the saved number may show only after the dashboard reloads.
        assertTrue(dashboard.seen().toString(), dashboard.await { dashboard.seen().any { "81355550000" in it } })
    }
}
