/*
 * Handles incoming push messages. Each message is first passed to the Insider SDK. When the
 * message data marks the source as Insider and carries a non-blank url, a LocalNotification is
 * built from that data and saved through the NotificationRepository on an IO coroutine.
 * getCacheRepository resolves that repository from the Hilt application component. Any exception
 * thrown while handling the message is caught by runCatching and reported to Crashlytics with the
 * message data attached.
 */
package id.kompas.app.service.notification.firebase

import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.useinsider.insider.Insider
import dagger.hilt.android.EntryPointAccessors
import app.analytics.debug.DebugLogger
import entities.LocalNotification
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger
import notification.repository.NotificationRepository
import app.subscription.source.DataSourceProvider
import app.util.isDevFlagOff
import java.util.UUID

class InsiderFirebaseMessagingService : FirebaseMessagingService() {

    companion object {
        private const val TAG = "InsiderMessagingTag"
    }

    /**
     * The repository is looked up through the Hilt entry point on every call and is not cached, so
     * each stored notification triggers one lookup.
     */
    fun getCacheRepository(context: Context): NotificationRepository {
        return EntryPointAccessors.fromApplication(context, DataSourceProvider::class.java).getDataSource()
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)

        runCatching {
            if (isDevFlagOff()) {
                DebugLogger.logInfo(
                    """
                        InsiderFirebaseMessagingService::onMessageReceived::messageId: ${message.messageId}

                        from: ${message.from}

                        messageType: ${message.messageType}

                        priority: ${message.priority}

                        senderId: ${message.senderId}

                        sentTime: ${message.sentTime}

                        data: ${message.data}
                    """.trimIndent()
                )
            }

            // This runs for every message, before the source check, so the SDK also sees messages
            // that are never stored locally.
            Insider.Instance.handleFCMNotification(applicationContext, message)

            // The match on "Insider" is case-sensitive, and a missing key gives false, so storage
            // is skipped.
            if (message.data.containsKey("source") &&
                message.data["source"].equals("Insider")
            ) {
                Logger.tag(TAG).debug("onMessageReceived::message: ${message.data}")

                // The key is matched ignoring case, so "url" and "URL" both count, and the first
                // match in the map's iteration order wins.
                val urlEntry = message.data.entries.firstOrNull { it.key.equals("url", ignoreCase = true) }
                val url = urlEntry?.value?.takeIf { it.isNotBlank() }
                Logger.tag(TAG).debug("onMessageReceived::url: $url")

                // Because runCatching is inline, this returns from onMessageReceived itself when
                // the url is missing or blank, and nothing is saved.
                url ?: return

                val imageUrl = message.data.get("imageUrl") ?: message.data.get("image_url")
                val messageId = message.data.get("id") ?: UUID.randomUUID().toString()
                val messageTitle = message.data.get("title") ?: "No Title"
                val messageBody = message.data.get("message") ?: "No Description"
                val messageType = "Untuk Anda"
                // This gives whole seconds through integer division, e.g. 12_345 ms gives 12.
                val timestamp = (System.currentTimeMillis() / 1000).toInt()

                val notification = LocalNotification(
                    id = messageId,
                    title = messageTitle,
                    description = messageBody,
                    label = messageType,
                    time = timestamp,
                    isRead = 0,
                    link = url,
                    imageUrl = imageUrl
                )

                val notificationRepository = getCacheRepository(applicationContext)

                // The insert runs asynchronously on a new scope, and its failures are only logged
                // here, never reaching the onFailure handler below.
                CoroutineScope(Dispatchers.IO).launch {
                    try {
                        notificationRepository.insertNotification(notification)
                        Logger.tag(TAG).debug("onMessageReceived::Local notification insert done: $notification")
                    } catch (e: Exception) {
                        Logger.tag(TAG).error("onMessageReceived::Error saving Insider notification: ${e.message}")
                    }
                }
            }
        }.onFailure { error ->
            if (isDevFlagOff()) {
                DebugLogger.logError(
                    """
                        InsiderFirebaseMessagingService::onMessageReceived::message: $message

                        error: ${error.message}
                    """.trimIndent()
                )
            }

            // The keys are set before recordException so they go with that report, and a null from
            // or messageId becomes an empty string.
            FirebaseCrashlytics.getInstance().apply {
                setCustomKey("data", message.data.toString())
                setCustomKey("from", message.from.orEmpty())
                setCustomKey("messageId", message.messageId.orEmpty())
                recordException(error)
            }
        }
    }

    /**
     * This only defers to the base class, and the token is not stored here.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
    }
}
