package start

import android.Manifest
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
 * After a purchase: a guest whose store holds a purchase (the test's own call) is met at the start by the
 * purchase's sign-in. The purchase check signs its request with the code's empty key and fails, so the start
 * falls back to the after-purchase sign-in, whose view models come from the DI.
 */
@RunWith(Host::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = Launcher.SCREEN)
class PurchaseTest {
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
    fun aGuestWhoseStoreHoldsAPurchaseMeetsTheAfterPurchaseSignIn() {
        PlayStore.owns("koidmmekmpsalldig001")
        // the reader has let the app send notifications: the start's permission step goes through
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val start = openHome()
        val signIn = if (start.javaClass.simpleName == "AfterPurchaseLoginActivity") start
            else Launcher.follow(start.also { assertTrue(it.await(60) { shadowOf(it).peekNextStartedActivityForResult() != null }) })
        assertTrue("in front: ${signIn.javaClass.name}", signIn.javaClass.name == "id.kompas.app.view.ui.login.AfterPurchaseLoginActivity")
        assertTrue(signIn.seen().toString(), signIn.awaitSeen(string("title_apulo_non_paywall")))

        // the other way in: the sign-up screens, told the reader comes from a purchase
        signIn.view("tv_other_method").performClick()
        Launcher.settle()
        val signUp = Launcher.follow(signIn)
        assertTrue("in front: ${signUp.javaClass.name}", signUp.javaClass.simpleName == "SignUpActivityV2")
        assertTrue(signUp.intent.getBooleanExtra("purchased_anon", false))
    }
}
