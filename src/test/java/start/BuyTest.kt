package start

import android.view.View
import androidx.fragment.app.FragmentActivity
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
 * Buying: a guest buys a package on the paywall; the test's own store calls pay this buy and confirm
 * it on the store's screen. The app takes the purchase from the billing library, acknowledges it in
 * the store and opens the page that follows a guest's purchase.
 */
@RunWith(Host::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = Launcher.SCREEN)
class BuyTest {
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
    fun aGuestsPaidBuyOnThePaywallGoesOnToTheAfterPurchasePage() {
        val home = openHome()
        home.tap(string("menu_ePaper"))
        home.press("Akun")
        home.tapItem("Berlangganan")
        val paywall = Launcher.follow(home)
        assertTrue("in front: ${paywall.javaClass.name}", paywall.isA("paywall.PaywallLandingActivity"))
        paywall.view("btn_apply").performClick()
        Launcher.settle()
        val sheet = (paywall as FragmentActivity).supportFragmentManager.findFragmentByTag("bottomsheetpaywallfragment")!!.requireView()

        PlayStore.paysNext()
        sheet.findViewById<View>(app.resources.getIdentifier("bt_paywall_subscribe", "id", app.packageName))!!.performClick()
        Launcher.settle()
        val store = Launcher.follow(paywall)
        PlayStore.confirm(store)
        val next = Launcher.finished(store)
        // a guest's purchase goes on to its sign-in
        assertTrue("in front: ${next.javaClass.name}", next.javaClass.name == "id.kompas.app.view.ui.login.AfterPurchaseLoginActivity")
        assertTrue(next.intent.getBooleanExtra("purchased_anon_paywall", false))

    }
}
