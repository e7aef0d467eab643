package ui

import android.content.Context
import com.google.firebase.messaging.FirebaseMessaging
import timber.log.Timber

/** Subscribes this device to the push topics of the tags the user follows. */
fun subscribeTopics(context: Context, topics: List<String>?) {
    topics.orEmpty().filter { it.isNotBlank() }.forEach { topic ->
        FirebaseMessaging.getInstance().subscribeToTopic(topic)
            .addOnFailureListener { Timber.d("subscribe $topic failed: $it") }
    }
}
