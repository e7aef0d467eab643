/*
 * Starts a local BackendServer for each test instance and sends raw HTTP calls to it through
 * OkHttp, with Moshi-encoded JSON bodies. Each test checks status codes and parsed answers for the
 * list, detail, search, login and bookmark routes. JUnit makes a new instance for each test, so
 * every test gets a fresh server, closed in stop.
 */
package backend

import com.squareup.moshi.Moshi
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The replacement server answers from its seed data and from the state requests change. */
class BackendServerTest {
    private val server = BackendServer().apply { start() }
    private val client = OkHttpClient()
    /**
     * An adapter for Any reads JSON objects as maps and every number as Double, hence 2.0 and 0.0
     * in the assertions.
     */
    private val json = Moshi.Builder().build().adapter(Any::class.java)

    @After
    fun stop() = server.close()

    private fun call(method: String, path: String, body: Any? = null, bearer: String? = null): Pair<Int, Map<*, *>> {
        // A non-GET call without a body gets an empty one, because OkHttp rejects a null body for
        // POST.
        val request = Request.Builder().url(server.baseUrl + path)
            .method(method, body?.let { json.toJson(it).toRequestBody("application/json".toMediaType()) }
                ?: if (method == "GET") null else ByteArray(0).toRequestBody())
            .apply { bearer?.let { header("Authorization", "Bearer $it") } }
            .build()
        // An answer that is not a JSON object becomes an empty map, so callers can always index
        // the result.
        client.newCall(request).execute().use { return it.code to (json.fromJson(it.body!!.string()) as? Map<*, *> ?: emptyMap<Any, Any>()) }
    }

    /**
     * Reads the "name" field of each entry under "result", in the order the server sent them.
     */
    private fun slugs(answer: Map<*, *>) = (answer["result"] as List<*>).map { (it as Map<*, *>)["name"] }

    @Test
    fun listsPageNewestFirstAndFilterByTag() {
        val (_, first) = call("GET", "api/v2/article/list")
        assertEquals(listOf("banjir-rob-pesisir-utara", "harga-beras-turun", "ringkasan-pagi-ini", "timnas-lolos-semifinal", "vaksin-dengue-gratis"), slugs(first))
        // Paging runs on a cursor: the first page points to cursor 2, the second to 3, and a next
        // of 0 marks the last page.
        assertEquals(2.0, (first["meta"] as Map<*, *>)["next"])
        val (_, second) = call("GET", "api/v2/article/list?cursor=2")
        assertEquals(5, slugs(second).size)
        assertEquals(3.0, (second["meta"] as Map<*, *>)["next"])
        val (_, last) = call("GET", "api/v2/article/list?cursor=3")
        assertEquals(0.0, (last["meta"] as Map<*, *>)["next"])
        val (_, tagged) = call("GET", "api/v2/article/list/tag/utama")
        assertEquals(listOf("banjir-rob-pesisir-utara", "harga-beras-turun", "pemilu-daerah-jadwal"), slugs(tagged))
    }

    @Test
    fun detailIsLookedUpBySlug() {
        val (code, found) = call("GET", "api/v2/article/kompasid/harga-beras-turun")
        assertEquals(200, code)
        val result = found["result"] as Map<*, *>
        assertEquals("Harga Beras Mulai Turun di Pasar Induk", result["title"])
        assertEquals(3, (result["content"] as List<*>).size)
        assertEquals(404, call("GET", "api/v2/article/kompasid/tidak-ada").first)
    }

    @Test
    fun searchMatchesEveryWordOfTheQuery() {
        // The empty from, to and terms parameters leave both matches in place; only articles
        // holding both words are returned.
        val (_, found) = call("GET", "api/v2/article/search?keyword=harga%20beras&from=&to=&termsType=&termsValue=&priority=")
        assertEquals(listOf("harga-beras-turun", "ringkasan-pagi-ini"), slugs(found))
        val (_, none) = call("GET", "api/v2/article/search?keyword=kapal%20selam")
        assertTrue(slugs(none).isEmpty())
    }

    @Test
    fun loginChecksTheCredentialsAndTheTokenCarriesBookmarks() {
        val login = mapOf("email" to "pembaca@news.example", "password" to "salah", "accessToken" to "", "state" to "", "device" to "x", "deviceType" to "android")
        val (badCode, bad) = call("POST", "account/api/v2/login/email", login)
        assertEquals(401, badCode)
        assertFalse(bad["success"] as Boolean)
        val (goodCode, good) = call("POST", "account/api/v2/login/email", login + ("password" to "rahasia123"))
        assertEquals(200, goodCode)
        val token = (good["data"] as Map<*, *>)["accessToken"] as String
        // Without a bearer token the bookmark route answers 401, so nothing is saved.
        assertEquals(401, call("POST", "api/v2/article/bookmark/gempa-sulawesi-tengah").first)
        call("POST", "api/v2/article/bookmark/gempa-sulawesi-tengah", bearer = token)
        // The same token reads back exactly the one bookmark saved just before.
        assertEquals(listOf("gempa-sulawesi-tengah"), slugs(call("GET", "api/v2/article/bookmark", bearer = token).second))
        val (_, subscription) = call("GET", "subscription/api/v1/subscriptions?source=epaper", bearer = token)
        assertEquals(false, (subscription["data"] as Map<*, *>)["access"])
    }
}
