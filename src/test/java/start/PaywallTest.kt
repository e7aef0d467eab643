/*
 * Covers two paths of the subscription paywall. The first opens the paywall screen as a guest and
 * shows the package sheet. It then checks that a buy the store does not pay for leaves the screen
 * open with the payment error. The second builds the article's paywall view by itself, binds it
 * twice and records which SKU its buy control reports to the listener.
 */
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
    /**
     * Opened fresh before each test and closed after it.
     */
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

        // The apply button opens the package sheet as a fragment, which is found by its tag once
        // the looper has settled.
        paywall.view("btn_apply").performClick()
        Launcher.settle()
        val sheet = (paywall as FragmentActivity).supportFragmentManager.findFragmentByTag("bottomsheetpaywallfragment")!!.requireView()
        // The prices must match the packages the store offers for the sheet to count as filled.
        assertTrue(sheet.texts().containsAll(listOf("Rp 50.000", "Rp 360.000")))

        sheet.findViewById<View>(app.resources.getIdentifier("bt_paywall_subscribe", "id", app.packageName))!!.performClick()
        Launcher.settle()
        // The screen stays open and shows the failure text, so the failed payment is checked from
        // both sides.
        assertFalse(paywall.isFinishing)
        assertTrue(Launcher.texts(paywall).contains("Pembayaran tidak dapat diproses. Silakan coba lagi."))
    }

    /** The article's paywall bound again with products that name no favourite buys the one it shows chosen. */
    @Test
    fun aPaywallBoundAgainWithoutAFavouriteBuysTheFirstProduct() {
        // Gets each SKU passed to onProductSelected, in order; any extra or repeated call shows up
        // in the final comparison.
        val chosen = mutableListOf<String>()
        // The listener reports a signed-in reader with subscription status 0 and an unflagged
        // account. Callbacks the test does not check do nothing.
        val listener = object : id.kompas.app.refactor.presentation.view.component.ArticlePaywallView.PaywallListener {
            override fun onAutoLogin(purchaseToken: String, name: String) {}
            override fun onMeteredWallShown(meteredWallType: String) {}
            override fun isAccountFlagged() = false
            override fun onOpenAuth(className: Class<out FragmentActivity>, isFromAutoLogin: Boolean) {}
            override fun isLoggedIn() = true
            override fun getSubscriptionStatus() = 0
            // Gives the view a ViewModelStoreOwner with an empty store of its own, not tied to any
            // screen.
            override val lifecycle: androidx.lifecycle.ViewModelStoreOwner = object : androidx.lifecycle.ViewModelStoreOwner {
                override val viewModelStore = androidx.lifecycle.ViewModelStore()
            }
            override fun onProductSelected(sku: String, price: String, title: String) { chosen += sku }
        }
        val wall = id.kompas.app.refactor.presentation.view.component.ArticlePaywallView(app)
        val month = paywall2.PaywallContent.PaywallDetailData(sku = "month", price = "IDR 50.000")
        // Only the yearly product is the favourite, so after the first bind the yearly product is
        // the chosen one.
        val year = paywall2.PaywallContent.PaywallDetailData(sku = "year", price = "IDR 360.000", isFavorite = true)
        wall.bind(paywall2.PaywallContent(data = listOf(month, year), isShow = true), listener)
        // The second bind has only the monthly product and no favourite. The click must therefore
        // buy the monthly product, not the yearly choice left over from the first bind.
        wall.bind(paywall2.PaywallContent(data = listOf(month), isShow = true), listener)
        // Clicks the view's child at index 2 as its buy control.
        wall.getChildAt(2).performClick()
        assertTrue(chosen.toString(), chosen == listOf("month"))
    }
}
