/*
 * Tests the e-paper repository and the fetch-edition use case against a BackendServer, which each
 * test instance starts before building AppParts. The first test loads the publication configs,
 * fetches editions for the first config, then fetches again with a sort order and a date range.
 * The second test checks that a blank token fails with 401. It then closes the server and checks
 * that config lookup still returns the ids loaded earlier, while fetching editions ends in a
 * network failure.
 */
package storage

import android.app.Application
import app.epaper.usecase.GetEPaperUseCase
import app.epaper2.EPaperRepository
import app.remote.RemoteDataSource
import app.result.ApiResult
import backend.BackendServer
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The e-paper tab: each publication's config from the CDN, then its editions through the app's Retrofit, against the backend replacement. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EPaperListTest {
    private val server = BackendServer().apply { startForApp() }
    private val parts = AppParts(RuntimeEnvironment.getApplication())
    private val repository = EPaperRepository(RemoteDataSource(parts.apiNetwork), parts.database.epaperDao(), parts.cdnService, parts.dataStore)
    private val use = GetEPaperUseCase(repository)

    @After
    fun stop() {
        // System properties are JVM-wide and outlive the test instance, so this one is cleared
        // after every test.
        System.clearProperty("kompas.backend")
        // The second test has already closed the server itself, so a failure from closing it again
        // is ignored.
        runCatching { server.close() }
        parts.database.close()
    }

    /**
     * Casts the last emission to ApiSuccess holding EPaperResultV2 and maps each entry to "edition
     * categoryName", for example "20261215 kompas". Any other last emission throws a
     * ClassCastException.
     */
    private fun editions(result: List<ApiResult<*>>) =
        ((result.last() as ApiResult.ApiSuccess<*>).value as app.epaper3.EPaperResultV2).ePaperList.map { it.edition + " " + it.categoryName }

    @Test
    fun eachPublicationListsItsEditionsAndTheDateFilterReachesTheServer() = runBlocking {
        val configs = repository.getEpaperConfig()
        assertEquals(listOf("kompas", "kompas-minggu"), configs.map { it.id })
        val daily = use.fetchEPaper("Bearer t", configs[0].urlApi, configs[0].id, null, null, null).toList()
        // The flow starts by emitting ApiLoading(true) before any data.
        assertEquals(ApiResult.ApiLoading(true), daily.first())
        assertEquals(listOf("20261215 kompas", "20261214 kompas", "20261213 kompas"), editions(daily))

        // With "asc", 2026-12-14 and 2026-12-15, only two editions come back, oldest first. The
        // unfiltered fetch returned three, newest first.
        val filtered = use.fetchEPaper("Bearer t", server.baseUrl + "epaper/api/v1/products", "kompas", "asc", "2026-12-14", "2026-12-15").toList()
        assertEquals(listOf("20261214 kompas", "20261215 kompas"), editions(filtered))
    }

    @Test
    fun noTokenAsksNothingAndADownServerFallsBackToTheSavedConfig() = runBlocking {
        val unsigned = use.fetchEPaper(" ", server.baseUrl + "epaper/api/v1/products", "kompas", null, null, null).toList()
        // single() requires the blank-token flow to emit exactly one result, with no loading state
        // before the failure.
        assertEquals(401, (unsigned.single() as ApiResult.ApiFailed).code)

        val saved = repository.getEpaperConfig()
        server.close()
        // This passes with the server down only because the first getEpaperConfig call left a
        // config to fall back on.
        assertEquals(saved.map { it.id }, repository.getEpaperConfig().map { it.id })
        val down = use.fetchEPaper("Bearer t", saved[0].urlApi, "kompas", null, null, null).toList()
        // Only the final emission is checked; a loading state may come before it.
        assertTrue(down.last() is ApiResult.ApiNetworkFailed)
    }
}
