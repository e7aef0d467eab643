package id.kompas.app.service.notification.native_

import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder

/**
 * Clears all of the app's notifications when its task is removed, then stops itself.
 */
class KillNotificationsService : Service() {
    companion object {
        const val maxNotifications = 8
        var sentinelValue = 666
        var fallbackValue = 777
    }

    private var notificationManager: NotificationManager? = null

    // Binder given to clients.
    private val binder: IBinder = ServiceBinder(this)

    override fun onBind(intent: Intent): IBinder {
        return binder
    }

    override fun onCreate() {
        // The service is being created
        notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
    }

    /**
     * START_NOT_STICKY stops the system from recreating the service after it is killed, so the
     * clearing happens only while it is still running.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The service is starting, due to a call to startService()
        return START_NOT_STICKY
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        // This is null until onCreate runs; the safe call then skips the clear.
        notificationManager?.cancelAll()
        stopSelf()
    }

    inner class ServiceBinder(val service: Service) : Binder() {
    }
}
