package start

import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode

/** My subscriptions: Kelola Akun's Status Langganan tab lists the reader's memberships from the backend. */
@RunWith(Host::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = Launcher.SCREEN)
class MembershipTest {
    private var backend: AutoCloseable? = null

    @Before
    fun startBackend() {
        backend = Launcher.startBackend()
    }

    @After
    fun stopBackend() {
        backend?.close()
    }

    /** The seed gives Budi Santoso one membership that ended in 2025: it is listed, as no longer active. */
    @Test
    fun statusLanggananListsThePastMembership() {
        val home = openHome()
        home.signInAsReader()
        home.press("Akun")
        home.press("Kelola Akun")
        val dashboard = Launcher.follow(home)
        dashboard.press(string("menu_status_langganan"))
        assertTrue(dashboard.seen().toString(), dashboard.awaitSeen("Langganan Digital Bulanan"))
        assertTrue(dashboard.seen().toString(), dashboard.seen().containsAll(listOf("Paket Langganan Saat Ini", string("txt_info_nonaktif"))))
    }
}
