package start

import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode

/**
 * The settings of a signed-in reader, opened from the account page's "Pengaturan": the theme row
 * opens the theme sheet, and the theme chosen there is the one the side menu shows afterwards.
 */
@RunWith(Host::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = Launcher.SCREEN)
class SettingsTest {
    private var backend: AutoCloseable? = null

    @Before
    fun startBackend() {
        backend = Launcher.startBackend()
    }

    @After
    fun stopBackend() {
        backend?.close()
    }

    /** Signs in from the side menu's header as SignInTest does, and returns the home screen. */
    private fun signedIn(): Activity {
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
        var front = password
        while (front.isFinishing) front = Launcher.finished(front)
        home.onBackPressed()
        home.frames()
        return home
    }

    @Test
    fun aReaderChangesTheTheme() {
        val home = signedIn()
        home.tap(string("menu_ePaper"))
        home.press("Akun")
        home.tapItem("Pengaturan")
        val settings = Launcher.follow(home)
        assertTrue("in front: ${settings.javaClass.name}", settings.isA("home.akun.setting.SettingActivity"))

        // the theme row opens the theme sheet, where the reader chooses to follow the system
        settings.tapItem(string("menu_tema_gelap"))
        val sheet = (settings as FragmentActivity).supportFragmentManager.findFragmentByTag("theme-bottom-sheet")!!.requireView()
        sheet.view("rb_system").performClick()
        sheet.view("btn_apply").performClick()
        Launcher.settle()

        // back home, the side menu shows the theme chosen in the settings
        settings.view("iv_back").performClick()
        assertTrue(Launcher.finished(settings) === home)
        home.press("Menu")
        home.frames()
        assertTrue(home.view("side_nav_container").texts().toString(), string("title_system_mode") in home.view("side_nav_container").texts())
    }
}
