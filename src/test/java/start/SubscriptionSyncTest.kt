package start

import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import store.PlayStore

/**
 * My subscriptions: Status Langganan acts on a store purchase the reader's account doesn't show yet. The screen asks
 * the store for the reader's purchases; with one there it offers the manual submit, which sends the purchase
 * (`purchase-token`) and, once the backend has verified it with the store, lists the membership it gave.
 */
@RunWith(Host::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = Launcher.SCREEN)
class SubscriptionSyncTest {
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
    fun aStorePurchaseSubmittedFromStatusLanggananIsListedAsTheReadersMembership() {
        val home = openHome()
        home.signInAsReader()
        // the reader bought the yearly package in the store on this device (the test's own call)
        PlayStore.owns("koidmmekmpsalldig012")
        home.press("Akun")
        home.press("Kelola Akun")
        val dashboard = Launcher.follow(home)
        dashboard.press(string("menu_status_langganan"))
        assertTrue(dashboard.seen().toString(), dashboard.awaitSeen("Langganan Digital Bulanan"))
        // the store holds a purchase the account doesn't show: the manual submit is offered, as a row under the list
        // ("Kirim bukti langganan") or, when the store answers before the list has loaded, as its own panel ("Kirim")
        assertTrue(dashboard.seen().toString(), dashboard.await { dashboard.seen().any { "Kirim" in it } })
        press(dashboard.window.decorView, "Kirim")
        assertTrue(dashboard.seen().toString(), dashboard.awaitSeen(string("purchased_success")))
        // the backend verified the purchase with the store: the list, loaded again, shows the yearly membership as active
        assertTrue(dashboard.seen().toString(), dashboard.awaitSeen("Langganan Digital Tahunan"))
        val rows = dashboard.seen()
        assertTrue(rows.toString(), rows.indexOf(string("txt_info_aktif")) in 0 until rows.indexOf("Langganan Digital Tahunan"))
    }
}
