/*
 * Checks the notification list's read state in two places: the device's Room table and the account
 * on a BackendServer started for each test instance. The device test inserts three notifications
 * of different ages, drops those older than a day, marks one read and lists the rest. The account
 * test logs in with a raw OkHttp call to get a token. It then reads the unread count, marks one
 * notification read, lists them, and finally calls with an unknown token.
 */
package storage

import android.app.Application
import backend.BackendServer
import entities.LocalNotification
import kotlinx.coroutines.runBlocking
import notification.repository.NotificationRepository
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.HttpException

/** The notification list's read and unread state: on the device (Room) and on the account (the backend replacement). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NotificationStoreTest {
    private val server = BackendServer().apply { startForApp() }
    private val parts = AppParts(RuntimeEnvironment.getApplication())
    private val repository = NotificationRepository(parts.apiNetwork, parts.database.notificationDao())

    @After
    fun stop() {
        System.clearProperty("kompas.backend")
        // No test closes the server early, so this close is not wrapped in runCatching.
        server.close()
        parts.database.close()
    }

    @Test
    fun deviceNotificationsListNewestFirstDropAfterADayAndMarkOneRead() = runBlocking {
        // The timestamp is in epoch seconds, stored as an Int.
        val now = (System.currentTimeMillis() / 1000).toInt()
        // Ages are one hour, one minute and two days. The cutoff of now minus 86,400 seconds
        // removes only id 3 (172,800 seconds old).
        for ((id, age) in listOf("1" to 3_600, "2" to 60, "3" to 2 * 86_400)) {
            repository.insertNotification(LocalNotification(id, "judul $id", "isi", "artikel", now - age, 0, null, null))
        }
        // NotificationViewModel drops what is older than a day (in seconds) before it lists
        repository.removeOldLocalNotification(now - 86_400L)
        repository.readLocalNotification("1")
        // Newest first: id 2 (60 seconds old) comes before id 1 (3,600 seconds old). Only id 1 has
        // isRead set to 1.
        assertEquals(listOf("2" to 0, "1" to 1), repository.getLocalNotifications().map { it.id to it.isRead })
    }

    @Test
    fun readingOneOnTheAccountLowersTheUnreadCountAndAStaleTokenIsA401() = runBlocking {
        val login = """{"email":"pembaca@news.example","password":"rahasia123","accessToken":"","state":"","device":"x","deviceType":"android"}"""
        val answer = OkHttpClient().newCall(Request.Builder().url(server.baseUrl + "account/api/v2/login/email")
            .post(login.toRequestBody("application/json".toMediaType())).build()).execute().use { it.body!!.string() }
        // The token is taken from the first "accessToken" value in the raw response body; if none
        // is found, !! fails the test.
        val bearer = "Bearer " + Regex("\"accessToken\":\"([^\"]+)\"").find(answer)!!.groupValues[1]

        // The account starts with a total of three in the count reply.
        assertEquals(3, repository.getNotificationCount(bearer).getOrThrow().data?.total)
        assertTrue(repository.readNotification(bearer, "2").getOrThrow().success == true)
        // Marking notification "2" read lowers the total from three to two.
        assertEquals(2, repository.getNotificationCount(bearer).getOrThrow().data?.total)
        val list = repository.getNotifications(bearer, null).getOrThrow().data!!.notificationList!!
        // In the full list, only notification "2" is marked read.
        assertEquals(listOf("2"), list.filter { it.isRead == true }.map { it.notificationId })

        // exceptionOrNull, not getOrThrow, lets the test inspect the failure. It must be an
        // HttpException with code 401.
        val stale = repository.getNotificationCount("Bearer kedaluwarsa").exceptionOrNull()
        assertEquals(401, (stale as HttpException).code())
    }
}
