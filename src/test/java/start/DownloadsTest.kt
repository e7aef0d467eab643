/*
 * Downloads an item, then deletes it through the app's own screens. Each test runs against its own
 * backend, started before it and closed after it. The book is downloaded from its sheet on the
 * Buku tab, then found on Buku Saya and removed through the settings screen and a confirmation
 * dialog. The edition is downloaded from its date's dialog on the ePaper tab, then removed from
 * ePaper Saya with its row's icon.
 */
package start

import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog

/**
 * Managing downloads: a book downloaded from the Buku tab is listed on Buku Saya and in its
 * settings screen, which deletes it from the device; Buku Saya then no longer lists it. An edition
 * downloaded on the ePaper tab is listed on ePaper Saya, whose delete button removes it.
 */
@RunWith(Host::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = Launcher.SCREEN)
class DownloadsTest {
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
    fun aDownloadedBookIsListedThenDeleted() {
        val book = "Jejak Rempah Nusantara"
        val home = openHome()
        home.tap(string("menu_buku"))
        press(home.window.decorView, book)
        val sheet = ShadowDialog.getLatestDialog()
        press(sheet.window!!.decorView, string("book_download"))
        // The download sheet is closed first, so the Buku Saya tab can be pressed on the home
        // window.
        sheet.onBackPressed()
        Launcher.settle()

        press(home.window.decorView, string("menu_my_book"))
        assertTrue(home.awaitSeen(book))
        // Opens the settings screen as a new activity in front of home.
        home.view("tv_settingEbook").performClick()
        val settings = Launcher.follow(home)
        assertTrue("in front: ${settings.javaClass.name}", settings.isA("home.book.SettingBookActivity"))
        assertTrue(book in Launcher.texts(settings))

        // The checkbox selects the book; the delete button then asks for confirmation in a dialog.
        settings.view("cb_book").performClick()
        press(settings.window.decorView, string("delete_data_dialog_confirm"))
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        assertTrue(string("dialog_title_delete_book") in dialog.texts())
        // The dialog's confirm button carries the same label as the screen's delete button.
        press(dialog, string("delete_data_dialog_confirm"))
        // Deleting finishes the settings screen, which must bring home back to the front.
        assertTrue(Launcher.finished(settings) === home)
        assertTrue(home.awaitGone(book))
        // With the book gone, Buku Saya must show its empty-state image.
        assertTrue(home.view("iv_emptyState").isShown)
    }

    @Test
    fun aDownloadedEditionIsListedThenDeleted() {
        val home = openHome()
        home.tap(string("menu_ePaper"))
        press(home.window.decorView, "Kompas Minggu")
        press(home.window.decorView, "13 Des 2026")
        // The date's dialog offers the download, and its button starts it.
        press(ShadowDialog.getLatestDialog().window!!.decorView, string("title_unduh"))

        press(home.window.decorView, string("menu_my_epaper"))
        // Picks the Kompas Minggu list on ePaper Saya, where the downloaded edition is listed.
        press(home.window.decorView, "Kompas Minggu")
        home.frames()
        assertTrue(home.seen().any { "13 Des 2026" in it })
        // The row's icon opens the delete dialog.
        home.pressIcon("13 Des 2026")
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        assertTrue(string("dialog_title_delete_epaper") in dialog.texts())
        press(dialog, string("delete_data_dialog_confirm"))
        home.frames()
        // After deleting, the list shows its not-downloaded text and no longer shows the edition's
        // date.
        assertTrue(string("epaper_not_downloaded") in home.seen())
        assertFalse(home.seen().any { "13 Des 2026" in it })
    }
}
