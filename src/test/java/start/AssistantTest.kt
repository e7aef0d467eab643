package start

import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode

/** Asking the assistant: the AI tab, a suggested question tapped, the question and the answer in the conversation. */
@RunWith(Host::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = Launcher.SCREEN)
class AssistantTest {
    private var backend: AutoCloseable? = null

    @Before
    fun startBackend() {
        backend = Launcher.startBackend()
        online()
    }

    @After
    fun stopBackend() {
        backend?.close()
    }

    @Test
    fun aSuggestedQuestionTappedIsAnsweredFromTheArticles() {
        val home = openHome()
        home.tap(string("menu_ai"))
        assertTrue(home.seen().toString(), home.awaitSeen("Apa berita utama hari ini?"))
        home.press("Apa berita utama hari ini?")
        val answer = "Berikut rangkuman dari 3 artikel: Air laut pasang menggenangi permukiman di pesisir utara sejak dini hari. " +
            "Pasokan gabah dari sentra produksi membuat harga beras medium turun. Banjir rob, harga beras, dan jadwal pemilihan kepala daerah."
        assertTrue(home.seen().toString(), home.awaitSeen(answer))
        assertTrue(home.seen().toString(), "Apa berita utama hari ini?" in home.seen())
    }
}
