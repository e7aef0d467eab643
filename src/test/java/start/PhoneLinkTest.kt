/*
 * Covers the phone-verification link for a reader who is already signed in. The test signs in by
 * e-mail through the side menu and reads the access token that the sign-in stored. It then opens
 * the link with that token and waits for the change-number screen. It enters a new number, types
 * the OTP the backend holds for it, and asks the backend's user-detail endpoint whether the number
 * was saved.
 */
package start

import android.app.Activity
import android.view.View
import android.widget.EditText
import app.auth.token.TokenPrefDataSource
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import java.net.HttpURLConnection
import java.net.URL

/**
 * The phone-verification link a signed-in reader's e-mail carries, delivered as the start command
 * delivers -Dlink: the dashboard checks the reader's token and opens the change-number screen,
 * whose new number goes through the OTP step and is saved on the account.
 */
@RunWith(Host::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = Launcher.SCREEN)
class PhoneLinkTest {
    private var backend: AutoCloseable? = null

    @Before
    fun startBackend() {
        backend = Launcher.startBackend()
    }

    @After
    fun stopBackend() {
        backend?.close()
    }

    @Test
    fun theLinkLeadsToTheNewNumberSaved() {
        val home = openHome()
        home.press("Menu")
        home.frames()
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
        // Moves down through finishing screens until it reaches the live one, so sign-in is
        // complete before the token is read.
        var front: Activity = password
        while (front.isFinishing) front = Launcher.finished(front)
        // The token is read after sign-in, because the link and the later detail request both need
        // it.
        val token = runBlocking { TokenPrefDataSource(app).getAccessTokenPreferences().first() }

        // The link is passed as the start command passes it, with the token, country code and
        // phone number as query parameters.
        val linked = Launcher.open("https://api.news.example/phone-verification?token=$token&countryCode=62&phoneNumber=81234567890")
        var change = linked
        // Passes at once if the linked screen is itself ChangeNumberActivity. Otherwise each poll
        // follows to the next screen and stores it in `change`, stopping once one different from
        // `linked` is found.
        linked.await { change.javaClass.simpleName == "ChangeNumberActivity" || Launcher.follow(linked).also { change = it } !== linked }
        assertTrue(change.javaClass.name, change.javaClass.name == "id.kompas.app.refactor.presentation.view.changenumber.ChangeNumberActivity")
        (change.view("et_phone") as EditText).setText("81377770000")
        change.view("bt_save").performClick()
        Launcher.settle()
        val otp = Launcher.follow(change)
        assertTrue(otp.javaClass.name, otp.javaClass.simpleName == "OtpActivity")
        // The code is asked from the backend object; the `!!` fails the test if no code was sent
        // to that number.
        val code = (backend as backend.BackendServer).otpFor("81377770000")!!
        // The code is typed one character per box, into edt_otp_1, then edt_otp_2 and so on, so a
        // six-character code fills the six boxes.
        code.forEachIndexed { i, c -> (otp.view("edt_otp_${i + 1}") as EditText).setText(c.toString()) }
        Launcher.settle()
        // OTP screen finishing is taken as the code having been accepted.
        assertTrue(otp.await { otp.isFinishing })

        // This request reuses the same bearer token. Checking it with the backend shows the number
        // was saved on the account, not only shown on screen.
        val detail = URL(System.getProperty("kompas.backend").trimEnd('/') + "/account/api/v2/users/detail").openConnection() as HttpURLConnection
        detail.setRequestProperty("Authorization", "Bearer $token")
        val body = detail.inputStream.bufferedReader().readText()
        // A plain substring match on the JSON body, so spaces around the colon would make it fail.
        assertTrue(body, "\"phoneNumber\":\"81377770000\"" in body)
    }
}
