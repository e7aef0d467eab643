/*
 * Exposes a Firebase extension property that builds FirebaseAnalytics from the default app's
 * application context on first read and returns that same object afterwards.
 */
package analytics8

import com.google.firebase.Firebase
import com.google.firebase.app
import com.google.firebase.analytics.FirebaseAnalytics

@Volatile
private var instance: FirebaseAnalytics? = null
private val lock = Any()

// Lazily creates one shared FirebaseAnalytics instance (double-checked locking).
internal val Firebase.analytics: FirebaseAnalytics
    get() {
        if (instance == null) {
            synchronized(lock) {
                if (instance == null) {
                    instance = FirebaseAnalytics.getInstance(Firebase.app.applicationContext)
                }
            }
        }
        return instance!!
    }
