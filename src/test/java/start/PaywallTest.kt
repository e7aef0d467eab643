package start

import android.view.View
import androidx.fragment.app.FragmentActivity
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode

/**
 * Subscribing: a guest meets the paywall, sees the packages the store offers and tries to buy one;
 * the store stand-in takes no payment, so the purchase does not go through.
 */
@RunWith(Host::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = Launcher.SCREEN)
class PaywallTest {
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
    fun aGuestSeesThePackagesAndABuyThatIsNotPaidLeavesThePaywallOpen() {
        // onboarding shows on the first open of the process only
        val home = Launcher.open(null).let { if (it.isA("onboarding.OnBoardingActivity")) skip(it) else it }
        home.tap(string("menu_ePaper"))
        home.press("Akun")
        home.tapItem("Berlangganan")
        val paywall = Launcher.follow(home)
        assertTrue("in front: ${paywall.javaClass.name}", paywall.isA("paywall.PaywallLandingActivity"))

        paywall.view("btn_apply").performClick()
        Launcher.settle()
        val sheet = (paywall as FragmentActivity).supportFragmentManager.findFragmentByTag("bottomsheetpaywallfragment")!!.requireView()
        assertTrue(sheet.texts().containsAll(listOf("Rp 50.000", "Rp 360.000")))

        sheet.findViewById<View>(app.resources.getIdentifier("bt_paywall_subscribe", "id", app.packageName))!!.performClick()
        Launcher.settle()
        assertFalse(paywall.isFinishing)
        assertTrue(Launcher.texts(paywall).contains("Pembayaran tidak dapat diproses. Silakan coba lagi."))
    }
}
