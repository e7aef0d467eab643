/*
 * Receives push messages without displaying them, and logs each new token under the FCM tag.
 */
package id.kompas.app.service.notification.firebase

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import logging.Logger

class MyFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        val data = message.data
        // Messages carrying this key stop here, and all others also end without action.
        if (data.containsKey("af-uinstall-tracking")) {
            return
        }

        // Messages are not displayed by this service.
    }

    override fun onNewToken(token: String) {
        Logger.tag("FCM").debug("FCM Token: %s", token)
    }
}
