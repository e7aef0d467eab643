/*
 * Signs the seed reader in through the home screen's side menu and returns to home. It then walks
 * Akun, Kelola Akun and the dashboard's Ubah to the edit screen. The dashboard's name is read
 * before and after the edit, so the second check shows the saved first name coming back to the
 * same dashboard. Every click is settled before Launcher.follow or Launcher.finished picks up the
 * next screen.
 */
package start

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
 * The profile: a signed-in reader opens the account page, its Kelola Akun entry the dashboard,
 * whose Akun Saya tab shows the reader's name and e-mail from the backend; Ubah opens the edit
 * screen, a changed first name is saved and the tab then shows the backend's new name.
 */
@RunWith(Host::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = Launcher.SCREEN)
class ProfileTest {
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
    fun aSignedInReaderChangesTheName() {
        // Unlike openHome, this expects the onboarding screen to open first and skips it.
        val home = skip(Launcher.open(null))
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
        var front = password
        while (front.isFinishing) front = Launcher.finished(front)
        // Goes back to home after sign-in, as signInAsReader also does, before the Akun tab is
        // pressed.
        home.onBackPressed()
        home.frames()

        home.press("Akun")
        home.press("Kelola Akun")
        val dashboard = Launcher.follow(home)
        // isA compares the full class name under the presentation view package.
        assertTrue(dashboard.isA("home.akun.dasbor.DasborActivity"))
        dashboard.frames()
        assertTrue(dashboard.seen().toString(), dashboard.seen().containsAll(listOf(string("menu_akun_saya"), "Budi Santoso", "pembaca@news.example")))

        dashboard.press(string("bt_ubah"))
        val edit = Launcher.follow(dashboard)
        assertTrue(edit.isA("home.akun.dasbor.myaccount.editprofile.EditProfileActivity"))
        (edit.view("et_firstName") as EditText).setText("Bambang")
        edit.view("btn_update").performClick()
        Launcher.settle()
        // Saving must close the edit screen and leave this same dashboard instance in front, not a
        // new one.
        assertTrue(Launcher.finished(edit) === dashboard)
        dashboard.frames()
        // Only the first name was changed, so the family name stays.
        assertTrue(dashboard.seen().toString(), "Bambang Santoso" in dashboard.seen())
    }
}
