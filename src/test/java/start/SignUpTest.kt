package start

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
 * Creating an account as a guest: the account page's Pengaturan entry opens sign-up, its e-mail
 * button the e-mail step, then the form (name, password, terms); the backend makes the account, the
 * sign-up screens close back to the home screen, and the account page shows the new reader.
 */
@RunWith(Host::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = Launcher.SCREEN)
class SignUpTest {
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
    fun aGuestCreatesAnAccountFromTheAccountPage() {
        val home = openHome()
        home.tap(string("menu_ePaper"))
        home.press("Akun")
        home.tapItem("Pengaturan")
        val signUp = Launcher.follow(home)
        assertTrue(signUp.javaClass.name, signUp.javaClass.name == "id.kompas.app.view.ui.signup.SignUpActivityV2")
        signUp.view("bt_daftar_email").performClick()
        Launcher.settle()
        val email = Launcher.follow(signUp)
        Launcher.shoot(email, java.io.File("target/sign-up-email.png"))
        (email.view("email_phone_input") as EditText).setText("sari@news.example")
        email.view("sign_up_button").performClick()
        Launcher.settle()
        val form = Launcher.follow(email)
        assertTrue(form.isA("auth.signup.SignUpByEmailActivity"))
        // Each field the form asks for is on screen and wider than a third of it, not a short dash.
        val fields = listOf("et_nama_depan", "et_nama_belakang", "et_email", "et_kata_sandi")
        fun onScreen(name: String) = form.view(name).let { it.isShown && it.getGlobalVisibleRect(android.graphics.Rect()) && it.width > form.window.decorView.width / 3 }
        assertTrue("not on screen: " + fields.filterNot(::onScreen), form.await(10) { fields.all(::onScreen) })
        Launcher.shoot(form, java.io.File("target/sign-up-form.png"))
        (form.view("et_nama_depan") as EditText).setText("Sari")
        (form.view("et_nama_belakang") as EditText).setText("Wulandari")
        (form.view("et_kata_sandi") as EditText).setText("Rahasia#2024")
        form.view("cb_tnc").performClick()
        form.view("bt_sign_up").performClick()
        Launcher.settle()
        var front = form
        while (front.isFinishing) front = Launcher.finished(front)
        assertTrue("in front: ${front.javaClass.name}", front === home)
        home.frames()
        assertTrue(home.seen().toString(), home.seen().containsAll(listOf("Sari Wulandari", string("tidak_berlangganan"))))
    }
}
