package start

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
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
 * The settings of a signed-in reader, opened from the account page's "Pengaturan": the theme row
 * opens the theme sheet, and the theme chosen there is the one the side menu shows afterwards; the
 * device row lists the devices the backend holds for the reader, and one signed out leaves the list.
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
    fun aReaderChangesTheThemeAndSignsOutAnotherDevice() {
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

        // the device row lists the devices the reader is signed in on; one signed out leaves the list
        settings.tapItem(string("device_data_text"))
        val devices = Launcher.follow(settings)
        assertTrue("in front: ${devices.javaClass.name}", devices.isA("home.akun.setting.linkeddevice.LinkedDeviceActivity"))
        assertTrue(devices.seen().toString(), devices.seen().containsAll(listOf("Tablet Android", "Chrome di Windows")))
        val row = generateSequence(devices.window.decorView.withText("Tablet Android")) { it.parent as? View }.first { it.id == id("rl_device") }
        row.view("ic_revoke_device").performClick()
        Launcher.settle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.window!!.decorView.texts().contains(string("revoke_dialog_title")))
        dialog.findViewById<View>(id("bt_accept"))!!.performClick()
        Launcher.settle()
        assertTrue(devices.seen().toString(), "Tablet Android" !in devices.seen() && "Chrome di Windows" in devices.seen())
        devices.view("iv_back").performClick()
        assertTrue(Launcher.finished(devices) === settings)

        // back home, the side menu shows the theme chosen in the settings
        settings.view("iv_back").performClick()
        assertTrue(Launcher.finished(settings) === home)
        home.press("Menu")
        home.frames()
        assertTrue(home.view("side_nav_container").texts().toString(), string("title_system_mode") in home.view("side_nav_container").texts())
    }

    private fun id(name: String) = app.resources.getIdentifier(name, "id", app.packageName)

    private fun View.withText(text: String): View? = if (this is TextView && this.text.toString() == text) this
        else (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it)!!.withText(text) } }
}
