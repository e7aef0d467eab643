/*
 * One test signs in through the side menu's header, the login screen's e-mail button, the e-mail
 * step and the password step, as the other sign-in tests do, but with an address whose password
 * login the backend refuses. Each step waits on Launcher.settle and takes the next screen with
 * Launcher.follow. The test then expects the SSO screen in front and checks its subtitle and
 * Google button.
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
 * SSO: an account made with Google has no password; its password login is answered 410 with the
 * sign-ins it was made with, and the SSO screen opens greeting the e-mail and offering Google.
 */
@RunWith(Host::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = Launcher.SCREEN)
class SsoTest {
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
    fun aGoogleAccountIsSentToTheSsoScreen() {
        val home = openHome()
        home.press("Menu")
        home.frames()
        home.view("side_nav_container").findViewById<View>(app.resources.getIdentifier("cl_header", "id", app.packageName))!!.performClick()
        Launcher.settle()
        val login = Launcher.follow(home)
        login.view("bt_login_email").performClick()
        Launcher.settle()
        val email = Launcher.follow(login)
        (email.view("et_email") as EditText).setText("dewi@news.example")
        email.view("bt_login_email").performClick()
        Launcher.settle()
        val password = Launcher.follow(email)
        (password.view("et_password") as EditText).setText("rahasia123")
        password.view("bt_login_email").performClick()
        Launcher.settle()
        // The next screen is followed from the password screen instead of walking back home, since
        // the refused login should lead on to the SSO screen.
        val sso: Activity = Launcher.follow(password)
        assertTrue("in front: ${sso.javaClass.name}", sso.isA("auth.login.LoginSSOActivity"))
        assertTrue("dewi@news.example" in (sso.view("tv_subtitle") as android.widget.TextView).text.toString())
        // isShown also needs every parent to be visible, so a button inside a hidden panel fails
        // this check.
        assertTrue(sso.view("bt_login_google").isShown)
    }
}
