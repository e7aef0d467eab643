/*
 * Checks how e-papers and e-books are stored in the Room database, going through the use cases the
 * screens call. Each test instance gets its own AppParts, and the database is closed after every
 * test. The e-paper tests insert rows built by paper() and read them back as the first value of
 * each flow. The e-book test builds EbookRepositoryImpl from CDN-based, local and mock parts, then
 * saves, replaces, deletes and lists books.
 */
package storage

import android.app.Application
import app.ebook2.EbookRepositoryImpl
import app.ebook3.CdnEbookKeySource
import app.epaper.usecase.LocalEpaperUseCase
import app.epaper2.EPaperRepository
import app.mock.MockServicesHolder
import app.remote.RemoteDataSource
import app.storage.entity.LocalEpaper
import app.usecase3.DeleteEbookUseCase
import app.usecase3.GetLocalEbookUseCase
import app.usecase3.SaveEbookListUseCase
import app.usecase3.SaveEbookUseCase
import book.LocalEBookEntities
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import local.EbookLocalDataSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

/** Downloaded e-papers and e-books in the program's Room database, through the use cases the e-paper and book screens use. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LocalStoreTest {
    private val parts = AppParts(RuntimeEnvironment.getApplication())
    private val db = parts.database

    @After
    fun close() = db.close()

    /**
     * Creates a new use case on each call, but over the same database, so rows written through one
     * are visible through another.
     */
    private fun epapers() = LocalEpaperUseCase(EPaperRepository(RemoteDataSource(parts.apiNetwork), db.epaperDao(), parts.cdnService, parts.dataStore))

    /**
     * The downloaded value drives the ordering checked below. The path defaults to a file that
     * does not exist, and page defaults to 16.
     */
    private fun paper(id: String, category: String, downloaded: Long, path: String = "/none/$id.pdf", page: Int = 16) =
        LocalEpaper(id, path, "key", "thumb", page, "url-$id", "kompas", "Kompas", category, downloaded)

    @Test
    fun ePapersListNewestFirstFilterByCategoryAndReplaceOnTheSameId() = runBlocking {
        val use = epapers()
        use.insertEPaper(paper("2026-12-13 | a", "kompas-epaper", 100))
        use.insertEPaper(paper("2026-12-15 | b", "tribun-epaper", 300))
        use.insertEPaper(paper("2026-12-14 | c", "kompas-epaper", 200))
        // Rows come back ordered by downloaded, descending: b (300), c (200), a (100).
        assertEquals(listOf("2026-12-15 | b", "2026-12-14 | c", "2026-12-13 | a"), use.allEPapers.first().map { it.id })
        // The category filter drops b (tribun-epaper) and keeps newest-first order: c (200), a
        // (100).
        assertEquals(listOf("2026-12-14 | c", "2026-12-13 | a"), use.getEPapersByCategory("kompas-epaper").first().map { it.id })

        // Inserting the same id again with downloaded 400 and page 24 replaces the row instead of
        // adding one. The count stays at three, a moves to the front, and its page becomes 24.
        use.insertEPaper(paper("2026-12-13 | a", "kompas-epaper", 400, page = 24))
        val all = use.allEPapers.first()
        assertEquals(listOf("2026-12-13 | a", "2026-12-15 | b", "2026-12-14 | c"), all.map { it.id })
        assertEquals(24, all.first().page)
        // storedIds is compared as a set, so its order is not checked.
        assertEquals(setOf("2026-12-13 | a", "2026-12-15 | b", "2026-12-14 | c"), use.storedIds.first())
    }

    @Test
    fun deletingAListRemovesItsRowsAndTheirFilesOnly() = runBlocking {
        val use = epapers()
        val dir = RuntimeEnvironment.getApplication().filesDir
        // Real files are written in filesDir so the test can see deletion remove them.
        val files = listOf("a", "b", "c").map { File(dir, "$it.pdf").apply { writeText("pdf") } }
        // Each row's id is its file name ("a.pdf", "b.pdf", "c.pdf"), its downloaded value is its
        // index 0 to 2, and its path is the real file.
        val papers = files.mapIndexed { i, f -> paper(f.name, "kompas-epaper", i.toLong(), f.path) }
        papers.forEach { use.insertEPaper(it) }

        // Deleting the first two rows must also remove their two files, while c.pdf and its file
        // stay.
        use.deleteEPapers(papers.take(2))
        assertEquals(listOf("c.pdf"), use.allEPapers.first().map { it.id })
        assertFalse(files[0].exists() || files[1].exists())
        assertTrue(files[2].exists())
        // Deletes by id alone, without the entity; after this the table is empty.
        use.deleteEPaperById("c.pdf")
        assertTrue(use.allEPapers.first().isEmpty())
    }

    @Test
    fun eBooksSaveNewestFirstReplaceOnTheSameIdAndDeleteOne() = runBlocking {
        // EbookRepositoryImpl as DaggerAppComponent builds it for the book screens
        val repository = EbookRepositoryImpl(CdnEbookKeySource(parts.cdnService), EbookLocalDataSource(db.ebookDao()),
            MockServicesHolder(parts.cdnService), parts.cdnService)
        // Builds a book whose path and key are derived from its id, with type "freebook".
        fun book(id: String, title: String) = LocalEBookEntities(id = id, title = title, path = "/books/$id.pdf", key = "k-$id", type = "freebook")

        SaveEbookListUseCase(repository)(listOf(book("jejak-rempah", "Jejak Rempah"), book("kota-masa-depan", "Kota Masa Depan")))
        SaveEbookUseCase(repository)(book("resep-warisan", "Resep Warisan"))
        // A null list from the use case fails the test here with a NullPointerException.
        val list = GetLocalEbookUseCase(repository)()!!
        // Books are listed in reverse of save order: the single book saved last comes first, then
        // the list's items from last to first.
        assertEquals(listOf("resep-warisan", "kota-masa-depan", "jejak-rempah"), list.map { it.id })
        // The first stored book equals a freshly built one with the same arguments.
        assertEquals(book("resep-warisan", "Resep Warisan"), list.first())

        // Saving an existing id with a new title replaces that book and moves it to the front.
        SaveEbookUseCase(repository)(book("jejak-rempah", "Jejak Rempah Nusantara"))
        // The delete is given a new entity with the same values, not the instance that was stored.
        DeleteEbookUseCase(repository)(book("kota-masa-depan", "Kota Masa Depan"))
        val after = GetLocalEbookUseCase(repository)()!!
        assertEquals(listOf("jejak-rempah" to "Jejak Rempah Nusantara", "resep-warisan" to "Resep Warisan"), after.map { it.id to it.title })
    }
}
