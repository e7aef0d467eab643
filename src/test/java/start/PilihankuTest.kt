/*
 * Signs the seed reader in through the side menu header, the e-mail screen and the password
 * screen. It then opens the Pilihanku tab, picks three rubrics while recording the apply button's
 * label before and after each pick, applies them and checks the article list. Each click is
 * settled before Launcher.follow takes the next screen, so the steps must run in this order. A
 * fresh backend serves each test and is closed after it.
 */
package start

import android.view.View
import android.widget.EditText
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode

/** Pilihanku: a signed-in reader chooses rubrics on the tab's own list, and the tab then lists their articles. */
@RunWith(Host::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = Launcher.SCREEN)
class PilihankuTest {
    private var backend: AutoCloseable? = null

    @Before
    fun startBackend() {
        backend = Launcher.startBackend()
    }

    @After
    fun stopBackend() {
        backend?.close()
    }

    /** Nusantara, Olahraga and Tekno chosen (three at least; the button counts those still to choose): their seed articles show, an Ekonomi one does not. */
    @Test
    fun rubricsChosenOnThePilihankuTabChangeItsArticles() {
        val home = openHome()
        home.press("Menu")
        home.frames()
        // The header is looked up by resource name inside the side menu; the !! fails the test at
        // once if the menu holds no such view.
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
        // Screens that the sign-in leaves finishing are stepped past until one still in front
        // remains.
        while (front.isFinishing) front = Launcher.finished(front)

        home.press("Pilihanku")
        assertTrue(home.seen().toString(), home.awaitSeen("Nusantara"))
        val button = home.view("btn_apply") as TextView
        // Holds the label before any pick, so three picks give four entries: 3, 2 and 1 still to
        // choose, then Selesai.
        val labels = mutableListOf(button.text.toString())
        for (rubric in listOf("Nusantara", "Olahraga", "Tekno")) {
            press(home.window.decorView, rubric)
            labels += button.text.toString()
            if (rubric == "Olahraga") Launcher.shoot(home, java.io.File("target/pilihanku-count.png"))
        }
        assertEquals(listOf("Pilih 3 rubrik lagi", "Pilih 2 rubrik lagi", "Pilih 1 rubrik lagi", "Selesai"), labels)
        Launcher.shoot(home, java.io.File("target/pilihanku-rubrics.png"))
        home.view("btn_apply").performClick()
        Launcher.settle()
        // The earthquake article sits in Nusantara, one of the chosen rubrics.
        assertTrue(home.seen().toString(), home.awaitSeen("Gempa Magnitudo 5,8 Guncang Sulawesi Tengah"))
        val seen = home.seen()
        Launcher.shoot(home, java.io.File("target/pilihanku.png"))
        assertTrue(seen.toString(), "Harga Beras Mulai Turun di Pasar Induk" !in seen)
    }
}
