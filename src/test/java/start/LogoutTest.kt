/*
 * Checks signing out end to end on one shared backend. The test signs in through the side menu's
 * header, downloads a book, and keeps the refresh token held at that point. It then signs out from
 * Pengaturan and checks four things: a fresh guest screen, the side menu, the emptied ebook table
 * and the stored token. Last, it sends the old refresh token straight to the backend's refresh
 * endpoint over HTTP.
 */
package start

import android.app.Activity
import android.view.View
import android.widget.EditText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import app.auth.token.TokenPrefDataSource
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import storage.AppParts
import java.net.HttpURLConnection
import java.net.URL

/**
 * Signing out: a signed-in reader opens Pengaturan from the account page and confirms Keluar; the
 * program starts afresh as a guest, whose side menu offers sign-in again, the books downloaded before
 * are gone from the device, and the backend no longer takes the signed-out refresh token.
 */
@RunWith(Host::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = Launcher.SCREEN)
class LogoutTest {
    /**
     * Set in startBackend and closed in stopBackend, so each test gets its own backend; null until
     * startBackend has run.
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

    /**
     * The header's id is looked up by name at run time, and the `!!` fails the test at once if the
     * side menu has no such view.
     */
    private fun header(home: Activity) = home.view("side_nav_container").findViewById<View>(app.resources.getIdentifier("cl_header", "id", app.packageName))!!

    @Test
    fun aReaderSignsOut() {
        val home = openHome()
        home.press("Menu")
        home.frames()
        header(home).performClick()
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
        // After the password step, one or more screens may be finishing. The loop asks Launcher
        // for the screen under each finishing one until it reaches a live screen.
        var front = password
        while (front.isFinishing) front = Launcher.finished(front)
        home.onBackPressed()
        home.frames()
        // a book downloaded before signing out
        home.tap(string("menu_buku"))
        press(home.window.decorView, "Jejak Rempah Nusantara")
        // The latest dialog is the book's; the test presses its download entry, then backs out of
        // the dialog.
        ShadowDialog.getLatestDialog().let { press(it.window!!.decorView, string("book_download")); it.onBackPressed() }
        val books = AppParts(app).database.ebookDao()
        // The download finishes in the background, so the test polls the Room ebook table until it
        // holds at least one row.
        assertTrue(home.await { runBlocking { books.getAllEbooks() }.isNotEmpty() })

        // Read before signing out, so it can later be compared with the guest's token and sent to
        // the backend.
        val signedOut = runBlocking { TokenPrefDataSource(app).getRefreshTokenPreferences().first() }
        home.tap(string("menu_ePaper"))
        home.press("Akun")
        home.tapItem("Pengaturan")
        val settings = Launcher.follow(home)
        assertTrue("in front: ${settings.javaClass.name}", settings.isA("home.akun.setting.SettingActivity"))
        settings.tapItem(string("logout_text"))
        val dialog = ShadowDialog.getLatestDialog()!!
        dialog.findViewById<View>(app.resources.getIdentifier("bt_accept", "id", app.packageName))!!.performClick()
        Launcher.settle()
        // Signing out finishes Pengaturan; only after that does Launcher.follow return the screen
        // that replaced it.
        settings.await { settings.isFinishing }
        val guest = Launcher.follow(settings)
        // The `!==` check fails if the old home screen merely came back to the front, so the test
        // needs a new BaseActivity.
        assertTrue("in front: ${guest.javaClass.name}", guest.isA("BaseActivity") && guest !== home)

        guest.press("Menu")
        guest.frames()
        val menuTexts = guest.view("side_nav_container").texts()
        assertTrue(menuTexts.toString(), string("title_masuk") in menuTexts && "Budi Santoso" !in menuTexts)
        // Polled again, because the downloaded books are removed in the background after signing
        // out.
        assertTrue(guest.await { runBlocking { books.getAllEbooks() }.isEmpty() })

        // the guest's own token is kept, and the signed-out one is refused
        val kept = runBlocking { TokenPrefDataSource(app).getRefreshTokenPreferences().first() }
        // The token is used as the failure message. An empty token, or one equal to the signed-out
        // token, fails the test.
        assertTrue(kept, kept.isNotEmpty() && kept != signedOut)
        // A raw POST, not sent through the app, so the check covers only whether the backend
        // accepts the old token. A 401 means it was refused.
        val refresh = URL(System.getProperty("kompas.backend").trimEnd('/') + "/account/api/v2/tokens/refresh").openConnection() as HttpURLConnection
        refresh.requestMethod = "POST"
        refresh.doOutput = true
        refresh.setRequestProperty("Content-Type", "application/json")
        refresh.outputStream.use { it.write("""{"refreshToken":"$signedOut"}""".toByteArray()) }
        assertEquals(401, refresh.responseCode)
    }
}
