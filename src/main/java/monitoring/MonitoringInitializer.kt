package monitoring

import android.app.Application
import com.google.firebase.FirebaseApp

/**
 * Starts the Firebase app that crash reporting, analytics and remote config run on. The call does
 * nothing when the default app already exists, and leaves Firebase off when the resources carry
 * no Firebase options.
 */
object MonitoringInitializer {
    fun init(application: Application) {
        if (FirebaseApp.getApps(application).isEmpty()) {
            FirebaseApp.initializeApp(application)
        }
    }
}
