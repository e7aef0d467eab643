package start

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.video.PlayerManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode

/**
 * The body blocks of an article drawn by their own rows: the seed's ringkasan-pagi-ini carries a photo with its
 * caption, a gallery, an infographic and a video after its first paragraph, whose files the backend replacement serves
 * (stubs/media: images of one solid colour each, a two-second video).
 */
@RunWith(Host::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = Launcher.SCREEN)
class ArticleMediaTest {
    private var backend: AutoCloseable? = null

    @Before
    fun startBackend() {
        backend = Launcher.startBackend()
    }

    @After
    fun stopBackend() {
        backend?.close()
    }

    private val photo = 0xFF1E64C8.toInt()
    private val gallery = 0xFF28A046.toInt()
    private val infographic = 0xFFD23C32.toInt()

    /** The colours of the images shown inside [root]: each loaded image's centre pixel. */
    private fun images(root: View): Map<Int, ImageView> {
        val out = HashMap<Int, ImageView>()
        fun walk(v: View) {
            if (!v.isShown) return
            val bitmap = ((v as? ImageView)?.drawable as? BitmapDrawable)?.bitmap
            if (bitmap != null && bitmap.width > 0) out[bitmap.getPixel(bitmap.width / 2, bitmap.height / 2)] = v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    /** The article, opened from Beranda's first article, under Artikel Terkait. */
    private fun openArticle() = openHome().also {
        it.tapItem("Banjir Rob Genangi Pesisir Utara Jakarta")
        it.frames()
        val related = it.front().view("rv_content") as RecyclerView
        related.scrollToPosition(related.adapter!!.itemCount - 1)
        it.frames()
        press(it.front(), "Ringkasan Berita Pagi Ini")
        it.frames()
    }

    /** The photo, the gallery's first image and the infographic show, each in its row below the first paragraph. */
    @Test
    fun anArticleShowsItsPhotoGalleryAndInfographic() {
        val home = openArticle()
        assertTrue(home.awaitSeen("Banjir rob menggenangi pesisir utara Jakarta."))
        val rows = home.front().view("rv_content") as RecyclerView
        // the rows: the header, the first paragraph, then the photo, the gallery and the infographic
        for ((row, colour) in listOf(2 to photo, 3 to gallery, 4 to infographic)) {
            rows.scrollToPosition(row)
            val shown = home.await { colour in images(rows) }
            assertTrue(Integer.toHexString(colour) + " in " + images(rows).keys.map(Integer::toHexString), shown)
        }
        Launcher.shoot(home, java.io.File("target/article-media.png"))
    }

    /** A tap on the photo opens the full-screen image viewer on that photo, with its caption. */
    @Test
    fun aTappedPhotoOpensFullScreen() {
        val home = openArticle()
        val rows = home.front().view("rv_content") as RecyclerView
        assertTrue(home.await { photo in images(rows) })
        images(rows)[photo]!!.performClick()
        Launcher.settle()
        val started = shadowOf(home).peekNextStartedActivity()
        assertEquals("id.kompas.app.refactor.presentation.view.detail.imageviewer.ImageViewActivity", started.component!!.className)
        assertTrue(started.getStringExtra("extra_current_image")!!, started.getStringExtra("extra_current_image")!!.endsWith("media/festival-panggung.png"))
        // the viewer the tap started (only it: a screen the detail starts later is not followed)
        val viewer = Launcher.launch(shadowOf(home).nextStartedActivity)
        assertTrue(viewer.seen().toString(), viewer.awaitSeen("Penari tampil di panggung utama festival."))
        assertTrue(viewer.await { photo in images(viewer.window.decorView) })
    }

    /** A tap on the video row's play button hands the article's video to the media3 player and tells it to play. */
    @Test
    fun aVideoIsHandedToThePlayer() {
        val home = openArticle()
        val rows = home.front().view("rv_content") as RecyclerView
        rows.scrollToPosition(5)
        var play: View? = null
        assertTrue(home.await { play = rows.findViewHolderForAdapterPosition(5)?.itemView?.findViewById(app.resources.getIdentifier("ib_play", "id", app.packageName)); play != null })
        play!!.performClick()
        Launcher.settle()
        val session = PlayerManager.session!!
        assertTrue(session.url, session.url.endsWith("media/festival-kirab.mp4"))
        assertTrue(session.player!!.playWhenReady)
    }
}
