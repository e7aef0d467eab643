package start

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode

/**
 * The side menu of the home screen, opened with the toolbar's menu button, and the notification
 * list that the toolbar's bell opens beside it, and the about and contact pages of the account page.
 */
@RunWith(Host::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = Launcher.SCREEN)
class SideMenuTest {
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
    fun theMenuButtonOpensTheSideMenuAndTheBellTheNotifications() {
        // onboarding shows only on the process's first open (StartTest may have had it)
        val home = Launcher.open(null).let { if (it.isA("onboarding.OnBoardingActivity")) skip(it) else it }
        home.press("Menu")
        home.frames()
        // the guest's theme row and the side menu's sections from the backend's menu
        assertTrue(home.seen().containsAll(listOf(string("title_light_mode"), "Rubrik", "Metro", "Ekonomi", "Nusantara")))
        home.onBackPressed()
        home.frames()
        assertTrue("Nusantara" !in home.seen())

        home.press("Notifikasi")
        assertTrue(home.seen().containsAll(listOf("Edisi e-paper hari ini terbit", "Berita pilihan untuk Anda", "Timnas lolos semifinal")))
        home.front().view("iv_back").performClick()
        assertTrue(home.awaitGone("Timnas lolos semifinal"))

        // the account page (the ePaper tab's account button) holds the app's other pages; a guest's
        // settings entry leads to sign-up, its about and contact entries open their pages
        home.tap(string("menu_ePaper"))
        home.press("Akun")
        home.press("Tentang Aplikasi")
        val about = Launcher.follow(home)
        assertTrue(about.seen().contains(string("title_about_app_1")))
        about.onBackPressed()
        Launcher.finished(about)
        home.press("Hubungi Kami")
        val contact = Launcher.follow(home)
        assertTrue(contact.seen().containsAll(listOf(string("contact_whatsapp"), string("contact_mail"))))
        // a tap on the e-mail address reaches its row's handler, which opens the mail app on the address
        contact.press(string("contact_mail"))
        val mail = org.robolectric.Shadows.shadowOf(contact).nextStartedActivity
        assertEquals(android.content.Intent.ACTION_SENDTO, mail?.action)
        assertEquals("mailto:" + string("contact_mail"), mail?.data.toString())
    }
}
