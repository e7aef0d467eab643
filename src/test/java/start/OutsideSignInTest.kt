package start

import android.app.Activity
import android.content.Intent
import android.view.View
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowActivity

/**
 * The outside sign-ins on the login screen the side menu's header opens, and on the sign-up screen a
 * guest's Pengaturan opens: Google's button starts the served sign-in library's screen, which finds no Google
 * services on this device and refuses; its answer goes back to the screen that asked. The sign-up
 * screen's Facebook button starts the served SDK's login, which the reader leaves (the login
 * screen's Facebook button has no action in the app). Each time the screen stays, signed out, with
 * its overlay gone.
 */
@RunWith(Host::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = Launcher.SCREEN)
class OutsideSignInTest {
    private var backend: AutoCloseable? = null

    @Before
    fun startBackend() {
        backend = Launcher.startBackend()
    }

    @After
    fun stopBackend() {
        backend?.close()
    }

    /** The next screen [screen] started for a result, once its button's action has run. */
    private fun started(screen: Activity): ShadowActivity.IntentForResult {
        var next: ShadowActivity.IntentForResult? = null
        assertTrue(screen.await { shadowOf(screen).nextStartedActivityForResult?.also { next = it } != null })
        return next!!
    }

    /** Starts Google's sign-in screen from [screen]'s request and hands its refusal back to [screen]. */
    private fun googleRefuses(screen: Activity) {
        val next = started(screen)
        assertTrue(next.intent.toString(), next.intent.component?.className == "com.google.android.gms.auth.api.signin.internal.SignInHubActivity")
        val google = Launcher.launch(next.intent)
        assertTrue(google.await { google.isFinishing })
        assertTrue(shadowOf(google).resultCode == Activity.RESULT_CANCELED)
        shadowOf(screen).receiveResult(next.intent, shadowOf(google).resultCode, shadowOf(google).resultIntent)
        Launcher.settle()
    }

    @Test
    fun googleAndFacebookRefuseAndTheScreensStay() {
        val home = openHome()
        home.press("Menu")
        home.frames()
        home.view("side_nav_container").findViewById<View>(app.resources.getIdentifier("cl_header", "id", app.packageName))!!.performClick()
        Launcher.settle()
        val login = Launcher.follow(home)
        assertTrue(login.javaClass.name, login.isA("auth.login.LoginActivityV2"))
        login.view("bt_login_google").performClick()
        googleRefuses(login)
        assertTrue(!login.isFinishing && login.view("bt_login_google").isShown)
        login.finish()
        assertTrue(Launcher.finished(login) === home)
        home.onBackPressed()
        home.frames()

        home.tap(string("menu_ePaper"))
        home.press("Akun")
        home.tapItem("Pengaturan")
        val signUp = Launcher.follow(home)
        assertTrue(signUp.javaClass.name, signUp.javaClass.name == "id.kompas.app.view.ui.signup.SignUpActivityV2")

        signUp.view("bt_daftar_google").performClick()
        googleRefuses(signUp)
        assertTrue(!signUp.isFinishing && signUp.view("bt_daftar_google").isShown)

        signUp.view("bt_daftar_facebook").performClick()
        val facebook = started(signUp)
        assertTrue(facebook.intent.toString(), facebook.intent.component?.className == "com.facebook.FacebookActivity")
        assertTrue(signUp.view("bg_overlay").isShown)
        // the reader leaves Facebook's login
        shadowOf(signUp).receiveResult(facebook.intent, Activity.RESULT_CANCELED, Intent())
        Launcher.settle()
        assertTrue(!signUp.isFinishing && signUp.view("bt_daftar_facebook").isShown)
        assertFalse(signUp.view("bg_overlay").isShown)
    }
}
