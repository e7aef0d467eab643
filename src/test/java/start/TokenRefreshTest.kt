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
import app.auth.token.TokenPrefDataSource
import kotlinx.coroutines.runBlocking

/**
 * Token refresh: a signed-in reader's stored access token has expired (and the backend no longer
 * knows it); the account dashboard, which needs the account, gets a fresh one through
 * tokens/refresh with the stored refresh token and shows the reader's name.
 */
@RunWith(Host::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = Launcher.SCREEN)
class TokenRefreshTest {
    private var backend: AutoCloseable? = null

    @Before
    fun startBackend() {
        backend = Launcher.startBackend()
    }

    @After
    fun stopBackend() {
        backend?.close()
    }

    /** An access token whose expiry has passed, to be stored where the sign-in stored the reader's. */
    private fun expired(): String {
        val encoder = java.util.Base64.getEncoder()
        return encoder.encodeToString("""{"alg":"none","typ":"JWT"}""".toByteArray()) + "." +
            encoder.encodeToString("""{"exp":1}""".toByteArray()) + ".expired"
    }

    @Test
    fun anExpiredTokenIsRefreshed() {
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
        var front: Activity = password
        while (front.isFinishing) front = Launcher.finished(front)
        home.onBackPressed()
        home.frames()

        runBlocking { TokenPrefDataSource(app).saveAccessTokenPreferences(expired()) }

        home.press("Akun")
        home.press("Kelola Akun")
        val dashboard = Launcher.follow(home)
        assertTrue(dashboard.seen().toString(), dashboard.awaitSeen("Budi Santoso"))
    }

    /** A reader's Baca Nanti, asked with an expired access token, refreshes it with the stored refresh token and lists the saved article. */
    @Test
    fun bacaNantiRefreshesAnExpiredToken() {
        val home = openHome() as androidx.fragment.app.FragmentActivity
        home.tapItem("Banjir Rob Genangi Pesisir Utara Jakarta")
        home.front().view("iv_bookmark").performClick()
        Launcher.settle()
        home.onBackPressedDispatcher.onBackPressed()
        Launcher.settle()
        runBlocking { TokenPrefDataSource(app).saveAccessTokenPreferences(expired()) }
        home.press(string("menu_baca_nanti"))
        val listed = home.await { "Banjir Rob Genangi Pesisir Utara Jakarta" in home.seen(home.front()) }
        assertTrue(home.seen(home.front()).toString(), listed)
    }
}
