package id.kompas.app.service.notification.native_

import android.app.NotificationManager
import android.app.PendingIntent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import id.kompas.app.R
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

        /** Id of the e-paper download notification; the book downloads post under sentinelValue. */
        fun notificationId(): Int = fallbackValue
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

    inner class ServiceBinder(val service: KillNotificationsService) : Binder() {
    }

    fun getServiceInstance(): NotificationManagerCompat = NotificationManagerCompat.from(this)

    /** The e-paper download notification, opening the launcher (the dashboard) on its e-paper tab. */
    fun getServiceNotificationBuilder(): NotificationCompat.Builder {
        val intent = (packageManager.getLaunchIntentForPackage(packageName) ?: Intent()).putExtra("type", "epaper")
        val pendingIntent = PendingIntent.getActivity(
            this,
            553,
            intent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
        )
        // The app's default channel, which KompasApp creates as CHANNEL_ID.
        return NotificationCompat.Builder(this, "CHANNEL_ID")
            .setContentTitle("Download ePaper")
            .setColor(ContextCompat.getColor(this, R.color.blue_main))
            .setSmallIcon(android.R.drawable.stat_sys_download)
            .setColorized(true)
            .setOnlyAlertOnce(true)
            .setContentIntent(pendingIntent)
    }
}
