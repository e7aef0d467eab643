package start

import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode

/**
 * A partner's article: the home screen's Zalnorix tab lists the partner's seed articles (partnerArticles), and a tapped
 * one opens the partner article screen (content.DetailArticleExternalFragment), which reads it from
 * api/v2/article/external/zalnorix by its link on the partner's site.
 */
@RunWith(Host::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = Launcher.SCREEN)
class ExternalArticleTest {
    private var backend: AutoCloseable? = null

    @Before
    fun startBackend() {
        backend = Launcher.startBackend()
    }

    @After
    fun stopBackend() {
        backend?.close()
    }

    /** The tapped article shows its own body on the partner screen; a guest's subscription check sends the paywall over it. */
    @Test
    fun aPartnerArticleOpensOnThePartnerScreen() {
        val home = openHome()
        home.press("Zalnorix")
        home.tapItem("Ekspor Kopi Robusta Naik Dua Digit")
        val fragments = { (home as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments }
        assertTrue(home.await { fragments().last().javaClass.name == "content.DetailArticleExternalFragment" })
        assertTrue(home.seen().toString(), home.awaitSeen("Eksportir menyebut permintaan dari Eropa tetap kuat."))
        val shown = home.seen()
        Launcher.shoot(home, java.io.File("target/external-article.png"))
        assertTrue(shown.toString(), "Bank daerah menyalurkan kredit usaha rakyat melampaui target tahunan." !in shown)
        val started = generateSequence { shadowOf(home).nextStartedActivity }.map { it.component?.className }.toList()
        assertTrue(started.toString(), "id.kompas.app.refactor.presentation.view.paywall.PaywallKompasActivity" in started)
    }
}
