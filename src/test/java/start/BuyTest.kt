package start

import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import store.PlayStore

/**
 * Buying: a guest buys a package on the paywall; the test's own store calls pay this buy and confirm it
 * on the store's screen. The app takes the purchase from the billing library, acknowledges it in the
 * store and opens the after-purchase sign-in; the guest signs up there, the new account sends the
 * purchase's token, and the success screen shows the membership the backend replacement gave for it.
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
    fun aGuestsPaidBuyGoesThroughSignUpToTheSuccessScreen() {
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

        // the guest makes an account there, and the purchase's token goes with it
        next.view("tv_other_method").performClick()
        Launcher.settle()
        val signUp = Launcher.follow(next)
        signUp.view("bt_daftar_email").performClick()
        Launcher.settle()
        val email = Launcher.follow(signUp)
        (email.view("email_phone_input") as EditText).setText("sari@news.example")
        email.view("sign_up_button").performClick()
        Launcher.settle()
        val form = Launcher.follow(email)
        (form.view("et_nama_depan") as EditText).setText("Sari")
        (form.view("et_nama_belakang") as EditText).setText("Wulandari")
        (form.view("et_kata_sandi") as EditText).setText("Rahasia#2024")
        form.view("cb_tnc").performClick()
        form.view("bt_sign_up").performClick()
        assertTrue(form.await { shadowOf(form).peekNextStartedActivityForResult() != null })
        val success = Launcher.follow(form)
        assertTrue("in front: ${success.javaClass.name}", success.isA("paywall.PaymentSuccessActivityV2"))
        // the backend replacement took the purchase's token for the new account: its membership runs from the purchase
        val period = Regex(Regex.escape(string("title_info_berlangganan")) + " \\d+ \\S+ \\d{4} " + Regex.escape(string("title_info_berlangganan2")) + " \\d+ \\S+ \\d{4}")
        assertTrue(Launcher.texts(success).toString(), success.await { Launcher.texts(success).any { period.matches(it) } })
    }
}
