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
 * Signing in from the home screen: the side menu's header opens the login screen, its e-mail
 * button the e-mail step, then the password step; a wrong password shows the screen's error, the
 * right one signs in and the login screens close back to the home screen, whose side menu then
 * shows the reader's name.
 */
@RunWith(Host::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = Launcher.SCREEN)
class SignInTest {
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
    fun signInFromTheSideMenu() {
        val home = skip(Launcher.open(null))
        home.press("Menu")
        home.frames()
        home.view("side_nav_container").findViewById<View>(app.resources.getIdentifier("cl_header", "id", app.packageName))!!.performClick()
        Launcher.settle()
        val login = Launcher.follow(home)
        assertTrue(login.isA("auth.login.LoginActivityV2"))
        login.view("bt_login_email").performClick()
        Launcher.settle()
        val email = Launcher.follow(login)
        (email.view("et_email") as EditText).setText("pembaca@news.example")
        email.view("bt_login_email").performClick()
        Launcher.settle()
        val password = Launcher.follow(email)
        assertTrue(password.isA("auth.login.LoginByEmailActivity"))
        val field = password.view("et_password")
        assertTrue("password field ${field.width} px of ${password.window.decorView.width}", password.await(10) { field.isShown && field.width * 3 > password.window.decorView.width })
        Launcher.shoot(password, java.io.File("target/sign-in-password.png"))

        (password.view("et_password") as EditText).setText("salah")
        password.view("bt_login_email").performClick()
        Launcher.settle()
        assertTrue(string("txt_email_sandi_salah") in password.seen())

        (password.view("et_password") as EditText).setText("rahasia123")
        password.view("bt_login_email").performClick()
        Launcher.settle()
        var front = password
        while (front.isFinishing) front = Launcher.finished(front)
        assertTrue("in front: ${front.javaClass.name}", front === home)

        home.press("Menu")
        home.frames()
        assertTrue(home.view("side_nav_container").texts().toString(), "Budi Santoso" in home.view("side_nav_container").texts())
    }
}
