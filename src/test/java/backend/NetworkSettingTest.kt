/*
 * Starts the server with startForApp and builds the app's own Retrofit. It checks that the
 * Retrofit base URL is the server's and that the live-report service decodes the two posts the
 * server sends.
 */
package backend

import app.network.LiveReportServiceProvider
import app.network.retrofit.ApiRetrofit
import com.squareup.moshi.Moshi
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.converter.moshi.MoshiConverterFactory

/** With kompas.backend set, the app's own Retrofit reaches the replacement server and reads its answer through the Moshi models. */
class NetworkSettingTest {
    @Test
    fun appRetrofitReadsTheLiveReportListFromTheServer() {
        BackendServer().use { server ->
            server.startForApp()
            try {
                val retrofit = ApiRetrofit.createApiRetrofit(MoshiConverterFactory.create(Moshi.Builder().build()), OkHttpClient())
                assertEquals(server.baseUrl, retrofit.baseUrl().toString())
                val report = runBlocking { LiveReportServiceProvider.createLiveReportService(retrofit).getLiveReport() }
                assertEquals(2, report.countPosts)
                assertEquals(listOf("Pompa dan perahu karet disiagakan di tiga kelurahan", "Air mulai surut di Muara Angke"),
                    report.post!!.map { it!!.title })
            } finally {
                // The kompas.backend property is cleared in finally, even when an assertion fails,
                // so later tests in the same JVM stop pointing at the closed server.
                System.clearProperty("kompas.backend")
            }
        }
    }
}
